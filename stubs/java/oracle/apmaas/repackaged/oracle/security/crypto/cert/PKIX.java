// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1ObjectID;

/**
 * Object identifiers of the PKIX certificate extensions (RFC 5280).
 */
public final class PKIX
{
  public static final ASN1ObjectID id_ce_keyUsage = new ASN1ObjectID("2.5.29.15");
  public static final ASN1ObjectID id_ce_basicConstraints = new ASN1ObjectID("2.5.29.19");
  public static final ASN1ObjectID id_ce_cRLDistributionPoints = new ASN1ObjectID("2.5.29.31");

  private PKIX()
  {
  }
}
