package oracle.ops.verification.framework.util;

/**
 * Where the DNS query tool is (crsctl of the CRS home, or cvunetquery) and its environment.
 */
public class CvunetQueryData
{
  private final boolean m_isCvunetquery;
  private final String m_location;
  private final String[] m_env;

  public CvunetQueryData(boolean isCvunetquery, String location, String[] env)
  {
    m_isCvunetquery = isCvunetquery;
    m_location = location;
    m_env = env;
  }

  public boolean isCvunetquery()
  {
    return m_isCvunetquery;
  }

  public String getLocation()
  {
    return m_location;
  }

  public String[] getEnv()
  {
    return m_env;
  }
}
