package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.network.NetworkDataDiscovery;
import oracle.ops.verification.framework.network.NetworkInfo;

/**
 * Collects the network configuration of the nodes: the interfaces that the network checks use,
 * each with its address and subnet. A node passes when its interfaces were read; its value
 * lists them.
 */
public class TaskNetworkCollections extends Task
{
  public TaskNetworkCollections(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    Trace.out("Collecting the network interfaces of " + String.join(",", m_nodeList));
    ResultSet rs = new ResultSet();
    HashMap<String, Set<NetworkInfo>> map = NetworkDataDiscovery.getNodeNetworksMap(m_nodeList,
                                                                                    rs);
    m_resultSet.uploadResultSet(rs);
    for (String node : map.keySet())
    {
      List<String> networks = new ArrayList<String>();
      for (NetworkInfo n : map.get(node))
      {
        networks.add(n.getInterfaceName() + " " + n.getIPAsString() + " (subnet "
                     + n.getSubnetMaskAsString() + ")");
      }
      Result result = m_resultSet.getResult(node);
      result.setActualValue(String.join(", ", networks));
      result.setHasResultValues(true);
    }
    // A node of the map from which no interface was read fails with PRVG-11137.
    return NetworkDataDiscovery.checkForNetworkExistenceOnAllNodes(map, null,
      map.keySet().toArray(new String[0]), new HashSet<String>(), m_resultSet, getElementName())
      && map.size() == m_nodeList.length;
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("13663", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("13664", false);
  }
}
