package oracle.ops.verification.framework.engine.task;

/**
 * Checks that the cluster manager (the cluster synchronization services daemon) is alive on
 * every node; the work is done by sTaskClusterMgrIntegrity.
 */
public class TaskClusterMgrIntegrity extends Task
{
  public TaskClusterMgrIntegrity(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    boolean passed = new sTaskClusterMgrIntegrity(this).performCheck();
    // the daemon's results are those of the sub-check it reports them with
    for (Task child : m_childTasks)
    {
      m_resultSet.uploadResultSet(child.getResultSet());
    }
    return passed;
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("13809", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("13810", false);
  }
}
