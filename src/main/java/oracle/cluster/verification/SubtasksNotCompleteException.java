package oracle.cluster.verification;

/**
 * A task's subtasks did not all complete.
 */
public class SubtasksNotCompleteException extends Exception
{
  public SubtasksNotCompleteException(String message)
  {
    super(message);
  }
}
