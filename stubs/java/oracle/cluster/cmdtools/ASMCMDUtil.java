/* Stand-in for the outside wrapper of the asmcmd tool of a Grid home: runs <home>/bin/asmcmd. */
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.List;

import oracle.ops.mgmt.cluster.Version;

public class ASMCMDUtil
{
  private final String m_asmcmd;

  public ASMCMDUtil(String home) throws CmdToolUtilException
  {
    m_asmcmd = home + File.separator + "bin" + File.separator + "asmcmd";
  }

  /** For the instance type ("ASM", ...) of the given release. */
  public ASMCMDUtil(String home, String instanceType, Version version)
    throws CmdToolUtilException
  {
    this(home);
  }

  /** The output lines of asmcmd with the arguments, run on this machine. */
  public List<String> run(String... args) throws CmdToolUtilException
  {
    return ToolRunner.run(null, m_asmcmd, null, args);
  }

  /** The "asmcmd dsget --normal" lines (profile: and parameter: discovery strings). */
  public List<String> getAllDiscoveryStrings() throws CmdToolUtilException
  {
    return run("dsget", "--normal");
  }

  /** The "asmcmd lsdsk -k" lines, one per ASM disk. */
  public List<String> getASMDisks() throws CmdToolUtilException
  {
    return run("lsdsk", "-k", "--suppressheader");
  }

  /** Verifies the ASM user credentials of the node ("asmcmd credverify"). */
  public void verifyASMUserCredentials(String node) throws CmdToolUtilException
  {
    ToolRunner.run(node, m_asmcmd, null, "credverify", "-n", node);
  }

  /** Verifies the ASM user credentials of the node for the whole node list. */
  public void verifyASMUserCredentials(String node, String[] nodeList)
    throws CmdToolUtilException
  {
    ToolRunner.run(node, m_asmcmd, null, "credverify", "-n", String.join(",", nodeList));
  }
}
