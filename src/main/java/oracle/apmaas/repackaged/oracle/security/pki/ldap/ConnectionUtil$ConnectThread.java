package oracle.apmaas.repackaged.oracle.security.pki.ldap;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;

/**
   Creates an InitialLdapContext on a separate thread so that the caller can
   wait for it with a timeout.
*/
class ConnectionUtil$ConnectThread extends Thread {
  Hashtable env = null;
  Control[] requestControls = null;
  InitialLdapContext context = null;
  NamingException exception = null;
  ConnectionUtil$ConnectThread(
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
