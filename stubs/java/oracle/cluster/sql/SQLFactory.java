/* Stand-in for the outside factory of database connections: every database and ASM instance is
 * the H2 stand-in database at the URL of the setting CV_DB_URL (system property or environment
 * variable). By default it is an in-memory database filled by the script stubs/db/cvu.sql, found
 * next to the CVU home (CV_HOME = src/main/resources). */
package oracle.cluster.sql;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleConnection;
import oracle.ops.mgmt.trace.Trace;

public class SQLFactory
{
  /** The JDBC URL of the stand-in database. */
  public static String getURL()
  {
    String url = System.getProperty("CV_DB_URL", System.getenv("CV_DB_URL"));
    if (url == null)
    {
      String home = System.getProperty("CV_HOME", System.getenv("CV_HOME"));
      File script = new File(home, "../../../stubs/db/cvu.sql");
      url = "jdbc:h2:mem:cvu;MODE=Oracle;NON_KEYWORDS=VALUE;INIT=RUNSCRIPT FROM '"
            + script.getAbsolutePath().replace("'", "''") + "'";
    }
    return url;
  }

  /**
   * A connection to the instance named by the connect string, as the user (null: the default
   * one) in the role (sysdba, sysasm, ...); the stand-in has one database for all.
   */
  public static Connection getConnection(String connectString, String user, String password,
                                         String role, boolean isASM)
    throws DBConnectionException
  {
    Trace.out("connecting to " + connectString + " as " + role + " through " + getURL());
    return getDBConnection(connectString, user, password);
  }

  /** A connection to the database of the service name as the user with the password. */
  public static OracleConnection getDBConnection(String dbName, String user, String password)
    throws DBConnectionException
  {
    try
    {
      // The stand-in database is created by its first connection, with that connection's user
      // as owner; a connection without user made first lets the script create the database
      // users (DBSNMP, ...), whose passwords the user's connection is then checked against.
      final Connection conn;
      try (Connection owner = (user == null) ? null : DriverManager.getConnection(getURL()))
      {
        conn = (user == null) ? DriverManager.getConnection(getURL())
                              : DriverManager.getConnection(getURL(), user, password);
      }
      return (OracleConnection) Proxy.newProxyInstance(
        OracleConnection.class.getClassLoader(), new Class<?>[] { OracleConnection.class },
        (proxy, method, args) -> {
          try
          {
            return method.invoke(conn, args);
          }
          catch (InvocationTargetException e)
          {
            throw e.getCause();
          }
        });
    }
    catch (SQLException e)
    {
      // A refused login reads as the database server reports it.
      String reason = (e.getErrorCode() == 28000)
                      ? "ORA-01017: invalid username/password; logon denied" : e.getMessage();
      throw new DBConnectionException("cannot connect to database " + dbName + ": " + reason, e);
    }
  }
}
