// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.util.List;

/**
 * The extensions of a certificate.
 */
public class X509ExtensionSet
{
  private final List<X509Extension> extensions;

  X509ExtensionSet(List<X509Extension> extensions)
  {
    this.extensions = extensions;
  }

  /** True when a critical extension is not one of the kinds in cert.ext. */
  public boolean hasUnrecognizedCriticalExtension()
  {
    for (X509Extension extension : extensions) {
      if (extension.getCritical() && extension.getClass() == X509Extension.class) {
        return true;
      }
    }
    return false;
  }
}
