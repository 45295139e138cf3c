package oracle.cluster.verification;

/**
 * The parameters of the node addition and deletion stages: the new nodes that are valid.
 */
public class ParamPreReqNodeAddDel
{
  private String[] m_validNewNodes = new String[0];

  public void setValidNewClusterNodes(String[] nodes)
  {
    m_validNewNodes = nodes;
  }

  public String[] getValidNewClusterNodes()
  {
    return m_validNewNodes;
  }
}
