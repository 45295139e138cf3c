package oracle.ops.verification.framework.util;

import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.install.UserInfo;

/**
 * The credentials for running commands as root, for the whole process: the method (root
 * password, sudo or pbrun), the user and password, and the sudo/pbrun program location. A new
 * object replaces the credentials of the previous one.
 */
public class RootUserCredentials
{
  private static ConfigurationSetup.ConfigMethod s_method = null;
  private static UserInfo s_creds = null;
  private static String s_location = null;

  public RootUserCredentials(ConfigurationSetup.ConfigMethod method, UserInfo creds)
  {
    this(method, creds, null);
  }

  public RootUserCredentials(ConfigurationSetup.ConfigMethod method, UserInfo creds,
                             String location)
  {
    synchronized (RootUserCredentials.class)
    {
      s_method = method;
      s_creds = creds;
      s_location = location;
    }
  }

  public ConfigurationSetup.ConfigMethod getRootExecutionMode()
  {
    return s_method;
  }

  public static synchronized UserInfo getRootUserCredentials()
  {
    return s_creds;
  }

  public static synchronized String getSudoPbrunLocation()
  {
    return s_location;
  }

  /** Forgets the credentials, also the ones RootAutomationUtility keeps for the run. */
  public static synchronized void staticCVUCleanUp()
  {
    RootAutomationUtility.deleteRootExecutionInfo();
    s_method = null;
    s_creds = null;
    s_location = null;
  }
}
