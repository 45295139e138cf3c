/* Stand-in for the outside wrapper of the best-practice check utility (orachk, or exachk on
 * Exadata): runs the tool found in its home with a check profile for the nodes, writing its
 * result files into the work directory, and returns that directory. */
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ORACHKUtil
{
  private final String m_home;
  private final String m_workDir;
  private final String m_tool;
  private String[] m_nodes = null;

  public ORACHKUtil(String home, String workDir)
  {
    this(home, workDir, false);
  }

  public ORACHKUtil(String home, String workDir, boolean exadata)
  {
    m_home = home;
    m_workDir = workDir;
    m_tool = exadata ? "exachk" : "orachk";
  }

  public void setNodeList(String[] nodes)
  {
    m_nodes = nodes;
  }

  /** Runs the tool with the profile (and arguments); the directory of its result files. */
  private String run(String profile, String... more) throws CmdToolUtilException
  {
    List<String> args = new ArrayList<String>(Arrays.asList("-profile", profile, "-output",
                                                            m_workDir));
    if (m_nodes != null)
    {
      args.add("-nodes");
      args.add(String.join(",", m_nodes));
    }
    args.addAll(Arrays.asList(more));
    ToolRunner.run(null, m_home + File.separator + m_tool, null, args.toArray(new String[0]));
    return m_workDir;
  }

  public String performHealthChecks() throws CmdToolUtilException
  {
    return run("health");
  }

  public String performComprehensiveHealthChecks() throws CmdToolUtilException
  {
    return run("comprehensive");
  }

  public String performPreCRSInstChecks(boolean upgrade) throws CmdToolUtilException
  {
    return run("preinstall");
  }

  public String performPreCRSUpgChecks(String targetVersion) throws CmdToolUtilException
  {
    return run("preupgrade", "-targetversion", targetVersion);
  }

  public String performPreDBInstChecks(boolean upgrade) throws CmdToolUtilException
  {
    return run("predbinstall");
  }

  public String performPreDBUpgChecks(String targetVersion) throws CmdToolUtilException
  {
    return run("predbupgrade", "-targetversion", targetVersion);
  }

  public String perfromPreDBConfigChecks() throws CmdToolUtilException
  {
    return run("predbconfig");
  }

  public String performPostCRSInstChecks() throws CmdToolUtilException
  {
    return run("postinstall");
  }

  public String performPostDBConfigChecks() throws CmdToolUtilException
  {
    return run("postdbconfig");
  }

  public String performPrePatchChecks() throws CmdToolUtilException
  {
    return run("prepatch");
  }
}
