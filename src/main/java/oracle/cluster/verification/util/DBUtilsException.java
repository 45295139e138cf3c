package oracle.cluster.verification.util;

/**
 * The databases of the cluster, or one of them, could not be looked up.
 */
public class DBUtilsException extends Exception
{
  public DBUtilsException(String message)
  {
    super(message);
  }
}
