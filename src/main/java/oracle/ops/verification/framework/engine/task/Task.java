package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A check run on a list of nodes. perform() runs init(), then isTaskApplicable(), then
 * performTask(), which fills m_resultSet with one result per node.
 */
public abstract class Task implements VerificationConstants
{
  protected static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");
  protected static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
  protected static MessageBundle s_hMsgBundle = VerificationUtil.getMessageBundle("Prvh");

  protected String[] m_nodeList;
  protected ResultSet m_resultSet = new ResultSet();
  protected String m_localNode = VerificationUtil.getLocalNode();
  protected GlobalVerificationContext m_globalContext = GlobalVerificationContext.getInstance();
  protected String m_elementName = null;
  private String m_taskID = null;

  protected Task()
  {
  }

  protected Task(String[] nodeList)
  {
    m_nodeList = nodeList;
  }

  public void setNodeList(String[] nodeList)
  {
    m_nodeList = nodeList;
  }

  /** Prepares the task after construction. */
  protected void init()
  {
  }

  /** False when the check does not apply to this run; it then passes without running. */
  protected boolean isTaskApplicable() throws VerificationException
  {
    return true;
  }

  protected abstract boolean performTask();

  public abstract String getDefaultElementName();

  public abstract String getDefaultDescription();

  /** Runs the check; true when it passed. */
  public boolean perform()
  {
    init();
    try
    {
      if (!isTaskApplicable())
      {
        Trace.out("Task " + getElementName() + " is not applicable; skipped");
        return true;
      }
    }
    catch (VerificationException e)
    {
      m_resultSet.addResult(m_nodeList, 2);
      m_resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
      return false;
    }
    Trace.out("Performing task " + getElementName());
    return performTask();
  }

  public ResultSet getResultSet()
  {
    return m_resultSet;
  }

  public String getElementName()
  {
    return (m_elementName != null) ? m_elementName : getDefaultElementName();
  }

  public void setElementName(String name)
  {
    m_elementName = name;
  }

  public String getTaskID()
  {
    return (m_taskID != null) ? m_taskID : getClass().getSimpleName();
  }

  void setTaskID(String taskID)
  {
    m_taskID = taskID;
  }

  /** The message IDs ("PRVF-nnnn") of the errors this task reported. */
  public List<String> getErrorMessageIDs()
  {
    List<String> ids = new ArrayList<String>();
    for (VerificationError error : m_resultSet.getGlobalAndNodeErrorList())
    {
      String msg = error.getErrorMessage();
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("^[A-Z]{4}-\\d+").matcher(msg);
      if (m.find() && !ids.contains(m.group()))
      {
        ids.add(m.group());
      }
    }
    return ids;
  }

  /** The error messages this task reported, one per line. */
  public String getTaskErrorDetailsContent()
  {
    return VerificationUtil.errorCollection2String(m_resultSet.getGlobalAndNodeErrorList());
  }

  public static void staticCVUCleanUp()
  {
  }
}
