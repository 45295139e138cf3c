package oracle.ops.verification.framework.engine.component;

import oracle.cluster.verification.util.VerificationType;

/**
 * The storage components: ASM integrity (comp asm), ACFS integrity (comp acfs) and cluster file
 * system integrity (comp cfs); the checks of each are those of its task list.
 */
public class StorageComponent extends Component
{
  StorageComponent(VerificationType verificationType) throws ComponentInitException
  {
    super(verificationType);
    init();
  }

  public boolean verify()
  {
    if (!checkSetup())
    {
      return false;
    }
    return verifyComponent();
  }

  public String getComponentName()
  {
    switch (m_verificationType)
    {
      case COMPONENT_ACFS_INTEGRITY:
        return "ACFS_INTEGRITY";
      case COMPONENT_CFS_INTEGRITY:
        return "CFS_INTEGRITY";
      default:
        return "ASM_INTEGRITY";
    }
  }

  public String getComponentDisplayName()
  {
    switch (m_verificationType)
    {
      case COMPONENT_ACFS_INTEGRITY:
        return s_msgBundle.getMessage("9962", false);
      case COMPONENT_CFS_INTEGRITY:
        return s_msgBundle.getMessage("9312", false);
      default:
        return s_msgBundle.getMessage("6500", false);
    }
  }
}
