/*
 * Checked exception built from a message or a cause; the report code catches it around
 * ParamManager.getInstance.
 */
package oracle.ops.verification.framework.param;

public class UninitializedParamManagerException extends Exception
{
  public UninitializedParamManagerException(String message)
  {
    super(message);
  }

  public UninitializedParamManagerException(Throwable cause)
  {
    super(cause);
  }
}
