package oracle.cluster.verification.database;

import java.util.HashMap;
import java.util.Map;

/**
 * The credentials that reached a database; the database checks of a run connect with them.
 */
public class DatabaseConnectInfo
{
  private static final Map<String, DatabaseConnectInfo> s_infos =
    new HashMap<String, DatabaseConnectInfo>();

  private final String m_dbName;
  private final String m_user;
  private final String m_password;
  private final int m_port;

  public DatabaseConnectInfo(String dbName, String user, String password)
  {
    this(dbName, user, password, -1);
  }

  /** With the listener port the database is reached on (-1: through the SCAN). */
  public DatabaseConnectInfo(String dbName, String user, String password, int port)
  {
    m_dbName = dbName;
    m_user = user;
    m_password = password;
    m_port = port;
  }

  public static synchronized DatabaseConnectInfo getDBConnectInfo(String dbName)
  {
    return s_infos.get(dbName);
  }

  public static synchronized void addDBConnectInfo(DatabaseConnectInfo info)
  {
    s_infos.put(info.m_dbName, info);
  }

  public static synchronized void clearDBConnectInfo()
  {
    s_infos.clear();
  }
}
