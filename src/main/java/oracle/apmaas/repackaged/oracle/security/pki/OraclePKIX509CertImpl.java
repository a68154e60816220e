/*
 * Adapts the package's own X509 certificate object to the standard
 * java.security.cert.X509Certificate API by holding one X509 and forwarding calls to it. Dates,
 * serial number, names, signature bytes, key usage, basic constraints, extension values and the
 * public key come straight from that object. Version, TBS bytes, signature parameters, unique IDs
 * and the critical and non-critical OID sets are instead obtained on every call by re-encoding it
 * and parsing the bytes with the platform CertificateFactory. The two digest methods choose
 * between the platform MessageDigest and the package's own digest classes from a system property,
 * then format the result through toColonHex.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.AccessController;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1ObjectID;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKIX;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.ext.BasicConstraintsExtension;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.ext.KeyUsageExtension;
import oracle.apmaas.repackaged.oracle.security.crypto.core.ECPublicKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.MD5;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPublicKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.SHA;
import oracle.apmaas.repackaged.oracle.security.crypto.core.SignatureException;

public final class OraclePKIX509CertImpl extends X509Certificate
{
  /**
   * The wrapped certificate, fixed at construction; every accessor reads from it.
   */
  private final X509 x509;
  
  public OraclePKIX509CertImpl(X509 x509)
  {
    this.x509 = x509;
  }
  
  public void checkValidity()
    throws CertificateExpiredException, CertificateNotYetValidException
  {
    checkValidity(new Date());
  }
  
  /**
   * A date equal to either bound passes, because a check fails only when notAfter is strictly
   * before the date or notBefore is strictly after it. Expiry is tested first.
   */
  public void checkValidity(Date date)
    throws CertificateExpiredException, CertificateNotYetValidException
  {
    if (this.x509.getNotAfterDate().compareTo(date) < 0) {
      OraclePKIDebug.printDebug("Certificate expired on " + this.x509.getNotAfterDate());
      throw new CertificateExpiredException();
    }
    if (this.x509.getNotBeforeDate().compareTo(date) > 0) {
      OraclePKIDebug.printDebug("Certificate not valid until " + this.x509.getNotBeforeDate());
      throw new CertificateNotYetValidException();
    }
  }
  
  /**
   * Re-encodes the wrapped certificate and asks the platform parser for the version. Any
   * Throwable, such as bytes the platform cannot parse, is logged and 0 is returned.
   */
  public int getVersion()
  {
    try
    {
      return ((X509Certificate)CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(this.x509.getEncoded()))).getVersion();
    }
    catch (Throwable e)
    {
      OraclePKIDebug.printDebug("Java can't parse this cert");
    }
    return 0;
  }
  
  public BigInteger getSerialNumber()
  {
    return this.x509.getSerialNo();
  }
  
  public Principal getIssuerDN()
  {
    return new OraclePKIPrincipalImpl(this.x509.getIssuer());
  }
  
  public Principal getSubjectDN()
  {
    return new OraclePKIPrincipalImpl(this.x509.getSubject());
  }
  
  public Date getNotBefore()
  {
    return this.x509.getNotBeforeDate();
  }
  
  public Date getNotAfter()
  {
    return this.x509.getNotAfterDate();
  }
  
  /**
   * Uses the same platform re-parse as getVersion, but turns any failure into a
   * CertificateEncodingException instead of returning a default.
   */
  public byte[] getTBSCertificate()
    throws CertificateEncodingException
  {
    try
    {
      return ((X509Certificate)CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(this.x509.getEncoded()))).getTBSCertificate();
    }
    catch (Throwable e)
    {
      throw new CertificateEncodingException();
    }
  }
  
  /**
   * A SignatureException from the wrapped object is swallowed and null is returned.
   */
  public byte[] getSignature()
  {
    try
    {
      return this.x509.getSigBytes();
    }
    catch (SignatureException e) {}
    return null;
  }
  
  public String getSigAlgName()
  {
    return this.x509.getSigAlgString();
  }
  
  public String getSigAlgOID()
  {
    return this.x509.getSigAlgOID().toString();
  }
  
  /**
   * As in getVersion, a parse failure yields null rather than an exception, so null can mean
   * either that no parameters exist or that parsing failed.
   */
  public byte[] getSigAlgParams()
  {
    try
    {
      return ((X509Certificate)CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(this.x509.getEncoded()))).getSigAlgParams();
    }
    catch (Throwable e)
    {
      OraclePKIDebug.printDebug("Java can't parse this cert");
    }
    return null;
  }
  
  public boolean[] getIssuerUniqueID()
  {
    try
    {
      return ((X509Certificate)CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(this.x509.getEncoded()))).getIssuerUniqueID();
    }
    catch (Throwable e)
    {
      OraclePKIDebug.printDebug("Java can't parse this cert");
    }
    return null;
  }
  
  public boolean[] getSubjectUniqueID()
  {
    try
    {
      return ((X509Certificate)CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(this.x509.getEncoded()))).getSubjectUniqueID();
    }
    catch (Throwable e)
    {
      OraclePKIDebug.printDebug("Java can't parse this cert");
    }
    return null;
  }
  
  /**
   * Returns null when the extension is absent; otherwise it returns exactly nine flags, where
   * index n holds hasUsageFlag(n). OraclePKIX509CertUsage.keyUsageForCert indexes bits 0 to 7
   * without checking the length.
   */
  public boolean[] getKeyUsage()
  {
    KeyUsageExtension keyUsageExtension = (KeyUsageExtension)this.x509.getExtension(PKIX.id_ce_keyUsage);
    if (keyUsageExtension == null) {
      return null;
    }
    boolean[] usageFlags = { keyUsageExtension.hasUsageFlag(0), keyUsageExtension.hasUsageFlag(1), keyUsageExtension.hasUsageFlag(2), keyUsageExtension.hasUsageFlag(3), keyUsageExtension.hasUsageFlag(4), keyUsageExtension.hasUsageFlag(5), keyUsageExtension.hasUsageFlag(6), keyUsageExtension.hasUsageFlag(7), keyUsageExtension.hasUsageFlag(8) };
    
    return usageFlags;
  }
  
  /**
   * Gives -1 for a missing extension or a non-CA certificate and Integer.MAX_VALUE for a CA with
   * no path length. Otherwise it gives the limit itself, so a CA with pathLen 2 returns 2.
   */
  public int getBasicConstraints()
  {
    BasicConstraintsExtension basicConstraints = (BasicConstraintsExtension)this.x509.getExtension(PKIX.id_ce_basicConstraints);
    if (basicConstraints == null) {
      return -1;
    }
    if (!basicConstraints.getCA()) {
      return -1;
    }
    BigInteger pathLen = basicConstraints.getPathLen();
    if (pathLen == null) {
      return Integer.MAX_VALUE;
    }
    return pathLen.intValue();
  }
  
  public byte[] getEncoded()
    throws CertificateEncodingException
  {
    return this.x509.getEncoded();
  }
  
  /**
   * The property is read inside doPrivileged so that it runs with this code's permissions rather
   * than its callers'. Boolean.valueOf accepts only a case-insensitive "true", so an unset
   * property selects the package's MD5 class and "true" selects the platform MessageDigest.
   */
  public String getMD5Digest()
    throws CertificateEncodingException
  {
    byte[] encoded = getEncoded();
    byte[] digest = null;
    String fipsMode;
    try
    {
      fipsMode = AccessController.doPrivileged(new PrivilegedExceptionAction<String>()
      {
        public String getFipsMode()
        {
          return System.getProperty("FIPS_140_2_MODE");
        }
        
        public String run()
          throws Exception
        {
          return getFipsMode();
        }
      });
    }
    catch (PrivilegedActionException e)
    {
      throw new RuntimeException(e);
    }
    if (Boolean.valueOf(fipsMode).booleanValue()) {
      try
      {
        digest = MessageDigest.getInstance("MD5").digest(encoded);
      }
      catch (NoSuchAlgorithmException e)
      {
        if (OraclePKIDebug.getDebugFlag()) {
          e.printStackTrace();
        }
      }
    } else {
      digest = new MD5().computeDigest(encoded);
    }
    return toColonHex(digest);
  }
  
  /**
   * Uses the same property switch as getMD5Digest, choosing between the platform SHA-1 and the
   * package's SHA class.
   */
  public String getSHADigest()
    throws CertificateEncodingException
  {
    byte[] encoded = getEncoded();
    byte[] digest = null;
    String fipsMode;
    try
    {
      fipsMode = AccessController.doPrivileged(new PrivilegedExceptionAction<String>()
      {
        public String getFipsMode()
        {
          return System.getProperty("FIPS_140_2_MODE");
        }
        
        public String run()
          throws Exception
        {
          return getFipsMode();
        }
      });
    }
    catch (PrivilegedActionException e)
    {
      throw new RuntimeException(e);
    }
    if (Boolean.valueOf(fipsMode).booleanValue()) {
      try
      {
        digest = MessageDigest.getInstance("SHA-1").digest(encoded);
      }
      catch (NoSuchAlgorithmException e)
      {
        if (OraclePKIDebug.getDebugFlag()) {
          e.printStackTrace();
        }
      }
    } else {
      digest = new SHA().computeDigest(encoded);
    }
    return toColonHex(digest);
  }
  
  // Formats the bytes as upper-case hex pairs separated by ':'
  String toColonHex(byte[] bytes)
  {
    // The output length is two hex digits per byte plus one separator between bytes, which is 3n -
    // 1. For two input bytes, i = 5.
    int i = 0;int j = 0;int k = 0;
    i = bytes.length * 2 + (bytes.length - 1);
    byte[] result = new byte[i];
    
    byte[] hexDigits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };
    // Writes three positions for every byte except the last. With i = 5 the loop runs once:
    // bytes[0] goes to positions 0 and 1, the separator goes to position 2, and the loop stops at
    // j = 3 because 3 is not below i - 2.
    for (j = 0; j < i - 2; j += 3)
    {
      // k holds the sign-extended byte, but the masks keep only its two nibbles, so a byte of -1
      // still produces table indexes 15 and 15.
      k = bytes[(j / 3)];
      result[j] = hexDigits[((k & 0xF0) >> 4)];
      result[(j + 1)] = hexDigits[(k & 0xF)];
      result[(j + 2)] = 58;
    }
    // The last byte gets no trailing separator. Its index is i / 3 (5 / 3 = 1 for two bytes), and
    // it fills the final two positions.
    k = bytes[(i / 3)];
    result[(i - 2)] = hexDigits[((k & 0xF0) >> 4)];
    result[(i - 1)] = hexDigits[(k & 0xF)];
    return new String(result);
  }
  
  public void verify(PublicKey key)
    throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, java.security.SignatureException
  {
    throw new CertificateException("Not implemented");
  }
  
  public void verify(PublicKey key, String sigProvider)
    throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, java.security.SignatureException
  {
    throw new CertificateException("Not implemented");
  }
  
  public String toString()
  {
    return this.x509.toString();
  }
  
  /**
   * Wraps only RSA and EC keys in java.security types; any other key type, or a null key, yields
   * null.
   */
  public PublicKey getPublicKey()
  {
    oracle.apmaas.repackaged.oracle.security.crypto.core.PublicKey publicKey = this.x509.getPublicKey();
    if ((publicKey instanceof RSAPublicKey)) {
      return new OraclePKIRSAPublicKey((RSAPublicKey)publicKey);
    }
    if ((publicKey instanceof ECPublicKey)) {
      return new OraclePKIECPublicKey((ECPublicKey)publicKey);
    }
    return null;
  }
  
  public boolean hasUnsupportedCriticalExtension()
  {
    return this.x509.getExtensionSet().hasUnrecognizedCriticalExtension();
  }
  
  /**
   * Null here, returned when re-parsing fails, is treated by
   * OraclePKIX509CertUsage.hasKeyUsageCritical as "no critical extensions".
   */
  public Set getCriticalExtensionOIDs()
  {
    try
    {
      return ((X509Certificate)CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(this.x509.getEncoded()))).getCriticalExtensionOIDs();
    }
    catch (Throwable e)
    {
      OraclePKIDebug.printDebug("Java can't parse this cert");
    }
    return null;
  }
  
  public Set getNonCriticalExtensionOIDs()
  {
    try
    {
      return ((X509Certificate)CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(this.x509.getEncoded()))).getNonCriticalExtensionOIDs();
    }
    catch (Throwable e)
    {
      OraclePKIDebug.printDebug("Java can't parse this cert");
    }
    return null;
  }
  
  /**
   * Builds an ASN1ObjectID from the dotted string and looks the extension up twice: once to test
   * for absence and once to read its value.
   */
  public byte[] getExtensionValue(String oid)
  {
    if (this.x509.getExtension(new ASN1ObjectID(oid)) == null) {
      return null;
    }
    return this.x509.getExtension(new ASN1ObjectID(oid)).getValue();
  }
  
  /**
   * Lets the CRL stores use the wrapped object directly instead of rebuilding an X509 from the
   * encoding.
   */
  public X509 getX509()
  {
    return this.x509;
  }
}
