package oracle.ops.verification.framework.util;

import java.io.File;

import oracle.cluster.verification.VerificationException;

/**
 * Preconditions of a run; each throws VerificationException when it does not hold.
 */
public class Assert
{
  /** Least free space, in MB, that the CVU work area needs. */
  private static final long MIN_WORK_DIR_SPACE_MB = 100;

  /**
   * The file system of the work area (or of its nearest existing parent) must have room for the
   * files a run copies there.
   */
  public static void assertFreeSpaceForCVUWorkDir(String dir) throws VerificationException
  {
    File f = new File(dir).getAbsoluteFile();
    while (f != null && !f.exists())
    {
      f = f.getParentFile();
    }
    long freeMB = (f == null) ? 0 : f.getUsableSpace() / (1024 * 1024);
    if (freeMB < MIN_WORK_DIR_SPACE_MB)
    {
      throw new VerificationException(VerificationUtil.getMessageBundle("Prvf").getMessage(
        "8505", true, new String[] { dir, String.valueOf(freeMB) + "MB",
                                     String.valueOf(MIN_WORK_DIR_SPACE_MB) + "MB" }));
    }
  }
}
