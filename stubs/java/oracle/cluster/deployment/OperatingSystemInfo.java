/* Stand-in for the outside operating system information class: tells whether this machine runs
 * inside a container, from what process 1 shows (a container manager's marker file, the
 * "container" variable of process 1, or a container cgroup of process 1). */
package oracle.cluster.deployment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class OperatingSystemInfo
{
  private static OperatingSystemInfo s_instance = null;
  private Boolean m_container = null;

  public static synchronized OperatingSystemInfo getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new OperatingSystemInfo();
    }
    return s_instance;
  }

  public synchronized boolean isContainerEnvironment()
  {
    if (m_container == null)
    {
      m_container = new File("/run/.containerenv").exists()
                    || read("/proc/1/environ").contains("container=")
                    || read("/proc/1/cgroup").matches("(?s).*(docker|kubepods|containerd|lxc|libpod).*");
    }
    return m_container;
  }

  private static String read(String path)
  {
    try
    {
      return new String(Files.readAllBytes(Paths.get(path)));
    }
    catch (Exception e)
    {
      return "";
    }
  }
}
