/* Stand-in for the outside class of the same name: a running instance of a database. */
package oracle.cluster.database;

public class DatabaseInstance
{
  private final String m_dbName;
  private final String m_instanceName;

  public DatabaseInstance(String dbName, String instanceName)
  {
    m_dbName = dbName;
    m_instanceName = instanceName;
  }

  /** The name of the database. */
  public String getName()
  {
    return m_dbName;
  }

  /** The SID of the instance. */
  public String getInstanceName()
  {
    return m_instanceName;
  }
}
