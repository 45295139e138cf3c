/* Stand-in for the outside wrapper of the kfod tool of a Grid home: runs <bin>/kfod and reads
 * its answer. */
package oracle.cluster.cmdtools;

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

  /** For a check before install (preInstall) or of an installed home. */
  public KFODUtil(String binDir, boolean preInstall) throws CmdToolUtilException
  {
    this(binDir);
  }

  public void setOracleBaseLocation(String oracleBase)
  {
    m_oracleBase = oracleBase;
  }

  public String getASMDefaultDiscoveryString() throws CmdToolUtilException
  {
    java.util.List<String> out = ToolRunner.run(null, m_binDir + "/kfod", m_oracleBase,
                                                "op=dscvstr");
    if (out.isEmpty())
    {
      throw new CmdToolUtilException("kfod op=dscvstr gave no discovery string");
    }
    return out.get(0).trim();
  }

  /** Validates the ASM client credentials file before install ("kfod op=credverify"). */
  public void validateASMCredentials(String credFile) throws CmdToolUtilException
  {
    ToolRunner.run(null, m_binDir + "/kfod", m_oracleBase, "op=credverify", "wrap=" + credFile);
  }

  /** Validates the ASM credentials of the installed cluster. */
  public void validateASMCredentials() throws CmdToolUtilException
  {
    ToolRunner.run(null, m_binDir + "/kfod", m_oracleBase, "op=credverify");
  }

  /** The paths of the disks the ASM discovery string finds on the node ("kfod op=disks"). */
  public java.util.List<String> getASMDiskList(String node) throws CmdToolUtilException
  {
    return ToolRunner.run(node, m_binDir + "/kfod", m_oracleBase, "op=disks", "nohdr=true");
  }

  /** The paths of the disks that are members of ASM disk groups on the node. */
  public java.util.List<String> getASMMemberDiskList(String node,
                                                     oracle.ops.mgmt.cluster.Version version)
    throws CmdToolUtilException
  {
    return ToolRunner.run(node, m_binDir + "/kfod", m_oracleBase, "op=disks", "nohdr=true",
                          "status=true");
  }
}
