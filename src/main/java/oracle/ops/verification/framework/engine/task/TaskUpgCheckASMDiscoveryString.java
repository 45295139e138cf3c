package oracle.ops.verification.framework.engine.task;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;

/**
 * Upgrade check of the ASM discovery string and ASM disk permissions; runs only for an upgrade
 * (-upgrade). The Linux work is done by sTaskUpgCheckASMDiscoveryString, in its single-instance
 * HA mode for the HA stage.
 */
public class TaskUpgCheckASMDiscoveryString extends Task
{
  private final sTaskUpgCheckASMDiscoveryString m_sTask;

  public TaskUpgCheckASMDiscoveryString(String[] nodeList)
  {
    super(nodeList);
    m_sTask = new sTaskUpgCheckASMDiscoveryString(nodeList);
  }

  @Override
  protected boolean isTaskApplicable()
  {
    return GlobalVerificationContext.isUpgrade();
  }

  @Override
  protected boolean performTask()
  {
    if (m_globalContext.getVerificationType() == VerificationType.PREREQ_SI_HA_CONFIG)
    {
      m_sTask.setSIHAMode();
    }
    boolean passed = m_sTask.performTask();
    m_resultSet = m_sTask.getResultSet();
    return passed;
  }

  @Override
  public String getDefaultElementName()
  {
    return m_sTask.getDefaultElementName();
  }

  @Override
  public String getDefaultDescription()
  {
    return m_sTask.getDefaultDescription();
  }
}
