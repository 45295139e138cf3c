/*
 * Runs cluster verification fixups and root-privileged checks on cluster nodes by starting the CVU
 * admin resource, asking the CRS agent framework to execute a named action on it, and collecting
 * per-node progress messages into a caller-supplied map. performAutoFixups and performRootChecks
 * both pass through performCRSAction, which first starts the resource on the requested nodes and
 * then targets only the nodes where the resource reports running. Nodes resolved at start are kept
 * in m_nodeList, which stopCVUAdmin later uses, so stop is meaningful only after an action call on
 * the same instance. The nested classes turn processed fixup tasks into a tree of task, per-node
 * and error entries for reporting.
 */
package oracle.cluster.verification.fixup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.cvu.CVUAdmin;
import oracle.cluster.cvu.CVUException;
import oracle.cluster.cvu.CVUFactory;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.crs.ResourceType;
import oracle.cluster.impl.verification.FixupResultSetImpl;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.FixupResult;
import oracle.cluster.verification.FixupStatus;
import oracle.cluster.verification.InvalidFixupNodeException;
import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.jagent.common.ActionStatus;
import oracle.jagent.common.OraJavaAgentActionProgress;
import oracle.jagent.common.OraJavaAgentFwTypes;
import oracle.jagent.core.ClsJavaAgentFwCtxImpl;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

public class CVUAutoFixup {

  /**
   * Set only by the constructor; it stays null when the factory or admin lookup throws.
   */
  private CVUAdmin  m_cvuAdmin     = null;
  private boolean   autoFixupConfigured = false;
  
  /**
   * Accumulates resolved nodes across every startCVUAdmin call on this instance and is never
   * cleared, so stopCVUAdmin stops every node started so far.
   */
  private List<Node> m_nodeList = new ArrayList<Node> ();

  private CVUAutoFixup () {
    try {
      CVUFactory cvuFac = CVUFactory.getInstance();
      m_cvuAdmin = cvuFac.getCVUAdmin();

      // The configured state is read once here, and isAutoFixupConfigured returns this cached
      // value.
      autoFixupConfigured = m_cvuAdmin.isConfigured();
      Trace.out("CVU admin resource is configured "+autoFixupConfigured);

    } catch (NotExistsException  | SoftwareModuleException e) {
      // Lookup failures are only traced, leaving the configured flag false and m_cvuAdmin null.
      Trace.out("Exception : " + e.getMessage());
    }
  }

  /**
   * Builds a fresh instance on every call, so each caller gets its own node list and a newly read
   * configured flag.
   */
  public static synchronized CVUAutoFixup getInstance () {
    CVUAutoFixup autoFixup = new CVUAutoFixup();
    return autoFixup;
  }

  /**
   * Method to check whether the CVUAdmin resource is available and configured.
   * @return - true if cvuadmin resource is available and configured.
   */
  public boolean isAutoFixupConfigured() {
    return autoFixupConfigured;
  }
  
  /**
   * Method to perform the auto fixups through the CRSAction.
   * @param fixableNodeList - List of fixable nodes
   * @param fixupData - XML string representing the fixup data
   * @param outputMap - filled with the messages from cvuadmin script
   * @throws CVUException
   */
  public void performAutoFixups(List<String> fixableNodeList, final String fixupData, HashMap<String, String> outputMap) throws CVUException
  {
      Trace.out("Performing Auto fixups through CVU admin resource");

      final String actionName = ResourceLiterals.CVUADMIN_ACTION.toString();
    
      // Each resource attribute is a NAME=value string, and the whole fixup XML is embedded as the
      // FIXUPDATA value.
      String fixupDataAttr = ResourceType.CVUADMIN.FIXUPDATA.name() + "=" + fixupData;
      String workDirAttr = ResourceType.CVUADMIN.WORKDIR.name() + "=" + VerificationUtil.getCVUSubDirPath();
      String traceLevelAttr = ResourceType.CVUADMIN.TRCLEVEL.name() + "=2";
      String[] resAttrs = { fixupDataAttr, workDirAttr, traceLevelAttr };
      
      performCRSAction(fixableNodeList, actionName, resAttrs, outputMap);
  }  
  
  public void performRootChecks(List<String> nodeList, HashMap<String, String> outputMap) throws CVUException {

    Trace.out("Performing checks which need root privileges through cvuadmin resource");

    // Root checks send only the action name, with an empty attribute array.
    String actionName = "ROOTCHECKS";
    performCRSAction(nodeList, actionName, new String[0], outputMap);
  }

  private void performCRSAction(final List<String> nodeList, final String actionName, 
                                final String[] resAttrs, HashMap<String, String> outputMap) throws CVUException {

    startCVUAdmin(nodeList);

    // The action targets the nodes where the resource is actually running, which can differ from
    // nodeList when a start failed or the resource already runs on other nodes.
    List<String> cvuAdminRunningNodes = m_cvuAdmin.getRunningNodes();


    // Start the execution of the fixup script using CRS controller.
    OraJavaAgentActionProgress actProgress = new OraJavaAgentActionProgress();
    // One status slot per target node, passed to requestAction.
    ActionStatus[] actStatus = new ActionStatus[cvuAdminRunningNodes.size()];

    Exception exception = null;
    try {

      Trace.out("Requesting CRS action '"+ actionName+"' through CVU administrative helper resource on nodes " + cvuAdminRunningNodes);
        
      String resName = ResourceLiterals.CVUADMIN_RES_NAME.toString();
      String[] nodeArr = cvuAdminRunningNodes.toArray(new String[cvuAdminRunningNodes.size()]);
      final ClsJavaAgentFwCtxImpl impl = new ClsJavaAgentFwCtxImpl (0L,
          OraJavaAgentFwTypes.OraJavaResActionType.RES_ACTION);
      // use reflection to invoke requestAction
      Class<?> Concurrenyclass = impl.getClass();
      Class<?> param3 = actProgress.getClass();
      Class<?> param5 = actStatus.getClass();
      // requestAction is looked up by exact signature, with the last two parameter types taken
      // from the runtime classes of the progress object and the ActionStatus array; if no such
      // method exists, NoSuchMethodException reaches the generic catch and becomes a CVUException.
      Method requestActionMethod = Concurrenyclass.getMethod("requestAction", 
                                                         new Class[] {String.class, String.class, String[].class, String[].class,
                                                                      param3, param5});
      requestActionMethod.invoke(impl, new Object[] { actionName, resName, nodeArr, resAttrs, actProgress, actStatus });
      
      for (ActionStatus as : actStatus) {
        Trace.out("ActionStatus: " + as.getActionStatus() + "  resourceID: " + as.getResourceName());
      }

      Map<String, String> progressMap = actProgress.getAllProgress();
      // Only non-empty messages are stored, keyed by the second space-separated token of the
      // progress key, e.g. key "res node1" gives "node1"; a key with no space is used whole.
      for (String id : progressMap.keySet()) {
        String msg = progressMap.get(id);
        Trace.out("ActionProgress: " + id + " : " + msg);

        if (msg != null && !msg.isEmpty()) {
          String[] idArr = id.split(" ");
          if (idArr != null && idArr.length > 1)
            id = idArr[1];
          outputMap.put(id, msg);
        }
      }

      Trace.out("The CRS action '"+ actionName+"' has been successfully executed");

    } catch(InvocationTargetException ie)  {

      // A failure inside requestAction is not rethrown: partial progress is still copied into
      // outputMap and the method returns normally, so callers must inspect outputMap to learn what
      // ran.
      Trace.out("Exception " + ie.getMessage() + Trace.getStackTrace(ie));
      //retrieve partial progress
      Map<String, String> progressMap = actProgress.getAllProgress();
      for (String id : progressMap.keySet()) {
        String msg = progressMap.get(id);
        Trace.out("ActionProgress: " + id + " : " + msg);

        if (msg != null && !msg.isEmpty()) {
          String[] idArr = id.split(" ");
          outputMap.put(idArr.length > 1 ? idArr[1] : id, msg);
        }
      }
      //retrieve CRS action status
      for (ActionStatus as : actStatus) {
        Trace.out("ActionStatus: " + as.getActionStatus() + "  resourceID: " + as.getResourceName());
      }

    } catch (Exception e) {

      Trace.out("Exception "+e.getMessage()+String.valueOf(e.getClass())+Trace.getStackTrace(e));
      // Any other failure, such as reflection lookup or access, is held and rethrown below,
      // wrapped in CVUException.
      exception = e;
    }

    if (exception != null) {
      throw new CVUException(exception);
    }
  }

  /**
   * Resolves node names and starts the resource; a lookup failure stops resolving the remaining
   * names but keeps those already added, and start failures are only traced, so the action still
   * proceeds.
   */
  private void startCVUAdmin(List<String> nodeList) {

    try {
      ServerFactory sf = ServerFactory.getInstance();
      for ( String nodename : nodeList) {
        m_nodeList.add(sf.getNode(nodename));
      }
    } catch (ServerException | NodeException e) {
      Trace.out("Ignoring Exception : " + e.getMessage());
    }

    try {
      // Skips the start call when no node could be resolved, e.g. for an empty nodeList.
      if (m_nodeList.size() > 0) {
        Trace.out("Starting the CVU admin resource on the given nodes to perform the CRS action");
        m_cvuAdmin.start(m_nodeList);
      }
    } catch (AlreadyRunningException are ) {
      Trace.out("CVU admin resource was already running. Ignoring it.\n"+are.getMessage());
    } catch(CVUException ce ) {
      Trace.out("CVUException ignored while starting the cvuadmin resource "+ce.getMessage());
    }
  }

  /**
   * Does nothing when no node was ever resolved; an already-stopped resource is ignored, while
   * other CVUExceptions propagate to the caller.
   */
  public void stopCVUAdmin() throws CVUException {

    try {
      if (m_nodeList.size() > 0) {
      Trace.out("Stopping the CVU admin resource on applicable nodes");
        m_cvuAdmin.stop(m_nodeList, true);
      }
    } catch (AlreadyStoppedException ase ) {
      Trace.out("CVU admin resoure was already stopped. Ignoring it.\n"+ase.getMessage());
    }
  }

  public AutoFixupResultsJson getAutoFixupResutls (String timeStamp, String fixupError, Collection<Task> fixupTaskList ){

    return new AutoFixupResultsJson(timeStamp, fixupError, fixupTaskList);
  }

  public class AutoFixupResultsJson {

    private Collection<FixupTaskJson> m_fixupTaskList;
    private String m_fixupSummary;
    private String m_timeStamp;

    /**
     * Keeps only tasks that are both fixable and already fixup-processed; others are dropped, so
     * an empty task collection yields an empty result list.
     */
    public AutoFixupResultsJson(String timeStamp, String fixupSummary, Collection<Task> fixupTaskList) {

      m_timeStamp = timeStamp;
      m_fixupSummary= fixupSummary;
      m_fixupTaskList = new ArrayList<FixupTaskJson> ();
      for (Task fixupTask : fixupTaskList) {

        if (fixupTask.isFixable() && fixupTask.isFixupProcessed()) {
          m_fixupTaskList.add ( new FixupTaskJson (fixupTask));
        }
      }
    }

    public Collection<FixupTaskJson> get_AUTO_FIXUP_RESULTS() { 
      return m_fixupTaskList;
    }

    public String getTimeStamp() { 
      return m_timeStamp;
    }

    public String getSummary() {
      return m_fixupSummary;
    }

    class FixupTaskJson {

      /**
       * Message bundle used to build the failed-nodes error below.
       */
      private MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle ("Prvg");

      private String  m_checkName;
      private List<VerificationError> m_errorList = new ArrayList<VerificationError> ();
      private List<NodeResultsJson> m_nodeResults = new ArrayList<NodeResultsJson> ();

      public FixupTaskJson (Task fixupTask) {
        m_checkName = fixupTask.getDefaultElementName();
        setFixupResults(fixupTask);
      }

      private void setFixupResults (Task fixupTask) {

        FixupResultSetImpl fixupTaskResultSet = (FixupResultSetImpl) fixupTask.getFixupResultSet();
        fixupTaskResultSet.traceFixupResultSet ("<== Auto fixup results for task : "
                                                +fixupTask.getDefaultElementName()+ " ==>");

        // Adds one node entry per fixable node in the fixup data; nodes whose result lookup throws
        // are traced and omitted rather than failing the whole task.
        if (fixupTaskResultSet.hasNodeResults()) {

          FixupData fixupData = fixupTask.getFixupData();
          for (String node : fixupData.getFixableNodes() ) {
            try
            {
            FixupResult fixupResult = fixupTaskResultSet.getResult(node);
            m_nodeResults.add(new NodeResultsJson (node, fixupData, fixupResult));
            } catch ( InvalidFixupNodeException | NodeResultsUnavailableException  e ) {
              Trace.out ("Ignoring : "+e.getClass()+": "+e.getMessage());
            }
          }
        }

        // Non-null global errors replace the empty default list, and the failed-nodes error is
        // then appended to whichever list is in place.
        if (fixupTaskResultSet.getGlobalErrors() != null)
          m_errorList = fixupTaskResultSet.getGlobalErrors();

        // Failed nodes are reported as a single error whose arguments are the task name and the
        // failed node names converted by strList2List.
        if (fixupTaskResultSet.getFailedNodes().size() > 0) {
          m_errorList.add(new ErrorDescription (
            "9009",
              new String[]{fixupTask.getDefaultElementName(), 
                VerificationUtil.strList2List (fixupTaskResultSet.getFailedNodes()) }, s_gMsgBundle));
        }
      }

      public String getCheckName() { 
        return m_checkName;
      }
      public List<VerificationError> getErrors () { 
        return m_errorList;
      }
      public List<NodeResultsJson> getNodeResults() { 
        return m_nodeResults;
      }

      class NodeResultsJson {

        private String     m_node;
        /**
         * Placeholder status, replaced in setNodeResults, which the constructor calls.
         */
        private String     m_status    = ReportUtil.UNKNOWN; 
        private String     m_actualVal;
        private String     m_fixedVal;
        private String     m_data;
        private List<VerificationError> m_nodeErrorList = new ArrayList<VerificationError> ();

        public NodeResultsJson ( String node, FixupData fixupData, FixupResult fixupResult) {
          m_node = node;
          setNodeResults ( fixupData, fixupResult);
        }

        private void setNodeResults ( FixupData fixupData, FixupResult fixupResult) {

          m_status   = fixupResult.getStatus().name();
          // The actual value is reported as found on the node, and the expected value is reported
          // as the fixed value.
          m_actualVal= fixupData.getActualVal(m_node);
          m_fixedVal = fixupData.getExpectedVal(m_node);
          
          HashMap<String, String> fixData =  fixupData.getFixupInstructions();
          boolean first = true;
          // Joins instructions as key=value pairs separated by ", ", e.g. {A=1, B=2} gives "A=1,
          // B=2" in HashMap iteration order; an empty map leaves m_data null.
          for (String key : fixData.keySet()) {
            if (first) {
              m_data = key + "=" + fixData.get(key);
              first=false;
            } else {
              m_data += ", " + key + "=" + fixData.get(key);
            }
          }

          // Node errors are kept only for non-successful results, so a successful node reports an
          // empty list.
          if (fixupResult.getStatus() != FixupStatus.SUCCESSFUL) {
            m_nodeErrorList = fixupResult.getErrors();
          }

        }

        public String getNode()              { return m_node;         }
        public String getStatus()            { return m_status;       }
        public String getActualValue()       { return m_actualVal;    }
        public String getFixedValue()        { return m_fixedVal;     }
        public String getData()              { return m_data;         }
        public List<VerificationError> getErrors() { return m_nodeErrorList;}

      }
    }
  }
}
