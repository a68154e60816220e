/*
 * Exercises wallet file locking across and within JVMs. One test holds an exclusive FileLocker
 * lock while a child JVM, started with this class path, runs SharedLocker on the same wallet and
 * must block until the lock is released. The others check where the lock file goes and
 * FileLockProvider's per-file count of shared readers. That count releases the real lock and
 * closes its channel only when the last reader leaves.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileLockTest {

  @TempDir Path dir;

  @Test
  void exclusiveLockKeepsAnotherProcessWaitingUntilReleased() throws Exception {
    String wallet = dir.resolve("ewallet.p12").toString();
    FileLocker writer = new FileLocker(wallet);
    // Constructing the locker creates the lock file next to the wallet, named with a .lck suffix.
    assertTrue(new File(wallet + ".lck").exists());
    assertTrue(writer.lock(true));

    Process reader = new ProcessBuilder(
        Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), SharedLocker.class.getName(), wallet)
        .redirectErrorStream(true).start();
    // If the child is still running after 1.5 s, it is blocked waiting for its shared lock.
    assertFalse(reader.waitFor(1500, TimeUnit.MILLISECONDS), "the reader waits for the writer");
    writer.unlock();
    assertTrue(reader.waitFor(20, TimeUnit.SECONDS));
    // Errors are merged into standard output, so a failure in the child shows up here instead of
    // the word locked.
    assertEquals("locked", new String(reader.getInputStream().readAllBytes()).trim());

    assertTrue(writer.lock(true));
    // A second FileLocker in the same JVM gets false rather than waiting while the first one holds
    // the lock.
    assertFalse(new FileLocker(wallet).lock(true), "this JVM already holds the lock");
  }

  /** The other process: takes a shared lock on the wallet named by its argument. */
  public static class SharedLocker {
    public static void main(String[] args) throws Exception {
      FileLocker locker = new FileLocker(args[0]);
      System.out.println(locker.lock(false) ? "locked" : "refused");
      locker.unlock();
    }
  }

  @Test
  void lockFallsBackToTheTempDirectoryWhenTheWalletDirectoryIsMissing() throws Exception {
    String wallet = dir.resolve("missing").resolve("ewallet.p12").toString();
    FileLocker locker = new FileLocker(wallet);
    // Nothing is created beside a wallet whose directory does not exist, yet locking still
    // succeeds.
    assertFalse(new File(wallet + ".lck").exists());
    assertTrue(locker.lock(true));
    locker.unlock();
  }

  @Test
  void sharedLockIsCountedPerReaderAndReleasedByTheLast() throws Exception {
    File file = Files.write(dir.resolve("cwallet.sso"), new byte[] {1, 2, 3}).toFile();
    FileInputStream in1 = new FileInputStream(file);
    FileChannel ch1 = in1.getChannel();
    FileLock first = FileLockProvider.acquireSharedLock(file, ch1, in1);
    assertTrue(first.isValid() && first.isShared());

    FileInputStream in2 = new FileInputStream(file);
    assertNull(FileLockProvider.acquireSharedLock(file, in2.getChannel(), in2),
        "a second reader in the same JVM shares the cached lock");
    in2.close();

    FileLockProvider.releaseSharedLock(file);
    assertTrue(first.isValid(), "one reader is still reading");
    FileLockProvider.releaseSharedLock(file);
    assertFalse(first.isValid());
    assertFalse(ch1.isOpen());
    FileLockProvider.releaseSharedLock(file); // nothing held: no effect
  }
}
