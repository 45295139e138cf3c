package oracle.ops.verification.framework.engine.task;

/**
 * Checks that the clusterware of every node sees the same cluster membership (no partitions);
 * the work is done by sTaskClusterIntegrity.
 */
public class TaskClusterIntegrity extends Task
{
  public TaskClusterIntegrity(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    return new sTaskClusterIntegrity(this).performCheck();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("13807", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("13808", false);
  }
}
