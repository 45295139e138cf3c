/* Stand-in for the outside wrapper of the afddriverstate tool of a Grid home. */
package oracle.cluster.cmdtools;

import java.io.File;

public class AFDDriverUtil
{
  public enum AFDDriverState
  {
    INSTALLED, LOADED, SUPPORTED
  }

  private final String m_home;
  private String m_oracleBase;

  public AFDDriverUtil(String home)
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
  public boolean checkAFDState(AFDDriverState state, String home, boolean runSilent)
    throws CmdToolUtilException
  {
    return checkAFDState(state, home, (String) null);
  }

  /** The driver state on the node, from the tool of the home. */
  public boolean checkAFDState(AFDDriverState state, String home, String node)
    throws CmdToolUtilException
  {
    String tool = ((home != null) ? home : m_home) + File.separator + "bin" + File.separator
                  + "afddriverstate";
    return ToolRunner.isTrue(ToolRunner.run(node, tool, m_oracleBase,
                                            state.name().toLowerCase()));
  }
}
