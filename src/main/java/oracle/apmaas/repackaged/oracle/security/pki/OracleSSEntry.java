/*
 * Converts one secret store entry between an alias and secret pair and a PKCS#12 secret bag whose
 * value is an ASN.1 sequence of two strings, alias first and secret second. The bag constructor
 * parses that layout and throws OracleSecretStoreException for any other shape, while writeToBag
 * writes it back and sets the bag's secret type. The secret array is copied on construction, on
 * set and on get, so the entry and its callers never hold the same array.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1Object;
import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1ObjectID;
import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1Sequence;
import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1String;
import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1Utils;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12SecretBag;

class OracleSSEntry {
  private char[] secret = null;
  private String alias = null;

  OracleSSEntry(PKCS12SecretBag secretBag) throws OracleSecretStoreException {
    ASN1Object a1obj = secretBag.getSecretValue();
    if (a1obj instanceof ASN1Sequence == true) {
      OraclePKIDebug.printDebug("Getting sequence from bag");
      ASN1Sequence seq = (ASN1Sequence)a1obj;
      // Only elements 0 and 1 are read, so a longer sequence still parses and its extra elements
      // are dropped.
      if (seq.size() >= 2) {
        OraclePKIDebug.printDebug("Getting alias from sequence ");
        a1obj = seq.elementAt(0);
        if (a1obj instanceof ASN1String == true) {
          alias = ((ASN1String)a1obj).getValue();
        } else {
          throw new OracleSecretStoreException("Invalid secret store entry");
        }
        OraclePKIDebug.printDebug("Getting secret from sequence ");
        a1obj = seq.elementAt(1);
        if (a1obj instanceof ASN1String == true) {
          secret = ((ASN1String)a1obj).getValue().toCharArray();
        } else {
          throw new OracleSecretStoreException("Invalid secret store entry");
        }
      } else {
        throw new OracleSecretStoreException("Invalid secret store entry");
      }
    } else {
      throw new OracleSecretStoreException("Invalid secret type");
    }
  }

  OracleSSEntry(String alias, char[] secret) {
    this.alias = alias;
    // Copying keeps a caller's later clearing of its own array from changing the stored secret.
    this.secret = new char[secret.length];
    System.arraycopy(secret, 0, this.secret, 0, this.secret.length);
  }

  char[] getSecret() {
    // Each call returns a fresh copy, so a caller may wipe it without altering the entry.
    char[] cSecret = new char[secret.length];
    System.arraycopy(secret, 0, cSecret, 0, cSecret.length);
    return cSecret;
  }

  void setSecret(char[] secret) {
    this.secret = new char[secret.length];
    System.arraycopy(secret, 0, this.secret, 0, this.secret.length);
  }

  String getAlias() {
    return this.alias;
  }

  void writeToBag(PKCS12SecretBag secretBag) {
    ASN1Sequence seq = new ASN1Sequence();
    // 12 is the ASN.1 UTF8String tag
    seq.addElement(new ASN1String(alias, 12));
    // The secret is encoded with the same string tag as the alias, matching what the bag
    // constructor expects.
    seq.addElement(new ASN1String(new String(secret), 12));
    
    secretBag.setSecretValue(seq);
    ASN1ObjectID oid =
        new ASN1ObjectID(ASN1Utils.pkcsID, new int[] { 16, 12, 12 });

    secretBag.setSecretType(oid);
  }

}
