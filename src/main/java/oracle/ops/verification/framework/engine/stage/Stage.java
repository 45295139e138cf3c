package oracle.ops.verification.framework.engine.stage;

import oracle.cluster.verification.fixup.FixupUtility;
import oracle.cluster.verification.fixup.controller.FixupController;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.component.Component;
import oracle.ops.verification.framework.engine.component.ComponentInitException;

/**
 * The pre or post checks of a stage: the checks of its verification type, run on the usable
 * nodes of the node list.
 */
public class Stage extends Component
{
  private final String m_stageName;
  private final boolean m_pre;

  public Stage(VerificationType verificationType, String stageName, boolean pre)
    throws StageInitException
  {
    super(verificationType);
    m_stageName = stageName;
    m_pre = pre;
    try
    {
      init();
    }
    catch (ComponentInitException e)
    {
      throw new StageInitException(e.getMessage());
    }
  }

  public boolean verify()
  {
    checkSetup();
    if (getValidNodeList() == null)
    {
      return false;
    }
    boolean passed = verifyComponent();
    // The fixups of the failed fixable checks: -fixupnoexec writes them, -fixup also runs them.
    if (FixupUtility.isFixupRequired())
    {
      FixupController.processFixups(m_paramMgr.checkArgFixup()
                                    && !m_paramMgr.checkArgFixupNoExecute());
    }
    return passed;
  }

  public String getComponentName()
  {
    return m_stageName;
  }

  public String getComponentDisplayName()
  {
    return s_msgBundle.getMessage(m_pre ? "0120" : "0121", false, new String[] { m_stageName });
  }
}
