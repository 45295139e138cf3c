/* Stand-in for the outside status of a CRS resource action on one node. */
package oracle.jagent.common;

public class ActionStatus
{
  private final String m_resourceName;
  private final int m_status;

  public ActionStatus(String resourceName, int status)
  {
    m_resourceName = resourceName;
    m_status = status;
  }

  /** 0 when the action succeeded on the node. */
  public int getActionStatus()
  {
    return m_status;
  }

  public String getResourceName()
  {
    return m_resourceName;
  }
}
