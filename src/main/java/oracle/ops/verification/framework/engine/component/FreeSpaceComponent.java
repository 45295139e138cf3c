package oracle.ops.verification.framework.engine.component;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.task.TaskFreeSpace;
import oracle.ops.verification.framework.report.ReportUtil;

/**
 * The free space component: the free space of the work area and the Grid home file systems on
 * the nodes (TaskFreeSpace). The health check runs it for the Grid home as well.
 */
public class FreeSpaceComponent extends Component
{
  public FreeSpaceComponent(VerificationType verificationType) throws ComponentInitException
  {
    super(verificationType);
    init();
  }

  public boolean verify()
  {
    checkSetup();
    if (getValidNodeList() == null)
    {
      return false;
    }
    TaskFreeSpace task = new TaskFreeSpace(getValidNodeList());
    // Within the health check, the caller prints the one free space line.
    boolean passed = m_verificationType == VerificationType.COMPONENT_FREE_SPACE
      ? ReportUtil.performTask(task) : task.perform();
    m_taskReportList.add(task);
    m_resultSet.uploadResultSet(task.getResultSet());
    return passed && !m_resultSet.anyFailure();
  }

  public String getComponentName()
  {
    return "FREE_SPACE";
  }

  public String getComponentDisplayName()
  {
    return oracle.ops.verification.framework.util.VerificationUtil.getMessageBundle("Prvg")
      .getMessage("1233", false);
  }
}
