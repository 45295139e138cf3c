/* Stand-in for the outside SRVM context: the cluster-management context has nothing to load on
 * this machine, so init does nothing. */
package oracle.cluster.util;

public class SRVMContext
{
  private static SRVMContext s_instance;

  public static synchronized SRVMContext getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new SRVMContext();
    }
    return s_instance;
  }

  /** How the process uses the context: as a clusterware daemon or as a command. */
  public enum ProcType
  {
    DAEMON, CLI
  }

  public void init() throws SRVMContextException
  {
  }

  /** Initialises the context for the process type and name (e.g. "cvud"). */
  public void init(ProcType type, String name, boolean enableAlertLog) throws SRVMContextException
  {
  }
}
