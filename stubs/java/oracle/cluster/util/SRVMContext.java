/* Stand-in for the outside SRVM context: the cluster-management context has nothing to load on
 * this machine, so init only marks it initialised. */
package oracle.cluster.util;

public class SRVMContext
{
  private static SRVMContext s_instance;
  private boolean m_initialized;

  public static synchronized SRVMContext getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new SRVMContext();
    }
    return s_instance;
  }

  public void init() throws SRVMContextException
  {
    m_initialized = true;
  }
}
