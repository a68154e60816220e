package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ResourceBundle;

/**
 * Where an OracleWallet's data lives: its location and the hooks that read and write the wallet
 * files there. The write and delete hooks are for wallets stored as files (OracleFileWalletImpl);
 * here they refuse, as a wallet read from its auto-login file alone cannot be written.
 */
abstract class OracleWalletImpl
{
    /**
     * This message bundle is shared with OracleWallet and OracleSSOKeyStoreSpi.
     */
    static ResourceBundle messages = ResourceBundle.getBundle(
            "oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");

    /** The wallet directory, or a wallet file in it; null for a wallet not stored yet. */
    private String location;

    OracleWalletImpl( String location )
    {
        this.location = location;
    }

    String getWalletLocation()
    {
        return location;
    }

    String getLocation()
    {
        return location;
    }

    /**
     * The canonical path of the directory holding the wallet files: the location itself, or the
     * directory of a file location. It names the in-process lock of the wallet.
     */
    String getDirectory() throws IOException
    {
        File dir = new File( location );
        // A location that is not a directory now is taken as a file, and its parent is used. For
        // example, /w/ewallet.p12 gives /w.
        if (!dir.isDirectory())
            dir = dir.getAbsoluteFile().getParentFile();
        // The path is canonical so that different spellings of one directory name the same lock.
        return dir.getCanonicalPath();
    }

    /** Reads the wallet file; null when there is nothing to read. */
    byte[] readBytes() throws IOException, FileNotFoundException
    {
        // The base has no file, so open reports the wallet as not found.
        return null;
    }

    /** Writes ewallet.p12 from the PKCS#12 wallet in walletBuf. */
    void saveWallet( byte[] walletBuf, char[] password ) throws IOException
    {
        // Every write and delete hook here refuses with PKI-02008, the message also given for
        // writing a wallet that has no password.
        throw readOnly();
    }

    void saveWallet( byte[] walletBuf, char[] password, boolean doCompress ) throws IOException
    {
        throw readOnly();
    }

    /** Writes ewallet.p12 and cwallet.sso, an auto-login wallet of type cwalletType. */
    void saveWallets( byte[] walletBuf, char[] password, int cwalletType ) throws IOException
    {
        throw readOnly();
    }

    void saveWallets( byte[] walletBuf, char[] password, int cwalletType, boolean doCompress )
        throws IOException
    {
        throw readOnly();
    }

    /** Writes cwallet.sso only. */
    void saveSSOWallet( byte[] walletBuf, char[] password, int cwalletType ) throws IOException
    {
        throw readOnly();
    }

    void saveSSOWallet( byte[] walletBuf, char[] password, int cwalletType, boolean doCompress )
        throws IOException
    {
        throw readOnly();
    }

    /** Deletes ewallet.p12. */
    void deleteWallet() throws IOException
    {
        throw readOnly();
    }

    /** Deletes cwallet.sso. */
    void deleteSSOWallet() throws IOException
    {
        throw readOnly();
    }

    /**
     * Whether the wallet file this implementation reads is there: ewallet.p12 for
     * OracleFileWalletImpl, cwallet.sso for OracleFileSSOWalletImpl; a new wallet has none.
     */
    abstract boolean exists();

    private static IOException readOnly()
    {
        return new IOException( messages.getString( "PKI-02008" ) );
    }

    /**
     * Releases what a read of the file took. A shared lock taken through FileLockProvider is
     * handed back to it, which closes its channel and stream once the last reader in this process
     * is done; a reader that shared another's lock closes its own channel and stream. Then the
     * FileLocker lock is released. Nulls are skipped.
     */
    static void closeInputResources( File file, FileLock lock, FileChannel channel,
                                     FileInputStream in, FileLocker locker )
        throws IOException
    {
        try
        {
            // Only a reader that has a stream took the shared lock from FileLockProvider.
            if (in != null)
                FileLockProvider.releaseSharedLock( file );
            // Without a lock of its own, this reader shared another's lock and closes its own
            // channel and stream.
            if (lock == null)
            {
                if (channel != null)
                    channel.close();
                if (in != null)
                    in.close();
            }
        }
        finally
        {
            // This runs even when a close fails, so the FileLocker lock is always released.
            if (locker != null)
                locker.unlock();
        }
    }

    /**
     * Releases what a write of a file took: its lock, channel and file, then the FileLocker lock.
     * Nulls are skipped.
     */
    static void closeOutputResources( FileLock lock, FileChannel channel, RandomAccessFile file,
                                      FileOutputStream out, FileLocker locker )
        throws IOException
    {
        try
        {
            // The lock is released before its channel closes, and one no longer valid is skipped.
            if (lock != null && lock.isValid())
                lock.release();
            if (channel != null)
                channel.close();
            if (file != null)
                file.close();
            if (out != null)
                out.close();
        }
        finally
        {
            if (locker != null)
                locker.unlock();
        }
    }
}
