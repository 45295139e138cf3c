/* Stand-in for the outside class of the same name: only the members this program calls. */
package oracle.cluster.sql;

public class DBConnectionException extends Exception
{
  public DBConnectionException(String message)
  {
    super(message);
  }

  public DBConnectionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
