/* Stand-in for the outside wrapper of the acfsdriverstate tool of a Grid home. */
package oracle.cluster.cmdtools;

import java.io.File;

public class USMDriverUtil
{
  public enum ACFSDriverState
  {
    INSTALLED, LOADED, SUPPORTED
  }

  private final String m_home;
  private String m_oracleBase;

  public USMDriverUtil(String home)
  {
    m_home = home;
  }

  public void setCRSHome(String crsHome)
  {
  }

  public void setOracleBase(String oracleBase)
  {
    m_oracleBase = oracleBase;
  }

  public void setMinimumLogging()
  {
  }

  /** The driver state on this machine, from the tool of the home. */
  public boolean checkACFSState(ACFSDriverState state, String home, boolean runSilent)
    throws CmdToolUtilException
  {
    return checkACFSState(state, home, (String) null);
  }

  /** The driver state on the node, from the tool of the home. */
  public boolean checkACFSState(ACFSDriverState state, String home, String node)
    throws CmdToolUtilException
  {
    String tool = ((home != null) ? home : m_home) + File.separator + "bin" + File.separator
                  + "acfsdriverstate";
    return ToolRunner.isTrue(ToolRunner.run(node, tool, m_oracleBase,
                                            state.name().toLowerCase()));
  }
}
