package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/*
 * This class provides methods for acquiring and releasing the 'shared' file
 * locks on a physical file.
 * 
 * While acquiring shared file lock for a physical file, it stores the each 
 * FileLock, FileChannel and FileInputStream objects associated with the 
 * physical file in the "lockPool" cache(a ConcurrentHashMap) for later use by
 * other Threads within the same JVM instance. This is because the
 * FileChannel#lock() method would throw an OverlappingFileLockException, if the
 * JVM is already holding a lock(shared or exclusive) on same physical file. 
 * 
 * While releasing the shared file lock on a physical file, it would remove the
 * same FileLock, FileChannel and FileInputStream objects from the "lockPool"
 * cache, if there is no other Thread in the same JVM still reading the physical
 * file.
 */
public class FileLockProvider {
	
	/*
	 * The cache of shared file locks held by this JVM, keyed by canonical
	 * file-path, with a count of the Threads reading each file.
	 */
	private static final Map<String, CompositeFileLock> lockPool = new ConcurrentHashMap<String, CompositeFileLock>();
	
	/**
	 * Loaded when the class initializes. If the bundle is missing, MissingResourceException stops
	 * the class from loading.
	 */
	static ResourceBundle resourceBundle = ResourceBundle.getBundle(
	          "oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");
	
	/*
	 * This utility method acquires a shared file lock on a physical file,
	 * with the given file-system path, using the FileChannel#lock() method. If 
	 * the lock cannot be acquired due to OverlappingFileLockException, then it
	 * simply treats the FileLock, FileChannel and FileInputStream objects
	 * already acquired for the physical file to be in the shared use among the
	 * other Threads within the same JVM.
	 */
	static FileLock acquireSharedLock(File pathToFile, FileChannel fileChannel, 
			FileInputStream fis) throws IOException{
		FileLock fileLock = null;
		// Every lookup, put, increment and removal happens under this monitor. That keeps the
		// reader count consistent with release; the concurrent map alone would not make the count
		// update atomic.
		synchronized(lockPool){
			try{
				OraclePKIDebug.printDebug("Thread with ID:" + Thread.currentThread().getId() + " is trying to acquire JVM-wide shared file lock on physical file with path " + pathToFile.getCanonicalPath());
				
				/*
				 * Try to acquire a lock first. If lock acquired, then add it to
				 * the cache so other Threads within the same JVM can reuse it.
				 */
				fileLock = fileChannel.lock(0, pathToFile.length(), true);
				// A lock that is null or already invalid is reported as an IOException with
				// message key PKI-02012.
				if (fileLock == null || (!fileLock.isValid())) {
					throw new IOException(resourceBundle.getString("PKI-02012")
							+ pathToFile.getCanonicalPath());
				}
				
				OraclePKIDebug.printDebug("Thread with ID:" + Thread.currentThread().getId() + " successfully acquire JVM-wide shared file lock on physical file with path " + pathToFile.getCanonicalPath());
				
				/*
				 * If acquired a lock successfully for the first time from this
				 * JVM, then store the FileLock, FileChannel and FileInputStream
				 * objects associated with this physical file in the cache, so
				 * that it can be used later by other Threads within same JVM.
				 */
				CompositeFileLock compositeFileLock = new CompositeFileLock(
						fileLock, fileChannel, fis); 
				// The first holder counts as one reader, so one matching release brings the count
				// to 0 and frees everything.
				compositeFileLock.increment();
				// Keyed by canonical path, the same key used in the overlap branch and in
				// releaseSharedLock. Different spellings of one file therefore share a single
				// entry.
				lockPool.put(pathToFile.getCanonicalPath(),
						compositeFileLock);
				
			}catch(OverlappingFileLockException ofloe){
				
				// On this path fileLock stays null, so the caller gets null back. The caller's own
				// fileChannel and fis are not put in the pool.
				OraclePKIDebug.printDebug("Thread with ID:" + Thread.currentThread().getId() + " could not acquire JVM-wide shared file lock on physical file with path " + pathToFile.getCanonicalPath() + " as JVM already had lock on the file.");
				
				/*
				 * If lock cannot be acquired due to OverlappingFileLockException
				 * then do not re-throw the exception. Just increment the count
				 * of readers under the synchronization block.
				 */
				lockPool.get(pathToFile.getCanonicalPath()).increment();
			}
		}
		
		/*
		 * The returned fileLock can be null here and should be handled
		 * accordingly.
		 */
		return fileLock;
	}
	
	/*
	 * Remove the FileLock, FileChannel and FileInputStream objects associated
	 * with the given file-path from the lockPool cache only if this
	 * Thread was the last one to be reading physical file.
	 */
	static void releaseSharedLock(File pathToFile) throws IOException{
		// A path with no entry is a no-op. Every acquire must be matched by exactly one release.
		synchronized(lockPool){
			CompositeFileLock compositeFileLock = lockPool.get(pathToFile.getCanonicalPath());
			if(compositeFileLock != null){
				compositeFileLock.decrement();
				if(compositeFileLock.getCount() == 0){
					// The lock is released before the channel and stream are closed. The entry is
					// removed only after all three succeed, so if one throws, the entry stays with
					// a count of 0.
					compositeFileLock.getLock().release();
					compositeFileLock.getChannel().close();
					compositeFileLock.getStream().close();
					lockPool.remove(pathToFile.getCanonicalPath());
					OraclePKIDebug.printDebug("Thread with ID:" + Thread.currentThread().getId() + " removed the " +
							"cached FileLock, FileChannel and FileInputStream objects corresponding to the " +
							"file-path " + pathToFile.getCanonicalPath() + " from class level pool as no " +
							"reader thread was reading the physical file.");
				}
			}
		}
	}
}
