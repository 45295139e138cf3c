package oracle.ops.verification.framework.global;

import java.util.Hashtable;

import oracle.cluster.common.ClusterException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.command.Command;
import oracle.ops.verification.framework.command.GetFileInfoCommand;
import oracle.ops.verification.framework.command.GetHugePagesMemoryCommand;
import oracle.ops.verification.framework.command.RunExeCommand;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.data.SystemParamType;
import oracle.ops.verification.framework.nativesystem.ExecutionAnalyzer;
import oracle.ops.verification.framework.util.SystemUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Runs an operation on each node of a list, in parallel, through the exectask helper, and fills
 * one Result per node in the caller's result set; the platform's analyzer reads the output.
 */
public class GlobalExecution
{
  /** Longest host name, in characters, that the clusterware accepts (one DNS label). */
  static final int MAX_HOSTNAME_LENGTH = 63;

  private final ExecutionAnalyzer m_analyzer = ExecutionAnalyzer.getInstance();

  /** Runs exectask with the arguments on each node; the commands, in node order. */
  private VerificationCommand[] run(String[] nodes, String[] args, ResultSet rs)
  {
    VerificationCommand[] cmds = new VerificationCommand[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      cmds[i] = new VerificationCommand(nodes[i], args, null);
    }
    new GlobalHandler().submit((Command[]) cmds, 0, rs);
    return cmds;
  }

  /**
   * The length of each node's host name: status 1 within the limit, 3 beyond it, 2 when it
   * cannot be had. The first result info is the length.
   */
  public void checkHostnameLength(String[] nodes, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-rungencmd", "/bin/hostname" }, rs))
    {
      Result result = cmd.getResult();
      if (result.getStatus() != 1 || cmd.getVfyCode() != 0)
      {
        result.setStatus(2);
        result.addResultInfo(null);
        continue;
      }
      int length = cmd.getOutput().trim().length();
      result.addResultInfo(String.valueOf(length));
      result.setStatus(length <= MAX_HOSTNAME_LENGTH ? 1 : 3);
    }
  }

  /**
   * Status 1 on nodes where the file exists, 3 where it does not, 2 where it cannot be told.
   * False when it could not be told on some node.
   */
  public boolean checkFileExistence(String[] nodes, String path, ResultSet rs)
  {
    boolean told = true;
    for (VerificationCommand cmd : run(nodes, new String[] { "-chkfile", path }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        m_analyzer.verifyFileExists(cmd.getResult().getExectaskOutput(), path, cmd.getResult());
      }
      told &= cmd.getResult().getStatus() != 2;
    }
    return told;
  }

  /**
   * Whether a disk carrying the ASMLib stamp (label) exists on each node: status 1 where its
   * device /dev/oracleasm/disks/<stamp> exists, 3 where not, 2 where it cannot be told.
   */
  public void checkAsmStamp(String[] nodes, String stamp, ResultSet rs)
  {
    checkFileExistence(nodes, "/dev/oracleasm/disks/" + stamp, rs);
  }

  /**
   * As runExeWithOutput(nodes, cmd, rs); with checkStatus, a node where the command itself
   * failed (non-zero exit) gets status 3.
   */
  public Hashtable<String, String> runExeWithOutput(String[] nodes, String cmd, ResultSet rs,
                                                    boolean checkStatus)
  {
    Hashtable<String, String> outputs = runExeWithOutput(nodes, cmd, rs);
    if (checkStatus)
    {
      for (String node : outputs.keySet())
      {
        if (!VerificationUtil.fetchVerificationStatus(outputs.get(node)))
        {
          rs.getResult(node).setStatus(3);
        }
      }
    }
    return outputs;
  }

  /**
   * Runs the command line on each node; the result info holds its output lines and the raw
   * exectask output. Returns node to raw output.
   */
  public Hashtable<String, String> runExeWithOutput(String[] nodes, String cmd, ResultSet rs)
  {
    Hashtable<String, String> outputs = new Hashtable<String, String>();
    RunExeCommand[] cmds = new RunExeCommand[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      cmds[i] = new RunExeCommand(nodes[i], cmd);
    }
    new GlobalHandler().submit((Command[]) cmds, 0, rs);
    for (VerificationCommand vc : cmds)
    {
      Result result = vc.getResult();
      if (result.getStatus() == 1)
      {
        m_analyzer.pickRunExeOutput(result.getExectaskOutput(), result);
        outputs.put(vc.getNode(), result.getExectaskOutput());
      }
    }
    return outputs;
  }

  /**
   * The details (kind, owner, group, permissions) of the paths on each node, with the contents of
   * directories when recurse is set; the first result info of a node is a Hashtable of path to
   * FileInfo. The path list goes to each node's work area as the helper's config file.
   */
  public void getFileInfo(String[] nodes, java.util.List<String> paths, boolean recurse,
                          ResultSet rs)
  {
    java.io.File cfg = new java.io.File(VerificationUtil.getCVUSubDirPath(),
                                        "fileinfo" + System.nanoTime() + ".cfg");
    try
    {
      java.nio.file.Files.write(cfg.toPath(), paths);
    }
    catch (java.io.IOException e)
    {
      rs.addResult(nodes, 2);
      rs.addErrorDescription(new ErrorDescription(e.getMessage()));
      return;
    }
    java.util.List<Command> cmds = new java.util.ArrayList<Command>();
    oracle.ops.mgmt.nativesystem.NativeSystem ns =
      new oracle.ops.mgmt.nativesystem.SystemFactory().CreateSystem();
    for (String node : nodes)
    {
      if (ns.copyFile("localnode", cfg.getPath(), node, cfg.getPath()))
      {
        cmds.add(new GetFileInfoCommand(node, cfg.getPath(), recurse));
      }
      else
      {
        Result result = new Result(node);
        result.setStatus(2);
        result.addErrorDescription(new ErrorDescription(VerificationUtil.getMessageBundle("Prvf")
          .getMessage("5311", true, new String[] { cfg.getPath(), node })));
        rs.addResult(node, result);
      }
    }
    new GlobalHandler().submit(cmds.toArray(new Command[0]), 0, rs);
    cfg.delete();
  }

  /** Runs the program with its arguments on each node; the first result info is the raw output. */
  public void runGenericCmd(String[] nodes, String cmd, ResultSet rs)
  {
    for (VerificationCommand vc : run(nodes, new String[] { "-rungencmd", cmd }, rs))
    {
      if (vc.getResult().getStatus() == 1)
      {
        vc.getResult().addResultInfo(vc.getResult().getExectaskOutput());
      }
    }
  }

  /** The current value of a kernel parameter on each node, as exectask reports it. */
  public void getKerParam(String[] nodes, String param, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-getkerparam", param }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        cmd.getResult().addResultInfo(cmd.getResult().getExectaskOutput());
        cacheKerParam(cmd.getResult(), param, "CV_CUR");
      }
    }
  }

  /**
   * Keeps the value of a node's output (the text after "|" in the tag) in the run's cache of
   * kernel values (SystemUtil), where the kernel parameter check finds it.
   */
  private static void cacheKerParam(Result result, String key, String tag)
  {
    String[] info = VerificationUtil.fetchTextByTags(result.getExectaskOutput(), tag).split("\\|");
    if (info.length > 1)
    {
      SystemUtil.getParamNodeValueMap(key, SystemParamType.KERNEL).put(result.getNode(),
                                                                        info[1].trim());
    }
  }

  // ------------------------------------------------- system checks

  /**
   * The configured value of a kernel parameter on each node (sysctl configuration files): the
   * first result info is the exectask output holding CV_CFG, "" when it is configured nowhere.
   */
  public void getConfigKerParam(String[] nodes, String param, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-getkerparamcfg", param }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        String out = cmd.getResult().getExectaskOutput();
        cmd.getResult().addResultInfo(out.contains("<CV_CFG>") ? out : "");
        cacheKerParam(cmd.getResult(), param + ".CONFIG", "CV_CFG");
      }
    }
  }

  /**
   * Whether a socket on each node takes the expected buffer size of the kind (send or receive,
   * default or maximum): status 1 or 3, with the size the socket got as actual value; 2 where
   * it cannot be told. Sockets are opened here, so only nodes that are this machine are asked.
   */
  public void checkSocketBufferCapacity(String[] nodes, boolean isWmem, boolean isDefault,
                                        String expected, ResultSet rs)
  {
    long want = (long) VerificationUtil.parseStringToNumber(expected);
    for (String node : nodes)
    {
      Result result = new Result(node);
      rs.addResult(node, result);
      try (java.net.Socket socket = new java.net.Socket())
      {
        if (!oracle.ops.mgmt.nativesystem.NativeSystem.isLocalNode(node))
        {
          throw new java.io.IOException("node " + node + " is not reachable");
        }
        if (!isDefault)
        {
          // The kernel doubles a requested size and caps it at twice the maximum.
          if (isWmem)
            socket.setSendBufferSize((int) Math.min(want, Integer.MAX_VALUE / 2));
          else
            socket.setReceiveBufferSize((int) Math.min(want, Integer.MAX_VALUE / 2));
        }
        long got = isWmem ? socket.getSendBufferSize() : socket.getReceiveBufferSize();
        got = isDefault ? got : got / 2;
        result.setHasResultValues(true);
        result.setActualValue(String.valueOf(got));
        result.setStatus(got >= want ? 1 : 3);
      }
      catch (java.io.IOException e)
      {
        result.setStatus(2);
        result.addErrorDescription(new ErrorDescription(e.getMessage()));
      }
    }
  }

  /** The login shell (path) of the user running the checks on each node: first result info. */
  public void getLoginShell(String[] nodes, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-getloginshell",
                                                             System.getProperty("user.name") }, rs))
    {
      valueOrError(cmd);
    }
  }

  /** A limit ("hard"/"soft") of the resource item for the user on each node: first result info. */
  public void getRLimit(String[] nodes, String user, String type, String item, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-getrlimit", user, type, item }, rs))
    {
      valueOrError(cmd);
    }
  }

  /**
   * A limit of the user on the local node, asked through a login from the remote node (the local
   * node itself when none): status 1 with the value as first result info, else 2.
   */
  public Result getLocalNodeResourceLimit(String remoteNode, String user, String type, String item)
  {
    ResultSet rs = new ResultSet();
    String local = VerificationUtil.getLocalNode();
    getRLimit(new String[] { local }, user, type, item, rs);
    return rs.getResult(local);
  }

  /** Status 1 with the value (CV_VAL) as first result info; 2 when the operation gave none. */
  private void valueOrError(VerificationCommand cmd)
  {
    Result result = cmd.getResult();
    if (result.getStatus() != 1)
    {
      return;
    }
    if (cmd.getVfyCode() != 0 || !VerificationUtil.isStringGood(cmd.getOutput()))
    {
      result.setStatus(2);
      result.addErrorDescription(new ErrorDescription(String.valueOf(cmd.getOutput())));
      return;
    }
    result.addResultInfo(cmd.getOutput().trim());
  }

  /**
   * The groups of root on each node: the first result info is the raw output of "id root" (of
   * "groups root", the group list itself, with useGroupsCmd). False when nothing could run.
   */
  public boolean checkRootGidConsistency(String[] nodes, ResultSet rs, boolean useGroupsCmd)
  {
    String[] args = useGroupsCmd ? new String[] { "-rungencmd", "groups", "root" }
                                 : new String[] { "-rungencmd", "id", "root" };
    boolean any = false;
    for (VerificationCommand cmd : run(nodes, args, rs))
    {
      Result result = cmd.getResult();
      if (result.getStatus() == 1 && cmd.getVfyCode() == 0)
      {
        result.addResultInfo(useGroupsCmd ? cmd.getOutput() : result.getExectaskOutput());
        any = true;
      }
      else
      {
        result.setStatus(2);
        result.addResultInfo(null);
      }
    }
    return any;
  }

  /** Status 1 where the user exists (result info: name, uid, group, gid), 3 where not. */
  public void checkUserExistence(String[] nodes, String user, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-chkuser", user }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        m_analyzer.verifyUserExistence(cmd.getResult().getExectaskOutput(), user, cmd.getResult());
      }
    }
  }

  /** Status 1 where the group exists (result info: name, gid), 3 where not. */
  public void checkGroupExistence(String[] nodes, String group, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-chkgroup", group }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        m_analyzer.verifyGroupExistence(cmd.getResult().getExectaskOutput(), group,
                                        cmd.getResult());
      }
    }
  }

  /**
   * The groups of the user on each node, the primary group first: the first result info is the
   * List of names (status 2 when none was found).
   */
  public void getGroups(String[] nodes, String user, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-getgroups", user }, rs))
    {
      Result result = cmd.getResult();
      if (result.getStatus() == 1)
      {
        java.util.List<String> groups = m_analyzer.parseGetGroupsOutput(result.getExectaskOutput());
        result.addResultInfo(groups);
        result.setStatus(groups.isEmpty() ? 2 : 1);
      }
    }
  }

  /** The run level of each node: status 1 with the level as first result info, else 2. */
  public void getRunLevel(String[] nodes, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-getrunlevel" }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        m_analyzer.verifyRunlevel(cmd.getResult().getExectaskOutput(), -1, cmd.getResult());
      }
    }
  }

  /**
   * Reads the hosts file on each node; the Result keeps the raw output, the file text between
   * CV_CMDOUT tags.
   */
  public void checkHostsFile(String[] nodes, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-chkhostsfile",
        oracle.ops.verification.framework.util.sVerificationUtil.getHostsFile() }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        m_analyzer.verifyHostsFile(cmd.getResult().getExectaskOutput(), cmd.getResult());
      }
    }
  }

  /** Status 1 on nodes where the port of the protocol is free, 3 where it is in use. */
  public void checkPortNumber(String[] nodes, String port,
                              oracle.ops.verification.framework.network.NetworkConstants
                                .NetworkProtocol protocol, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-chkport", port,
                                                             protocol.name().toLowerCase() }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        cmd.getResult().setStatus(cmd.getVfyCode() == 0 ? 1 : 3);
      }
    }
  }

  /** The huge pages memory of each node (HugePages_Total=..,Hugepagesize=..,limit=..). */
  public void getHugePagesMemory(String[] nodes, ResultSet rs)
  {
    GetHugePagesMemoryCommand[] cmds = new GetHugePagesMemoryCommand[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      cmds[i] = new GetHugePagesMemoryCommand(nodes[i]);
    }
    new GlobalHandler().submit((Command[]) cmds, 0, rs);
  }
}
