/* Stand-in for the outside cluster command class: file operations on nodes. A node that resolves
 * to this machine is served here; any other node is unreachable and the call throws. */
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;

import oracle.cluster.common.ClusterException;
import oracle.ops.mgmt.nativesystem.NativeSystem;

/**
 * Each method calls reach on a node before working on it, throwing when the node does not resolve
 * to this machine, then works on local files; only fileExists and copyFileFromNode go through
 * NativeSystem.nodePath, and copyFileToNodes copies nothing, returning whether the local file
 * exists.
 */
public class ClusterCmd
{
  private static void reach(String node) throws ClusterException
  {
    if (!NativeSystem.isLocalNode(node))
    {
      throw new ClusterException("PRKC-1044 : Failed to reach node \"" + node + "\"");
    }
  }

  public boolean fileExists(String node, String path) throws ClusterException
  {
    reach(node);
    return new File(NativeSystem.nodePath(node, path)).isFile();
  }

  public boolean dirExists(String node, String path) throws ClusterException
  {
    reach(node);
    return new File(path).isDirectory();
  }

  public void createDirWithPermissionsOnNodes(String[] nodes, String dir, String mode)
    throws ClusterException
  {
    for (String node : nodes)
    {
      reach(node);
      File d = new File(dir);
      if (!d.mkdirs() && !d.isDirectory())
      {
        throw new ClusterException("PRKC-1080 : Failed to create directory \"" + dir
                                   + "\" on node \"" + node + "\"");
      }
      StringBuilder perms = new StringBuilder();
      for (char c : mode.substring(mode.length() - 3).toCharArray())
      {
        int bits = c - '0';
        perms.append((bits & 4) != 0 ? 'r' : '-').append((bits & 2) != 0 ? 'w' : '-')
             .append((bits & 1) != 0 ? 'x' : '-');
      }
      try
      {
        Files.setPosixFilePermissions(d.toPath(), PosixFilePermissions.fromString(perms.toString()));
      }
      catch (IOException e)
      {
        throw new ClusterException(e);
      }
    }
  }

  public void removeDirectory(String[] nodes, String dir, boolean recursive) throws ClusterException
  {
    for (String node : nodes)
    {
      reach(node);
      remove(new File(dir), recursive);
    }
  }

  private static void remove(File f, boolean recursive)
  {
    File[] children = f.listFiles();
    if (recursive && children != null)
    {
      for (File child : children)
      {
        remove(child, true);
      }
    }
    f.delete();
  }

  public boolean copyFileFromNode(String node, String srcPath, String localPath)
    throws ClusterException
  {
    reach(node);
    return copy(NativeSystem.nodePath(node, srcPath), localPath);
  }

  public boolean copyFileToNodes(String path, String[] nodes) throws ClusterException
  {
    for (String node : nodes)
    {
      reach(node);
    }
    return new File(path).isFile();
  }

  private static boolean copy(String src, String dst)
  {
    try
    {
      if (!new File(src).getCanonicalPath().equals(new File(dst).getCanonicalPath()))
      {
        Files.copy(new File(src).toPath(), new File(dst).toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
      }
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }
}
