/*
 * Works out which uses an X.509 certificate allows from its key usage bits and whether that
 * extension is critical, expressed as a bit mask of the public constants. keyUsageForCert builds
 * the mask, and isCertValidFor tests one requested flag against it. isCertChainValidFor applies
 * the requested flag to the first certificate and TRUST_POINT to every later one.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Set;

public final class OraclePKIX509CertUsage
{
  /**
   * Each constant is a distinct bit. The masks returned below combine them: 0x3 is SSL |
   * S_MIME_ENCRYPTION, 0xC is S_MIME_SIGNATURE | CODE_SIGNING, and 48 is CA_SIGNING | TRUST_POINT.
   */
  public static final int SSL = 1;
  public static final int S_MIME_ENCRYPTION = 2;
  public static final int S_MIME_SIGNATURE = 4;
  public static final int CODE_SIGNING = 8;
  public static final int CA_SIGNING = 16;
  public static final int TRUST_POINT = 32;
  public static final int UNSUPPORTED_USAGE = 64;
  
  static boolean hasKeyUsageCritical(X509Certificate certificate)
  {
    String keyUsageOid = "2.5.29.15";
    
    // A null or empty set counts as "key usage not critical".
    Set criticalOids = certificate.getCriticalExtensionOIDs();
    if ((criticalOids == null) || (criticalOids.isEmpty())) {
      return false;
    }
    OraclePKIDebug.printDebug("Critical Extensions Present");
    Iterator iterator = criticalOids.iterator();
    while (iterator.hasNext())
    {
      String oid = (String)iterator.next();
      OraclePKIDebug.printDebug("Extensions " + oid);
      if (oid.equals(keyUsageOid)) {
        return true;
      }
    }
    return false;
  }
  
  public static int keyUsageForCert(X509Certificate certificate)
  {
    boolean[] keyUsage = certificate.getKeyUsage();
    boolean keyUsageCritical = hasKeyUsageCritical(certificate);
    // Checks run in order and the first match wins. Any certificate with bit 5 set passes the
    // earlier tests and gets 48. For example, bits 0 and 2 set with a critical extension fail the
    // first test on bit 2, and the fourth test returns 0x3 without TRUST_POINT.
    int trustPoint = keyUsageCritical ? 0 : TRUST_POINT;
    if (keyUsage == null) {
      return 0x3 | trustPoint;
    }
    if ((keyUsage[0]) && (!keyUsage[2]) && (!keyUsage[5])) {
      return 0xC | trustPoint;
    }
    // Bit 1 alone (bit 9 is checked only if the array is long enough) counts as a signing key when
    // the extension is non-critical, and as unsupported when it is critical.
    if ((keyUsage[1]) && (!keyUsage[0]) && (!keyUsage[2]) && (!keyUsage[3]) && (!keyUsage[4]) && (!keyUsage[5]) && (!keyUsage[6]) && (!keyUsage[7]) && ((keyUsage.length <= 9) || (!keyUsage[9])))
    {
      if (!keyUsageCritical) {
        return 0xC | trustPoint;
      }
      return UNSUPPORTED_USAGE;
    }
    if ((keyUsage[2]) && (!keyUsage[5])) {
      return 0x3 | trustPoint;
    }
    if (keyUsage[5]) {
      return 48;
    }
    if (keyUsageCritical) {
      return UNSUPPORTED_USAGE;
    }
    return 0x3 | trustPoint;
  }
  
  public static boolean isCertValidFor(Certificate certificate, int usage)
  {
    // usage must be exactly one constant, so a combination such as SSL | S_MIME_SIGNATURE throws.
    if ((usage != SSL) && (usage != S_MIME_ENCRYPTION) && (usage != S_MIME_SIGNATURE) && (usage != CODE_SIGNING) && (usage != CA_SIGNING) && (usage != TRUST_POINT) && (usage != UNSUPPORTED_USAGE)) {
      throw new IllegalArgumentException("Invalid Usage" + usage);
    }
    if (!(certificate instanceof X509Certificate)) {
      return false;
    }
    if ((usage & keyUsageForCert((X509Certificate)certificate)) == 0) {
      return false;
    }
    return true;
  }
  
  public static boolean isCertChainValidFor(Certificate[] certificates, int usage)
  {
    if ((usage != SSL) && (usage != S_MIME_ENCRYPTION) && (usage != S_MIME_SIGNATURE) && (usage != CODE_SIGNING) && (usage != CA_SIGNING) && (usage != TRUST_POINT) && (usage != UNSUPPORTED_USAGE)) {
      throw new IllegalArgumentException("Invalid Usage " + usage);
    }
    if (certificates.length == 0) {
      return false;
    }
    // Only certificates[0] is checked for the requested usage; an empty array is never valid.
    if (!isCertValidFor(certificates[0], usage)) {
      return false;
    }
    for (int i = 1; i < certificates.length; i++) {
      if (!isCertValidFor(certificates[i], TRUST_POINT)) {
        return false;
      }
    }
    return true;
  }
}
