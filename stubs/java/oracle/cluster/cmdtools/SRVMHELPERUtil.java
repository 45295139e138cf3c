/* Stand-in for the outside wrapper of the clusterware helper program: only unzipping a file on
 * the local node, done here in Java. */
package oracle.cluster.cmdtools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.ops.mgmt.nativesystem.NativeSystem;

public class SRVMHELPERUtil
{
  private final String m_home;

  public SRVMHELPERUtil(String home)
  {
    m_home = home;
  }

  /** Unzips the zip file into the directory on the node. */
  public void unzip(String zipFile, String dir, String node) throws CmdToolUtilException
  {
    if (!NativeSystem.isLocalNode(node))
    {
      throw new CmdToolUtilException("Node \"" + node + "\" is not reachable");
    }
    File base = new File(dir);
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile)))
    {
      for (ZipEntry e; (e = in.getNextEntry()) != null;)
      {
        File f = new File(base, e.getName());
        if (!f.getCanonicalPath().startsWith(base.getCanonicalPath()))
        {
          throw new CmdToolUtilException("bad entry " + e.getName() + " in " + zipFile);
        }
        if (e.isDirectory())
        {
          f.mkdirs();
          continue;
        }
        f.getParentFile().mkdirs();
        Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        f.setExecutable(true);
      }
    }
    catch (IOException e)
    {
      throw new CmdToolUtilException("cannot unzip " + zipFile + ": " + e.getMessage());
    }
  }
}
