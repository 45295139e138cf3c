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
}
