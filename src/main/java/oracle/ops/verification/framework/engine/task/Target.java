package oracle.ops.verification.framework.engine.task;

import java.util.List;

import oracle.cluster.verification.ParamPreReq;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;

/**
 * An entry of a task list that stands for a whole verification type: the component running the
 * list (the health check) asks the target for the task list of its type and runs that list
 * itself.
 */
public class Target extends Task
{
  private final VerificationType m_targetType;
  private boolean m_clearCache = true;

  public Target(VerificationType targetType, String[] nodeList)
  {
    super(nodeList);
    m_targetType = targetType;
  }

  public VerificationType getTargetType()
  {
    return m_targetType;
  }

  @Override
  public boolean isTypeTarget()
  {
    return true;
  }

  /** Whether values cached by earlier checks are dropped before the target's checks run. */
  public void setClearCache(boolean clearCache)
  {
    m_clearCache = clearCache;
  }

  /** The checks of the target's verification type for the nodes. */
  public List<Task> getTaskList(String[] nodeList, ParamPreReq paramPreReq)
    throws TaskFactoryException, VerificationException
  {
    Trace.out("Building the task list of target " + m_targetType + " (clear cache: "
              + m_clearCache + ")");
    try
    {
      return TaskFactory.getInstance().getTaskList(m_targetType, nodeList, paramPreReq);
    }
    catch (PreReqNotSupportedException e)
    {
      // A type without checks is an empty target; the caller reports that it has no checks.
      Trace.out(e.getMessage());
      return new java.util.ArrayList<Task>();
    }
  }

  /** Run on its own, a target runs its checks and passes when all of them passed. */
  @Override
  protected boolean performTask()
  {
    boolean passed = true;
    try
    {
      for (Task task : getTaskList(m_nodeList, null))
      {
        passed &= task.perform();
        m_resultSet.uploadResultSet(task.getResultSet());
      }
    }
    catch (TaskFactoryException | VerificationException e)
    {
      m_resultSet.addResult(m_nodeList, 2);
      m_resultSet.addErrorDescription(new oracle.ops.verification.framework.engine.ErrorDescription(
        e.getMessage()));
      return false;
    }
    return passed;
  }

  @Override
  public String getDefaultElementName()
  {
    return m_targetType.name();
  }

  @Override
  public String getDefaultDescription()
  {
    return m_targetType.name();
  }
}
