/* Stand-in for the outside Windows security helper: the domain controller query. A node that is
 * not a Windows machine cannot be a domain controller, so on any other system every node is
 * answered "no"; on Windows the query is not available here and fails. */
package oracle.cluster.winsecurity;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cluster.util.CompositeOperationException;

public class WinSecurityUtil
{
  private static boolean isWindows()
  {
    return System.getProperty("os.name").toLowerCase().startsWith("windows");
  }

  /** True when this machine is a domain controller. */
  public boolean isDomainController() throws WindowsSecurityException
  {
    if (isWindows())
    {
      throw new WindowsSecurityException("the domain controller query is not available");
    }
    return false;
  }

  /** Node to true for the nodes that are domain controllers, asked from the local node. */
  public Map<String, Boolean> isDomainController(String localNode, String[] nodes)
    throws WindowsSecurityException, CompositeOperationException
  {
    Map<String, Boolean> map = new LinkedHashMap<String, Boolean>();
    for (String node : nodes)
    {
      map.put(node, isDomainController());
    }
    return map;
  }
}
