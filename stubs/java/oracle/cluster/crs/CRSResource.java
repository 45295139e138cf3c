/* Stand-in for the outside clusterware resource: its state on each node, as the Grid home's
 * crsctl reports it. The stand-in Grid home knows no resource states. */
package oracle.cluster.crs;

import java.util.Map;

import oracle.cluster.cvu.CVUException;
import oracle.cluster.server.Node;
import oracle.cluster.util.NotExistsException;

public class CRSResource
{
  public enum ResourceStatusOnNode
  {
    ONLINE_ON_NODE, STARTING_ON_NODE, STOPPING_ON_NODE, CLEANING_ON_NODE, NOT_RUNNING_ON_NODE
  }

  private final String m_name;

  public CRSResource(String name)
  {
    m_name = name;
  }

  public Map<Node, ResourceStatusOnNode> fetchStatusByNodes()
    throws NotExistsException, CVUException, CRSException
  {
    throw new NotExistsException("PRCR-1001 : Resource " + m_name + " does not exist");
  }
}
