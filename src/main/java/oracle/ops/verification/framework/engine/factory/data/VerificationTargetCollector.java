package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationCheckJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationTargetJson;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskAnonymousProxy;
import oracle.ops.verification.framework.report.jsonreport.JsonReportToolException;

/**
 * Collects, for the health check report, each target that ran with the results of its checks.
 */
public class VerificationTargetCollector
{
  private static VerificationTargetCollector s_instance = null;

  private final List<VerificationTargetJson> m_targets = new ArrayList<VerificationTargetJson>();

  private VerificationTargetCollector()
  {
  }

  public static synchronized VerificationTargetCollector getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new VerificationTargetCollector();
    }
    return s_instance;
  }

  /**
   * Adds a target with the checks that ran for it; dbName and dbHome name the database of a
   * database target, null otherwise. The third argument is unused.
   */
  public synchronized VerificationTargetJson addTarget(VerificationType targetType,
                                                       List<Task> tasks, Object unused,
                                                       String dbName, String dbHome)
    throws JsonReportToolException
  {
    Trace.out("Collecting target " + targetType + " with " + tasks.size() + " checks");
    VerificationTargetJson target = new VerificationTargetJson(targetType.name(), dbName, dbHome);
    for (Task task : tasks)
    {
      target.addCheck(task);
      // Tasks made while running (such as one per orachk check) are reported as checks too.
      try
      {
        for (VerificationTask sub : task.getSubtasks())
        {
          VerificationCheckJson check = new VerificationCheckJson((Task) sub);
          if (sub instanceof TaskAnonymousProxy)
          {
            check.setMoreDetails(((TaskAnonymousProxy) sub).getMoreDetails());
            check.setReferences(((TaskAnonymousProxy) sub).getReferences());
          }
          target.getChecks().add(check);
        }
      }
      catch (SubtasksUnavailableException e)
      {
        Trace.out(e.getMessage());
      }
    }
    m_targets.add(target);
    return target;
  }

  public synchronized Collection<VerificationTargetJson> getCollectedTargets()
  {
    return new ArrayList<VerificationTargetJson>(m_targets);
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_instance = null;
  }
}
