package oracle.ops.verification.framework.config;

import java.io.File;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Settings of the verification data: the admin property file (cv/cvadmin/cvu_admin.xml in the
 * CVU home, checked against cvu_admin.xsd beside it) and the values read from it.
 */
public class VDMUtil
{
  private static final String ADMIN_DIR = "cv" + File.separator + "cvadmin" + File.separator;
  private static AdminDataSegment s_adminData = null;

  /** The mode ASM disks get by default (owner and group may read and write). */
  public static String getDefaultAsmDisksPermissions()
  {
    return "0660";
  }

  public static String getAdminDataFilename()
  {
    return VerificationUtil.getCVHome() + ADMIN_DIR + "cvu_admin.xml";
  }

  public static String getAdminXmlSchemaURI()
  {
    return new File(VerificationUtil.getCVHome() + ADMIN_DIR + "cvu_admin.xsd").toURI().toString();
  }

  /** An admin property, or the default when the file or the property is missing. */
  private static synchronized String getAdminProperty(String name, String dflt)
  {
    if (s_adminData == null)
    {
      try
      {
        s_adminData = AdminLoader.createSegment();
      }
      catch (Exception e)
      {
        Trace.out("admin data not loaded: " + e.getMessage());
        s_adminData = new AdminDataSegment("admin_data");
      }
    }
    String value = s_adminData.getProperty(name);
    return VerificationUtil.isStringGood(value) ? value : dflt;
  }

  public static String getDefaultSsh()
  {
    return getAdminProperty("CV_DEFAULT_SSH_LOC", "/usr/bin/ssh");
  }

  public static String getDefaultScp()
  {
    return getAdminProperty("CV_DEFAULT_SCP_LOC", "/usr/bin/scp");
  }

  /** The percentage by which a value may fall short of a minimum requirement; "0" for none. */
  public static String getDefaultRelaxationFactor()
  {
    return getAdminProperty("CV_DEFAULT_RELAX_FACTOR", "0");
  }

  /** The largest clock offset from a time server, in milliseconds (CV_NTP_OFFSET_LIMIT). */
  public static String getNTPOffsetLimit()
  {
    return getAdminProperty("CV_NTP_OFFSET_LIMIT", "1000");
  }

  /** The clusterware's service name of a daemon (as "crsctl check" knows it). */
  public static String getDaemonInternalName(String daemon)
  {
    switch (daemon)
    {
      case "ocssd": return "css";
      case "crsd": return "crs";
      case "ohasd": return "has";
      default: return daemon;
    }
  }

  /** The name of a daemon as reports show it. */
  public static String getDaemonDisplayName(String daemon)
  {
    return daemon;
  }

  /** The run levels the clusterware supports (admin property CV_SUPPORTED_RUNLEVELS). */
  public static java.util.List<Integer> getSupportedRunLevels()
  {
    java.util.List<Integer> levels = new java.util.ArrayList<Integer>();
    for (String level : getAdminProperty("CV_SUPPORTED_RUNLEVELS", "3,5").split(","))
    {
      levels.add(Integer.valueOf(level.trim()));
    }
    return levels;
  }

  /**
   * The system requirements whose names start with the prefix, in file order: name (without the
   * prefix) to rule. They come from CV_SYSREQ_FILE, else cv/cvdata/cvu_sysreq.properties in the
   * CVU home: "name = rule" lines, "#" starts a comment. Empty when the file cannot be read.
   */
  public static java.util.Map<String, String> getSystemRequirements(String prefix)
  {
    String file = VerificationUtil.getConfiguredValue("CV_SYSREQ_FILE", true);
    if (!VerificationUtil.isStringGood(file))
    {
      file = VerificationUtil.getCVHome() + "cv" + File.separator + "cvdata" + File.separator
             + "cvu_sysreq.properties";
    }
    java.util.Map<String, String> reqs = new java.util.LinkedHashMap<String, String>();
    try
    {
      for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(file)))
      {
        int eq = line.indexOf('=');
        if (!line.trim().startsWith("#") && eq > 0 && line.trim().startsWith(prefix))
        {
          reqs.put(line.substring(0, eq).trim().substring(prefix.length()),
                   line.substring(eq + 1).trim());
        }
      }
    }
    catch (java.io.IOException e)
    {
      Trace.out("system requirements not read from " + file + ": " + e);
    }
    return reqs;
  }
}
