package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Base of the sample file servers. Each listener thread accepts one
 * connection, starts the listener for the next one through
 * acquireConnectionSlot(), and answers one HTTP GET with the bytes that
 * getBytes returns for the requested path.
 **/
public abstract class ClassServer implements Runnable {
    private ServerSocket server;

    protected ClassServer(ServerSocket ss) {
        server = ss;
    }

    /**
     * Returns the bytes of the file at path, relative to the server's root,
     * or throws an IOException whose message is sent as the error line.
     */
    public abstract byte[] getBytes(String path) throws IOException;

    public void start() {
        // Only starts the first listener. Every later listener is started by the thread that
        // accepts the previous connection.
        acquireConnectionSlot();
    }

    /**
     * Starts a thread that listens for the next connection. Subclasses
     * override this to count connections and call it only while they allow
     * another one.
     */
    protected void acquireConnectionSlot() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        Socket socket;
        try {
            // Blocks until a client connects. If accept fails, for example because the socket was
            // closed, this thread ends without starting another listener, and the server stops
            // taking connections.
            socket = server.accept();
        } catch (IOException e) {
            System.out.println("Class Server died: " + e.getMessage());
            e.printStackTrace(System.out);
            return;
        }
        // The next listener starts before this request is served, so a slow client does not hold
        // up the next accept.
        acquireConnectionSlot();
        try {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            try {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream()));
                byte[] bytecodes = getBytes(getPath(in));
                out.writeBytes("HTTP/1.0 200 OK\r\n");
                out.writeBytes("Content-Length: " + bytecodes.length + "\r\n");
                // The type is text/html whatever file was asked for. The length is the exact byte
                // count of the body.
                out.writeBytes("Content-Type: text/html\r\n\r\n");
                out.write(bytecodes);
            } catch (IOException e) {
                // The exception message becomes the status reason phrase, and no body follows.
                out.writeBytes("HTTP/1.0 400 " + e.getMessage() + "\r\n");
                out.writeBytes("Content-Type: text/html\r\n\r\n");
            }
            out.flush();
        } catch (IOException e) {
            System.out.println("error writing response: " + e.getMessage());
            e.printStackTrace(System.out);
        } finally {
            try {
                // The socket is closed on every path, and errors while closing are ignored.
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /*
     * Reads the request line "GET /path ..." and the header lines after it,
     * and returns the path without its leading slash.
     */
    private static String getPath(BufferedReader in) throws IOException {
        String line = in.readLine();
        if (line == null || !line.startsWith("GET /")) {
            throw new IOException("Malformed Header");
        }
        // Drops "GET /", so "GET /a/b.class HTTP/1.0" yields "a/b.class". A request line with no
        // version yields the rest of the line.
        String path = line.substring(5);
        int end = path.indexOf(' ');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        // Reads and discards the headers up to the blank line or the end of the stream, so the
        // whole request is read before the response is written.
        do {
            line = in.readLine();
        } while (line != null && line.length() > 0);
        return path;
    }
}
