/*
 * Builds a key-store identity entry from PKCS#12 bags: a private key, or a certificate request
 * alone, together with its certificate chain and an optional certificate request. Each constructor
 * picks a leaf certificate out of the caller's certbags vector and removes it from that vector. It
 * then extends the chain by repeatedly taking a bag whose subject equals the last certificate's
 * issuer, until a self-issued certificate is reached or no issuer is found. The key constructor
 * chooses its leaf by a sign-and-verify test of the key pair combined with local key id rules, and
 * finds its request in reqbags under a type 2 id. getKey wraps the private key with the request,
 * and getAlias names the entry from the leaf's subject.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.crypto.Cipher;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1Object;
import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1OctetString;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12Bag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12CertBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12KeyBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12SecretBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12ShroudedKeyBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X500Name;
import oracle.apmaas.repackaged.oracle.security.crypto.core.DSAPrivateKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.ECPrivateKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSA;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPrivateKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPublicKey;

/**
 * <p>
 * Represents an entry in an Oracle key store.  This entry stores an identity
 * (key and certificate chain).
 * </p>
 */
class OracleKSIdentityEntry extends OracleKSEntry
{
  /**
   * Key bag for entries built from a private key; the request-only constructor sets it to null.
   */
  final PKCS12Bag bag;
  /**
   * Leaf certificate first, followed by any issuers found; null when no leaf was matched.
   */
  Certificate[] certificateChain;
  /**
   * Request parsed from a secret bag; stays null when none is found or parsing fails.
   */
  private CertificateRequest certificateRequest;

  /**
   * Sub-sequence byte of the local key id the entry was built from, as read by OracleLocalKeyId.
   */
  int componentNumber = -1;

  /**
   * Builds a request-only entry from a secret bag that holds an encoded certificate request; any
   * other bag type throws IllegalArgumentException.
   */
  OracleKSIdentityEntry(PKCS12Bag bag, Vector certbags)
  {
    if(!(bag instanceof PKCS12SecretBag))
      throw new IllegalArgumentException("Incorrect bag type" + bag);

    // Keeping no key bag makes getKey take its request-only branch, returning a wrapper with a
    // null key and this request.
    this.bag = null;
    ASN1Object objectCertReq = ((PKCS12SecretBag)bag).getSecretValue();

    // Any other secret value type leaves the request null without an error.
    if (objectCertReq instanceof ASN1OctetString)
      {
        try
          {
            byte[] certReqEncoded = ((ASN1OctetString)objectCertReq).getValue();

            certificateRequest = new CertificateRequest(certReqEncoded);
          }
        catch (IOException e)
          {
            // an unparsable certificate request is ignored
          }
      }

    // Find the cert in the "certbags" list that has the matching local key id; that
    // cert starts the X.509 cert chain of this entry
    byte[] reqKeyIdByteArray = bag.getLocalKeyID();
    this.componentNumber = OracleLocalKeyId.getSubSequenceByte(reqKeyIdByteArray);

    Vector chain = new Vector(certbags.size());

    // The certificate is looked up under the type 1 local key id of the request
    byte[] certKeyId = OracleLocalKeyId.createType1Id(OracleLocalKeyId.getSequenceByte(reqKeyIdByteArray), OracleLocalKeyId.getSubSequenceByte(reqKeyIdByteArray));
    // Only the first bag whose id matches byte for byte is taken.
    for (int l = 0; l < certbags.size(); l++)
      {
        PKCS12CertBag certBag = (PKCS12CertBag)certbags.elementAt(l);

        if (matchKeyIds(certBag.getLocalKeyID(), certKeyId))
          {
            chain.addElement(new OraclePKIX509CertImpl(certBag.getCert()));
            // Removing the bag takes it out of the caller's vector, so later searches over that
            // vector no longer see it; the immediate break keeps the shifted indices from being
            // skipped.
            certbags.removeElementAt(l);
            
            OraclePKIDebug.printDebug("Found certificate " + certBag.getCert());
            
            break;
          }
      }

    if (chain.size() != 0)
      {
        // See if the chain is incomplete
        X509Certificate lastCert = (X509Certificate)chain.lastElement();

        // Walks towards the root; for example, a leaf issued by CA1, with CA1 issued by a
        // self-issued Root, gives the chain [leaf, CA1, Root]. Issuer certificates are not removed
        // from certbags, so several entries can share them.
        while (!lastCert.getIssuerDN().equals(lastCert.getSubjectDN()))
          {
            boolean found = false;
            for (int l = 0; l < certbags.size(); l++)
              {
                PKCS12CertBag certBag = (PKCS12CertBag)certbags.elementAt(l);
                if (lastCert.getIssuerDN().equals(certBag.getCert().getSubject()))
                  {
                    found = true;
                    chain.addElement(new OraclePKIX509CertImpl(certBag.getCert()));
                    lastCert = (X509Certificate)chain.lastElement();
                    break;
                  }
              }
            // Without a matching issuer the chain is kept partial rather than rejected.
            if (!found)
              {
                OraclePKIDebug.printDebug("Cert chain incomplete for key " + this.bag);
                break;
              }
          }

        OraclePKIDebug.printDebug("Cert chain determined");

        // Convert the contents of the chain vector into an array of X509Certs
        certificateChain = new Certificate[chain.size()];
        // toArray fills the presized array, so the result's runtime type is Certificate[] and the
        // cast holds.
        certificateChain = (Certificate[])chain.toArray(certificateChain);
      }

    else
          {
        OraclePKIDebug.printDebug("No certificate found for cert req " + reqKeyIdByteArray);

        // The entry then has no certificate: getCertificate and getCertificateChain return null,
        // and getAlias returns empty text.
        certificateChain = null;
      }
  }

  /**
   * Builds an entry from a private key bag. It pairs the key with a certificate by proving that
   * the key and the certificate's public key work as a pair, and with a certificate request held
   * in reqbags.
   */
  OracleKSIdentityEntry(PKCS12Bag bag, Vector certbags, Vector reqbags)
  {
    // The cert chain is associated with the private key through the local key id
    super();
    // Only plain or shrouded key bags are accepted; the private key is read from whichever of the
    // two the bag is.
    if (!(bag instanceof PKCS12KeyBag) && !(bag instanceof PKCS12ShroudedKeyBag))
      throw new IllegalArgumentException("Incorrect bag type" + bag);

    this.bag = bag;

    
    final byte[] keyIdByteArray = this.bag.getLocalKeyID();
    this.componentNumber = OracleLocalKeyId.getSubSequenceByte(keyIdByteArray);

    // Code that attempts to associate a cert chain with the private key in the
    // entry
    // -----------------------------------------------------------------------------------------------
    byte[] testPlainText = "abcxyz".getBytes();
    // Outputs of the private-key test: the RSA path fills cipherText and the EC path fills
    // ecdsaSignature; each candidate certificate's public key is later checked against them.
    byte[] ecdsaSignature = null;
    BigInteger cipherText = null;
    BigInteger plainText = null;
    // Fixed value transformed with the private key; a certificate passes the RSA test when its
    // public key turns the result back into this value.
    BigInteger testValue = BigInteger.TEN;
    String fipsMode = null;

    // One RSA object is reused: it is first keyed with the private key and later rekeyed with each
    // certificate's public key.
    RSA rsa = new RSA();
    PrivateKey keyInfoPrivateKey = null;

    if (bag instanceof PKCS12KeyBag)
    	keyInfoPrivateKey = ((PKCS12KeyBag)bag).getPrivateKey();
    else if (bag instanceof PKCS12ShroudedKeyBag)
    	keyInfoPrivateKey = ((PKCS12ShroudedKeyBag)bag).getPrivateKey();

    // Algorithm names are compared as exact strings; keys other than RSA or EC produce no test
    // output, so no certificate passes the key test for them and the chain stays empty.
    String keyAlgorithm = keyInfoPrivateKey.getAlgorithm();

    if (keyAlgorithm.equals("RSA"))
      {
        try
          {
            fipsMode = java.security.AccessController.doPrivileged(new FipsModeProperty());
          }
        catch(java.security.PrivilegedActionException e)
          {
            throw new RuntimeException(e);
          }

        // Boolean.valueOf is true only for the text "true" in any letter case, so an unset or
        // other value selects the non-FIPS path.
        boolean fipsEnabled = Boolean.valueOf(fipsMode).booleanValue();
    	
        // In FIPS mode the JCE cipher applies the private key with PKCS#1 padding; otherwise the
        // library RSA class transforms the number directly.
        if(fipsEnabled)
        {
          try
            {
              Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
              cipher.init(Cipher.ENCRYPT_MODE, keyInfoPrivateKey);
              cipherText = new BigInteger(cipher.doFinal(testValue.toByteArray()));
            }
          catch (GeneralSecurityException _e)
            {
              // A cipher failure is only printed when debugging is on, and it leaves cipherText
              // null.
              if (OraclePKIDebug.getDebugFlag())
                _e.printStackTrace();
            }
        }
    	else
    	{
    	  // The cast requires the key to be the library's own RSAPrivateKey type; any other
    	  // implementation throws ClassCastException here.
    	  rsa.setKey((RSAPrivateKey)keyInfoPrivateKey);
          cipherText = rsa.performOp(testValue);
    	}
      }
    else if (keyAlgorithm.equals("EC"))
      {
        try
          {
            // The EC test signs the fixed text with SHA1withECDSA; each EC certificate key must
            // verify this one signature. A failure is printed and leaves the signature null.
            java.security.Signature ecdsaSig = java.security.Signature.getInstance("SHA1withECDSA");
            ecdsaSig.initSign(keyInfoPrivateKey);
            ecdsaSig.update(testPlainText, 0, testPlainText.length);
            ecdsaSignature = ecdsaSig.sign();
          }
        catch (GeneralSecurityException _e)
          {
            _e.printStackTrace();
          }
      }

    // Scans certbags in order and stops at the first certificate accepted by one of the three
    // rules below; every rule needs the key test to pass.
    Vector chain = new Vector(certbags.size());
    for (int l = 0; l < certbags.size(); l++)
      {
        boolean keyUsageOK = false;
        PKCS12CertBag certBag = (PKCS12CertBag)certbags.elementAt(l);

        // Try to associate it with the key in this entry
        PublicKey certInfoPublicKey = certBag.getCert().getPublicKey();

        String certInfoAlgorithm = certInfoPublicKey.getAlgorithm();

        // Only do detailed checking if the algorithms are the same
        if (keyAlgorithm.equals(certInfoAlgorithm))
          {
            if (certInfoAlgorithm.equals("RSA"))
              {
                try
                  {
                    // The property is read again for each RSA certificate, so decryption follows
                    // the mode in force at that moment.
                    fipsMode = java.security.AccessController.doPrivileged(new FipsModeProperty());
                  }
                catch(java.security.PrivilegedActionException e)
                  {
                    throw new RuntimeException(e);
                  }

                if(Boolean.valueOf(fipsMode).booleanValue())
                  {
                    try
                      {
                        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        cipher.init(Cipher.DECRYPT_MODE, certInfoPublicKey);
                        // Decrypting with the public key reverses the private-key encryption only
                        // for the matching key; a padding or key failure moves straight on to the
                        // next certificate.
                        plainText = new BigInteger(cipher.doFinal(cipherText.toByteArray()));
                      }
                    catch(GeneralSecurityException gex)
                      {
                        if(OraclePKIDebug.getDebugFlag())
                          gex.printStackTrace();
                  	
                        continue; // next cert
                      }
                  }
                else
                  {
                    // As with the private key, the cast requires the library's own RSAPublicKey
                    // type.
                    rsa.setKey((RSAPublicKey)certInfoPublicKey);
                    plainText = rsa.performOp(cipherText);
                  }
				
                // Example: the private key maps 10 to some number c; only the matching public key
                // maps c back to 10, so only that certificate sets keyUsageOK.
                if (plainText.equals(testValue))
                  {
                    keyUsageOK = true;
                  }
              }
            else if (certInfoAlgorithm.equals("EC"))
              {
                try
                  {
                    java.security.Signature ecdsaSig;
                    ecdsaSig = java.security.Signature.getInstance("SHA1withECDSA");
                    ecdsaSig.initVerify(certInfoPublicKey);
                    ecdsaSig.update(testPlainText, 0, testPlainText.length);
                    // verify returns false for another key's signature; an exception is printed
                    // and leaves keyUsageOK false.
                    keyUsageOK = ecdsaSig.verify(ecdsaSignature);
                  }
                catch (GeneralSecurityException _e)
                  {
                    _e.printStackTrace();
                  }
              }
          }

        // Rule 1: the certificate's local key id equals the key's id byte for byte.
        if (matchKeyIds(certBag.getLocalKeyID(), keyIdByteArray) && (keyUsageOK))
          {
            chain.addElement(new OraclePKIX509CertImpl(certBag.getCert()));
            // Removal followed by an immediate break keeps the loop index from skipping the
            // shifted elements.
            certbags.removeElementAt(l);

            OraclePKIDebug.printDebug("Found certificate " + certBag.getCert());
            break;
          }
        else if (!OracleLocalKeyId.hasValidPrefix(keyIdByteArray))
          {
            // Rule 2: when the key id lacks the valid prefix, ids are ignored and the key test
            // alone decides.
            if (keyUsageOK) // First, see if keyUsageOK
              {
                chain.addElement(new OraclePKIX509CertImpl(certBag.getCert()));
                certbags.removeElementAt(l);
                OraclePKIDebug.printDebug("Found certificate " + certBag.getCert());
                break;
              }
          }
        else
          {
            // Rule 3: with a prefixed key id, any certificate whose id is not type 3 is accepted
            // once the key test passes; a type 3 certificate can be chosen only by rule 1.
            if (!OracleLocalKeyId.isType3(certBag.getLocalKeyID()))
              {
                if (keyUsageOK)
                  {
                    chain.addElement(new OraclePKIX509CertImpl(certBag.getCert()));
                    certbags.removeElementAt(l);
                    OraclePKIDebug.printDebug("Found certificate " + certBag.getCert());
                    break;
                  }
              }
          }
      }

    // The certificate request is looked up under the type 2 local key id of the key
    byte[] requestKeyId = OracleLocalKeyId.createType2Id(OracleLocalKeyId.getSequenceByte(keyIdByteArray) , OracleLocalKeyId.getSubSequenceByte(keyIdByteArray));
    // The first secret bag with the type 2 id that parses is used and removed from reqbags; a bag
    // that fails to parse is skipped and stays in the vector, and the search goes on.
    for (int l = 0; l < reqbags.size(); l++)
      {
        PKCS12SecretBag secretBag = (PKCS12SecretBag)reqbags.elementAt(l);
    
        if (matchKeyIds(secretBag.getLocalKeyID(), requestKeyId))
          {
            ASN1Object objectCertReq = secretBag.getSecretValue();
            if (objectCertReq instanceof ASN1OctetString)
              {
                try
                  {
                    byte[] certReqEncoded = ((ASN1OctetString)objectCertReq).getValue();
                    certificateRequest = new CertificateRequest(certReqEncoded);
                    reqbags.removeElementAt(l);
    
                    OraclePKIDebug.printDebug("Found cert req " + certificateRequest);
                    
                    // they match
                    break;
                  }
                catch (IOException e)
                  {
                    // an unparsable certificate request is skipped
                  }
              }
          }
      }

    
    // Completes the chain exactly as the request-only constructor does, taking issuers from the
    // bags left in certbags.
    if (chain.size() != 0)
      {
        // See if the chain is incomplete
        X509Certificate lastCert = (X509Certificate)chain.lastElement();

        while (!lastCert.getIssuerDN().equals(lastCert.getSubjectDN()))
          {
            boolean found = false;
            for (int l = 0; l < certbags.size(); l++)
              {
                PKCS12CertBag certBag = (PKCS12CertBag)certbags.elementAt(l);
                if (lastCert.getIssuerDN().equals(certBag.getCert().getSubject()))
                  {
                    found = true;
                    chain.addElement(new OraclePKIX509CertImpl(certBag.getCert()));
                    lastCert = (X509Certificate)chain.lastElement();
                    break;
                  }
              }
            if (!found)
              {
                OraclePKIDebug.printDebug("Cert chain incomplete for key " + this.bag);
                break;
              }
          }

        OraclePKIDebug.printDebug("Cert chain determined");

        // Convert the contents of the chain vector into an array of X509Certs
        certificateChain = new Certificate[chain.size()];
        certificateChain = (Certificate[])chain.toArray(certificateChain);
      }

    else
          {
            OraclePKIDebug.printDebug("No certificate found for key " + this.bag.getLocalKeyID());
            // The entry keeps its key but has no certificate or chain.
            certificateChain = null;
          }

  }

  // Human-readable representation of a local key id
  String describeKeyId(final byte[] keyId)
    {
		// Joins the sequence and sub-sequence values read from the id into one label, with two
		// spaces between the parts.
		final StringBuffer strBuffer = new StringBuffer("personaNum:" + OracleLocalKeyId.getSequenceByte(keyId)
				+ "  componentNum:" + OracleLocalKeyId.getSubSequenceByte(keyId));
        return strBuffer.toString();
    }


  /**
   * Returns the private key wrapped together with the certificate request; DSA keys and
   * unrecognised key types give null.
   */
  @Override
  Key getKey()
  {
    // Return the private key in this entry
    PrivateKey key = null;
    if (bag instanceof PKCS12KeyBag) {
        key = ((PKCS12KeyBag)bag).getPrivateKey();
    } else if (bag instanceof PKCS12ShroudedKeyBag) {
        key = ((PKCS12ShroudedKeyBag)bag).getPrivateKey();
    }

    // instanceof checks the library key types, so a key from another implementation falls through
    // to the later branches.
    if ( key instanceof RSAPrivateKey)
      return new OraclePKIRSAPrivateKey((RSAPrivateKey)key, this.certificateRequest);
    if (key instanceof ECPrivateKey)
      return new OraclePKIECPrivateKey((ECPrivateKey)key, this.certificateRequest);
    else
    if (key instanceof DSAPrivateKey) {
        OraclePKIDebug.printDebug("DSA Keys not supported");
        return null;
    } else if ((this.certificateRequest != null) && (this.bag == null))
      return new OraclePKIRSAPrivateKey(null, this.certificateRequest);
    else
      return null;
  }

  /**
   * Returns the leaf certificate, or null when no chain was built.
   */
  @Override
  Certificate getCertificate()
  {
    // Return the first cert in the chain
    if (certificateChain == null)
      return null;
    else
      return certificateChain[0];
  }

  /**
   * Returns a clone of the array, so callers who reorder or replace elements do not change the
   * entry; the certificate objects themselves are shared.
   */
  @Override
  Certificate[] getCertificateChain()
  {
    // Return a copy of the cert chain
    if (certificateChain == null)
      return null;
    else
      return (Certificate[])certificateChain.clone();
  }

  /**
   * Every instance counts as a key entry, request-only entries included.
   */
  @Override
  boolean isKeyEntry()
  {
    return true;
  }

  /**
   * Names the entry from the leaf's subject: "CN=" plus the common name, or "OU=" plus the
   * organizational unit when the common name is null. Without an X.509 leaf the alias is empty
   * text.
   */
  @Override
  String getAlias()
  {
    String alias = null;

    Certificate cert = getCertificate();
    if (cert instanceof X509Certificate)
      {
        OraclePKIDebug.printDebug("Certificate for private key is "
            + cert);
        X500Name name = new X500Name(((X509Certificate)cert).getSubjectDN()
            .getName());
        alias = "CN=" + name.getCommonName();
        if (name.getCommonName() == null)
          alias = "OU=" + name.getOrgUnitName();
      }
    else
      alias = "";

    return alias;
  }

  /**
   * Compares the ids byte by byte; a null on either side or a length difference never matches, so
   * two null ids are not equal.
   */
  private boolean matchKeyIds(byte[] first, byte[] second)
  {
    boolean match = false;

    if (first == null | second == null)
      {
        match = false;
      }
    else if (first.length != second.length)
      {
        match = false;
      }
    else
      {
        match = true;
        for (int i = 0; i < first.length; i++)
          {
            if (first[i] != second[i])
              {
                match = false;
                break;
              }
          }
      }

    return match;
  }

  byte[] getLocalKeyId()
  {
    return this.bag.getLocalKeyID();
  }

  int getComponentNumber()
  {
    return this.componentNumber;
  }
}
