package oracle.cluster.verification;

/**
 * The subtasks of a task could not be built.
 */
public class SubtasksUnavailableException extends Exception
{
  public SubtasksUnavailableException(String message)
  {
    super(message);
  }
}
