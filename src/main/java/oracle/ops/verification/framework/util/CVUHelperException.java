package oracle.ops.verification.framework.util;

/**
 * The cvuhelper tool of the Grid home could not be run or gave no answer.
 */
public class CVUHelperException extends Exception
{
  public CVUHelperException(String message)
  {
    super(message);
  }
}
