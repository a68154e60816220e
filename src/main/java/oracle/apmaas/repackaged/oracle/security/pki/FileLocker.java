package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * FileLocker uses advisory (cooperative) locking to manage read/write access to a physical file.
 * Along with the original file (located at the specified path) a second file (with a ".lck" extension)
 * is created next to it and used as the primary source for file locking. If that ".lck" file
 * cannot be created or locked, a lock file in the temporary directory is used instead.
 */
public class FileLocker {
  private static final String TEMP_PREFIX = "pki_data";  
  private static final String LOCK_SUFFIX = ".lck";  
  
  private RandomAccessFile rfile = null;
  private String path;  
  private FileChannel channel;
  private FileLock fileLock;
  /**
   * Set once, in the static block below.
   */
  private static File lockDir;
  
  /*
   * Determines the temporary directory used for fallback lock files when
   * the parent directory of the p12 or jks file cannot be used.
   * The fallback lock file is named 'pki_data#.lck' where # is a
   * number calculated from the pki files path string.
   */
  static {
    // The temp file exists only to find the temp directory and is deleted at JVM exit. If it
    // cannot be created, the RuntimeException stops FileLocker from loading.
    try {
      File tempFile = File.createTempFile(TEMP_PREFIX, ".tmp" );
      // only needed to find the temporary directory
      tempFile.deleteOnExit();
      lockDir = tempFile.getParentFile();      
    } catch (IOException e) {
      throw new RuntimeException(e);
    } 
  }
  
  /**
   * A FileLocker may be constructed with a path to a file (i.e. the data file itself
   * e.g. /some/path/file.p12). The lock file will be generated with a ".lck"
   * suffix (i.e. /some/path/file.p12.lck)
   * @param path the path to the file whose access needs to be synchronized.
   */
  public FileLocker(String path) throws IOException {
    // Lock files are only created here, never deleted. If createNewFile returns false, that is
    // ignored. An IOException from creating the fallback file propagates.
    this.path = path;

    // fall back to the temporary directory if the lock file cannot be created
    File lockFile = primaryLockFile(path);
    try {
      if (!lockFile.exists())
        lockFile.createNewFile();
    } catch (IOException ioe) {
      File fallbackFile = fallbackLockFile(path);
      if(!fallbackFile.exists())
        fallbackFile.createNewFile();
    }
  }
  
  private static File primaryLockFile(String p12Path) {
    return new File(p12Path + LOCK_SUFFIX);
  }
  
  private static File fallbackLockFile(String p12Path) {
    // Example: "/a/b.p12" maps to "pki_data" + its String hashCode + ".lck" in the temp directory.
    // A negative hash puts a minus sign in the name, and paths with equal hashes share one
    // fallback file.
    return new File(lockDir, TEMP_PREFIX + p12Path.hashCode() + LOCK_SUFFIX);
  }

  /**
   * A FileLocker may be constructed with a path to a file (i.e. the data file itself
   * e.g. /some/path/file.p12). The lock file will be generated with a ".lck"
   * suffix (i.e. /some/path/file.p12.lck)
   * @param file the file whose access needs to be synchronized.
   */
  public FileLocker(File file) throws IOException {
    // Canonical, so different spellings of the same file lead to the same lock file names.
    this(file.getCanonicalPath());
  }

  /*
   * Attempts to lock the file. An exclusive locks the file for both read and write
   * A 'shared' (cooperative) lock, permits concurrent (non-exclusive) reading
   * @param isExclusive denotes whether we are locking for exclusive read/write.
   * @return true if successful false otherwise
   */
  public boolean lock(boolean isExclusive) throws IOException {
    // Only an IOException from the primary file moves on to the fallback. A false return, meaning
    // overlap, is returned as is. If both attempts fail, one IOException carries both messages.
    String firstFailure = "Unknown reason";
    try {
      return tryLock(primaryLockFile(path), isExclusive);
    } catch(IOException e) {
      firstFailure = e.getMessage();
      try {
        return tryLock(fallbackLockFile(path), isExclusive);
      } catch(IOException ee) {
        String msg = "Failed to lock...\n" + " attempt 1: " + firstFailure + "\n"
            + " attempt 2: " + ee.getMessage();
  
        // in debug mode, print the trace of the first failed attempt
        if(OraclePKIDebug.getDebugFlag())
          e.printStackTrace();
        
        throw new IOException(msg);
      }
    }
  }
  
  /**
   * An exclusive lock needs a writable channel, hence "rw", which also creates a missing file. A
   * shared lock needs a readable one, and "r" throws FileNotFoundException if the file is absent.
   */
  private boolean tryLock(File lockFile, boolean isExclusive) throws IOException {        
    try {
  
      if(isExclusive){
        // now locked exclusively for write/read
        rfile = new RandomAccessFile(lockFile, "rw"); 
        channel = rfile.getChannel();   
        fileLock = channel.lock();
      } else {
        // shared locking, gives other readers concurrent access
        rfile = new RandomAccessFile(lockFile, "r"); 
        channel = rfile.getChannel();   
        fileLock = channel.lock(0, 0, true /* shared */);
      }
    } catch (FileNotFoundException e) {
      throw new IOException(e);
    } catch (OverlappingFileLockException e) {
      if(channel != null) {
        channel.close();
        channel = null;
      }
      if(rfile != null) {
        rfile.close();
        rfile = null;
      }
      return false;
    } catch (IOException e) {
      // Closing the RandomAccessFile also closes its channel. The exception is rethrown so lock()
      // can try the fallback file.
      rfile.close();
      rfile = null;
      channel = null;
      throw e;
    }
    // The open file, channel and lock stay in fields until unlock().
    return fileLock != null && fileLock.isValid();
  }
  
  /**
   * Unlock a previously locked file (exclusive or shared).
   * @throws IOException if the lock or the file cannot be released
   */
  public void unlock() throws IOException {
    // Releases the lock, then the channel, then the file. Each field is nulled, so unlock is safe
    // to repeat or to call without a prior lock.
    if(fileLock != null) {
      fileLock.release();
      fileLock = null;
    }
    if(channel != null) {
      channel.close();
      channel = null;
    }
    if(rfile != null) {
      rfile.close();
      rfile = null;
    }
  }
}
