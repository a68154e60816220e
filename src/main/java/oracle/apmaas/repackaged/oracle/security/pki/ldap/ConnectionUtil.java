package oracle.apmaas.repackaged.oracle.security.pki.ldap;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

public class ConnectionUtil
{
  /**
     getDefaultDirCtx() does three thing before creating a new InitialDirContext.
        1) It searches the system properties (System.getProperties()) and adds all
           properties whose names start with "java.naming." to the environment.
           This provides a way to include additional vendor
           specific environment properties without having to change this method.
        2) It adds/overwites the following properties:
             java.naming.provider.url, java.naming.security.authentication,
             java.naming.security.principal, java.naming.security.credentials, and
             java.naming.referral.  Values for these properties are passed into
             getDefaultDirCtx() through its argument list.
        3) Adds a property for any binary attributes that must be returned.
      @param  hostname             The host name of the directory server.
      @param  port                 The port of the directory server.
      @param  user                 The DN to be used while binding/authenticating to the directory server.
      @param  pass                 The password to be used while binding/authenticating to the directory server.
      @return  InitialLdapContext
   */
  public static InitialLdapContext getDefaultDirCtx(
    String hostname, String port, String user, String pass)
      throws NamingException {
    Hashtable env =
      buildJndiEnvironment(hostname, port, user, pass);
    // Makes the LDAP provider return userpkcs12 values as byte arrays rather than strings.
    env.put("java.naming.ldap.attributes.binary", "userpkcs12");
    // Wait no longer that 10000 ms for InitialLdapContext JNDI call
    long timeout = 10000;
    // Launch (and immediately start) the ConnectThread
    ConnectThread ct = new ConnectThread(env, null);
    ct.start();
    // Join the ConnectThread with a timeout of 10000 ms
    try { ct.join(timeout); }
    catch(InterruptedException e) {
      throw new CommunicationException(
        "Thread InterruptedException encountered - enable to " +
        "create JNDI connection");
    }
    // Whether the worker runs is read before its context, so a worker that ends in between is not
    // taken for one that failed.
    boolean alive = ct.isAlive();
    InitialLdapContext result = ct.getContext();
    // The wait ended while the worker is still running, so the call counts as timed out. After
    // interrupt() the worker is not waited for, and a context it creates later is never returned.
    if ((alive) && (result == null)) {
      // The join returned without the thread
      // having finished, so call Thread.interrupt()
      ct.interrupt();
      throw new CommunicationException(
        "returnInitialLdapContext() times out after " + timeout +
        " ms - JNDI initialization method not returning");
    }
    if (result == null) {
      // The thread must have thrown an Exception,
      // so get it and throw it
      NamingException cause = ct.getException();
      // The exception was created on the worker thread. fillInStackTrace replaces its trace with
      // this caller's stack, so the worker frames are lost.
      cause.fillInStackTrace();
      throw cause;
    }
    return result;
  }
  /**
   * Unlike getDefaultDirCtx, no time limit applies here, and the call blocks as long as the
   * provider does.
   */
  public static InitialLdapContext getSSLDirCtx(
    String hostname, String port, String user, String pass)
      throws NamingException {
    Hashtable env =
      buildJndiEnvironment(hostname, port, user, pass);
    env.put("java.naming.ldap.attributes.binary", "userpkcs12");
    // JNDI loads this socket factory by class name, which is why a context class loader must be
    // present below.
    env.put("java.naming.ldap.factory.socket",
      "oracle.apmaas.repackaged.oracle.security.pki.ldap.LdapSSLSocketFactory");
    env.put("java.naming.security.protocol", "ssl");
    // Fall back to the system class loader when the thread has no context class loader
    if (Thread.currentThread().getContextClassLoader() == null)
      Thread.currentThread().setContextClassLoader(ClassLoader.getSystemClassLoader());

    // Three attempts in all. SSL failures on the first and second attempts retry at once with no
    // delay, and the third is rethrown. Any other NamingException is rethrown on its first
    // occurrence.
    int counter = 0;
    while (true) {
      counter++;
      try {
        return new InitialLdapContext(env, null);
      }
      catch(NamingException e) {
          Throwable t = e.getRootCause();
        if ((t instanceof SSLHandshakeException) || (t instanceof SSLException)) {
            if (counter <= 2)
                continue;
            // too many SSLHandshakeException/SSLException, cannot connect to Directory
            else { throw e; }
        }
        else {
            throw e;
        }
      }
    }
  }
  /**
     Prepares an environmment variable for use when creating a new InitialDirContext
     by using values from the system properties and method arguments.  It searches the
     system properties (System.getProperties()) and adds all properties whose name
     start with "java.naming." to the environment hashtable.  This
     provides a way to include additional vendor specific environment properties
     without having to change this method.
   */
  private static Hashtable buildJndiEnvironment(
    String hostname, String port, String user, String pass) {
    Hashtable env = new Hashtable();
    String key = null; String value = null;
    for (Enumeration keyEnum = System.getProperties().keys(); keyEnum.hasMoreElements();) {
      key = (String)keyEnum.nextElement();
      // Copies java.naming.* system properties, except one whose value is the
      // ApplicationInitialContextFactory class name, which is skipped.
      if (key.startsWith("java.naming.")) {
        value = System.getProperty(key);
        if(!value.equals("com.evermind.server.ApplicationInitialContextFactory"))
          env.put(key, System.getProperty(key));
      }
    }
    if (env.get("java.naming.factory.initial") == null) {
      // Because this hashtable may be used to create a context, ensure it knows what to creat
      // if it isn't already set.
      env.put("java.naming.factory.initial","com.sun.jndi.ldap.LdapCtxFactory");
    }
    env.put("java.naming.provider.url","ldap://"+hostname+":"+port+"/");
    env.put("java.naming.security.authentication","simple");
    env.put("java.naming.security.principal",user);
    env.put("java.naming.security.credentials",pass);
    env.put("java.naming.referral","follow");
    return env;
  }

  /**
     Creates an InitialLdapContext on a separate thread so that the caller can
     wait for it with a timeout.
  */
  static class ConnectThread extends Thread {
    Hashtable env = null;
    Control[] requestControls = null;
    InitialLdapContext context = null;
    NamingException exception = null;
    ConnectThread(
      Hashtable e, Control[] reqCtls) {
      env = e;
      requestControls = reqCtls;
    }
    @Override
    public void run() {
      // When run returns, exactly one of context and exception is set. While it runs both are null,
      // which getDefaultDirCtx treats as a timeout.
      try { context = new InitialLdapContext(env, null); }
      catch(NamingException e) { exception = e; }
      catch(RuntimeException e) { exception = new NamingException(e.toString()); exception.setRootCause(e); }
    }
    synchronized InitialLdapContext getContext() { return context; }
    NamingException getException() { return exception; }
  }
}
