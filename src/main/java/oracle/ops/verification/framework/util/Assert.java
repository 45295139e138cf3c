package oracle.ops.verification.framework.util;

import java.io.File;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.nls.MessageBundle;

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

  /** The value must be given and not blank; what names it in the message. */
  public static void assertInputParam(String value, String what) throws VerificationException
  {
    if (!VerificationUtil.isStringGood(value))
    {
      throw new VerificationException(VerificationUtil.getMessageBundle("Prvg").getMessage(
        "9012", true, new String[] { what }));
    }
  }

  public static void assertNodes(String[] nodes) throws VerificationException
  {
    if (nodes == null || nodes.length == 0)
    {
      assertInputParam(null, "node list");
    }
    for (String node : nodes)
    {
      assertInputParam(node, "node list");
    }
  }

  /** The path must be given and absolute. */
  public static void assertPath(String path) throws oracle.cluster.verification.InvalidPathException
  {
    if (!VerificationUtil.isStringGood(path) || !new File(path).isAbsolute())
    {
      throw new oracle.cluster.verification.InvalidPathException(VerificationUtil
        .getMessageBundle("Prvg").getMessage("9012", true, new String[] { "absolute path" }));
    }
  }

  /** The nodes must be given; their names are turned to lower case in place. */
  public static void assertAndConvertNodesToLower(String[] nodes) throws VerificationException
  {
    assertNodes(nodes);
    for (int i = 0; i < nodes.length; i++)
    {
      nodes[i] = nodes[i].toLowerCase();
    }
  }

  public static void assertPassword(String password) throws VerificationException
  {
    assertInputParam(password, "password");
  }

  public static void assertLocation(String location) throws VerificationException
  {
    assertInputParam(location, "location");
  }

  public static void assertUser(String user) throws VerificationException
  {
    assertInputParam(user, "user");
  }

  /**
   * The command must be run with a configured CRS home; when it runs from a Grid home (not the
   * standalone distribution), that home must be the configured one.
   */
  public static void assertCommandFromConfiguredCRSHome() throws VerificationException
  {
    MessageBundle prvh = VerificationUtil.getMessageBundle("Prvh");
    String crsHome = VerificationUtil.getCRSHome();
    String cvHome = VerificationUtil.getCVHome();
    if (crsHome == null)
    {
      throw new VerificationException(prvh.getMessage("0557", true, new String[] { cvHome }));
    }
    if (!VerificationUtil.isOTN()
        && !new File(cvHome).getAbsoluteFile().toPath().normalize()
              .equals(new File(crsHome).getAbsoluteFile().toPath().normalize()))
    {
      throw new VerificationException(prvh.getMessage("0556", true,
                                                      new String[] { cvHome, crsHome }));
    }
  }
}
