package oracle.ops.verification.framework.util;

/**
 * Paths of host files and programs on Linux and Unix.
 */
public class sCommandsUtil extends CommandsUtil
{
  /**
   * The name service switch file: CV_NSSWITCH_CONF, else /etc/netsvc.conf on AIX,
   * /etc/nsswitch.conf elsewhere.
   */
  public String getNsswitch()
  {
    String path = VerificationUtil.getConfiguredValue("CV_NSSWITCH_CONF", true);
    if (VerificationUtil.isStringGood(path))
    {
      return path;
    }
    return "aix".equalsIgnoreCase(VerificationUtil.getCurrentOS()) ? "/etc/netsvc.conf"
                                                                   : "/etc/nsswitch.conf";
  }

  /** The resolver configuration file: CV_RESOLV_CONF, else /etc/resolv.conf. */
  public String getResolvConf()
  {
    String path = VerificationUtil.getConfiguredValue("CV_RESOLV_CONF", true);
    return VerificationUtil.isStringGood(path) ? path : "/etc/resolv.conf";
  }
}
