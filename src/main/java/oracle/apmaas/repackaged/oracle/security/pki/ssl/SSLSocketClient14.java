package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.KeyStore;
import java.security.Security;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;

/**
Test client that opens an SSL socket to the given host and port,
using trust and key stores loaded through the OraclePKI provider,
sends a GET request and prints the response to the console.
 
Usage:
 
java SSLSocketClient14 [host] [port]
 
The trust manager and key manager algorithms may be chosen with the
system properties test.trustmanager.algorithm and
test.keymanager.algorithm.
*/
public class SSLSocketClient14 {
 
public static void main(String[] args) throws Exception {
try {
if (args.length < 2) {
System.out.println("java SSLSocketClient [host] [port]");
System.exit(0);
}
// Putting the provider at position 1 makes it the first one searched, so the named "OraclePKI"
// lookups below can succeed.
Security.insertProviderAt(new OraclePKIProvider(), 1);
String storeType = System.getProperty("javax.net.ssl.trustStoreType");
String fileName = System.getProperty("javax.net.ssl.trustStore");
String passwd = System.getProperty("javax.net.ssl.trustStorePassword","");
// The trust store type comes only from the system property, so a missing
// javax.net.ssl.trustStoreType property fails here before any file is opened.
KeyStore trustStore = KeyStore.getInstance(storeType,"OraclePKI");
FileInputStream trustStoreStream = new FileInputStream(fileName);
// A missing trustStorePassword property becomes an empty char array here, not null.
trustStore.load(trustStoreStream,passwd.toCharArray());
 
// init the trust manager
String trustManagerAlgorithm = System.getProperty(
"test.trustmanager.algorithm", TrustManagerFactory.getDefaultAlgorithm());
System.out.println("Using TrustManagerFactory =" + trustManagerAlgorithm);
TrustManagerFactory tmf =
TrustManagerFactory.getInstance(trustManagerAlgorithm);
// Certificates in this store decide which server chains the handshake accepts.
tmf.init(trustStore);
TrustManager [] x509TrustManagers = tmf.getTrustManagers();
KeyManagerFactory kmf = null;
KeyManager [] x509KeyManagers = null;
 
//init the key manager
if (System.getProperty("javax.net.ssl.keyStore")!= null){
passwd = System.getProperty("javax.net.ssl.keyStorePassword","");
storeType = System.getProperty("javax.net.ssl.keyStoreType");
fileName = System.getProperty("javax.net.ssl.keyStore");
KeyStore keyStore = KeyStore.getInstance(storeType,"OraclePKI");
FileInputStream keyStoreStream = new FileInputStream(fileName);
keyStore.load(keyStoreStream,passwd.toCharArray());
String keyManagerAlgorithm =
System.getProperty("test.keymanager.algorithm",
KeyManagerFactory.getDefaultAlgorithm());
System.out.println("Using KeyManagerFactory = " + keyManagerAlgorithm);
kmf = KeyManagerFactory.getInstance(keyManagerAlgorithm);
// The password is read again from the property; it matches passwd, which was set from the same
// property above.
kmf.init(keyStore,System.getProperty("javax.net.ssl.keyStorePassword","").toCharArray());
x509KeyManagers = kmf.getKeyManagers();
}
// init the protocol
SSLContext ctx = SSLContext.getInstance("SSL");
// A null SecureRandom lets the context use its default source of randomness.
ctx.init(x509KeyManagers, x509TrustManagers, null);
 
SSLSocketFactory factory = ctx.getSocketFactory();
 
SSLSocket socket = (SSLSocket) factory.createSocket(args[0],
Integer.parseInt(args[1]));
 
// Perform the handshake with the server
 
socket.startHandshake();
 
// Send a simple HTTP request
 
 
PrintWriter out = new PrintWriter(
new BufferedWriter(
new OutputStreamWriter(
socket.getOutputStream())));
 
 
out.println("GET /index.html HTTP/1.1");
out.println();
 
// The request stays in the buffered writer until this flush; without it the server would wait and
// readLine would block.
out.flush();
 
// PrintWriter does not throw on write errors, so this check is the only sign that sending failed.
if (out.checkError()) {
System.out.println( "SSLSocketClient:  java.io.PrintWriter error");
}
BufferedReader in = new BufferedReader(
new InputStreamReader(
socket.getInputStream()));
 
String inputLine;
 
// This loop runs until the server closes the connection, since the request does not ask it to
// close.
while ((inputLine = in.readLine()) != null) {
System.out.println(inputLine);
}
 
in.close();
out.close();
socket.close();
}
catch (Exception e) {
System.out.println("Exception caught:");
e.printStackTrace(System.out);
}
}
}
