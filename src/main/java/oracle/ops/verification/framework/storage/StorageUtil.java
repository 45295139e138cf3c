package oracle.ops.verification.framework.storage;

import java.io.File;
import java.util.Hashtable;

import oracle.cluster.verification.StorageType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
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

  public static void staticCVUCleanUp()
  {
  }
}
