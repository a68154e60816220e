/*
 * Makes URLs that use this handler open an OracleLdapURLConnection built from the URL alone.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ldap;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
  @Override
  protected URLConnection openConnection(URL u) {
    return new OracleLdapURLConnection(u);
  }
}
