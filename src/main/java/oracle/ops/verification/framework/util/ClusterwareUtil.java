package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;

/**
 * What the clusterware of the configured CRS home says of the cluster, through the tools of its
 * bin directory (olsnodes, crsctl).
 */
public class ClusterwareUtil
{
  private static final Pattern VERSION_PATTERN = Pattern.compile("\\[(\\d+(\\.\\d+)*)\\]");
  private static final Pattern UPGRADE_STATE_PATTERN =
    Pattern.compile("upgrade state is \\[(\\w+)\\]");

  /** The output of "olsnodes -s" of this run; null until asked. */
  private static String[] s_olsnodesStatus = null;

  /**
   * Runs a tool of the CRS home's bin directory on the local node; its output lines, null when
   * there is no CRS home or the tool failed.
   */
  public static String[] runCRSTool(String tool, String... args)
  {
    CVUHelperExec re = execCRSTool(tool, args, null);
    return (re != null && re.getExitValue() == 0) ? re.getOutput() : null;
  }

  /**
   * Runs a tool of the CRS home's bin directory on the local node with the environment (null:
   * this one's); null when there is no CRS home.
   */
  static CVUHelperExec execCRSTool(String tool, String[] args, String[] env)
  {
    String crsHome = VerificationUtil.getCRSHome();
    if (crsHome == null)
    {
      return null;
    }
    String[] cmd = new String[args.length + 1];
    cmd[0] = crsHome + File.separator + "bin" + File.separator + tool;
    System.arraycopy(args, 0, cmd, 1, args.length);
    RuntimeExec re = new RuntimeExec(cmd, env, null);
    re.runCommand();
    Trace.out(String.join(" ", cmd) + " exit " + re.getExitValue());
    return new CVUHelperExec(String.join(" ", cmd), re.getExitValue(), re.getOutput(),
                             re.getError());
  }

  private static synchronized String[] getOlsnodesStatus()
  {
    if (s_olsnodesStatus == null)
    {
      s_olsnodesStatus = runCRSTool("olsnodes", "-s");
    }
    return (s_olsnodesStatus == null) ? new String[0] : s_olsnodesStatus;
  }

  /** The nodes of the cluster, as olsnodes lists them; empty when unknown. */
  public static List<String> getClusterNodes()
  {
    List<String> nodes = new ArrayList<String>();
    for (String line : getOlsnodesStatus())
    {
      String[] fields = line.trim().split("\\s+");
      if (fields[0].length() > 0)
      {
        nodes.add(fields[0]);
      }
    }
    return nodes;
  }

  /** The nodes of the cluster whose clusterware is active; empty when unknown. */
  public static List<String> getClusterActiveNodes()
  {
    List<String> nodes = new ArrayList<String>();
    for (String line : getOlsnodesStatus())
    {
      String[] fields = line.trim().split("\\s+");
      if (fields.length > 1 && fields[1].equalsIgnoreCase("Active"))
      {
        nodes.add(fields[0]);
      }
    }
    return nodes;
  }

  /**
   * The nodes of the list on which the clusterware stack runs ("crsctl check crs" on each node).
   * The others get status 2 with the reason in rs.
   */
  public static List<String> getCRSRunningNodes(String[] nodes, Version crsVersion, ResultSet rs)
  {
    List<String> running = new ArrayList<String>();
    String crsHome = VerificationUtil.getCRSHome();
    if (crsHome == null)
    {
      rs.addResult(nodes, 2);
      rs.addErrorDescription(new ErrorDescription(VerificationUtil.getMessageBundle("Prvf")
        .getMessage("5301", true)));
      return running;
    }
    ResultSet crsRs = new ResultSet();
    Hashtable<String, String> outputs = new GlobalExecution().runExeWithOutput(nodes,
      crsHome + File.separator + "bin" + File.separator + "crsctl check crs", crsRs);
    for (String node : nodes)
    {
      String output = outputs.get(node);
      if (output != null && VerificationUtil.fetchVerificationStatus(output))
      {
        running.add(node);
        continue;
      }
      rs.addResult(node, 2);
      String reason = VerificationUtil.getCRSErrorMessage(
        (output != null) ? VerificationUtil.fetchVerificationValue(output) : null);
      if (reason != null)
      {
        rs.addErrorDescription(node, new ErrorDescription(reason));
      }
      else if (crsRs.getResult(node) != null)
      {
        rs.addResult(node, crsRs.getResult(node));
      }
    }
    return running;
  }

  /** The version in brackets of the first line of "crsctl query <args>"; null when unknown. */
  static Version queryVersion(String... args)
  {
    String[] cmd = new String[args.length + 1];
    cmd[0] = "query";
    System.arraycopy(args, 0, cmd, 1, args.length);
    String[] out = runCRSTool("crsctl", cmd);
    Matcher m = VERSION_PATTERN.matcher((out == null || out.length == 0) ? "" : out[0]);
    return m.find() ? new Version(m.group(1)) : null;
  }

  /**
   * The upgrade state of the cluster ("crsctl query crs activeversion -f": "... upgrade state
   * is [NORMAL]"); null when unknown.
   */
  public static oracle.cluster.common.ClusterUpgradeState getClusterUpgradeState(ResultSet rs)
  {
    String[] out = runCRSTool("crsctl", "query", "crs", "activeversion", "-f");
    for (String line : (out == null) ? new String[0] : out)
    {
      Matcher m = UPGRADE_STATE_PATTERN.matcher(line);
      if (m.find())
      {
        return oracle.cluster.common.ClusterUpgradeState.valueOf(m.group(1));
      }
    }
    return null;
  }

  /** The ORACLE_BASE of the home on the node, as its orabase tool gives it. */
  public static oracle.cluster.verification.CollectionResult<String> getOracleBase(String node,
                                                                                   String home)
  {
    oracle.ops.verification.framework.engine.CollectionResultImpl<String> cr =
      new oracle.ops.verification.framework.engine.CollectionResultImpl<String>(node);
    RuntimeExec re = new RuntimeExec(new String[] { home + File.separator + "bin"
                                                    + File.separator + "orabase" },
                                     new String[] { "ORACLE_HOME=" + home }, null);
    if (oracle.ops.mgmt.nativesystem.NativeSystem.isLocalNode(node))
    {
      re.runCommand();
    }
    if (re.getExitValue() == 0 && re.getOutput().length > 0)
    {
      cr.setCollectedData(re.getOutput()[0].trim());
      cr.setStatus(1);
    }
    else
    {
      cr.setStatus(2);
      cr.addErrorDescription(new ErrorDescription("orabase of " + home + " failed on node "
                                                  + node + ": " + String.join(" ", re.getError())));
    }
    return cr;
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_olsnodesStatus = null;
  }
}
