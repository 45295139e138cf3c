package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.storage.ASMDiskGroup;

/**
 * The ASM instances and disk groups of the cluster, read through the tools of the Grid home
 * ("srvctl status asm", "asmcmd lsdg") run on the nodes.
 */
public class ASMDiskGroupsUtil
{
  private static String tool(String name) throws ASMDiskGroupsUtilException
  {
    String crsHome = VerificationUtil.getCRSHome();
    if (crsHome == null)
    {
      throw new ASMDiskGroupsUtilException(VerificationUtil.getMessageBundle("Prvf")
        .getMessage("5301", true));
    }
    return crsHome + File.separator + "bin" + File.separator + name;
  }

  /** Output lines of the command run on the node; throws when it cannot run or fails. */
  private static String[] run(String node, String cmd) throws ASMDiskGroupsUtilException
  {
    ResultSet rs = new ResultSet();
    Hashtable<String, String> out = new GlobalExecution().runExeWithOutput(new String[] { node },
                                                                           cmd, rs);
    Result result = rs.getResult(node);
    String raw = out.get(node);
    if (result == null || result.getStatus() != 1 || raw == null
        || !VerificationUtil.fetchVerificationStatus(raw))
    {
      String why = (raw != null) ? VerificationUtil.fetchVerificationValue(raw)
                                 : (result == null) ? "" : VerificationUtil.errorCollection2String(result.getErrors());
      throw new ASMDiskGroupsUtilException("\"" + cmd + "\" failed on node " + node + ": "
                                           + why);
    }
    return (String[]) result.getResultInfoSet().firstElement();
  }

  /**
   * Sorts the nodes into those running an ASM instance and those not; returns the number of
   * running nodes.
   */
  public int checkASMRunning(String[] nodes, List<String> running, List<String> failed)
    throws ASMDiskGroupsUtilException
  {
    List<String> up = new ArrayList<String>();
    for (String line : run(VerificationUtil.getLocalNode(), tool("srvctl") + " status asm"))
    {
      String prefix = "ASM is running on ";
      if (line.startsWith(prefix))
      {
        up.addAll(Arrays.asList(line.substring(prefix.length()).trim().split(",")));
      }
    }
    for (String node : nodes)
    {
      (up.contains(node) ? running : failed).add(node);
    }
    Trace.out("ASM running on " + running + ", not on " + failed);
    return running.size();
  }

  /** The number of disk groups the local ASM instance reports. */
  public int getDiskGroupCount() throws ASMDiskGroupsUtilException
  {
    return parse(run(VerificationUtil.getLocalNode(),
                     tool("asmcmd") + " lsdg --suppressheader")).size();
  }

  /**
   * The disk groups of each node's ASM instance into dgMap; a node where they cannot be read
   * gets status 2 in rs. False when no node could be read.
   */
  public boolean getDiskGroups(String[] nodes, ResultSet rs,
                               Hashtable<String, List<ASMDiskGroup>> dgMap)
    throws ASMDiskGroupsUtilException
  {
    String cmd = tool("asmcmd") + " lsdg --suppressheader";
    for (String node : nodes)
    {
      try
      {
        dgMap.put(node, parse(run(node, cmd)));
        rs.addResult(node, 1);
      }
      catch (ASMDiskGroupsUtilException e)
      {
        rs.addResult(node, 2);
        rs.addErrorDescription(node, new ErrorDescription(e.getMessage()));
      }
    }
    if (dgMap.isEmpty())
    {
      throw new ASMDiskGroupsUtilException("\"" + cmd + "\" failed on all nodes");
    }
    return true;
  }

  /**
   * Disk groups of "asmcmd lsdg" lines: Total_MB and Free_MB are the seventh and sixth
   * columns from the end, Name is the last.
   */
  static List<ASMDiskGroup> parse(String[] lines)
  {
    List<ASMDiskGroup> dgs = new ArrayList<ASMDiskGroup>();
    for (String line : lines)
    {
      String[] f = line.trim().split("\\s+");
      if (f.length < 7)
      {
        continue;
      }
      try
      {
        double total = Double.parseDouble(f[f.length - 7]);
        double free = Double.parseDouble(f[f.length - 6]);
        String name = f[f.length - 1].replaceAll("/$", "");
        dgs.add(new ASMDiskGroup(name, new StorageSize(total, StorageUnit.MBYTE),
                                 new StorageSize(free, StorageUnit.MBYTE)));
      }
      catch (NumberFormatException e)
      {
        Trace.out("not a disk group line: " + line);
      }
    }
    return dgs;
  }

  public static void staticCVUCleanUp()
  {
  }
}
