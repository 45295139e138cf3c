package oracle.cluster.verification;

import oracle.ops.verification.framework.engine.task.TaskFactoryException;

/**
 * The verification type has no checks in the task list data: a task list that cannot be built
 * for this reason.
 */
public class PreReqNotSupportedException extends TaskFactoryException
{
  public PreReqNotSupportedException(String message)
  {
    super(message);
  }
}
