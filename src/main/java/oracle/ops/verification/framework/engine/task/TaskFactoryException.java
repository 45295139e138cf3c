package oracle.ops.verification.framework.engine.task;

/**
 * The task list of a verification could not be built.
 */
public class TaskFactoryException extends Exception
{
  public TaskFactoryException(String message)
  {
    super(message);
  }

  /** The message with the message of its cause. */
  public String getCompleteMessage()
  {
    return (getCause() == null) ? getMessage() : getMessage() + " " + getCause().getMessage();
  }
}
