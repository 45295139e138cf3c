package oracle.ops.verification.framework.engine.task;

/**
 * Checks the start-up configuration of the high availability services daemon on each node; the
 * work of a node is done by sTaskOhasdIntegrity.
 */
public class TaskOhasdIntegrity extends Task
{
  public TaskOhasdIntegrity(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    sTaskOhasdIntegrity check = new sTaskOhasdIntegrity(this);
    for (String node : m_nodeList)
    {
      check.checkOhasdConfig(node, m_resultSet);
    }
    return m_resultSet.allSuccess();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("13811", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("13812", false);
  }
}
