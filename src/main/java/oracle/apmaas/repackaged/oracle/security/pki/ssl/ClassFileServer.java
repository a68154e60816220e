/*
 * Serves files from a document root over plain or TLS server sockets for a bounded number of
 * connections. main reads the port, docroot, connection count and socket type, builds a socket
 * factory, wraps the socket in this server, starts it and then blocks in waitForCompletion. The
 * connection budget is state shared under this object's lock: acquireConnectionSlot spends it and
 * counts a connection as active, run releases that count once the superclass run returns, and
 * waitForCompletion waits until the active count is zero. getBytes turns a requested path into
 * file contents, limited to files under the root.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import com.sun.net.ssl.KeyManager;
import com.sun.net.ssl.KeyManagerFactory;
import com.sun.net.ssl.SSLContext;
import com.sun.net.ssl.TrustManager;
import com.sun.net.ssl.TrustManagerFactory;
import com.sun.net.ssl.internal.ssl.Provider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.Security;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocket;

import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;

/**
 * A simple file server. This class will allow multiple connections, but the
 * total number of connection attempts allowed is set on the command-line.
 **/
public class ClassFileServer extends ClassServer {
    /**
     * Directory that requested paths are resolved against; getBytes refuses anything whose
     * canonical path falls outside it.
     */
    private String docRoot;
    private static int defaultPort = 2001;
    /**
     * Connections still allowed; only ever decremented, under this object's lock, and never
     * refilled.
     */
    private int remainingConnections;
    /**
     * Connections taken but not yet released: raised by acquireConnectionSlot, lowered after run,
     * and waited on until it reaches zero.
     */
    private int activeConnections = 0;

    public ClassFileServer(ServerSocket ss, String docRoot,
            int remainingConnections) throws IOException {
        super(ss);
        this.docRoot = docRoot;
        this.remainingConnections = remainingConnections;
    }

    @Override
    public byte[] getBytes(String path) throws IOException {
        System.out.println("reading: " + path);

        // Both paths are made canonical so that "..", "." and symbolic links are resolved before
        // the comparison; with docRoot /srv/docs and path ../etc/x the target becomes /srv/etc/x,
        // which fails the prefix test below.
        File base = new File(docRoot + File.separator).getCanonicalFile();
        File f = new File(docRoot + File.separator + path).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator keeps a sibling such as /srv/docs2/a from passing as lying under
        // /srv/docs.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!f.getPath().startsWith(basePath)) {
            throw new IOException("File not found: " + path);
        }
        // File.length returns 0 for a file that does not exist, so a missing file lands in the
        // zero-length branch rather than failing on open.
        int length = (int) f.length();

        if (length == 0) {
            throw new IOException("File length is zero: " + path);
        } else {
            // try-with-resources closes the stream; readFully throws EOFException if the file
            // holds fewer bytes than the length read above.
            try (FileInputStream fin = new FileInputStream(f)) {
                DataInputStream in = new DataInputStream(fin);
                byte[] bytecodes = new byte[length];
                in.readFully(bytecodes);
                return bytecodes;
            }
        }
    }

    /**
     * Arguments are positional and each is optional: with none, the port is 2001, the docroot is
     * empty, one connection is allowed and a plain socket is used. A non-numeric port or count
     * makes Integer.parseInt throw NumberFormatException, which the IOException handler below does
     * not catch.
     */
    public static void main(String args[]) {
        System.out.println("USAGE: java ClassFileServer port docroot numOfConns [TLS [true]]");
        System.out.println("");
        System.out.println("If the third argument is TLS, it will start as\n"
                + "a TLS/SSL file server, " + "otherwise, it will be\n"
                + "an ordinary file server. \n"
                + "If the fourth argument is true," + "it will require\n"
                + "client authentication as well.");

        ServerSocket ss;
        int port = defaultPort;
        String docRoot = "";
        int numOfConns = 1;
        if (args.length >= 1) {
            port = Integer.parseInt(args[0]);
        }
        if (args.length >= 2) {
            docRoot = args[1];
        }
        if (args.length >= 3) {
            numOfConns = Integer.parseInt(args[2]);
        }
        // Any value other than exactly "TLS" selects the platform's plain socket factory.
        String socketType = "PlainSocket";
        if (args.length >= 4) {
            socketType = args[3];
        }
        try {
            ServerSocketFactory ssf = createServerSocketFactory(socketType);
            ss = ssf.createServerSocket(port);
            // client Auth required?
            if ((args.length >= 5) && (args[4].equals("true"))) {

                ((SSLServerSocket) ss).setNeedClientAuth(true);
            }
            // The wait only blocks while acquireConnectionSlot has counted a connection that run
            // has not yet released.
            ClassFileServer cfs = new ClassFileServer(ss, docRoot, numOfConns);
            cfs.start();
            cfs.waitForCompletion();
        } catch (IOException e) {
            System.out.println("Unable to start ClassServer: "
                    + e.getMessage());
            e.printStackTrace(System.out);
        }
    } // main

    /**
     * Synchronized so the budget and the active count change together. With a budget of 2, the
     * counts go from (2,0) to (1,1) to (0,2); a third call changes nothing and does not reach the
     * superclass method.
     */
    @Override
    protected synchronized void acquireConnectionSlot() {
        if (remainingConnections > 0) {
            activeConnections++;
            remainingConnections--;
            super.acquireConnectionSlot();
        }
    }

    /**
     * Gives back the count taken in acquireConnectionSlot once the superclass run has returned.
     */
    @Override
    public void run() {
        super.run();
        releaseConnection();
    }

    /**
     * notifyAll wakes every thread blocked in waitForCompletion so that each one rechecks the
     * active count.
     */
    private synchronized void releaseConnection() {
        activeConnections--;
        this.notifyAll();
    }

    /**
     * If no connection has been counted yet, the loop is skipped and only the pause remains. The
     * count is rechecked after every wake-up, and an interrupt is swallowed so that waiting
     * continues.
     */
    public synchronized void waitForCompletion() {
        while (activeConnections > 0) {

            try {
                this.wait();
            } catch (InterruptedException e) {
            }
        }
        try {
            // A fixed one-second pause before returning; an interrupt just ends it early.
            Thread.sleep(1000);
        } catch (InterruptedException ie) {
        }
    }

    /*
     * creates a ServerSocketFactory based on the socketType.
     */
    private static ServerSocketFactory createServerSocketFactory(String type) {
        // The comparison is exact and case-sensitive, so "tls" yields a plain factory.
        if (type.equals("TLS")) {
            TrustManager[] tm = null;
            try {
                // The PKI provider goes to position 1 and the JSSE provider to position 2. The
                // stores below are requested from the provider named "OraclePKI", so it has to be
                // registered before them. insertProviderAt returns -1 and changes nothing when a
                // provider of that name is already installed.
                Security.insertProviderAt(
                        new OraclePKIProvider(), 1);

                Security.insertProviderAt(new Provider(),
                        2);

                KeyStore trustStore = null;
                // Store type and file come from javax.net.ssl.trustStoreType and
                // javax.net.ssl.trustStore; the password is an empty string when its property is
                // unset.
                trustStore = KeyStore
                        .getInstance(
                                System.getProperty("javax.net.ssl.trustStoreType"),
                                "OraclePKI");
                trustStore.load(new FileInputStream(System
                        .getProperty("javax.net.ssl.trustStore")),
                        System.getProperty("javax.net.ssl.trustStorePassword", "")
                                .toCharArray());

                // test.trustmanager.algorithm, when set, replaces the factory's default algorithm.
                String alg = System.getProperty(
                        "test.trustmanager.algorithm", TrustManagerFactory
                                .getDefaultAlgorithm());
                System.out.println("Using TrustManagerFactory =" + alg);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(alg);

                tmf.init(trustStore);
                tm = tmf.getTrustManagers();
                KeyManager[] km = null;

                // Key managers are built only when javax.net.ssl.keyStore is set; otherwise km
                // stays null when it is passed to init.
                if (System.getProperty("javax.net.ssl.keyStore") != null) {
                    KeyStore keyStore = KeyStore.getInstance(System
                            .getProperty("javax.net.ssl.keyStoreType"),
                            "OraclePKI");
                    keyStore.load(new FileInputStream(System
                            .getProperty("javax.net.ssl.keyStore")),
                            System.getProperty("javax.net.ssl.keyStorePassword", "")
                                    .toCharArray());

                    String algo = System.getProperty(
                            "test.keymanager.algorithm", KeyManagerFactory
                                    .getDefaultAlgorithm());
                    System.out.println("Using KeyManagerFactory = " + algo);
                    KeyManagerFactory kmf = KeyManagerFactory.getInstance(algo);
                    // The key store password is reused to recover the private keys.
                    kmf.init(keyStore, System.getProperty("javax.net.ssl.keyStorePassword", "")
                            .toCharArray());
                    km = kmf.getKeyManagers();

                }
                SSLContext context = SSLContext.getInstance("SSL");
                context.init(km, tm, null);

                return context.getServerSocketFactory();
            } catch (Exception e) {
                // Any failure while building the context is printed, and null is returned to the
                // caller.
                e.printStackTrace();
            }

            return null;

        } else {
            return ServerSocketFactory.getDefault();
        }

    }
}
