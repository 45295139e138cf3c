/* Stand-in for the outside CVU admin resource (ora.cvuadmin), which runs root actions for the
 * health check: configured and online where the Grid home's crsctl says (stat res); starting and
 * stopping it is kept for this process. */
package oracle.cluster.cvu;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.ops.mgmt.nativesystem.NativeSystem;

public class CVUAdmin
{
  private final Set<String> m_running = new LinkedHashSet<String>();
  private final boolean m_configured;

  CVUAdmin()
  {
    String[] out = CVUFactory.statRes("ora.cvuadmin");
    m_configured = out != null;
    for (String line : m_configured ? out : new String[0])
    {
      if (line.startsWith("STATE="))
      {
        for (String part : line.substring(6).split(",\\s*"))
        {
          if (part.startsWith("ONLINE on "))
          {
            m_running.add(part.substring(10).trim());
          }
        }
      }
    }
  }

  public boolean isConfigured()
  {
    return m_configured;
  }

  public List<String> getRunningNodes()
  {
    return new ArrayList<String>(m_running);
  }

  /** Starts the resource on the nodes that are reachable; those already running are kept. */
  public void start(List<Node> nodes) throws AlreadyRunningException, CVUException
  {
    List<String> already = new ArrayList<String>();
    List<String> failed = new ArrayList<String>();
    for (Node node : nodes)
    {
      if (!NativeSystem.isLocalNode(node.getName()))
      {
        failed.add(node.getName());
      }
      else if (!m_running.add(node.getName()))
      {
        already.add(node.getName());
      }
    }
    if (!failed.isEmpty())
    {
      throw new CVUException("CRS-2674: Start of 'ora.cvuadmin' on " + failed + " failed");
    }
    if (!already.isEmpty())
    {
      throw new AlreadyRunningException("CRS-5702: Resource 'ora.cvuadmin' is already running on "
                                        + already);
    }
  }

  public void stop(List<Node> nodes, boolean force) throws AlreadyStoppedException, CVUException
  {
    List<String> stopped = new ArrayList<String>();
    for (Node node : nodes)
    {
      if (!m_running.remove(node.getName()))
      {
        stopped.add(node.getName());
      }
    }
    if (!stopped.isEmpty())
    {
      throw new AlreadyStoppedException("CRS-2500: Cannot stop resource 'ora.cvuadmin' as it is "
                                        + "not running on " + stopped);
    }
  }
}
