package oracle.cluster.verification;

/**
 * Parameters of the clusterware install checks: release and inventory group.
 */
public class ParamPreReqCRSInst extends ParamPreReq
{
  private String m_oraInvGroup = null;

  public void setORAINVgroup(String group)
  {
    m_oraInvGroup = group;
  }
}
