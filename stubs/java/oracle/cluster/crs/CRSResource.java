/* Stand-in for the outside clusterware resource: its state on each node, read from the STATE line
 * ("ONLINE on n1, OFFLINE on n2", or a bare "OFFLINE") of the Grid home's "crsctl stat res". */
package oracle.cluster.crs;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cluster.cvu.CVUException;
import oracle.cluster.cvu.CVUFactory;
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

  /** The nodes the resource has a state on; a state other than the four known is not running. */
  public Map<Node, ResourceStatusOnNode> fetchStatusByNodes()
    throws NotExistsException, CVUException, CRSException
  {
    String[] out = CVUFactory.statRes(m_name);
    if (out == null)
    {
      throw new NotExistsException("PRCR-1001 : Resource " + m_name + " does not exist");
    }
    Map<Node, ResourceStatusOnNode> status = new LinkedHashMap<Node, ResourceStatusOnNode>();
    for (String line : out)
    {
      if (!line.startsWith("STATE="))
      {
        continue;
      }
      for (String entry : line.substring(6).split(",\\s*"))
      {
        String[] words = entry.trim().split("\\s+on\\s+");
        if (words.length == 2)
        {
          ResourceStatusOnNode s;
          try
          {
            s = ResourceStatusOnNode.valueOf(words[0] + "_ON_NODE");
          }
          catch (IllegalArgumentException e)
          {
            s = ResourceStatusOnNode.NOT_RUNNING_ON_NODE;
          }
          status.put(new Node(words[1]), s);
        }
      }
    }
    return status;
  }
}
