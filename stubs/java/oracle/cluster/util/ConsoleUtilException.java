/* Stand-in for the outside exception of the console reader. */
package oracle.cluster.util;

public class ConsoleUtilException extends Exception
{
  public ConsoleUtilException(String message)
  {
    super(message);
  }
}
