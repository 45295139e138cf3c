/* Stand-in for the outside wrapper of the kfod tool of a Grid home: runs <bin>/kfod and reads
 * its answer. */
package oracle.cluster.cmdtools;

import oracle.ops.mgmt.nativesystem.RuntimeExec;

public class KFODUtil
{
  private final String m_binDir;
  private String m_oracleBase;

  public KFODUtil(String binDir) throws CmdToolUtilException
  {
    if (!new java.io.File(binDir, "kfod").canExecute())
    {
      throw new CmdToolUtilException("kfod not found in " + binDir);
    }
    m_binDir = binDir;
  }

  public void setOracleBaseLocation(String oracleBase)
  {
    m_oracleBase = oracleBase;
  }

  public String getASMDefaultDiscoveryString() throws CmdToolUtilException
  {
    String[] env = (m_oracleBase == null) ? null : new String[] { "ORACLE_BASE=" + m_oracleBase };
    RuntimeExec re = new RuntimeExec(new String[] { m_binDir + "/kfod", "op=dscvstr" }, env, null);
    re.runCommand();
    if (re.getExitValue() != 0 || re.getOutput().length == 0)
    {
      throw new CmdToolUtilException(String.join(" ", re.getError()));
    }
    return re.getOutput()[0].trim();
  }
}
