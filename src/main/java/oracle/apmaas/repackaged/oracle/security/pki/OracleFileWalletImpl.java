/*
 * Saves, reads and deletes a wallet kept as two files, ewallet.p12 and cwallet.sso, at a location
 * that may be a directory or a path to the p12 file itself. Each save first takes a write lock
 * keyed by getDirectory() through ReentrantReadWriteLockProvider. It then takes, per file, a
 * FileLocker lock followed by a FileChannel lock, and writes through OracleKeyStoreSpi or
 * OracleSSOKeyStoreSpi rewriteWallet. The finally block releases the cwallet.sso resources, then
 * the ewallet.p12 resources, then the directory lock. readBytes follows the same order with a read
 * lock and shared file locks, and each delete overwrites a file three times and verifies it before
 * removing it.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Random;

class OracleFileWalletImpl extends OracleWalletImpl
{
    /**
     * Added to walletBuf.length to size every channel lock on cwallet.sso, while ewallet.p12 locks
     * use walletBuf.length alone; for a 2000-byte buffer the sso lock covers 2077 bytes from
     * position 0.
     */
    protected static int lockPadding = 77;

    /**
     * The location kept here is what getWalletLocation returns, and every method below resolves
     * its file paths from it afresh.
     */
    OracleFileWalletImpl( String  walletLocation )
    {
        super( walletLocation );
    }

    /**
     * Delegates with doCompress false; the other overloads without doCompress delegate the same
     * way.
     */
    @Override
    void saveWallets( byte[] walletBuf, char[] password, int cwalletType )
        throws IOException
    {
        saveWallets( walletBuf, password, cwalletType, false );
    }

    /**
     * Writes the ewallet.p12 and the cwallet.sso files from walletBuf.
     */
    @Override
    void saveWallets( byte[] walletBuf, char[] password, int cwalletType, boolean doCompress )
        throws IOException
    {
        // Controls whether restrictPermissions is applied to both files after all locks are
        // released.
        boolean fileModified = true;

        File walletDir  = null;
        File ssoDir     = null;
        File walletFile = null;
        File ssoFile    = null;
    
        // ssoDir is kept apart from walletDir so that, when the location names a file, cwallet.sso
        // can be placed in that file's parent.
        walletDir  = new File( getWalletLocation() );
        ssoDir     = new File( getWalletLocation() );
        
        FileOutputStream walletFOS = null;
        FileChannel      walletFC  = null;
        FileLock         walletFL  = null;
        FileLocker       walletFLk = null;
        FileOutputStream ssoFOS = null;
        FileChannel      ssoFC  = null;
        FileLock         ssoFL  = null;
        FileLocker       ssoFLk = null;
    
        // Check that wallet directory (if any) already exists.
        // If not, try to create it.
        if ((walletDir.exists() == false) && (walletDir.mkdir() == false))
            throw new IOException( messages.getString( "PKI-02009" ) + 
                                   walletDir );

        // A directory holds both files; otherwise the location itself is the p12 file and
        // cwallet.sso sits beside it, so /w gives /w/ewallet.p12 and /w/cwallet.sso, and /w/my.p12
        // gives /w/my.p12 and /w/cwallet.sso.
        if (walletDir.isDirectory())
        {
            walletFile = new File( walletDir, "ewallet.p12" );
            ssoFile    = new File( ssoDir,    "cwallet.sso" );
        }
        else
        {
            // walletDir was interpreted as file
            walletFile = walletDir;
            // For a bare relative name the parent is null, and File(null, name) resolves
            // cwallet.sso against the current directory.
            ssoFile    = new File( ssoDir.getParentFile(), "cwallet.sso" );
        }
    
        if (walletFile.exists() == false)
            fileModified = true;
        // This directory string keys the write lock that is taken first inside the try and
        // released last in finally.
        String directory = getDirectory();        

        try
        {
            // Taken before any file lock, giving the acquisition order directory lock,
            // ewallet.p12, cwallet.sso, which the finally block undoes in reverse.
            ReentrantReadWriteLockProvider.lockForWrite(directory);
        
            // lock(true) asks FileLocker for exclusive mode; when it returns false nothing is
            // opened or written and the method only releases what it holds.
            walletFLk = new FileLocker( walletFile );
            OraclePKIDebug.printDebug(
                    "OracleFileWalletImpl.saveWallets:locking (exclusive) " +
                        "dummy p12 file..");
            if( walletFLk.lock( true ) ) {
                // FileOutputStream truncates ewallet.p12 to zero length as it opens, so the old
                // contents are gone before the new bytes are written.
                walletFOS = new FileOutputStream( walletFile );
                walletFC = walletFOS.getChannel();
        
                // Lock ewallet.p12 wallet
                OraclePKIDebug.printDebug(
                        "OracleFileWalletImpl.saveWallets:locking (exclusive) " +
                            "ewallet.p12 wallet file..");
                // shared=false makes this an exclusive lock; the region may extend past the
                // current end of file, which is zero bytes right after truncation.
                walletFL = walletFC.lock( 0, walletBuf.length, false );
                if (walletFL == null || walletFL.isValid() == false)
                    throw new IOException( 
                            messages.getString( "PKI-02012" ) + 
                            walletFile.getCanonicalPath());
        
                ssoFLk = new FileLocker( ssoFile );
                OraclePKIDebug.printDebug(
                        "OracleFileWalletImpl.saveWallets: locking " +
                        "(exclusive) " +
                        "dummy sso file..");
                // Both rewriteWallet calls sit inside this branch, so they run only when both
                // FileLocker locks were granted.
                if( ssoFLk.lock( true ) )
                {
                    ssoFOS = new FileOutputStream( ssoFile );
                    ssoFC = ssoFOS.getChannel();
            
                    // Lock cwallet.sso wallet
                    OraclePKIDebug.printDebug(
                            "OracleFileWalletImpl.saveWallets:locking " +
                            "(exclusive) cwallet.sso wallet file..");
                    // Same truncating open and exclusive lock as for ewallet.p12, with the region
                    // widened by lockPadding.
                    ssoFL = ssoFC.lock(0, walletBuf.length + 
                                       lockPadding, false );
                    if (ssoFL == null || ssoFL.isValid() == false)
                        throw new IOException( 
                                messages.getString( "PKI-02012" ) + 
                                ssoFile.getCanonicalPath() );
        
                    // Each writer gets its own ByteArrayInputStream so both read walletBuf from
                    // its start; password fills both password arguments, and the sso writer also
                    // receives cwalletType and doCompress.
                    OracleKeyStoreSpi.rewriteWallet( 
                            new ByteArrayInputStream( walletBuf ), 
                            password, walletFOS, password, doCompress);
        
                    // Write the cwallet.sso wallet
                    OracleSSOKeyStoreSpi.rewriteWallet(
                            new ByteArrayInputStream( walletBuf ),
                            password, 
                            ssoFOS, 
                            password, 
                            cwalletType, 
                            doCompress);
                }
            }
        }
        finally
        {
            // Resources that were never opened are still null and are passed as they are; the
            // third slot takes a RandomAccessFile, which only the other save methods use.
            closeOutputResources( ssoFL, ssoFC, null, ssoFOS, ssoFLk );
            closeOutputResources( walletFL, walletFC, null, walletFOS, 
                                  walletFLk );
            ReentrantReadWriteLockProvider.unlockForWrite(getDirectory());
        }

            
        // Runs after the finally block, so the files are no longer locked when their permissions
        // are changed.
        if ((fileModified) &&
            ((walletFile != null) && (ssoFile != null)))
        {
            restrictPermissions( walletFile );
            restrictPermissions( ssoFile );
        }
    }
    
    @Override
    void saveWallet( byte[] walletBuf, char[] password )
        throws IOException
    {
        // Delegates with doCompress false.
        saveWallet( walletBuf, password, false );
    }

    /**
     * Writes the ewallet.p12 file from walletBuf, holding a lock on an
     * existing cwallet.sso file meanwhile.
     */
    @Override
    void saveWallet( byte[] walletBuf, char[] password, boolean doCompress )
        throws IOException
    {
        FileOutputStream walletFOS = null;
        FileChannel      walletFC  = null;
        FileLock         walletFL  = null; 
        FileLocker       walletFLk = null;
        RandomAccessFile ssoRW     = null;
        FileChannel      ssoFC  = null;
        FileLock         ssoFL  = null; 
        FileLocker       ssoFLk = null;
    
        // Controls whether restrictPermissions is applied to ewallet.p12 after the locks are
        // released.
        boolean fileModified = true;

        File walletDir  = null;
        File ssoDir     = null;
        File walletFile = null;
        File ssoFile    = null;
    
        walletDir  = new File( getWalletLocation() );
        ssoDir     = new File( getWalletLocation() );
        
        // Check that wallet directory (if any) already exists.
        // If not, try to create it.
        if ((walletDir.exists() == false) && (walletDir.mkdir() == false))
            throw new IOException( messages.getString( "PKI-02009" ) + 
                                   walletDir );
    
        // Resolves the two paths the same way as saveWallets.
        if(walletDir.isDirectory())
        {
            walletFile = new File( walletDir, "ewallet.p12" );
            ssoFile    = new File( ssoDir,    "cwallet.sso" );
        }
        else
        {
            // walletDir was interpreted as file
            walletFile = walletDir;
            ssoFile    = new File( ssoDir.getParentFile(), "cwallet.sso" );
        }
    
        if (walletFile.exists() == false)
            fileModified = true;
        
        String directory = getDirectory();
        try
        {
            ReentrantReadWriteLockProvider.lockForWrite(directory);
            walletFLk = new FileLocker( walletFile );
            OraclePKIDebug.printDebug(
                    "OracleFileWalletImpl.saveWallet:locking (exclusive) dummy" +
                        " p12 file..");
            // Only this FileLocker lock is required; without it neither file is opened.
            if( walletFLk.lock( true ) )
            {
                // Truncates ewallet.p12 on open, as in saveWallets.
                walletFOS = new FileOutputStream( walletFile );
                walletFC = walletFOS.getChannel();
        
                // Lock ewallet.p12 wallet
                OraclePKIDebug.printDebug(
                        "OracleFileWalletImpl.saveWallet:locking (exclusive) " +
                            "ewallet.p12 wallet file..");
                walletFL = walletFC.lock( 0, walletBuf.length, false );
                if (walletFL == null || walletFL.isValid() == false)
                    throw new IOException( messages.getString( "PKI-02012" ) +
                                           walletFile.getCanonicalPath());        
        
                // cwallet.sso is locked here but never written; when it is absent the p12 file is
                // rewritten with no sso lock.
                if( ssoFile.exists() ) 
                {
                    ssoFLk = new FileLocker( ssoFile );
                    OraclePKIDebug.printDebug(
                            "OracleFileWalletImpl.saveWallet: locking " +
                            "(exclusive) dummy sso file..");
                    if( ssoFLk.lock( true ) )
                    {
                        // RandomAccessFile in "rw" mode opens without truncating, unlike
                        // FileOutputStream, so the existing SSO content survives while it is held.
                        ssoRW = new RandomAccessFile( ssoFile, "rw" );
                        ssoFC = ssoRW.getChannel();
        
                        // Lock cwallet.sso wallet
                        OraclePKIDebug.printDebug(
                                "OracleFileWalletImpl.saveWallet:locking " +
                                "(exclusive) cwallet.sso wallet file..");
                        ssoFL = ssoFC.lock(0, walletBuf.length + 
                                           lockPadding, false );
                        if (ssoFL == null || ssoFL.isValid() == false)
                            throw new IOException( 
                                    messages.getString( "PKI-02012" ) + 
                                    ssoFile.getCanonicalPath() );        
                    }
                }
        
                // Runs whether or not cwallet.sso existed or its FileLocker lock was granted.
                OracleKeyStoreSpi.rewriteWallet( 
                        new ByteArrayInputStream( walletBuf ), 
                        password, 
                        walletFOS, 
                        password, 
                        doCompress);
            }//end of walletFLk 
        }
        finally
        {
            // ssoRW goes in the RandomAccessFile slot and the stream slot is null, mirroring how
            // the file was opened.
            closeOutputResources( ssoFL, ssoFC, ssoRW, null, ssoFLk );
            closeOutputResources( walletFL, walletFC, null, walletFOS, 
                                  walletFLk );
            
            ReentrantReadWriteLockProvider.unlockForWrite(getDirectory());
        }
        
        // Only ewallet.p12 is touched, since cwallet.sso keeps its contents.
        if((fileModified) && (walletFile != null))
            restrictPermissions(walletFile);
    }
        
    @Override
    void saveSSOWallet( byte[] walletBuf, char[] password, int cwalletType )
            throws IOException
    {
        saveSSOWallet( walletBuf, password, cwalletType, false );
    }

    /**
     * Mirrors saveWallet with the roles swapped: cwallet.sso is truncated and rewritten, while an
     * existing ewallet.p12 is only held locked.
     */
    @Override
    void saveSSOWallet(byte[] walletBuf, char[] password, 
                               int cwalletType, boolean doCompress)
        throws IOException
    {
        // Set below from whether dir exists at that point, and it decides whether cwallet.sso gets
        // restricted permissions.
        boolean fileModified = false;
        File dir = null;
        File ssodir = null;
        File walletFile = null;
        File ssoFile = null;
        
        FileOutputStream ssoFOS = null;
        FileChannel ssoFC = null;
        FileLock ssoFL = null; 
        FileLocker ssoFLk = null;
        
        RandomAccessFile walletRW = null;
        FileChannel walletFC = null;
        FileLock walletFL = null; 
        FileLocker walletFLk = null;
        
        dir = new File( getWalletLocation() );
        ssodir = new File( getWalletLocation() );
        OraclePKIDebug.printDebug("OracleFileWalletImpl.saveSSOWallet: enter...");
        OraclePKIDebug.printDebug(
                "OracleFileWalletImpl.saveSSOWallet: System.getProperty" +
                    "(user.name)="               
                    +System.getProperty("user.name"));
        
        // Check that the wallet directory exists. 
        // If not, try to create it.
        if ((dir.exists() == false) && (dir.mkdir() == false))
            throw new IOException( messages.getString( "PKI-02009" )+ dir );
        
        // If it is not a directory, it may be a filename
        if( dir.isFile() )
        {
            // Unlike the other saves, a file location is reduced to its parent and both names are
            // built inside it, so /w/my.p12 yields /w/ewallet.p12 here rather than /w/my.p12.
            dir = dir.getParentFile();
            ssodir = ssodir.getParentFile();
        }
        
        // True only when dir does not exist once the creation step above has run.
        fileModified = dir.exists() == false;

        // Create Files for cwallet and ewallet
        ssoFile    = new File( ssodir, "cwallet.sso" );
        walletFile = new File( dir,    "ewallet.p12" );
        
        // Only logs the type; a cwalletType matching no case passes through silently and still
        // reaches rewriteWallet.
        switch(cwalletType)
        {
        case WalletCodec.TYPE_SSO:
            OraclePKIDebug.printDebug("OracleFileWalletImpl: Storing SSO Wallet");
            break;
        case WalletCodec.TYPE_ESSO:
            OraclePKIDebug.printDebug("OracleFileWalletImpl: Storing ESSO Wallet");
            break;
        case WalletCodec.TYPE_LSSO:
            OraclePKIDebug.printDebug("OracleFileWalletImpl: Storing LSSO Wallet");
            break;
        }
        String directory = getDirectory();
        try
        {
            // Taken before the optional p12 lock and the sso lock, and released last.
            ReentrantReadWriteLockProvider.lockForWrite(directory);
            // Lock the ewallet.p12 file, if it exists
            if( walletFile.exists() ) 
            {
                // When ewallet.p12 is absent its resources stay null and only cwallet.sso is
                // locked.
                walletFLk = new FileLocker( walletFile );
                OraclePKIDebug.printDebug(
                        "OracleFileWalletImpl.saveSSOWallet:locking (exclusive) " +
                            "dummy p12 file..");
                if( walletFLk.lock( true ))
                {
                    // The "rw" open keeps the p12 bytes intact while the lock is held.
                    walletRW = new RandomAccessFile( walletFile, "rw" );
                    walletFC = walletRW.getChannel();
            
                    // Lock ewallet.p12 wallet
                    OraclePKIDebug.printDebug(
                            "OracleFileWalletImpl.saveSSOWallet:locking (exclusive) " +
                                "ewallet.p12 wallet file..");
                    // Exclusive lock over walletBuf.length bytes, the same region saveWallet
                    // writes.
                    walletFL = walletFC.lock( 0, walletBuf.length, false );
                    if (walletFL == null || walletFL.isValid() == false)
                    	throw new IOException( messages.getString( "PKI-02012" ) +
                    	                       walletFile.getCanonicalPath() );	
                }
            }
            
            // Lock the cwallet.sso file
            ssoFLk = new FileLocker( ssoFile );
            
            OraclePKIDebug.printDebug(
                    "OracleFileWalletImpl.saveSSOWallet: locking (exclusive) " +
                        "dummy sso file..");
            // If FileLocker refuses the exclusive lock, cwallet.sso is neither truncated nor
            // written.
            if( ssoFLk.lock( true ) )
            {
                // Truncating open; the old SSO content is gone before rewriteWallet writes the new
                // encoding.
                ssoFOS = new FileOutputStream( ssoFile );
                ssoFC = ssoFOS.getChannel();
        
                // Lock cwallet.sso wallet
                OraclePKIDebug.printDebug(
                        "OracleFileWalletImpl.saveSSOWallet:locking (exclusive) " +
                            "cwallet.sso wallet file..");
                // Region widened by lockPadding, as in the other saves.
                ssoFL = ssoFC.lock( 0, walletBuf.length + 
                                    lockPadding, false );
                if (ssoFL == null || ssoFL.isValid() == false)
                    throw new IOException( 
                            messages.getString( "PKI-02012" ) + 
                            ssoFile.getCanonicalPath() );
        
                // Write the cwallet.sso wallet
                OracleSSOKeyStoreSpi.rewriteWallet(
                        new ByteArrayInputStream( walletBuf ),
                        password, 
                        ssoFOS, 
                        password, 
                        cwalletType, 
                        doCompress);
            }
        }
        finally
        {
            // The p12 resources take the RandomAccessFile slot, matching how they were opened.
            closeOutputResources(ssoFL, ssoFC, null, ssoFOS, ssoFLk);
            closeOutputResources(walletFL, walletFC, walletRW, null, walletFLk);
            
            // Uses the directory string captured before the try, the same key that was locked.
            ReentrantReadWriteLockProvider.unlockForWrite(directory);
        }    
        
        // Only cwallet.sso is considered, since ewallet.p12 is never written here.
        if( (fileModified == true) && (ssoFile != null) )
            restrictPermissions( ssoFile );
    }

    /**
     * Locks the wallet file, reads it in and returns its bytes.
     */
    @Override
    byte[] readBytes()
        throws IOException, FileNotFoundException
    {
        // Stays null, and is returned as null, when the shared FileLocker lock on the p12 file is
        // refused.
        byte walletBuf[] = null;
        FileInputStream walletIn = null;
        FileChannel walletFC  = null;
        FileLock walletFL     = null;
        FileLocker walletFLk  = null;
        FileInputStream ssoIn = null;
        FileChannel ssoFC     = null;
        FileLock ssoFL        = null;
        FileLocker ssoFLk     = null; 
        // file is later replaced by the ewallet.p12 path, while fileLocation keeps the original
        // location for resolving cwallet.sso.
        File file             = new File(getWalletLocation());
        File fileLocation     = new File(getWalletLocation());

        OraclePKIDebug.printDebug(
                "OracleFileWalletImpl.getWalletData: enter...");
        OraclePKIDebug.printDebug(
                "OracleFileWalletImpl: System.getProperty(user.name)="
                +System.getProperty("user.name"));
        File ssoFile = null;
        
        // Same path resolution as the save methods: a directory holds both files, otherwise the
        // location is the p12 file.
        if (file.isDirectory())
        {
            file = new File( file, "ewallet.p12" );
            ssoFile    = new File( fileLocation, "cwallet.sso" );
        }
        else
        {
            // walletDir was interpreted as file
            ssoFile    = new File( fileLocation.getParentFile(), "cwallet.sso" );
        }
        
        String directory = getDirectory();
        try
        {
            // A read lock on the same key that the saves write-lock.
            ReentrantReadWriteLockProvider.lockForRead(directory);
            walletFLk = new FileLocker( file );
            OraclePKIDebug.printDebug(
                    "OracleFileWalletImpl.getWalletData: locking (shared)" +
                        " dummy p12 file..");
            // lock(false) requests shared mode, so several readers can hold it at once.
            if(walletFLk.lock( false ))
            {
                walletIn = new FileInputStream( file );
                walletFC = walletIn.getChannel();
                OraclePKIDebug.printDebug(
                        "OracleFileWalletImpl.getWalletData: locking (shared)" +
                            " p12 file..");
                walletFL = FileLockProvider.acquireSharedLock( file, walletFC, walletIn );

                // cwallet.sso is only share-locked to keep it from changing during the read; its
                // bytes are never read.
                if( ssoFile.exists() ) 
                {
                    ssoFLk = new FileLocker( ssoFile );
                    OraclePKIDebug.printDebug(
                            "OracleFileWalletImpl.getWalletData: locking (shared) " +
                                "dummy sso file..");
                    if( ssoFLk.lock( false ) )
                    {
                        ssoIn = new FileInputStream( ssoFile );
                        ssoFC = ssoIn.getChannel();
                        OraclePKIDebug.printDebug(
                                "OracleFileWalletImpl.getWalletData: locking (shared)" +
                                    " sso file..");
                        ssoFL = FileLockProvider.acquireSharedLock( ssoFile, ssoFC, ssoIn );
                    }
                }
            
                // Sized from the p12 file length cast to int, so a 3000-byte file gives a
                // 3000-element array.
                walletBuf = new byte[ (int)file.length() ];

                int bytesRead = 0;
                int readCount = 0;
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or read returns -1; reads of 2048 and then 952 bytes fill the 3000-byte
                // buffer, and any bytes left unread stay zero.
                while(bytesRead < walletBuf.length && 
                    (readCount = walletIn.read(walletBuf, bytesRead, walletBuf.length-bytesRead))>=0){
              bytesRead += readCount; 
            }           
        }
        }finally
        {
            // Released in reverse order of acquisition, with the directory read lock last.
            closeInputResources( ssoFile, ssoFL, ssoFC, ssoIn, ssoFLk );
            closeInputResources( file, walletFL, walletFC, walletIn, 
                                 walletFLk );
            ReentrantReadWriteLockProvider.unlockForRead(getDirectory());
        }
    
        return walletBuf;
    }
    
    @Override
    void deleteWallet()
        throws IOException
    {
        File file = null;
    
        // A directory location is resolved to its ewallet.p12; any other location is taken as the
        // p12 path itself.
        file = new File( getWalletLocation() );
        if (file.isDirectory())
            file = new File( file, "ewallet.p12" );
        
        // main default wallet is ewallet.p12, method "file.delete" works 
        // only for a file
        OraclePKIDebug.printDebug("OracleFileWalletImpl: deleting wallet, length "+
                              file.length());
        // If wipeFile throws, the file is not deleted.
        wipeFile( file );

        // File.delete reports failure by returning false, which is turned into an IOException
        // naming the path.
        if (!file.delete())
            throw new IOException( messages.getString( "PKI-02005" ) + 
                                   file.getPath() );
    }
    
    void wipeFile(File file)
        throws IOException
    {
        // Fixed fill bytes for the first and second overwrite passes.
        int f1 = 0xaa;
        int f2 = 0x55;
        
        // Taken once before any pass, and every pass writes exactly this many bytes.
        int  len  = (int)file.length();
        String filedir = file.getAbsolutePath();
        OraclePKIDebug.printDebug("OracleFileWalletImpl: wallet is "+filedir);
        OraclePKIDebug.printDebug("OracleFileWalletImpl: walletFile length is "+len);
        FileOutputStream fos;
        OraclePKIDebug.printDebug("Pass 1");
        // Each pass reopens the file with a truncating FileOutputStream and writes len bytes, so
        // the file ends each pass at its original size.
        fos = new FileOutputStream( file );
        for (int i=0;i<len;i++)
            fos.write(f1);
        fos.flush();
        fos.close();

        OraclePKIDebug.printDebug("Pass 2");
        fos = new FileOutputStream( file );
        for (int i=0;i<len;i++)
            fos.write(f2);
        fos.flush();
        fos.close();

        // The random bytes are kept in rand so that the third pass can be checked against them.
        byte rand[] = new byte[len];
        new Random().nextBytes(rand);
        OraclePKIDebug.printDebug("Pass 3");
        fos = new FileOutputStream( file );
        fos.write(rand);
        fos.flush();
        fos.close();

        // Reads every byte back and compares it with rand; the first mismatch throws "Wipe
        // failed", which stops deleteWallet and deleteSSOWallet before they delete.
        FileInputStream fis = new FileInputStream( file );
        for (int i=0;i<file.length();i++){
            byte value = (byte)fis.read();
            if (value != rand[i]){
                OraclePKIDebug.printDebug("Read = "+value+"Expected = "+rand[i]);
                throw new IOException("Wipe failed");
            }
        }
        fis.close();
        
    }
    
    @Override
    void deleteSSOWallet() throws IOException
    {
        // Resolved as in saveSSOWallet: an existing file location is reduced to its parent, while
        // a missing location is treated as the directory itself.
        File fileNewSsoFile = new File(getWalletLocation());
        if (fileNewSsoFile.isFile())
            fileNewSsoFile = fileNewSsoFile.getParentFile();
        fileNewSsoFile = new File(fileNewSsoFile,
            "cwallet.sso");
        
        // A failed wipe throws before delete is attempted.
        wipeFile( fileNewSsoFile );
        
        if (!fileNewSsoFile.delete())
            throw new IOException( messages.getString( "PKI-02005" ) + 
                                   fileNewSsoFile.getPath() );
    }

    /**
     * Returns true if the ewallet.p12 file of this wallet exists.
     */
    @Override
    boolean exists()
    {
        // Only ewallet.p12 is checked, so a location holding just cwallet.sso reports false.
        File file = new File( getWalletLocation() );

        if( file.isDirectory() )
            file = new File( file, "ewallet.p12" );

        return file.exists();
    }

    /**
     * Restricts the permissions of the file to reading and writing by its
     * owner. Failures are only logged.
     * @param file The File object whose permissions needs restricting.
     */
    void restrictPermissions( File file ) throws IOException, SecurityException
    {
        try {
            if( file.exists() )
            {
                // Each flag is first cleared for everyone (ownerOnly false) and then granted to
                // the owner alone, leaving owner read and write with no execute; the || chain
                // stops at the first call that returns false, and later bits are left as they
                // were.
                if (!file.setReadable(false, false)
                || !file.setReadable(true, true)
                || !file.setWritable(false, false)
                || !file.setWritable(true, true)
                || !file.setExecutable(false, false))
                    throw new IOException(
                        messages.getString( "PKI-02011" ) + file.getAbsolutePath() );
            }
            else throw new IOException(
                    "No such file or directory: " + file.getAbsolutePath());
        }
        catch( SecurityException se ) {
            // Both catches only log, so a missing file or a refused change never reaches the
            // caller.
            OraclePKIDebug.printDebug( "OracleFileWalletImpl: " + se );
        }
        catch( IOException ioe ) {
            OraclePKIDebug.printDebug( "OracleFileWalletImpl: " + ioe );
        }
    }   
    
    /**
     * Returns the userdomain (if any)
     */
    private String getUserDomain()
    {
        // Returned as the empty string when no USERDOMAIN line is found or the command fails.
        String returnVal   = "";
        String line;
        String cmdline     = "cmd /C set USERDOMAIN";
            
        try
        {
            OraclePKIDebug.printDebug("OracleFileWalletImpl: Exec " + cmdline);
            // Runs the Windows cmd shell; where it is unavailable, exec throws and the catch below
            // returns the empty string.
            Process p = Runtime.getRuntime().exec(cmdline);
            BufferedReader stdInput=new BufferedReader( new InputStreamReader(p.getInputStream()));
            
            line = stdInput.readLine();
            while(line!=null) {
                OraclePKIDebug.printDebug("OracleFileWalletImpl: "+line);
                // Uppercasing first makes the match case-insensitive, and substring(11) drops the
                // 11 characters of "USERDOMAIN="; the line "UserDomain=corp" yields "CORP\", and
                // the last matching line wins.
                if( line.toUpperCase().startsWith("USERDOMAIN=") )
                    {
                        returnVal = line.toUpperCase().substring(11) + "\\";
                    }
                line = stdInput.readLine();
            }
        }catch( Exception e )
            {
                // Any failure is logged and printed, and whatever was found before it is returned.
                OraclePKIDebug.printDebug("OracleFileWalletImpl: "+e);
                e.printStackTrace();
            }
    
        OraclePKIDebug.printDebug("OracleFileWalletImpl: returning "+returnVal);
        return returnVal;
    }
}
