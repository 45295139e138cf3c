package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.storage.StorageUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks that storage locations (paths) are on the same storage on every node; with the OCFS
 * check, that they are on an OCFS2 file system there.
 */
public class TaskSharedStorageAccess extends Task
{
  private String[] m_storageIDs = new String[0];
  private boolean m_checkOCFS = false;

  public TaskSharedStorageAccess(String[] nodeList)
  {
    super(nodeList);
  }

  public void setStorageIDlist(String[] storageIDs)
  {
    m_storageIDs = storageIDs;
  }

  public void setCheckOCFS(boolean checkOCFS)
  {
    m_checkOCFS = checkOCFS;
  }

  @Override
  protected boolean performTask()
  {
    for (String path : m_storageIDs)
    {
      if (VerificationUtil.isStringGood(path))
      {
        StorageUtil.checkSharedStorage(m_nodeList, path, m_checkOCFS, m_resultSet);
      }
    }
    m_resultSet.setStatus();
    return !m_resultSet.anyFailure();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage("9314", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("9315", false);
  }
}
