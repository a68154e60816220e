package oracle.apmaas.repackaged.oracle.security.pki;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One read/write lock per wallet location inside this process. Threads reading a wallet share the
 * read lock of its location, a thread writing it holds the write lock alone, so writers of one
 * location queue here before they compete for the file locks (which this process can hold only
 * once per file). A lock stays in the pool while a thread holds or waits for it.
 */
class ReentrantReadWriteLockProvider
{
    /**
     * Used only for the message raised when an unlock finds no pooled lock.
     */
    static ResourceBundle messages = ResourceBundle.getBundle(
            "oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");

    /** The locks by location, each with the number of threads holding or waiting for it. */
    private static final Map<String, PooledLock> lockPool = new HashMap<String, PooledLock>();

    private static class PooledLock
    {
        final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        /**
         * Read and changed only while holding the lockPool monitor.
         */
        int users = 0;
    }

    static void lockForRead(String location)
    {
        // The count is raised before lock() may block, so a waiting thread keeps the entry in the
        // pool. lock() runs outside the monitor, so a blocked thread does not stall other
        // locations.
        take(location).lock.readLock().lock();
    }

    static void unlockForRead(String location)
    {
        // Pairs with one earlier lockForRead of the same location on this thread. A reentrant lock
        // must be released once per acquisition.
        release(location, false);
    }

    static void lockForWrite(String location)
    {
        take(location).lock.writeLock().lock();
    }

    static void unlockForWrite(String location)
    {
        release(location, true);
    }

    /**
     * Each lockForRead or lockForWrite adds one user, nested calls included, so the count falls
     * back to zero only when every acquisition is released.
     */
    private static PooledLock take(String location)
    {
        synchronized (lockPool)
        {
            PooledLock pooled = lockPool.get(location);
            if (pooled == null)
            {
                pooled = new PooledLock();
                lockPool.put(location, pooled);
            }
            pooled.users++;
            return pooled;
        }
    }

    private static void release(String location, boolean write)
    {
        synchronized (lockPool)
        {
            PooledLock pooled = lockPool.get(location);
            // No entry means this location was released more often than it was locked.
            if (pooled == null)
                throw new IllegalMonitorStateException(String.format(
                        messages.getString("PKI-02017"), Thread.currentThread().getId()));
            if (write)
                pooled.lock.writeLock().unlock();
            else
                pooled.lock.readLock().unlock();
            // Once no thread holds or waits, the entry is dropped, and the next take builds a
            // fresh lock for the location.
            if (--pooled.users == 0)
                lockPool.remove(location);
        }
    }
}
