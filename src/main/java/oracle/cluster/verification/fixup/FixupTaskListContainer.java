package oracle.cluster.verification.fixup;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.VerificationTask;

/**
 * The checks of this run that handed in fixup data, in the order they did.
 */
public class FixupTaskListContainer
{
  private static final List<VerificationTask> s_tasks = new ArrayList<VerificationTask>();

  public static synchronized void addTask(VerificationTask task)
  {
    if (!s_tasks.contains(task))
    {
      s_tasks.add(task);
    }
  }

  public static synchronized List<VerificationTask> getTasks()
  {
    return new ArrayList<VerificationTask>(s_tasks);
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_tasks.clear();
  }
}
