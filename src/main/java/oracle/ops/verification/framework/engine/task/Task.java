package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.cluster.impl.verification.FixupResultSetImpl;
import oracle.cluster.verification.FixupResultSet;
import oracle.cluster.verification.NodeRoleCapability;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.SubtasksNotCompleteException;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.fixup.FixupData;
import oracle.cluster.verification.fixup.FixupTaskListContainer;
import oracle.cluster.verification.fixup.FixupUtility;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.CheckUtilityType;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A check run on a list of nodes. perform() runs init(), then isTaskApplicable(), then
 * performTask(), which fills m_resultSet with one result per node.
 */
public abstract class Task implements VerificationConstants, VerificationTask
{
  protected static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");
  protected static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
  protected static MessageBundle s_hMsgBundle = VerificationUtil.getMessageBundle("Prvh");

  protected String[] m_nodeList;
  protected ResultSet m_resultSet = new ResultSet();
  protected String m_localNode = VerificationUtil.getLocalNode();
  protected GlobalVerificationContext m_globalContext = GlobalVerificationContext.getInstance();
  protected String m_elementName = null;
  protected boolean m_isAPImode = VerificationUtil.isAPIMode();
  protected boolean m_isFromRuncluvfy = false;
  protected oracle.cluster.verification.nodemgr.NodeManager m_nodeMgr = createNodeManager();
  protected VerificationTaskContext m_ctx = null;
  /** True when the task prints nothing of its own (it runs as part of another check). */
  protected boolean m_silent = false;
  protected final List<Task> m_childTasks = new ArrayList<Task>();
  private String m_taskID = null;
  /** When the task's work began (a task running in the background sets it when it starts). */
  protected Calendar m_beginTime = null;
  private long m_timeConsumed = 0;
  private boolean m_bestPractice = false;
  private SeverityType m_severity = SeverityType.CRITICAL;
  private boolean m_cvuCheck = true;
  private CheckUtilityType m_checkUtilityType = null;

  protected Task()
  {
  }

  protected Task(String[] nodeList)
  {
    m_nodeList = nodeList;
  }

  /** A task built from its task context: the nodes and the data of its task list entry. */
  protected Task(VerificationTaskContext ctx)
  {
    m_ctx = ctx;
    m_nodeList = ctx.getNodeList();
  }

  /** A task run under a handler of several tasks; the handler may be null. */
  protected Task(String[] nodeList, MultiTaskHandler taskHandler, int onCompletion)
  {
    m_nodeList = nodeList;
  }

  /** Whether the task prints nothing of its own. */
  public void setSilent(boolean silent)
  {
    m_silent = silent;
  }

  private static oracle.cluster.verification.nodemgr.NodeManager createNodeManager()
  {
    try
    {
      return oracle.cluster.verification.nodemgr.NodeManagerFactory.getInstance()
        .getNodeManager();
    }
    catch (oracle.cluster.verification.nodemgr.NodeManagerFactoryException e)
    {
      Trace.out(e.getMessage());
      return null;
    }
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

  /** True when the check applies to this run (see isTaskApplicable). */
  public boolean isApplicable() throws VerificationException
  {
    return isTaskApplicable();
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
    startThreads();
    return performTask();
  }

  /** Starts the background work of the task, before performTask() waits for it. */
  protected void startThreads()
  {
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

  /**
   * The name of the check, as the task list knows it. Not getTaskID(): tasks whose ID adds to
   * their name (a path, a database) override getTaskID() with getTaskName().
   */
  public String getTaskName()
  {
    return (m_taskID != null) ? m_taskID : getClass().getSimpleName();
  }

  public String getDefaultTaskID()
  {
    return getClass().getSimpleName();
  }

  /** The nodes roles the task applies to. */
  public NodeRoleCapability getApplicableNodeRoleCapability()
  {
    return NodeRoleCapability.ALL;
  }

  /** Runs the check and times it; the result set of the run. */
  public ResultSet verify() throws VerificationException, SubtasksNotCompleteException
  {
    long start = System.currentTimeMillis();
    perform();
    m_timeConsumed = System.currentTimeMillis() - start;
    return m_resultSet;
  }

  /** Milliseconds the last verify() took. */
  public long getTimeConsumed()
  {
    return m_timeConsumed;
  }

  /** True for a target: a verification type whose own task list runs in its place. */
  public boolean isTypeTarget()
  {
    return false;
  }

  public boolean hasSubtasks()
  {
    return false;
  }

  /** True for a task that only groups its subtasks. */
  public boolean isContainerTask()
  {
    return false;
  }

  public List<VerificationTask> getSubtasks() throws SubtasksUnavailableException
  {
    return new ArrayList<VerificationTask>(m_childTasks);
  }

  /** What a component does after this task: 1 go on, 2 stop on failure, 3 ask
   * actionOnTaskError on failure, 4 ask actionOnTaskCompletion. */
  public int getActionOnCompletion()
  {
    return 1;
  }

  public boolean isBestPractice()
  {
    return m_bestPractice;
  }

  public void setBestPractice(boolean bestPractice)
  {
    m_bestPractice = bestPractice;
  }

  public SeverityType getSeverity()
  {
    return m_severity;
  }

  public void setSeverity(SeverityType severity)
  {
    m_severity = severity;
  }

  /** False for a check reported by a check utility such as orachk rather than by this program. */
  public boolean isCVUCheck()
  {
    return m_cvuCheck;
  }

  public void setCVUCheck(boolean cvuCheck)
  {
    m_cvuCheck = cvuCheck;
  }

  public CheckUtilityType getCheckUtilityType()
  {
    return m_checkUtilityType;
  }

  public void setCheckUtilityType(CheckUtilityType type)
  {
    m_checkUtilityType = type;
  }

  /** Records a task run as part of this one. */
  public void addChildTask(Task child)
  {
    m_childTasks.add(child);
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

  // ------------------------------------------------------------------ fixups

  private FixupData m_fixupData = null;
  private FixupResultSetImpl m_fixupResultSet = null;
  private boolean m_rebootRequiredForFixup = false;
  private boolean m_reLoginRequiredForFixup = false;

  /** True when fixups are asked for in this run (-fixup or -fixupnoexec). */
  public boolean isFixupReqd()
  {
    return FixupUtility.isFixupRequired();
  }

  /** Attaches what the check found for its fixup; the task then takes part in the fixups. */
  public void setFixupData(FixupData fixupData)
  {
    m_fixupData = fixupData;
    FixupTaskListContainer.addTask(this);
  }

  public FixupData getFixupData()
  {
    return m_fixupData;
  }

  /** True when the check left fixup data with at least one node to fix. */
  public boolean isFixable()
  {
    return m_fixupData != null && !m_fixupData.getFixableNodes().isEmpty();
  }

  /** True once the fixup of this check was run and its results were recorded. */
  public boolean isFixupProcessed()
  {
    return m_fixupResultSet != null;
  }

  public FixupResultSet getFixupResultSet()
  {
    return m_fixupResultSet;
  }

  public void setFixupResultSet(FixupResultSetImpl fixupResultSet)
  {
    m_fixupResultSet = fixupResultSet;
  }

  public void setRebootRequiredForFixup(boolean required)
  {
    m_rebootRequiredForFixup = required;
  }

  public boolean isRebootRequiredForFixup()
  {
    return m_rebootRequiredForFixup;
  }

  public void setReLoginRequiredForFixup(boolean required)
  {
    m_reLoginRequiredForFixup = required;
  }

  public boolean isReloginRequiredForFixup()
  {
    return m_reLoginRequiredForFixup;
  }

  /** No fixup of this program needs the clusterware restarted. */
  public boolean isCRSRestartRequiredForFixup()
  {
    return false;
  }

  /** Whether the check applies to this run, asked again (after a fixup, for instance). */
  public boolean isApplicable(boolean reevaluate) throws VerificationException
  {
    return isApplicable();
  }

  public static void staticCVUCleanUp()
  {
  }
}
