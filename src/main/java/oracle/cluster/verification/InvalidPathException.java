/*
 * A checked exception that carries only a message; callers must catch or declare it.
 */
package oracle.cluster.verification;

public class InvalidPathException extends Exception
{
  public InvalidPathException(String message)
  {
    super(message);
  }
}
