package oracle.ops.verification.framework.util;

import java.io.File;

/**
 * Paths of the host programs the checks run.
 */
public class CommandsUtil
{
  /**
   * The nslookup program: CV_NSLOOKUP, else the stand-in stubs/dns/nslookup (real nslookup asking
   * only the name server of CV_DNS_SERVER, host[:port], 127.0.0.1 by default, and only when it is
   * an address of this machine), else /usr/bin/nslookup.
   */
  public String getNslookup()
  {
    return getStubTool("CV_NSLOOKUP", "dns", "nslookup");
  }

  /** The systemctl program: /usr/bin/systemctl, else /bin/systemctl. */
  public String getSystemctlCmd()
  {
    return new File("/usr/bin/systemctl").exists() ? "/usr/bin/systemctl" : "/bin/systemctl";
  }

  /** The grep program: /bin/grep, else /usr/bin/grep. */
  public String getGrep()
  {
    return new File("/bin/grep").exists() ? "/bin/grep" : "/usr/bin/grep";
  }

  /**
   * A tool of the stand-ins: the setting, else stubs/<dir>/<name> beside the node helper folder
   * (CV_REMOTE_EXEC_DIR), else /usr/bin/<name>.
   */
  static String getStubTool(String setting, String dir, String name)
  {
    String path = VerificationUtil.getConfiguredValue(setting, true);
    if (VerificationUtil.isStringGood(path))
    {
      return path;
    }
    String remExec = VerificationUtil.getConfiguredValue("CV_REMOTE_EXEC_DIR", true);
    if (remExec != null)
    {
      File stub = new File(new File(remExec).getAbsoluteFile().getParentFile(),
                           dir + File.separator + name);
      if (stub.isFile())
      {
        return stub.getPath();
      }
    }
    return "/usr/bin/" + name;
  }
}
