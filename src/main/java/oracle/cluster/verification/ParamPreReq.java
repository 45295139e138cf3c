package oracle.cluster.verification;

/**
 * The parameters of a prerequisite check set: the release the checks are for.
 */
public class ParamPreReq
{
  private String m_release = null;

  public void setRelease(String release)
  {
    m_release = release;
  }

  public String getRelease()
  {
    return m_release;
  }
}
