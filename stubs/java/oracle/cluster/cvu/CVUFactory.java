/* Stand-in for the outside factory of the CVU clusterware resource (ora.cvu), which runs the
 * periodic health check, and of its admin helper (ora.cvuadmin), as the Grid home's crsctl
 * reports them. */
package oracle.cluster.cvu;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.verification.framework.util.VerificationUtil;

public class CVUFactory
{
  private static final CVUFactory s_instance = new CVUFactory();

  public static CVUFactory getInstance()
  {
    return s_instance;
  }

  private CVUAdmin m_cvuAdmin = null;

  /** The CVU resource of the cluster, as the Grid home's crsctl reports it (stat res). */
  public CVU getCVU() throws CVUException, NotExistsException
  {
    String[] out = statRes("ora.cvu");
    if (out == null)
    {
      throw new NotExistsException("PRCR-1001 : Resource ora.cvu does not exist");
    }
    int interval = 1;
    for (String line : out)
    {
      if (line.startsWith("ALERT_INTERVAL="))
      {
        interval = Integer.parseInt(line.substring(15).trim());
      }
    }
    return new CVU(interval, null);
  }

  /** The lines of the Grid home's "crsctl stat res" of the resource; null when it is not there. */
  public static String[] statRes(String resource)
  {
    RuntimeExec re = new RuntimeExec(new String[] { VerificationUtil.getCRSHome() + "/bin/crsctl",
                                                    "stat", "res", resource }, null, null);
    re.runCommand();
    return (re.getExitValue() == 0) ? re.getOutput() : null;
  }

  /** The CVU admin resource (ora.cvuadmin), one for the process. */
  public synchronized CVUAdmin getCVUAdmin() throws NotExistsException, SoftwareModuleException
  {
    if (m_cvuAdmin == null)
    {
      m_cvuAdmin = new CVUAdmin();
    }
    return m_cvuAdmin;
  }
}
