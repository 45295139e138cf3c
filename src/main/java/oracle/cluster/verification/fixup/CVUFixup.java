package oracle.cluster.verification.fixup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.cluster.verification.FixupException;
import oracle.cluster.verification.FixupResult;
import oracle.cluster.verification.FixupResultSet;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationTask;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * One fixup session: the fixable checks among the given ones and the nodes they are to be fixed
 * on.
 */
public class CVUFixup
{
  private final List<Task> m_fixableTasks = new ArrayList<Task>();

  private CVUFixup(List<VerificationTask> tasks)
  {
    for (VerificationTask vTask : tasks)
    {
      Task task = (Task) vTask;
      if (task.isFixable())
      {
        m_fixableTasks.add(task);
      }
    }
  }

  /** A new session over the given checks. */
  public static CVUFixup getInstance(List<VerificationTask> tasks)
  {
    return new CVUFixup(tasks);
  }

  public Collection<Task> getFixableTaskList()
  {
    return m_fixableTasks;
  }

  /** The nodes any fixable check is to be fixed on, each once. */
  public List<String> getFixableNodes()
  {
    List<String> nodes = new ArrayList<String>();
    for (Task task : m_fixableTasks)
    {
      for (String node : task.getFixupData().getFixableNodes())
      {
        if (!nodes.contains(node))
        {
          nodes.add(node);
        }
      }
    }
    return nodes;
  }

  /**
   * A summary of the fixup outcome: per check, the nodes fixed, the nodes not fixed with their
   * errors.
   */
  public String wrapUpAutoFixup() throws FixupException
  {
    oracle.cluster.verification.fixup.controller.FixupController.loadAutoFixupOutputs(this);
    StringBuilder sb = new StringBuilder();
    for (Task task : m_fixableTasks)
    {
      FixupResultSet frs = task.getFixupResultSet();
      if (frs == null)
      {
        throw new FixupException("No fixup results for check " + task.getElementName());
      }
      sb.append(task.getElementName()).append(VerificationUtil.LSEP);
      sb.append("  ").append(frs.getSuccessfulNodes().isEmpty() ? "" : "fixed: "
                + VerificationUtil.strList2List(frs.getSuccessfulNodes()));
      for (String node : frs.getFailedNodes())
      {
        sb.append(VerificationUtil.LSEP).append("  not fixed: ").append(node);
        try
        {
          FixupResult r = frs.getResult(node);
          for (VerificationError e : r.getErrors())
          {
            sb.append(VerificationUtil.LSEP).append("    ").append(e.getErrorMessage());
          }
        }
        catch (Exception e)
        {
          Trace.out(e);
        }
      }
      for (VerificationError e : frs.getGlobalErrors())
      {
        sb.append(VerificationUtil.LSEP).append("  ").append(e.getErrorMessage());
      }
      sb.append(VerificationUtil.LSEP);
    }
    return sb.toString();
  }

  /** A session is kept by its caller only; nothing to reset. */
  public static void staticCVUCleanUp()
  {
  }
}
