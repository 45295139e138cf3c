package oracle.ops.verification.framework.storage;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.cluster.verification.StorageType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Static storage helpers: the names of the storage type codes, platform support of ADVM, and
 * the disks the ASM filter driver manages.
 */
public class StorageUtil
{
  /** Raw disks are discovered only when the setting CV_RAW_CHECK_ENABLED is TRUE. */
  public static boolean isRawDiscoveryEnabled()
  {
    return "TRUE".equalsIgnoreCase(VerificationUtil.getConfiguredValue("CV_RAW_CHECK_ENABLED",
                                                                       true));
  }

  public static StorageType getTypeEnum(int type)
  {
    for (StorageType t : StorageType.values())
    {
      if (t.getCode() == type)
      {
        return t;
      }
    }
    return null;
  }

  public static String getTypeStr(int type)
  {
    StorageType t = getTypeEnum(type);
    return (t == null) ? "UNKNOWN(" + type + ")" : t.name();
  }

  public static int getTypeByStr(String typeName) throws StorageException
  {
    try
    {
      return StorageType.valueOf(typeName.trim().toUpperCase()).getCode();
    }
    catch (IllegalArgumentException | NullPointerException e)
    {
      throw new StorageException("unknown storage type " + typeName);
    }
  }

  /** The names of the type codes, comma separated. */
  public static String getTypesListByStr(int[] types)
  {
    StringBuilder sb = new StringBuilder();
    for (int type : types)
    {
      sb.append(sb.length() == 0 ? "" : ",").append(getTypeStr(type));
    }
    return sb.toString();
  }

  /** True where ADVM volumes (and so ACFS) exist: the Unix platforms. */
  public static boolean isADVM()
  {
    return File.separatorChar == '/';
  }

  /**
   * The disks the ASM filter driver manages on each node ("afdtool -getdevlist" lines of label
   * and path): node to label to path. Nodes where the tool fails are in rs with their status.
   */
  public static Hashtable<String, Hashtable<String, String>> getAFDDiskList(String[] nodes,
      String crsHome, Version version, ResultSet rs)
  {
    Hashtable<String, Hashtable<String, String>> labels =
      new Hashtable<String, Hashtable<String, String>>();
    String cmd = crsHome + File.separator + "bin" + File.separator + "afdtool -getdevlist";
    new GlobalExecution().runExeWithOutput(nodes, cmd, rs);
    for (String node : nodes)
    {
      Result result = rs.getResult(node);
      if (result == null || result.getStatus() != 1 || result.getResultInfoSet().isEmpty())
      {
        continue;
      }
      Hashtable<String, String> nodeLabels = new Hashtable<String, String>();
      for (String line : (String[]) result.getResultInfoSet().firstElement())
      {
        String[] fields = line.trim().split("\\s+");
        if (fields.length == 2 && fields[1].startsWith("/"))
        {
          nodeLabels.put(fields[0], fields[1]);
        }
      }
      Trace.out("AFD labels on " + node + ": " + nodeLabels);
      labels.put(node, nodeLabels);
    }
    return labels;
  }

  /**
   * Checks that the path is on the same storage on all the nodes, as the storage discovery of
   * each node finds it: the disk df puts the path on (the parent disk of a partition, with its
   * partitions, as lsblk lists them), whose signature is the ID of the file system. Status 3 with
   * its message where the path is absent, not on OCFS2 (with checkOCFS) or not on the storage of
   * the other nodes; 2 where the node cannot be asked.
   */
  public static void checkSharedStorage(String[] nodes, String path, boolean checkOCFS,
                                        ResultSet rs)
  {
    MessageBundle msgBundle = VerificationUtil.getMessageBundle("Prvf");
    String arg = path.replaceAll("([^\\w/.-])", "\\\\$1");
    String cmd = "sh -c " + sCommandHandler.makeEnglishUnixCmd(
      "lsblk -nrpo NAME,TYPE,PKNAME; df -P " + arg + " && stat -f -c %i:%T " + arg);
    ResultSet found = new ResultSet();
    new GlobalExecution().runExeWithOutput(nodes, cmd, found, true);
    HashMap<String, StorageData> nodeSDmap = new HashMap<String, StorageData>();
    for (String node : nodes)
    {
      Result result = found.getResult(node);
      if (result == null || (result.getStatus() != 1 && result.getStatus() != 3))
      {
        if (result != null)
        {
          rs.addResult(node, result);
        }
        rs.addResult(node, 2);
        continue;
      }
      String[] lines = (String[]) result.getResultInfoSet().firstElement();
      int df = -1;
      for (int i = 0; df < 0 && i < lines.length; i++)
      {
        df = lines[i].startsWith("Filesystem") ? i : -1;
      }
      if (result.getStatus() != 1 || df < 0 || df + 2 >= lines.length)
      {
        rs.addResult(node, 3);
        rs.addErrorDescription(node, new ErrorDescription(
          msgBundle.getMessage("9316", true, new String[] { path, node })));
        continue;
      }
      String device = lines[df + 1].trim().split("\\s+")[0];
      String[] fsInfo = lines[df + 2].trim().split(":", 2);
      for (int i = 0; i < df; i++)
      {
        String[] cols = lines[i].trim().split(" ");
        device = (cols[0].equals(device) && cols.length > 2 && "part".equals(cols[1]))
          ? cols[2] : device;
      }
      DiskData disk = new DiskData(device);
      for (int i = 0; i < df; i++)
      {
        String[] cols = lines[i].trim().split(" ");
        if (cols.length > 2 && cols[2].equals(device) && "part".equals(cols[1]))
        {
          disk.addPartition(new PartitionData(cols[0].substring(device.length())));
        }
      }
      disk.setNumPartitions(disk.getPartitionList().size());
      disk.setSignature(fsInfo[0]);
      Trace.out("Storage of " + path + " on node " + node + ": " + disk);
      boolean onOCFS = false;
      try
      {
        onOCFS = getTypeEnum(getTypeByStr(fsInfo[fsInfo.length - 1])) == StorageType.OCFS2;
      }
      catch (StorageException e)
      {
        Trace.out(e.getMessage());
      }
      if (checkOCFS && !onOCFS)
      {
        rs.addResult(node, 3);
        rs.addErrorDescription(node, new ErrorDescription(msgBundle.getMessage("9317", true,
          new String[] { path, node, fsInfo[fsInfo.length - 1] })));
        continue;
      }
      nodeSDmap.put(node, disk);
    }
    if (nodeSDmap.isEmpty())
    {
      return;
    }
    ResultSet shared = new ResultSet();
    nodeSDmap.values().iterator().next().checkSharedness(nodeSDmap, shared);
    for (String node : nodeSDmap.keySet())
    {
      rs.addResult(node, shared.getResult(node).getStatus());
      if (shared.getResult(node).getStatus() != 1)
      {
        rs.addErrorDescription(node, new ErrorDescription(
          msgBundle.getMessage("9318", true, new String[] { path, node })));
      }
    }
  }

  public static void staticCVUCleanUp()
  {
  }
}
