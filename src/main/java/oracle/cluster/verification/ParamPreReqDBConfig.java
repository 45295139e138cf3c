package oracle.cluster.verification;

/**
 * Parameters of the database configuration checks: the database home, release and inventory
 * group.
 */
public class ParamPreReqDBConfig extends ParamPreReq
{
  private final String m_dbHome;
  private String m_oraInv = null;

  public ParamPreReqDBConfig(String dbHome)
  {
    m_dbHome = dbHome;
  }

  public void setOraInv(String oraInv)
  {
    m_oraInv = oraInv;
  }
}
