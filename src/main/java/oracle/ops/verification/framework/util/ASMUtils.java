package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.cmdtools.ASMCMDUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.verification.util.DBUtils;
import oracle.cluster.verification.util.DBUtilsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * ASM settings of the cluster read through the Grid home's asmcmd: discovery strings, the
 * password file and SPFILE locations, and the network configuration directory.
 */
public class ASMUtils
{
  /** True when the clusterware manages ASM disk groups (the ASM instance reports one or more). */
  public static boolean isASMDGResourceConfigured()
  {
    try
    {
      return new ASMDiskGroupsUtil().getDiskGroupCount() > 0;
    }
    catch (ASMDiskGroupsUtilException e)
    {
      Trace.out(e.getMessage());
      return false;
    }
  }

  /** The directory of sqlnet.ora: TNS_ADMIN of the ASM resource, else network/admin of the Grid home. */
  public static String getSqlNetPath()
  {
    String crsHome = VerificationUtil.getCRSHome();
    try
    {
      String tnsAdmin = new DBUtils(new Version()).getASMEnv(crsHome, "TNS_ADMIN");
      if (VerificationUtil.isStringGood(tnsAdmin))
      {
        return tnsAdmin;
      }
    }
    catch (DBUtilsException e)
    {
      Trace.out(e.getMessage());
    }
    return crsHome + File.separator + "network" + File.separator + "admin";
  }

  private static List<String> asmcmd(ResultSet rs, String... args)
  {
    try
    {
      return new ASMCMDUtil(VerificationUtil.getCRSHome()).run(args);
    }
    catch (CmdToolUtilException e)
    {
      rs.addErrorDescription(new ErrorDescription(e.getMessage()));
      return new ArrayList<String>();
    }
  }

  /** The ASM password file ("asmcmd pwget --asm"); null when unknown. */
  public static String getPWFileLocation(ResultSet rs)
  {
    List<String> out = asmcmd(rs, "pwget", "--asm");
    return out.isEmpty() ? null : out.get(0).trim();
  }

  /** The ASM SPFILE ("asmcmd spget"); null when unknown. */
  public static String getSPFileLocation(ResultSet rs)
  {
    List<String> out = asmcmd(rs, "spget");
    return out.isEmpty() ? null : out.get(0).trim();
  }

  /** The ASM parameter files other than the SPFILE in use: its backups. */
  public static List<String> getSPFileBackupLocations(ResultSet rs)
  {
    String spfile = getSPFileLocation(rs);
    List<String> backups = new ArrayList<String>();
    for (String line : asmcmd(rs, "find", "--type", "PARAMETERFILE", "+", "*"))
    {
      if (VerificationUtil.isStringGood(line) && !line.trim().equals(spfile))
      {
        backups.add(line.trim());
      }
    }
    return backups;
  }

  /**
   * The discovery strings of the ASM instance (GPnP profile, then parameter) each mapped to
   * whether it is the default one (empty, or one of the release's default device paths).
   */
  public static HashMap<String, Boolean> getASMDiscoveryStringInfo() throws ASMUtilsException
  {
    List<String> lines;
    try
    {
      lines = new ASMCMDUtil(VerificationUtil.getCRSHome()).getAllDiscoveryStrings();
    }
    catch (CmdToolUtilException e)
    {
      throw new ASMUtilsException(e.getMessage());
    }
    List<String> defaults = new ArrayList<String>();
    for (String rel : new String[] { "11.2", "12.1" })
    {
      defaults.addAll(java.util.Arrays.asList(VerificationUtil.getDefaultDiscoveryDevice(rel)));
    }
    HashMap<String, Boolean> info = new java.util.LinkedHashMap<String, Boolean>();
    for (String line : lines)
    {
      int colon = line.indexOf(':');
      String value = (colon < 0) ? line.trim() : line.substring(colon + 1).trim();
      info.put(value, value.isEmpty() || defaults.contains(value));
    }
    return info;
  }

  public static void staticCVUCleanUp()
  {
  }
}
