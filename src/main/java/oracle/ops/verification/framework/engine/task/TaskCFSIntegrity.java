package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Integrity of the OCFS2 cluster file system: its configuration file, its service at the run
 * levels and the sharing of the file system (setting CV_CFS_FILESYSTEM, its mount point). The
 * Linux work is done by sTaskCFSIntegrity.
 */
public class TaskCFSIntegrity extends Task
{
  String m_fileSystem = VerificationUtil.getConfiguredValue("CV_CFS_FILESYSTEM", true);

  public TaskCFSIntegrity(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    return new sTaskCFSIntegrity(this).performCheck();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage("9312", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("9313", false);
  }
}
