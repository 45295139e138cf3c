package oracle.cluster.verification.nodemgr;

import java.util.Arrays;

import oracle.cluster.verification.NodeRoleCapability;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * The nodes of a run: hub, leaf and auto nodes given by the caller, or the local node when none
 * are given (a single-instance setup has only the local node).
 */
public class NodeManager
{
  private final String[] m_hubNodes;
  private final String[] m_leafNodes;
  private final String[] m_autoNodes;
  private final int m_hubSize;
  private final boolean m_isSIDB;

  public NodeManager(String[] hubNodes, String[] leafNodes, String[] autoNodes, int hubSize)
  {
    m_hubNodes = hubNodes;
    m_leafNodes = leafNodes;
    m_autoNodes = autoNodes;
    m_hubSize = hubSize;
    m_isSIDB = false;
  }

  public NodeManager(String[] nodeList) throws NodeManagerException
  {
    this(nodeList, null, null, nodeList == null ? 0 : nodeList.length);
  }

  public NodeManager(boolean isSIDB) throws NodeManagerException
  {
    m_hubNodes = null;
    m_leafNodes = null;
    m_autoNodes = null;
    m_hubSize = 0;
    m_isSIDB = isSIDB;
  }

  public NodeManager() throws NodeManagerException
  {
    this(false);
  }

  /** True for a cluster with leaf nodes besides the hub nodes. */
  public boolean isBigCluster()
  {
    return m_hubNodes != null && m_leafNodes != null && m_leafNodes.length > 0;
  }

  /** The hub nodes of the cluster that are active. */
  public String[] getActiveHubNodes() throws NoSuchNodesException
  {
    try
    {
      return getNodes(NodeRoleCapability.HUB_CAPABLE);
    }
    catch (NodeManagerException e)
    {
      throw new NoSuchNodesException(e.getMessage());
    }
  }

  public boolean isSIDB()
  {
    return m_isSIDB;
  }

  public boolean equals(String[] hubNodes, String[] leafNodes, String[] autoNodes, int hubSize)
  {
    return Arrays.equals(m_hubNodes, hubNodes) && Arrays.equals(m_leafNodes, leafNodes)
           && Arrays.equals(m_autoNodes, autoNodes) && m_hubSize == hubSize;
  }

  /** The nodes of the given capability; the local node when none were given. */
  public String[] getNodes(NodeRoleCapability capability) throws NodeManagerException
  {
    if (m_hubNodes == null)
    {
      return new String[] { VerificationUtil.getLocalNode() };
    }
    if (capability == NodeRoleCapability.HUB_CAPABLE || m_leafNodes == null)
    {
      return m_hubNodes.clone();
    }
    String[] all = Arrays.copyOf(m_hubNodes, m_hubNodes.length + m_leafNodes.length);
    System.arraycopy(m_leafNodes, 0, all, m_hubNodes.length, m_leafNodes.length);
    return all;
  }
}
