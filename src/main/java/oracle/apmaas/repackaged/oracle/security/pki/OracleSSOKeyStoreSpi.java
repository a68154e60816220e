package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * <p>
 * The SSO key store: the auto-login wallet (cwallet.sso), opened without a password.
 * </p>
 * The file is a WalletCodec header with the wallet type and the encoded wallet password, followed
 * by the PKCS#12 wallet. Types 1 and 2 are protected by that password itself; the local type 3 by
 * a password derived from it for the host and user that wrote the file, so it opens for them only.
 */
public class OracleSSOKeyStoreSpi extends OracleKeyStoreSpi
{
  private int walletType = WalletCodec.TYPE_SSO;

  /** The password in the header; made up when a wallet is first written. */
  private char[] ssoPassword = null;

  public OracleSSOKeyStoreSpi()
  { }

  /**
   * Reads a PKCS#12 wallet with its password and writes it as an auto-login wallet of the given
   * type. The auto-login wallet has a password of its own, so outPassword is not needed, and
   * doCompress does not change the content written.
   */
  public static void rewriteWallet(InputStream in, char[] inPassword, OutputStream out,
                                   char[] outPassword, int type, boolean doCompress)
    throws IOException
  {
    OracleSSOKeyStoreSpi spi = new OracleSSOKeyStoreSpi();
    // The type is set before storing because engineStore writes it into the header and uses it to
    // choose the PKCS#12 password.
    spi.walletType = type;
    try
      {
        spi.loadPKCS12(in, inPassword);
        spi.engineStore(out, outPassword);
      }
    catch (GeneralSecurityException e)
      {
        throw (IOException)new IOException(e.getMessage()).initCause(e);
      }
  }

  private void loadPKCS12(InputStream in, char[] password)
    throws IOException, NoSuchAlgorithmException, CertificateException
  {
    // This calls the superclass load directly. This class's own engineLoad would expect a
    // WalletCodec header before the PKCS#12 part.
    super.engineLoad(in, password);
  }

  @Override
  OracleKeyStoreSpi create()
  {
    return new OracleSSOKeyStoreSpi();
  }

  /** The password given is not used. */
  @Override
  public void engineLoad(InputStream stream, char[] password)
    throws IOException, NoSuchAlgorithmException, CertificateException
  {
    // A null stream starts an empty key store. The type and password keep their defaults, so the
    // first store makes a new header password.
    if (stream == null)
      {
        super.engineLoad(null, null);
        return;
      }
    WalletCodec codec = new WalletCodec();
    // The header is read in order: first the type, then the password. That leaves the stream at
    // the PKCS#12 wallet. A type of 0 is refused.
    int type = codec.readWalletType(stream);
    if (type == 0)
      throw new IOException(messages.getString("PKI-02004"));
    char[] headerPassword = codec.readPasswordChars(stream);
    super.engineLoad(stream, type == WalletCodec.TYPE_LSSO ? codec.derivePassword(headerPassword) : headerPassword);
    // These are set only after the load succeeds, so a failed load keeps the earlier type and
    // password.
    walletType = type;
    ssoPassword = headerPassword;
  }

  /** The password given is not used. */
  @Override
  public void engineStore(OutputStream stream, char[] password)
    throws IOException, NoSuchAlgorithmException, CertificateException
  {
    WalletCodec codec = new WalletCodec();
    // A password is made only when none was read or made before. Later stores reuse it, so the
    // header and the PKCS#12 part always agree.
    if (ssoPassword == null)
      ssoPassword = codec.generatePassword(new byte[16]);
    // The header is written first and the PKCS#12 wallet after it, the order engineLoad reads them
    // back.
    stream.write(codec.encodeWallet(ssoPassword, walletType));
    super.engineStore(stream, walletType == WalletCodec.TYPE_LSSO ? codec.derivePassword(ssoPassword) : ssoPassword);
  }
}
