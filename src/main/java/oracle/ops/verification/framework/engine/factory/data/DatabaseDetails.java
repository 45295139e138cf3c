package oracle.ops.verification.framework.engine.factory.data;

/**
 * A database found by the health check discovery: its unique name, home and version.
 */
public class DatabaseDetails
{
  private final String m_name;
  private final String m_home;
  private final String m_version;

  public DatabaseDetails(String name, String home, String version)
  {
    m_name = name;
    m_home = home;
    m_version = version;
  }

  public String getDatabaseName()
  {
    return m_name;
  }

  public String getDatabaseHome()
  {
    return m_home;
  }

  public String getDatabaseVersion()
  {
    return m_version;
  }
}
