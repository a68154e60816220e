/*
 * Reads the raw bytes of a wallet's auto-login file, cwallet.sso, and reports whether that file
 * exists. The location may name the wallet directory or the file itself, and ewallet.p12 is looked
 * up beside the file. During the read, a read lock on the wallet directory is held first, then
 * shared locks on ewallet.p12 (if present) and on cwallet.sso. The finally block releases the sso
 * resources, then the p12 resources, then the directory lock.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

class OracleFileSSOWalletImpl extends OracleWalletImpl {
    /**
     * Constructs the wallet from a file.
     *
     * @param location The location of the file
     */
    OracleFileSSOWalletImpl(String location) {
        super(location);
    }

    @Override
    byte[] readBytes() throws IOException, FileNotFoundException {
        byte[] bytes = null;

        FileInputStream ssoStream = null;
        FileChannel ssoChannel = null;
        FileLock ssoLock = null;
        FileLocker ssoLocker = null;

        FileInputStream p12Stream = null;
        FileChannel p12Channel = null;
        FileLock p12Lock = null;
        FileLocker p12Locker = null;

        File fssoFile = new File(this.getLocation());
        // Kept apart from fssoFile, which is redirected to cwallet.sso when the location is a
        // directory.
        File fwalletDir = new File(this.getLocation());
        File p12File;

        OraclePKIDebug.printDebug("OracleFileSSOWalletImpl.getWalletData: enter...");
        OraclePKIDebug.printDebug("OracleFileSSOWalletImpl.getWalletData: System.getProperty(user.name)=" + System.getProperty("user.name"));

        if (fssoFile.isDirectory()) {
            fssoFile = new File(fssoFile, "cwallet.sso");
            p12File = new File(fwalletDir, "ewallet.p12");
        }else {
            // When the location names a file, ewallet.p12 is taken from that file's parent
            // directory.
            p12File = new File(fwalletDir.getParentFile(), "ewallet.p12");
        }

        String wdir = this.getDirectory();
        try {
            // The directory read lock is taken before any file lock and released as the last step
            // of the finally block.
            ReentrantReadWriteLockProvider.lockForRead(wdir);
            
            //check if p12 file exists
            if (p12File.exists()) {
                p12Locker = new FileLocker(p12File);
                OraclePKIDebug.printDebug("OracleFileSSOWalletImpl.getWalletData: locking (shared) dummy p12 file..");
                // The p12 file is only locked, never read; if this lock call returns false, the
                // p12 stream and channel are not opened.
                if  (p12Locker.lock(false)) {
                    p12Stream = new FileInputStream(p12File);
                    p12Channel = p12Stream.getChannel();
                    OraclePKIDebug.printDebug("OracleFileSSOWalletImpl.getWalletData: locking (shared) p12 file..");
                    p12Lock = FileLockProvider.acquireSharedLock(p12File, p12Channel, p12Stream);
                }
            }
            ssoLocker = new FileLocker(fssoFile);
            OraclePKIDebug.printDebug("OracleFileSSOWalletImpl.getWalletData: locking (shared) dummy sso file..");
            // If this lock call returns false, bytes stays null and the method returns null.
            if  (ssoLocker.lock(false)) {
                ssoStream = new FileInputStream(fssoFile);
                ssoChannel=ssoStream.getChannel();
                OraclePKIDebug.printDebug("OracleFileSSOWalletImpl.getWalletData: locking (shared) sso file..");
                ssoLock=FileLockProvider.acquireSharedLock(fssoFile, ssoChannel, ssoStream);
                // The buffer is sized to the file length read after the shared lock is held.
                bytes = new byte[(int)(fssoFile.length())];
                // read until the buffer is full or the end of the stream is reached
                int offset=0;
                int tempReadAmount=0;
                // read returns -1 at end of stream, which ends the loop. For example, a 100-byte
                // file read as 60 and then 40 bytes moves offset to 60, then to 100, and the loop
                // stops.
                while (offset<bytes.length && tempReadAmount>=0) {
                    tempReadAmount=ssoStream.read(bytes,offset,bytes.length-offset);
                    offset+=tempReadAmount;
                }
            }
        }
        finally {
            // Also called for the p12 resources when ewallet.p12 is absent or its lock was
            // refused, in which case some or all of them are null.
            closeInputResources(fssoFile,ssoLock,ssoChannel,ssoStream,ssoLocker);
            closeInputResources(p12File,p12Lock,p12Channel,p12Stream,p12Locker);
            //Unlock as last step
            ReentrantReadWriteLockProvider.unlockForRead(this.getDirectory());
        }
        return bytes;
    }
    /**
     * Checks whether the auto-login file (cwallet.sso) of the wallet exists.
     *
     * @return returns true if the cwallet.sso file exists
     */
    @Override
    boolean exists() {
        File file = new File(this.getLocation());
        // Same rule as readBytes: a directory location means the cwallet.sso inside it.
        if (file.isDirectory())
            file = new File(file, "cwallet.sso");

        return file.exists();
    }

}
