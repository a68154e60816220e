package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.IOException;
import java.security.cert.X509Certificate;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRL;

/**
 * A placeholder store: the host and port are ignored, and it never finds a CRL.
 */
public class OraclePKIX509CrlLdapStore
  implements OraclePKIX509CrlStore
{
  public OraclePKIX509CrlLdapStore(String host, int port)
    throws IOException
  {}
  
  public CRL getCrlFor(X509Certificate certificate)
    throws IOException
  {
    return null;
  }
}
