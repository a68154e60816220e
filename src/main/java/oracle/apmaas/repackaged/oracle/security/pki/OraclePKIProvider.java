/*
 * Registers keystore, trust-manager and key-manager services under one provider, so JCA lookups
 * that name this provider resolve to the listed implementation classes. Each entry maps a
 * "Type.Algorithm" key to a fully qualified class name, which is loaded only when that service is
 * requested.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.Provider;

public final class OraclePKIProvider
    extends Provider
{
  /**
   * Constructs a provider with the specified name, version,
   * and information.
   */
  public OraclePKIProvider()
  {
    super("OraclePKI", 1.0,
        "Oracle PKI provider v1.0, implements KeyStore interface for Oracle Wallets, and support for JSSE 1.4 and later");

    OraclePKIDebug.printDebug("Using OraclePKI Provider");

    put("KeyStore.PKCS12", "oracle.apmaas.repackaged.oracle.security.pki.OracleKeyStoreSpi");

    put("KeyStore.SSO", "oracle.apmaas.repackaged.oracle.security.pki.OracleSSOKeyStoreSpi");

    // JSSE 1.4 TrustManagerFactory
    try
    {
      // Probes for the class by name; if it cannot be loaded, the catch logs and skips this
      // registration, so construction still succeeds with fewer services.
      Class.forName("javax.net.ssl.TrustManagerFactory");
      OraclePKIDebug.printDebug("javax.net.ssl.TrustManagerFactory supported");
      put("TrustManagerFactory.OracleX509",
          "oracle.apmaas.repackaged.oracle.security.pki.ssl.OracleSSLX509TrustManagerFactory14");
    } catch (ClassNotFoundException e)
    {
      OraclePKIDebug.printDebug("javax.net.ssl.TrustManagerFactory not supported");
    }

    // JSSE 1.4 KeyManagerFactory
    try
    {
      Class.forName("javax.net.ssl.KeyManagerFactory");
      OraclePKIDebug.printDebug("javax.net.ssl.KeyManagerFactory supported");
      put("KeyManagerFactory.OracleX509",
          "oracle.apmaas.repackaged.oracle.security.pki.ssl.OracleSSLX509KeyManagerFactory14");
    } catch (ClassNotFoundException e)
    {
      OraclePKIDebug.printDebug("javax.net.ssl.KeyManagerFactory not supported");
    }
  }
}
