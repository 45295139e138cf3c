package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks that storage locations (paths) are reachable from every node; with the OCFS check, that
 * they are on an OCFS2 file system there.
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
    GlobalExecution globalExec = new GlobalExecution();
    for (String path : m_storageIDs)
    {
      if (!VerificationUtil.isStringGood(path))
      {
        continue;
      }
      ResultSet rs = new ResultSet();
      String quoted = "'" + path.replace("'", "'\\''") + "'";
      globalExec.runExeWithOutput(m_nodeList, m_checkOCFS ? "stat -f -c %T " + quoted
                                                          : "ls -d " + quoted, rs);
      for (String node : m_nodeList)
      {
        Result result = rs.getResult(node);
        String[] out = (result != null && result.getStatus() == 1)
          ? (String[]) result.getResultInfoSet().firstElement() : null;
        boolean ok = out != null && out.length > 0
                     && (m_checkOCFS ? out[0].trim().equals("ocfs2") : out[0].trim().equals(path));
        m_resultSet.addResult(node, ok ? 1 : (out == null ? 2 : 3));
        if (!ok)
        {
          m_resultSet.addErrorDescription(node, new ErrorDescription(
            s_msgBundle.getMessage("9316", true, new String[] { path, node })));
        }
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
