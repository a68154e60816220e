package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** The files this process holds open: the links in /proc/self/fd. */
public final class OpenFiles
{
  private OpenFiles()
  {
  }

  /** Whether a descriptor of this process is open on file, given by its real path. */
  public static boolean holds(Path file) throws IOException
  {
    // Linux only: each entry in /proc/self/fd is a link to the path an open descriptor refers to.
    // Callers pass a real path so equals can match.
    try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
      return fds.anyMatch(fd -> {
        // A descriptor may close between listing and reading its link; that counts as not held.
        try { return file.equals(Files.readSymbolicLink(fd)); } catch (IOException e) { return false; }
      });
    }
  }
}
