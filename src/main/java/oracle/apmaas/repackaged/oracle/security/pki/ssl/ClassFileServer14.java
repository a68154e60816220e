/*
 * Serves files from one directory over plain or TLS server sockets, and stops accepting new
 * connections after a fixed number. main gathers the port, docroot, connection count and socket
 * type, obtains a matching socket factory, starts the server and blocks until every counted
 * connection has finished. acquireConnectionSlot, run and waitForCompletion share two counters
 * guarded by this object's monitor, with the release after run waking the waiting thread. getBytes
 * reads a requested file whole, but only if it resolves inside the docroot.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.Security;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;

/**
 * A simple file server. This class will allow multiple connections, but the
 * total number of connection attempts allowed is set on the command-line.
 **/
public class ClassFileServer14 extends ClassServer {
    /**
     * Root directory for lookups; getBytes rejects any request whose canonical form leaves it.
     */
    private String docRoot;
    private static int defaultPort = 2001;
    /**
     * Budget of connections left; it only decreases, and only under the object's lock.
     */
    private int remainingConnections;
    /**
     * Number of connections counted but not yet finished; waitForCompletion returns only once this
     * reaches zero.
     */
    private int activeConnections = 0;

    public ClassFileServer14(ServerSocket ss, String docRoot,
            int remainingConnections) throws IOException {
        super(ss);
        this.docRoot = docRoot;
        this.remainingConnections = remainingConnections;
    }

    @Override
    public byte[] getBytes(String path) throws IOException {
        System.out.println("reading: " + path);

        // Canonical forms resolve "..", "." and symbolic links first; with docRoot /data and path
        // sub/../../x the target is /x, which does not start with /data/ and is refused.
        File base = new File(docRoot + File.separator).getCanonicalFile();
        File f = new File(docRoot + File.separator + path).getCanonicalFile();
        String basePath = base.getPath();
        // Adding the separator stops /data2/file from matching a base of /data.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!f.getPath().startsWith(basePath)) {
            throw new IOException("File not found: " + path);
        }
        // A nonexistent file reports length 0, so it is refused here with the zero-length message.
        int length = (int) f.length();

        if (length == 0) {
            throw new IOException("File length is zero: " + path);
        } else {
            // The stream is closed on every exit; readFully throws EOFException if fewer bytes are
            // read than the length taken above.
            try (FileInputStream fin = new FileInputStream(f)) {
                DataInputStream in = new DataInputStream(fin);
                byte[] bytecodes = new byte[length];
                in.readFully(bytecodes);
                return bytecodes;
            }
        }
    }

    /**
     * Every argument has a default: port 2001, empty docroot, one connection and a plain socket. A
     * non-numeric port or count raises NumberFormatException, which is not an IOException and so
     * escapes the handler below.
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
        // Only the exact string "TLS" produces a TLS factory; every other value gives plain
        // sockets.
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
            // waitForCompletion blocks only while some counted connection has not yet been
            // released by run.
            ClassFileServer14 cfs = new ClassFileServer14(ss, docRoot, numOfConns);
            cfs.start();
            cfs.waitForCompletion();
        } catch (IOException e) {
            System.out.println("Unable to start ClassServer: "
                    + e.getMessage());
            e.printStackTrace(System.out);
        }
    } // main

    /**
     * The budget check and both counter changes happen under one lock. Starting from a budget of
     * 1, the first call yields remaining 0 and active 1; later calls leave both counts alone and
     * skip the superclass method.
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
     * The active count drops only after the superclass run has returned.
     */
    @Override
    public void run() {
        super.run();
        releaseConnection();
    }

    /**
     * Wakes all threads waiting on this object so that they recheck the active count.
     */
    private synchronized void releaseConnection() {
        activeConnections--;
        this.notifyAll();
    }

    /**
     * Returns after the pause alone if nothing has been counted yet. Interrupts during the wait
     * are ignored, and the loop condition is rechecked after every wake-up.
     */
    public synchronized void waitForCompletion() {
        while (activeConnections > 0) {

            try {
                this.wait();
            } catch (InterruptedException e) {
            }
        }
        try {
            // One-second pause before returning; an interrupt cuts it short.
            Thread.sleep(1000);
        } catch (InterruptedException ie) {
        }
    }

    /*
     * creates a ServerSocketFactory based on the socketType.
     */
    private static ServerSocketFactory createServerSocketFactory(String type) {
        // Case-sensitive match; "tls" falls through to plain sockets.
        if (type.equals("TLS")) {
            TrustManager[] tm = null;
            try {
                // The PKI provider is inserted at position 1, and the stores below ask for the
                // provider named "OraclePKI", so this comes first. A second insertion of the same
                // provider returns -1 and has no effect.
                Security.insertProviderAt(
                        new OraclePKIProvider(), 1);

                KeyStore trustStore = null;
                // The store type and file path come from javax.net.ssl.trustStoreType and
                // javax.net.ssl.trustStore; an unset password property gives an empty password.
                trustStore = KeyStore
                        .getInstance(
                                System.getProperty("javax.net.ssl.trustStoreType"),
                                "OraclePKI");
                trustStore.load(new FileInputStream(System
                        .getProperty("javax.net.ssl.trustStore")),
                        System.getProperty("javax.net.ssl.trustStorePassword", "")
                                .toCharArray());

                // The test.trustmanager.algorithm property, if present, overrides the default
                // trust manager algorithm.
                String alg = System.getProperty(
                        "test.trustmanager.algorithm", TrustManagerFactory
                                .getDefaultAlgorithm());
                System.out.println("Using TrustManagerFactory =" + alg);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(alg);

                tmf.init(trustStore);
                tm = tmf.getTrustManagers();
                KeyManager[] km = null;

                // Without javax.net.ssl.keyStore no key store is loaded, and init receives null
                // key managers.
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
                    // The same password opens the store and recovers its keys.
                    kmf.init(keyStore, System.getProperty("javax.net.ssl.keyStorePassword", "")
                            .toCharArray());
                    km = kmf.getKeyManagers();

                }
                SSLContext context = SSLContext.getInstance("SSL");
                context.init(km, tm, null);

                return context.getServerSocketFactory();
            } catch (Exception e) {
                // Errors are printed, and the method falls through to return null.
                e.printStackTrace();
            }

            return null;

        } else {
            return ServerSocketFactory.getDefault();
        }

    }
}
