package oracle.apmaas.repackaged.oracle.security.pki;

/**
 * A wallet made from scratch rather than loaded, so it can hold password-protected content.
 */
class OracleNewWalletImpl extends OracleWalletImpl
{
    /**
     * Create a new OracleWallet instance.
     */
  OracleNewWalletImpl()
  {
    // Passes null as there is no existing wallet data to load.
    super(null);
  }

    /**
     * Always return false, a new wallet has no file yet
     */
  @Override
  boolean exists()
  {
    return false;
  }
}
