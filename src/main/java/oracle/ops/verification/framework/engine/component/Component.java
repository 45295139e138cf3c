package oracle.ops.verification.framework.engine.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.cluster.verification.NodeRoleCapability;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.nodemgr.NodeManager;
import oracle.cluster.verification.nodemgr.NodeManagerException;
import oracle.cluster.verification.nodemgr.NodeManagerFactory;
import oracle.cluster.verification.nodemgr.NodeManagerFactoryException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.report.ReportUtilConstants;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A component verification: the checks of its verification type, run on the usable nodes of the
 * node list. Subclass constructors call init() themselves.
 */
public abstract class Component implements ReportUtilConstants
{
  protected static MessageBundle s_prveMsgBundle = VerificationUtil.getMessageBundle("Prve");

  protected VerificationType m_verificationType;
  protected String[] m_nodeList = null;
  protected String[] m_validNodeList = null;
  protected ResultSet m_resultSet = new ResultSet();
  protected ParamManager m_paramMgr = null;
  protected List<Task> m_taskReportList = new ArrayList<Task>();
  /** The checks a component runs itself, in order (see addToCurrentTaskSet). */
  protected List<VerificationTask> m_currentTaskSet = new ArrayList<VerificationTask>();

  protected Component(VerificationType verificationType)
  {
    m_verificationType = verificationType;
  }

  public void init() throws ComponentInitException
  {
    init(true);
  }

  /** Takes the command line and, when asked, the node list (-n, else the local node). */
  void init(boolean initNodeList) throws ComponentInitException
  {
    try
    {
      m_paramMgr = ParamManager.getInstance();
    }
    catch (UninitializedParamManagerException e)
    {
      throw new ComponentInitException(e.getMessage());
    }
    GlobalVerificationContext.getInstance().setVerificationType(m_verificationType);
    if (initNodeList)
    {
      m_nodeList = m_paramMgr.getNodeList();
      try
      {
        m_nodeList = initNodeManager().getNodes(NodeRoleCapability.ALL);
      }
      catch (NodeManagerException e)
      {
        throw new ComponentInitException(e.getMessage());
      }
    }
  }

  NodeManager initNodeManager() throws ComponentInitException
  {
    try
    {
      return NodeManagerFactory.getInstance().getNodeManager(m_nodeList);
    }
    catch (NodeManagerFactoryException e)
    {
      throw new ComponentInitException(e.getMessage());
    }
  }

  /**
   * Keeps the nodes that can be used: those that run commands for this user and have the work
   * area. The others get status 2 with the reason. False when no node is left.
   */
  protected boolean checkSetup()
  {
    List<String> usable = new ArrayList<String>();
    for (String node : m_nodeList)
    {
      if (VerificationUtil.isUserEquivalenceOnNode(node, false))
      {
        usable.add(node);
      }
      else
      {
        m_resultSet.addResult(node, 2);
        m_resultSet.addErrorDescription(node, new ErrorDescription(
          s_msgBundle.getMessage("0117", true, new String[] { node,
                                                               VerificationUtil.getLocalNode() })));
      }
    }
    Vector succNodes = new Vector();
    Vector failNodes = new Vector();
    ResultSet rs = new ResultSet();
    VerificationUtil.checkDestLoc(usable.toArray(new String[0]), rs, succNodes, failNodes, true);
    for (Object node : failNodes)
    {
      m_resultSet.addResult((String) node, rs.getResult((String) node));
    }
    m_validNodeList = succNodes.isEmpty() ? null : (String[]) succNodes.toArray(new String[0]);
    return m_validNodeList != null;
  }

  /**
   * True when the clusterware is configured, as seen from the nodes: its home is known (or a
   * single-instance HA home is). Otherwise the nodes get status 2 and the reason is printed.
   */
  protected boolean checkCRSConfiguration(String[] nodes)
  {
    if (VerificationUtil.getCRSHome() != null || VerificationUtil.isHAConfigured())
    {
      return true;
    }
    String msg = s_msgBundle.getMessage("5301", true);
    m_resultSet.addResult(nodes, 2);
    m_resultSet.addErrorDescription(nodes, new ErrorDescription(msg));
    ReportUtil.reportPrintln(LSEP + msg + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
    return false;
  }

  /** Sets the checks the component runs: those of its verification type for the valid nodes. */
  protected void setTaskList() throws ComponentInitException
  {
    try
    {
      m_currentTaskSet.clear();
      m_currentTaskSet.addAll(TaskFactory.getInstance().getTaskList(m_verificationType,
                                                                    m_validNodeList, false));
    }
    catch (TaskFactoryException e)
    {
      throw new ComponentInitException(e.getCompleteMessage());
    }
  }

  /** Adds the tasks to the checks the component runs. */
  protected void addToCurrentTaskSet(List<Task> tasks)
  {
    m_currentTaskSet.addAll(tasks);
  }

  /** After a failed task whose completion action asks for it: true to go on with the rest. */
  protected boolean actionOnTaskError(Task task)
  {
    return true;
  }

  /** After a task whose completion action asks for it: true to go on with the rest. */
  protected boolean actionOnTaskCompletion(Task task)
  {
    return true;
  }

  public abstract boolean verify();

  public abstract String getComponentName();

  public abstract String getComponentDisplayName();

  /**
   * Runs the checks of the verification type on the valid nodes; true when all passed and no
   * node of the node list failed setup.
   */
  protected boolean verifyComponent()
  {
    List<Task> tasks;
    try
    {
      tasks = TaskFactory.getInstance().getTaskList(m_verificationType, m_validNodeList, false);
    }
    catch (TaskFactoryException e)
    {
      m_resultSet.addResult(m_validNodeList, 2);
      m_resultSet.addErrorDescription(new ErrorDescription(e.getCompleteMessage()));
      return false;
    }
    boolean passed = true;
    for (Task task : tasks)
    {
      passed &= ReportUtil.performTask(task);
      m_taskReportList.add(task);
      m_resultSet.uploadResultSet(task.getResultSet());
    }
    return passed && !m_resultSet.anyFailure();
  }

  /** Prints the header, runs verify(), then prints the failures and the summary. */
  public boolean verifyAndReport()
  {
    String name = getComponentDisplayName();
    ReportUtil.printHeader(name);
    boolean passed = verify();
    ReportUtil.printFailures(m_taskReportList, m_resultSet);
    ReportUtil.printSummary(name, passed, m_resultSet);
    return passed;
  }

  public String[] getNodeList()
  {
    return m_nodeList;
  }

  public String[] getValidNodeList()
  {
    return m_validNodeList;
  }

  public void setValidNodeList(String[] validNodeList)
  {
    m_validNodeList = validNodeList;
  }

  public ResultSet getResultSet()
  {
    return m_resultSet;
  }
}
