/*
 * Runs a cluster health check and writes its report. verify checks the CRS setup and the node
 * list. performDiscovery then fills m_operationDetails with the clusterware home and version, the
 * databases and the ASM state that later steps read. verifyInternal sends each target from
 * TaskFactory, by its type, to a verify* method that fetches the target's tasks, runs them through
 * verifyTaskList and records them in the shared collector. As the CVU resource it also runs root
 * checks and auto fixups and writes the remaining errors to the alert log. Results build up in
 * m_resultSet, m_crsResultSet and m_freeSpaceRS, and m_validNodeArr can be narrowed during the
 * run, so target order matters.
 */
package oracle.ops.verification.framework.engine.component;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Pattern;

import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.cvu.CVU;
import oracle.cluster.cvu.CVUException;
import oracle.cluster.cvu.CVUFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.server.Node;
import oracle.cluster.sql.DBConnectionException;
import oracle.cluster.sql.SQLFactory;
import oracle.cluster.util.ConsoleUtil;
import oracle.cluster.util.ConsoleUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.util.SRVMContextException;
import oracle.cluster.verification.CollectionResult;
import oracle.cluster.verification.CollectionValueUnavailableException;
import oracle.cluster.verification.FixupException;
import oracle.cluster.verification.FixupResultSet;
import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.ParamPreReqAppCluster;
import oracle.cluster.verification.ParamPreReqCRSInst;
import oracle.cluster.verification.ParamPreReqDBConfig;
import oracle.cluster.verification.ParamPreReqUSMConfig;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.SubtasksNotCompleteException;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.asm.ASMConnectInfo;
import oracle.cluster.verification.database.DatabaseConnectInfo;
import oracle.cluster.verification.fixup.CVUAutoFixup;
import oracle.cluster.verification.fixup.CVUFixup;
import oracle.cluster.verification.fixup.FixupUtility;
import oracle.cluster.verification.fixup.datagenerator.FixupDataGenerator;
import oracle.cluster.verification.util.DBUtils;
import oracle.cluster.verification.util.DBUtilsException;
import oracle.cluster.verification.util.DatabaseInfo;
import oracle.cluster.verification.util.VerificationType;
import oracle.jdbc.driver.OracleConnection;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultKeyType;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.CheckUtilityType;
import oracle.ops.verification.framework.engine.factory.data.DatabaseDetails;
import oracle.ops.verification.framework.engine.factory.data.ErrorData;
import oracle.ops.verification.framework.engine.factory.data.OperationDetails;
import oracle.ops.verification.framework.engine.factory.data.VerificationTargetCollector;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.engine.factory.parser.json.HealthCheckOperationJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationCheckJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationJsonParserUtil;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationOperationJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationResultSetJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationTargetJson;
import oracle.ops.verification.framework.engine.task.Target;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskAnonymousProxy;
import oracle.ops.verification.framework.engine.task.TaskCTSSIntegrity;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.engine.task.TaskNodeConnectivity;
import oracle.ops.verification.framework.engine.task.TaskSoftwareDistribution;
import oracle.ops.verification.framework.engine.task.TaskUserEquivalence;
import oracle.ops.verification.framework.param.CLSyntax;
import oracle.ops.verification.framework.report.CVUReport;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.report.jsonreport.JsonReportToolException;
import oracle.ops.verification.framework.util.ASMDiskGroupsUtil;
import oracle.ops.verification.framework.util.ASMDiskGroupsUtilException;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.HeavyWeightVerificationUtil;
import oracle.ops.verification.framework.util.NodelistNotFoundException;
import oracle.ops.verification.framework.util.RootAutomationNotConfiguredException;
import oracle.ops.verification.framework.util.RootAutomationUtility;
import oracle.ops.verification.framework.util.SystemUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

public class HealthCheckComponent extends Component {
  /**
   * Nodes the checks run on. verify sets it from getValidNodeList. In CVU resource mode, each
   * verify* method that narrows to active nodes replaces it, so every later target and error
   * record uses the narrowed array.
   */
  private String[] m_validNodeArr = null;
  /**
   * Built in performDiscovery from the clusterware version object and null before that, so
   * database discovery and connection lookups must run after discovery.
   */
  DBUtils m_dbUtils = null;
  /**
   * Set in init from the command-line flags. verifyInternal reads them to choose between mandatory
   * checks, orachk/exachk based best practices and CVU's own best practice checks.
   */
  boolean m_orachkFlag = true, m_checkArgMandatory = false, m_checkArgCVUBestPractice = false;
  /**
   * File whose last non-empty line gives the AHF location. In a CVU test environment, isAHFSetup
   * replaces this path with the CVT_AHF_CFG variable when that variable is set.
   */
  private String m_ahfConfig = "/etc/oracle.ahf.loc";
  /**
   * True when the latest free-space check had any non-success result. writeToGlobalAlertAndCALOG
   * turns it into the CVU space-alert state.
   */
  private boolean m_isSpaceAlert = false;
  /**
   * Results of the free-space component. It starts empty so that verify can read it even when no
   * free-space target ran.
   */
  private ResultSet m_freeSpaceRS = new ResultSet();
  private static final String DB_CREDENTIAL_OERR = "ORA-01017";
  /**
   * Number of password prompts allowed in interactive mode before updateDatabaseConnectionInfo
   * stops asking and goes on to its final connection test.
   */
  private static final int DB_PASSWORD_ATTMPTS = 3;
  /**
   * Database homes whose software distribution task has already run, so a home shared by several
   * databases is checked once per run.
   */
  private List<String> dbHomeSoftwareVerifiedList = new ArrayList<String>();

  /**
   * Set by performDiscovery when ASM runs on at least one node. ASM best practice checks run only
   * when it is true.
   */
  private boolean m_asmRunning = false;
  /**
   * Detail text saved when the ASM running check threw and ASM was the requested product. It is
   * printed under the ASM-not-running error.
   */
  private String m_asmNotRunningMsg = null;
  private boolean m_isApplicationCluster = false;
  /**
   * Shared collector. Each verify* method adds its target after a successful run. generateReport
   * builds the JSON from it, and performAutoFixups swaps re-run checks into it.
   */
  private VerificationTargetCollector m_healthCheckCollector = null;
  /**
   * Error texts of the fixup tasks on fixable nodes, taken before auto fixup. verify removes them
   * from the alert list.
   */
  private List<String> m_fixableTaskErrors = new ArrayList<String>();
  /**
   * Messages produced after auto fixup: errors of tasks that still fail, task exceptions and
   * reboot, relogin or CRS restart notices. verify adds them to the alert list.
   */
  private List<String> m_taskErrorsAfterFixup = new ArrayList<String>();
  /**
   * Warning texts collected in CVU resource mode. verify writes them separately from the errors,
   * with onlyToCALOG set to true.
   */
  private List<String> m_taskWarnings = new ArrayList<String>();
  /**
   * Result sets of fixup tasks that still fail when they are re-run after auto fixup.
   */
  private List<ResultSet> m_fixupTaskRsltSet = new ArrayList<ResultSet>();
  /**
   * Fetched lazily through CVUAutoFixup.getInstance in verify. performRootChecks and
   * performAutoFixups use it without a null check, so they rely on verify having set it.
   */
  private CVUAutoFixup m_cvFixup = null;
  /**
   * Results of checks run on CRS-active nodes in CVU resource mode. They are kept apart so that
   * verify can filter their errors by the cluster's active nodes.
   */
  private ResultSet m_crsResultSet = new ResultSet();

  private Set<DatabaseDetails> failedConDBSet = new HashSet<DatabaseDetails>();

  /**
   * Cache from database home to its owner, filled by updateDatabaseConnectionInfo, so the owner
   * lookup runs once per home.
   */
  private HashMap<String, String> m_dbUserMap = new HashMap<String, String>();

  // Map to cache the db details and connection result object when failed to
  // connect to it.
  private Map<DatabaseDetails, ResultSet> m_failedConDBMap = new HashMap<DatabaseDetails, ResultSet>();

  // What the report header tells of this run, and the reporter writing the report.
  private OperationDetails m_operationDetails = new OperationDetails(getComponentName(), null);
  /**
   * Assigned only in generateReport. verify reads its report paths after calling generateReport,
   * so that call must come first.
   */
  private CVUReport m_reporter = null;

  /**
   * init runs inside the constructor, so the check flags are ready before verify is called.
   */
  HealthCheckComponent(VerificationType verificationType)
      throws ComponentInitException {
    super(verificationType);
    init();
  }

  /**
   * Sets health-check mode, takes the collector and runs the base init, then derives the three
   * check flags. When checkArgBestPractice() is true, m_checkArgMandatory is off; when
   * checkArgMandatory() is true, m_orachkFlag is off. With neither flag both start true. If orachk
   * or exachk is skipped, or isAHFSetup finds no tool, best practices fall back to CVU's own
   * checks: m_checkArgCVUBestPractice becomes true and m_orachkFlag false. isAHFSetup is only
   * reached when m_orachkFlag is true and neither tool is skipped.
   */
  @Override
  public void init() throws ComponentInitException {
    Trace.out("==== Skipping nodelist initialization.");
    CVUVariables.setValue(CVUVariableConstants.MODE_HEALTH_CHECK, "TRUE");
    m_healthCheckCollector = VerificationTargetCollector.getInstance();

    super.init(false);

    m_checkArgMandatory = !m_paramMgr.checkArgBestPractice();
    m_orachkFlag = !m_paramMgr.checkArgMandatory();

    if (m_orachkFlag
        && (VerificationUtil.isCheckUtilitySkipped(CheckUtilityType.ORACHK)
            || VerificationUtil.isCheckUtilitySkipped(CheckUtilityType.EXACHK) || !isAHFSetup())) {
      m_checkArgCVUBestPractice = true;
      m_orachkFlag = false;
    }

    Trace.out("m_orachkFlag: " + m_orachkFlag);
    Trace.out("m_checkArgCVUBestPractice: " + m_checkArgCVUBestPractice);
    Trace.out("m_checkArgMandatory: " + m_checkArgMandatory);
  }

  /**
   * Full health-check run. It returns true only when every step returned true and m_resultSet
   * holds no failure. Early returns on CRS, node list, SRVM context, valid-node, root-automation
   * or discovery problems skip report generation completely.
   */
  @Override
  public boolean verify() {
    ReportUtil.setInitializationFlag(false);

    boolean retval = true;

    String localNode = VerificationUtil.getLocalNode();
    // CRS configuration is checked on the local node alone, before the cluster node list is known.
    if (!checkCRSConfiguration(new String[] { localNode })) {
      return false;
    }

    try {
      m_nodeList = VerificationUtil.getStaticNodelist();
      Trace.out("==== nodelist for component is : " + VerificationUtil.strArr2List(m_nodeList));
      m_operationDetails.setnodeListStr(VerificationUtil.strArr2List(m_nodeList));
      CVUVariables.getValue(CVUVariableConstants.HEALTH_CHECK_REPORT_NAME);
    } catch (NodelistNotFoundException e) {
      Trace.out("==== " + e.getMessage());
      ErrorDescription errDesc = new ErrorDescription(e.getMessage());
      m_resultSet.addResult(localNode, 2);
      m_resultSet.addErrorDescription(errDesc);
      return false;
    }

    VerificationUtil.adjustTraceSize(m_nodeList.length);

    ClusterwareInfo clustInfo = new ClusterwareInfo();
    try {
      m_isApplicationCluster = clustInfo.isApplicationCluster();
    } catch (InstallException e) {
      Trace.out("couldn't determine if it is an application cluster");
    }

    // With more than one node, later operations are no longer treated as local-node only.
    if (m_nodeList.length > 1)
      VerificationUtil.setLocalNodeOperation(false);

    try {
      // In CVU resource mode the SRVM context must start first. If it fails, status 2 is recorded
      // for all nodes and the run ends without a report.
      if (VerificationUtil.isCVUResource()) {
        HeavyWeightVerificationUtil.initSRVMCtxWithException();
        CVUVariables.setValue(CVUVariableConstants.MODE_CVU_RESOURCE, "true");
      } else {
        CVUVariables.setValue(CVUVariableConstants.MODE_HEALTH_CHECK, "true");
      }
    } catch (SRVMContextException e) {
      Trace.out("exception occurred when initialzing adr:" + e.getMessage());
      String errMsg = s_prvgMsgBundle.getMessage("1650", true) + LSEP + e.getMessage();
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      m_resultSet.addResult(m_nodeList, 2);
      m_resultSet.addErrorDescription(errDesc);
      return false;
    }

    // The checkSetup result seeds retval and is later combined with &=, so a setup problem fails
    // the run without stopping it.
    retval = checkSetup();

    if (null == (m_validNodeArr = getValidNodeList()))
      return false;

    // If root automation is configured, nodes failing privilege validation get status 3 and the
    // saved root execution info is deleted, but the run goes on. A contradictory configuration
    // state records status 2 and ends the run.
    if (RootAutomationUtility.isRootExecutionConfigured()) {
      try {
        ResultSet rootRsltSet = new ResultSet();
        if (!RootAutomationUtility.validateRootPrivileges(m_validNodeArr, rootRsltSet)) {
          m_resultSet.addResultSetData(rootRsltSet);
          m_resultSet.addResult(rootRsltSet.getFailureNodes(), 3);
          RootAutomationUtility.deleteRootExecutionInfo();
        }
      } catch (RootAutomationNotConfiguredException rance) {
        Trace.out("Contradictory status of root automation configuration");
        m_resultSet.addResult(m_validNodeArr, 2);
        return false;
      }
    }

    // The shared node list comes from a fresh getValidNodeList call, not from m_validNodeArr.
    VerificationUtil.setNodelist(getValidNodeList());

    List<Task> taskList;

    // Only COMPONENT_HEALTH_CHECK is handled here; any other verification type returns false.
    switch (m_verificationType) {
    case COMPONENT_HEALTH_CHECK:
      // Discovery must come before verifyInternal. verifyInternal reads the clusterware version
      // from m_operationDetails, and the database checks need m_dbUtils.
      if (!performDiscovery()) {
        ReportUtil.reportPrintln(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
        return false;
      }

      // In CVU resource mode outside containers and Windows, a configured auto fixup turns on the
      // default fixup requirement before TaskFactory builds the task list.
      if (VerificationUtil.isCVUResource() && !SystemUtil.isContainerEnv() && !VerificationUtil.isPlatformWindows())  {
        if (m_cvFixup == null) {
          m_cvFixup = CVUAutoFixup.getInstance();
        }

        if(m_cvFixup.isAutoFixupConfigured()) {
          FixupUtility.setDefaultFixupRequirement(true);
        }

      }

      try {
        taskList = TaskFactory.getInstance().getTaskList(m_verificationType, m_validNodeArr, false);
      } catch (PreReqNotSupportedException e) {
        Trace.out(e);
        m_resultSet.addResult(m_validNodeArr, 2);
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getMessage()));
        printError(e.getMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
        return false;
      } catch (TaskFactoryException e) {
        Trace.out(e);
        m_resultSet.addResult(m_validNodeArr, 2);
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getCompleteMessage()));
        printError(e.getCompleteMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
        return false;
      }

      // The baseline flag stays set through verifyInternal and the root checks, and is cleared
      // before the alert and report steps.
      ReportUtil.setBaselineHealthcheck(true);
      retval &= verifyInternal(taskList);
      boolean cvuResStopRequested = false;

      if (!VerificationUtil.isPlatformWindows() && VerificationUtil.isCVUResource()) {
        if (m_cvFixup == null) {
          m_cvFixup = CVUAutoFixup.getInstance();
        }

        if(m_cvFixup.isAutoFixupConfigured()) {
          try {
            // If the CVU resource is stopping, cleaning or not running on any node,
            // cvuResStopRequested is set and both root checks and auto fixups are skipped. If the
            // status cannot be read, the flag stays false and both still run.
            Map<Node, CRSResource.ResourceStatusOnNode> nodeStatusMap = null;
            CVU cvu = CVUFactory.getInstance().getCVU();
            if (cvu != null) {
              nodeStatusMap = cvu.crsResource().fetchStatusByNodes();
              for (CRSResource.ResourceStatusOnNode status: nodeStatusMap.values()) {
                if (CRSResource.ResourceStatusOnNode.STOPPING_ON_NODE.equals(status) ||
                    CRSResource.ResourceStatusOnNode.CLEANING_ON_NODE.equals(status) ||
                    CRSResource.ResourceStatusOnNode.NOT_RUNNING_ON_NODE.equals(status)) {
                  Trace.out("CVU resource status : " + status.name() + " , Stop action requested on CVU resource");
                  cvuResStopRequested = true;
                  break;
                }
              }
            }
          } catch (NotExistsException | CVUException | CRSException e) {
            Trace.out("Encountered excpetion while attempting to get internal state " + ((ManageableEntityException) e).getMessage());
          }
          if (!cvuResStopRequested) {
            retval &= performRootChecks();
          }
        }
      }
      ReportUtil.setBaselineHealthcheck(false);
      // Alert-log handling happens only in CVU resource mode. Auto fixup runs first, so the error
      // list built afterwards can take its results into account.
      if (VerificationUtil.isCVUResource()) {
        if (!SystemUtil.isContainerEnv() && !VerificationUtil.isPlatformWindows())  {
          if (m_cvFixup == null) {
            m_cvFixup = CVUAutoFixup.getInstance();
          }

          if(m_cvFixup.isAutoFixupConfigured() && !cvuResStopRequested) {
            performAutoFixups();
          }
        }

        // Node-level errors are reported only for nodes with user equivalence. If there are none,
        // the local node is used so that its errors are still reported.
        List<String> usrEquivNodes = getNodesWithUserEquivalence(m_nodeList);
        if (usrEquivNodes.isEmpty())
          usrEquivNodes.add(localNode);

        // Errors for the alert log come from three sources with different node filters: the main
        // results by user-equivalence nodes, the CRS-based results by active cluster nodes, and
        // the free-space results by user-equivalence nodes.
        List<String> healthCheckErrors = getErrorMsgList(m_resultSet, usrEquivNodes);
        healthCheckErrors.addAll(getErrorMsgList(m_crsResultSet, ClusterwareUtil.getClusterActiveNodes()));

        healthCheckErrors.addAll(getErrorMsgList(m_freeSpaceRS, usrEquivNodes));
        // remove the error messages which are fixable as we don't need to write
        // them to alert log.
        healthCheckErrors.removeAll(m_fixableTaskErrors);

        // Fixable errors are dropped before the post-fixup errors are added. An error that
        // survives the fixup comes back through the re-run result sets, while one that was fixed
        // stays out of the alert log.
        for (ResultSet rsltSet : m_fixupTaskRsltSet) {
          m_taskErrorsAfterFixup.addAll(getErrorMsgList(rsltSet, usrEquivNodes));
        }

        // Write the remaining errors
        healthCheckErrors.addAll(m_taskErrorsAfterFixup);

        // Warnings are taken out of the error list and written with onlyToCALOG set to true. A
        // false return from either write lowers retval.
        if (!m_taskWarnings.isEmpty()) {
          healthCheckErrors.removeAll(m_taskWarnings);
          Trace.out("Warnings found during health check after fixup operation: \n" + VerificationUtil.strList2List(m_taskWarnings, "\n"));
          retval &= writeToGlobalAlertAndCALOG(m_taskWarnings, true);
        }

        if (!healthCheckErrors.isEmpty()) {
          Trace.out("Errors found during health check after fixup operation: \n" + VerificationUtil.strList2List(healthCheckErrors, "\n"));
          retval &= writeToGlobalAlertAndCALOG(healthCheckErrors, false);
        }
      }

      try {
        // The report is saved when asked for, in CVU resource mode, or in REST mode. Otherwise the
        // JSON file is deleted once the text report has been produced.
        boolean saveReport = m_paramMgr.checkArgSave()||VerificationUtil.isCVUResource()||ReportUtil.isRESTMode();
        generateReport(saveReport);
        // In CVU resource mode, old log files are deleted, .zip files in the resource report
        // directory are purged on all nodes, and the JSON report is copied to every other node.
        if (VerificationUtil.isCVUResource()) {
          VerificationUtil.deleteLogFiles();
          String reportDir = m_reporter.getReportDirPathForCVUResource();
          ResultSet purgeRsltSet = new ResultSet();
          VerificationUtil.purgeFiles(m_nodeList, reportDir, ".zip", purgeRsltSet);
          
          
          // Remote copy targets are all nodes except the local one. For nodes n1, n2 and n3 on
          // local node n2, the report goes to n1 and n3; a one-node cluster copies nothing.
          List<String> m_nodeListWithoutLocalNode = new ArrayList<>();
          m_nodeListWithoutLocalNode.addAll(Arrays.asList(m_nodeList));
          m_nodeListWithoutLocalNode.remove(VerificationUtil.getLocalNode());
          if(m_nodeListWithoutLocalNode.size() > 0){
            new ClusterCmd().copyFileToNodes(m_reporter.getJsonReportPath(), m_nodeListWithoutLocalNode.toArray(new String[0]));
          }
          
        } else if (!saveReport) {
          Trace.out(5, "Deleting json file %s after comp healthcheck report has been generated", new Object[] { m_reporter.getJsonReportPath() });
          new File(m_reporter.getJsonReportPath()).delete();
        }
      } catch (ClusterException e) {
        printWarning(s_prvgMsgBundle.getMessage("11644", true, new String[] { e.getMessage() }) + LSEP);
      } catch (VerificationException e) {
        printWarning(e.getMessage() + LSEP);
      }

      return (retval && !m_resultSet.anyFailure());
    default:
      if (Trace.isTraceEnabled()) {
        Trace.out("ERROR: Invalid Verification Type!");
      }
      return false;
    }

  }

  /**
   * Runs each target or plain task in order and ANDs their results. Several cases test retval
   * before running, so a failure in an earlier target skips later post-install and ASM targets,
   * and outside CVU resource mode also the database targets.
   */
  private boolean verifyInternal(List<Task> taskList) {
    boolean retval = true;
    // set the source crs home version property.
    CVUVariables.setValue(CVUVariableConstants.SRC_CRS_HOME_VERSION, m_operationDetails.getClusterwareVersion());

    // HEALTH_CHECK_COLLECT narrows the run. Null runs every target. The cluster value keeps OS and
    // clusterware targets and skips database ones. The database value skips OS, clusterware and
    // ASM targets. The ASM value skips OS, clusterware and database targets. Free space and orachk
    // best practices run for any value.
    String product = CVUVariables.getValue(CVUVariableConstants.HEALTH_CHECK_COLLECT);

    for (Task t : taskList) {
      if (t.isTypeTarget()) {
        Target target = (Target) t;
        target.setClearCache(false);
        VerificationType vfyType = target.getTargetType();
        Trace.out("Performing target " + target.getTargetType());

        String version = m_operationDetails.getClusterwareVersion();

        String[] versionComponents = version.split(java.util.regex.Pattern.quote("."));

        String majorNumber = versionComponents[0];
        String minorNumber = "0".equals(versionComponents[1]) ? "1" : versionComponents[1];
        String release = majorNumber + "." + minorNumber;

        switch (vfyType) {
        case PREREQ_CRS_INST:
        case OS_COLLECTIONS:
        case NETWORK_COLLECTIONS:
        case PREREQ_APPLICATION_CLUSTER_INST:
        case BESTPRACTICE_PRE_CRS_INST: {
          // Any product other than the cluster value skips the OS targets and goes on to the next
          // task.
          if (product != null && !CLSyntax.STR_CLUSTER.equals(product))
            continue;

          ParamPreReqCRSInst m_paramPreReq = new ParamPreReqCRSInst();
          m_paramPreReq.setORAINVgroup(VerificationUtil.getOraInventoryGroup());
          m_paramPreReq.setRelease(release);

          switch (vfyType) {
          case PREREQ_CRS_INST:
          case OS_COLLECTIONS:
          case NETWORK_COLLECTIONS:
          case PREREQ_APPLICATION_CLUSTER_INST:
            // Mandatory OS checks for the CRS-install, OS and network targets run only outside an
            // application cluster, and those for the application-cluster target only inside one.
            if (m_checkArgMandatory) {
              switch (vfyType) {
              case PREREQ_CRS_INST:
              case OS_COLLECTIONS:
              case NETWORK_COLLECTIONS:
                if (!m_isApplicationCluster) {
                  retval &= verifyOSMandatoryChecks(target, version, m_paramPreReq);
                } else {
                  Trace.out("Not performing OS mandatory checks for CRS inst as this is an application cluster environment");
                }
                break;
              case PREREQ_APPLICATION_CLUSTER_INST:
                if (m_isApplicationCluster) {
                  retval &= verifyOSMandatoryChecks(target, version, m_paramPreReq);
                } else {
                  Trace.out("Skipping OS mandatory checks for application cluster as this is NOT an application cluster environment");
                }
                break;
              }
            }

            break;
          case BESTPRACTICE_PRE_CRS_INST:
            if (m_checkArgCVUBestPractice) {
              retval &= verifyOSBestPractice(target, version, m_paramPreReq);

            }

            break;
          }

          break; // vfyType
        }

        case POSTREQ_CRS_INST:
        case POSTREQ_SI_HA_CONFIG:
        case POSTREQ_APPLICATION_CLUSTER_INST:
        case BESTPRACTICE_POSTREQ_CRS_INST:
        case BESTPRACTICE_POSTREQ_SI_HA_CONFIG:
          // Clusterware targets run only while every earlier target has passed and the product is
          // null or the cluster value.
          if (retval && ((product == null) || (CLSyntax.STR_CLUSTER.equals(product)))) {
            ParamPreReqCRSInst m_paramPreReq = new ParamPreReqCRSInst();
            m_paramPreReq.setORAINVgroup(VerificationUtil.getOraInventoryGroup());
            m_paramPreReq.setRelease(release);

            switch (vfyType) {
            case POSTREQ_CRS_INST:
            case POSTREQ_SI_HA_CONFIG:
            case POSTREQ_APPLICATION_CLUSTER_INST:
              if (m_checkArgMandatory) {
                switch (vfyType) {
                case POSTREQ_CRS_INST:
                case POSTREQ_SI_HA_CONFIG:
                  if (!m_isApplicationCluster) {
                    retval &= verifyClusterwareMandatoryChecks(target, version, m_paramPreReq);
                  } else {
                    Trace.out("Not performing the clusterware mandatory checks for CRS/HA post config as this is an application cluster environment");
                  }
                  break;

                case POSTREQ_APPLICATION_CLUSTER_INST:
                  if (m_isApplicationCluster) {
                    // The application-cluster checks use their own parameter object, with no
                    // release set.
                    ParamPreReqAppCluster appClusterParamPreReq = new ParamPreReqAppCluster();
                    retval &= verifyApplicationClusterChecks(target, version, appClusterParamPreReq);
                  } else {
                    Trace.out("Not performing the clusterware mandatory checks for post application cluster config as this is NOT an application cluster environment");
                  }
                  break;
                }
              }

              break;

            case BESTPRACTICE_POSTREQ_CRS_INST:
            case BESTPRACTICE_POSTREQ_SI_HA_CONFIG:
              if (m_checkArgCVUBestPractice) {
                retval &= verifyClusterwareBestPractice(target, version, m_paramPreReq);

              }

              break;
            } // vfyType
          }

          break; // vfyType

        case COMPONENT_ASM_INTEGRITY:
        case BESTPRACTICE_ASM:
          if (retval && !(CLSyntax.STR_DATABASE.equals(product))) {
            ParamPreReqUSMConfig m_paramPreReq = new ParamPreReqUSMConfig();
            m_paramPreReq.setRelease(release);

            switch (vfyType) {
            case COMPONENT_ASM_INTEGRITY:
              if (m_checkArgMandatory) {
                retval &= verifyASMMandatoryChecks(target, m_paramPreReq);

              }

              break;
            case BESTPRACTICE_ASM:
              if (m_checkArgCVUBestPractice) {
                // ASM best practices run only when ASM was found running. Otherwise, if ASM was
                // the requested product and ASM is not far, the not-running error is printed along
                // with any saved detail.
                if (m_asmRunning) {
                  retval &= verifyASMBestPractice(target, m_paramPreReq);

                }

                else if (CLSyntax.STR_ASM.equals(product)) {
                  if (!CVUHelperUtil.isASMFar()) {
                    // ASM is not running, report the error message
                    String errMsg = LSEP + s_prvgMsgBundle.getMessage("12993", true);
                    if (VerificationUtil.isStringGood(m_asmNotRunningMsg))
                      errMsg = errMsg + LSEP + m_asmNotRunningMsg;
                    ReportUtil.reportPrintln(errMsg);
                  }
                }
              }

              break;
            } // vfyType
          }

          break; // vfyType

        case BESTPRACTICE_POSTREQ_DB_CONFIG:
        case POSTREQ_DB_CONFIG:
          // Database targets always run in CVU resource mode. Otherwise they need a clean run so
          // far, no application cluster, and a null or database product.
          if ((retval && !m_isApplicationCluster && ((product == null) || (CLSyntax.STR_DATABASE.equals(product)))) || VerificationUtil.isCVUResource()) {
            Vector<DatabaseDetails> databaseList = m_operationDetails.getDatabases();
            Vector<DatabaseDetails> failedDatabase = new Vector<DatabaseDetails>();
            boolean databaseResult = true;
            // databaseResult starts true and is replaced only when the flag for the target's type
            // is set. With that flag off, each database counts as passing.
            for (DatabaseDetails databaseDtails : databaseList) {
              switch (target.getTargetType()) {
              case BESTPRACTICE_POSTREQ_DB_CONFIG:
                if (m_checkArgCVUBestPractice)
                  databaseResult = verifyDatabaseChecks(target, databaseDtails);

                break;

              case POSTREQ_DB_CONFIG:
                if (m_checkArgMandatory)
                  databaseResult = verifyDatabaseChecks(target, databaseDtails);

                break;

              } // m_verificationType
              if (!databaseResult) {
                failedDatabase.add(databaseDtails);
              }

              retval &= databaseResult;
            }

            // The failed databases are removed from the vector returned by
            // m_operationDetails.getDatabases().
            m_operationDetails.getDatabases().removeAll(failedDatabase);

          }

          break;

        // The free-space check runs whatever the product and check flags are.
        case COMPONENT_FREE_SPACE:
          retval &= verifyCRSHomeFreeSpace(target);

          break;

        // orachk/exachk best practices run only when init kept m_orachkFlag set.
        case BESTPRACTICES:
          if (m_orachkFlag) {
            ParamPreReqCRSInst m_paramPreReq = new ParamPreReqCRSInst();
            m_paramPreReq.setORAINVgroup(VerificationUtil.getOraInventoryGroup());
            m_paramPreReq.setRelease(release);
            retval &= verifyBestPractices(target, m_paramPreReq);
          }

          break;

        } // vfyType
      } else {
        // A plain task is wrapped in a one-element list so that it goes through the same progress,
        // status and result upload as target tasks.
        Trace.out("This is not a target, but a task. Performing it.");
        List<Task> tList = new ArrayList<Task>();
        tList.add(t);
        retval &= verifyTaskList(tList, false);
      }
    }

    return retval;
  }

  private boolean verifyTaskList(List<Task> taskList, boolean isCRSBasedCheck) {
    // Default indent of one space for progress lines.
    return verifyTaskList(taskList, isCRSBasedCheck, ReportUtil.addSpaces(1));
  }

  /**
   * Runs the tasks in order and uploads each result set. One level of subtasks is flattened, and
   * the caller's list is refilled with the flattened tasks, so callers that pass the same list to
   * the collector afterwards record the flattened tasks.
   */
  private boolean verifyTaskList(List<Task> taskList, boolean isCRSBasedCheck, String indent) {
    boolean retval = true;
    List<Task> taskListToVerify = new ArrayList<Task>();

    try {
      for (Task task : taskList) {
        if (task.hasSubtasks()) {
          List<VerificationTask> subTaskList = task.getSubtasks();

          for (VerificationTask st : subTaskList) {
            taskListToVerify.add((Task) st);
          }
        } else
          taskListToVerify.add(task);
      }

      taskList.clear();
      taskList.addAll(taskListToVerify);

      for (Task task : taskList) {
        // The progress line is normally printed before the task runs. In deviations mode it is
        // printed after, so that printTaskProgress can see the result and stay silent for clean
        // tasks.
        if (!m_paramMgr.checkArgDeviations()) {
          printTaskProgress(task, indent);
        }
        task.verify();
        
        // Every verified task goes into the report list, including ones hidden in deviations mode.
        m_taskReportList.add(task);

        if (m_paramMgr.checkArgDeviations()) {
          printTaskProgress(task, indent);
        }

        printTaskStatus(task);
        Trace.out("\n>>>> Upload Task=" + task.getElementName() + "results >>>>>\n");
        // CRS-based results go to m_crsResultSet, which verify filters by active cluster nodes.
        // All other results go to m_resultSet.
        if (isCRSBasedCheck) {
          m_crsResultSet.uploadResultSet(task.getResultSet());
        } else {
          m_resultSet.uploadResultSet(task.getResultSet());
        }
        
        // In CVU resource mode, warning texts are kept so that verify can write them apart from
        // the errors.
        if (VerificationUtil.isCVUResource()) {
          for (VerificationError vErr : task.getResultSet().getWarnings()) {
            m_taskWarnings.add(vErr.getErrorMessage());
          }
        }
      }

      ReportUtil.reportBlankln();

    } catch (SubtasksUnavailableException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getMessage()));
      printError(e.getMessage());
      return false;
    } catch (SubtasksNotCompleteException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getMessage()));
      printError(e.getMessage());
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getMessage()));
      printError(e.getMessage());
      return false;
    }

    return retval;
  }

  /**
   * Builds the JSON object from m_operationDetails and the collected targets. In CVU resource mode
   * it is saved as JSON and a text report is generated without the save option. For HTML or JSON
   * output it is only saved as JSON. Otherwise a text report is produced, saved only when
   * saveReport is true.
   */
  protected void generateReport(boolean saveReport) throws VerificationException {
    m_reporter = CVUReport.getInstance();
    if (VerificationUtil.isCVUResource()) {
      Trace.out("CVU resource : Saving the baseline collection to " + m_reporter.getJsonReportPath());
      HealthCheckOperationJson jsonObj = new HealthCheckOperationJson(m_operationDetails,
          m_healthCheckCollector.getCollectedTargets());
      m_reporter.saveJsonReport(jsonObj);
      m_reporter.generateTextReport(jsonObj, false, m_paramMgr.checkArgDeviations(), true);
    } else if (m_paramMgr.checkArgHTML() || m_paramMgr.checkArgJSON()) {
      Trace.out("Saving the health check report to " + m_reporter.getJsonReportPath());
      HealthCheckOperationJson jsonObj = new HealthCheckOperationJson(m_operationDetails,
          m_healthCheckCollector.getCollectedTargets());
      m_reporter.saveJsonReport(jsonObj);
    } else {
      Trace.out("Saving the health check Text report to " + m_reporter.getTextReportPath());
      HealthCheckOperationJson jsonObj = new HealthCheckOperationJson(m_operationDetails,
          m_healthCheckCollector.getCollectedTargets());
      m_reporter.generateTextReport(jsonObj, saveReport, m_paramMgr.checkArgDeviations(), true);
    }
  }

  private void printTaskProgress(Task task, String indent) {

    // In deviations mode, tasks that fully succeeded with no warning print no progress line.
    if (m_paramMgr.checkArgDeviations() && task.getResultSet().allSuccess() && !task.getResultSet().anyWarning())
      return;

    String msg = indent + task.getElementName() + s_prvhMsgBundle.getMessage("0517", false);
    ReportUtil.reportPrint(msg);
  }

  /**
   * Picks the status word by matching the overall status name, lowercased, against success,
   * warning, failed and information in that order; anything else gets message 10033. Mandatory and
   * best-practice tasks get different words, except that failed and warning best-practice tasks
   * share message 10035. For example, status WARNING on a best-practice task gives 10035.
   */
  private void printTaskStatus(Task task) {
    if (m_paramMgr.checkArgDeviations() && task.getResultSet().allSuccess() && !task.getResultSet().anyWarning())
      return;
    String overAllStatus = task.getResultSet().getOverallStatus().name();

    String overAllStatusText = null;
    boolean isTaskMandatory = !task.isBestPractice();
    boolean isTaskCritical = m_paramMgr.checkArgDeviations() && (SeverityType.CRITICAL.equals(task.getSeverity()) || SeverityType.FATAL.equals(task.getSeverity()));
    if (VerificationUtil.isStringGood(overAllStatus) && overAllStatus.toLowerCase().contains("success")) {
      if (isTaskMandatory) {
        overAllStatusText = s_prveMsgBundle.getMessage("10030", false);
      } else {
        overAllStatusText = s_prveMsgBundle.getMessage("10034", false);
      }
    } else if (VerificationUtil.isStringGood(overAllStatus) && overAllStatus.toLowerCase().contains("warning")) {
      if (isTaskMandatory) {
        overAllStatusText = s_prveMsgBundle.getMessage("10032", false);
      } else {
        overAllStatusText = s_prveMsgBundle.getMessage("10035", false);
      }
    } else if (VerificationUtil.isStringGood(overAllStatus) && overAllStatus.toLowerCase().contains("failed")) {
      if (isTaskMandatory) {
        overAllStatusText = s_prveMsgBundle.getMessage("10031", false);
      } else {
        overAllStatusText = s_prveMsgBundle.getMessage("10035", false);
      }
    } else if (VerificationUtil.isStringGood(overAllStatus) && overAllStatus.toLowerCase().contains("information")) {
        overAllStatusText = s_prvgMsgBundle.getMessage("0333", false).toUpperCase();
    } else {
      overAllStatusText = s_prveMsgBundle.getMessage("10033", false);
    }
    ReportUtil.setStatusWord(task, overAllStatusText);

    // When performance metrics are requested, the task's elapsed time is appended to the status
    // word.
    if (VerificationUtil.isCVUPerformanceMetricsRequested()) {
      overAllStatusText += " [Time: " + VerificationUtil.timeInMillisToString(task.getTimeConsumed()) + "]";
    }
    ReportUtil.reportPrintln(overAllStatusText);
  }

  /**
   * Returns true when the AHF location file names a directory that holds the orachk tool, or the
   * exachk tool when isExadataSystem() is true.
   */
  private boolean isAHFSetup() {
    try {
      if (VerificationUtil.isCVUTestEnv()) {
        String testAHFConfig = VerificationUtil.getEnv("CVT_AHF_CFG");
        if (VerificationUtil.isStringGood(testAHFConfig)) {
          m_ahfConfig = testAHFConfig;
        }
      }

      Trace.out("Attempting to retrieve AHF home location from " + m_ahfConfig);
      String line, ahfLocation = null;
      // Keeps the last non-empty trimmed line. A file with the lines "/a", "" and "/b" gives "/b";
      // an empty file gives null and then false.
      try (BufferedReader in = new BufferedReader(new FileReader(m_ahfConfig))) {
        while ((line = in.readLine()) != null) {
          line = line.trim();
          Trace.out("line [" + line + "]");
          if (line.length() == 0) {
            continue;
          }

          ahfLocation = line;
        }
      }

      if (!VerificationUtil.isStringGood(ahfLocation)) {
        return false;
      }

      Trace.out("AHF location found " + ahfLocation);
      String checkName = "orachk";
      if (VerificationUtil.isExadataSystem()) {
        checkName = "exachk";
      }
      // For location /x the tool must exist at /x/orachk/orachk, or at /x/exachk/exachk.
      File checkFile = new File(ahfLocation + File.separator + checkName + File.separator + checkName);
      if (!checkFile.exists()) {
        return false;
      }

      Trace.out("orachk/exachk tool exists, set check location " + ahfLocation + File.separator + checkName);
    } catch (IOException e) {
      Trace.out("IOException while reading AHF config");
      return false;
    }

    return true;
  }

  /**
   * Fills m_operationDetails and m_dbUtils, finds the databases and the ASM state, and in CVU
   * resource mode the orachk zip. It returns false only when the grid home or the clusterware
   * version cannot be found.
   */
  private boolean performDiscovery() {
    String gridHome = null;
    boolean retval = true;
    String clusterwareVersion = null;
    Version clusterwareVersionObject = null;

    /*
     * Get system info.
     */
    m_operationDetails.setOsPlatform(VerificationUtil.getOperatingSystemName());

    /*
     * Perform component discovery
     */
    String param = CVUVariables.getValue(CVUVariableConstants.HEALTH_CHECK_COLLECT);

    String localNode = VerificationUtil.getLocalNode();

    boolean haConfigured = VerificationUtil.isHAConfigured();

    // A configured HA setup uses the HA home and its release version. Otherwise the CRS home is
    // used, with the software version read on the local node.
    if (haConfigured) {
      gridHome = VerificationUtil.getHAHome();
      clusterwareVersion = VerificationUtil.getSIHAReleaseVersion();
      clusterwareVersionObject = VerificationUtil.getSIHAReleaseVersionObj();
    } else {
      gridHome = VerificationUtil.getCRSHome();
      clusterwareVersion = VerificationUtil.getCRSSoftwareVersion(localNode);
      clusterwareVersionObject = VerificationUtil.getCRSSoftwareVersionObj();
    }

    if (gridHome == null) {
      String cause = s_msgBundle.getMessage("5301", false);
      ReportUtil.reportPrintln(VerificationConstants.LSEP + ReportUtil.ERROR + VerificationConstants.LSEP + cause);
      ReportUtil.reportPrintln(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    }

    if (clusterwareVersion == null) {
      String cause = s_msgBundle.getMessage("5434", true);
      ReportUtil.reportPrintln(VerificationConstants.LSEP + ReportUtil.ERROR + VerificationConstants.LSEP + cause);
      ReportUtil.reportPrintln(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    }

    // From here on, database discovery and connection code can use m_dbUtils.
    m_dbUtils = new DBUtils(clusterwareVersionObject);

    Result result = new Result(localNode);
    String crsUser = VerificationUtil.getCRSUser(result, haConfigured);
    if (crsUser != null) {
      m_operationDetails.setCrsUserName(crsUser);
    }

    ClusterwareInfo clusterwareInfo = new ClusterwareInfo();
    m_operationDetails.setClusterwareVersion(clusterwareVersion);
    m_operationDetails.setCrsHome(gridHome);

    CollectionResult<String> oracleBaseCR = ClusterwareUtil.getOracleBase(localNode, gridHome);

    // Oracle base is recorded only when its collection succeeded on the local node. An unavailable
    // value is only traced.
    if (oracleBaseCR.getNodeResultStatus() == NodeResultStatus.SUCCESSFUL) {
      try {
        m_operationDetails.setOracleBase(oracleBaseCR.getCollectedValue());
      } catch (CollectionValueUnavailableException e) {
        Trace.out(e);
      }
    }

    // Cluster name applies only outside HA. If it fails, status 2 is recorded on the valid nodes,
    // which verify set before discovery, and discovery goes on.
    if (!haConfigured) {
      try {
        String clusterName = clusterwareInfo.getClusterName(gridHome, clusterwareVersionObject);
        if (clusterName != null) {
          m_operationDetails.setClusterName(clusterName);
        }

      } catch (InstallException e) {
        Trace.out(e);
        m_resultSet.addResult(m_validNodeArr, 2);
        String errMsg = e.getMessage();
        m_resultSet.addErrorDescription(new ErrorDescription(errMsg));
      }

    }

    // Databases are discovered when no product or the database product is asked for. If
    // HEALTH_CHECK_DB names a database, only that one is looked up.
    if ((param == null) || (CLSyntax.STR_DATABASE.equals(param))) {
      String dbName = CVUVariables.getValue(CVUVariableConstants.HEALTH_CHECK_DB);
      Trace.out("Database name is: " + dbName);
      if (dbName != null) {
        Trace.out("Database name is not null!!");
        performDatabaseDiscovery(dbName);
      } else {
        performDatabaseDiscovery();
      }
    }

    // The ASM running check covers all nodes. Any running node sets m_asmRunning. An exception
    // leaves it false and saves its detail only when ASM was the requested product.
    if (!CVUHelperUtil.isASMFar() && ((param == null) || (!CLSyntax.STR_DATABASE.equals(param)))) {
      ArrayList<String> runningNodeList = new ArrayList<String>();
      ArrayList<String> failedNodeList = new ArrayList<String>();
      ASMDiskGroupsUtil asmdg = new ASMDiskGroupsUtil();
      try {
        Trace.out("checking if asm is running");
        asmdg.checkASMRunning(m_nodeList, runningNodeList, failedNodeList);
      } catch (ASMDiskGroupsUtilException e) {
        Trace.out("ASMDG exception while checking for asm " + e.getMessage());
        if (param != null && CLSyntax.STR_ASM.equals(param)) {
          String[] args = { VerificationUtil.strArr2List(m_nodeList) };
          m_asmNotRunningMsg = s_prvgMsgBundle.getMessage("1008", true, args) + LSEP + e.getMessage() + LSEP;

        }
      }

      if (runningNodeList.size() >= 1) {
        m_asmRunning = true;
      }
    }
    // Set the Orachk/Exachk zip File path
    if (VerificationUtil.isCVUResource()) {
      performOrachkDiscovery(gridHome, clusterwareVersion);
    }
    // retval is never changed, so any return after the two null checks is true.
    return retval;
  }

  /**
   * In CVU resource mode, points CV_ORACHK_HOME at the grid home's srvm/admin/orachk.zip. This is
   * skipped for versions before 20, when a location is already known, or when the zip is missing.
   */
  private void performOrachkDiscovery(String gridHome, String clusterwareVersion) {
    Trace.out("Performing discovery of orachk location");
    if(VerificationUtil.isVersionPre(clusterwareVersion, "20") || VerificationUtil.getOraChkLocation() != null){
      return;
    }

    // Check for Orachk.zip file in GridHome
    File orachkZip = new File(gridHome + FSEP + "srvm" + FSEP + "admin" + FSEP + "orachk.zip");
    if (orachkZip.exists()) {
      CVUVariables.setValue(CVUVariableConstants.CV_ORACHK_HOME, orachkZip.getAbsolutePath());
    }
  }

  /**
   * Calls the performDatabaseDiscovery with database name as null
   */
  private void performDatabaseDiscovery() {
    performDatabaseDiscovery(null);
  }

  /**
   * To perform database discovery
   *
   * @param dbName
   *          - Database name to get the details for. If it is null, covers all
   *          the databases in the database list
   */
  private void performDatabaseDiscovery(String dbName) {
    // A named database is stored under the given name, while full discovery stores each one under
    // its unique name. An empty list adds nothing. A lookup failure marks all valid nodes with
    // status 2 and adds a message only when it has text.
    try {
      if (dbName != null) {
        DatabaseInfo database = m_dbUtils.getDatabaseInfo(dbName);
        String dbHome = database.getHome();
        Version dbVersion = database.getVersion();
        m_operationDetails.addDatabaseDetails(dbName, dbHome, dbVersion.toString());
      } else {
        List<DatabaseInfo> dbInfoList = m_dbUtils.getDatabaseInfos();
        if (dbInfoList.size() > 0) {
          for (DatabaseInfo dbInfo : dbInfoList) {
            String dName = dbInfo.getUniqueName();
            String dbHome = dbInfo.getHome();
            Version dbVersion = dbInfo.getVersion();
            m_operationDetails.addDatabaseDetails(dName, dbHome, dbVersion.toString());
          }
        }
      }
    } catch (DBUtilsException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
    }
  }

  /**
   * Verifies the free space (mounted file system) of crs home for recommended
   * gb by invoking the freespace component
   *
   * @param target
   *          Target instance
   * @return true of component has passed false otherwise
   *
   */

  private boolean verifyCRSHomeFreeSpace(Target target) {

    // Runs a FreeSpaceComponent with this component's verification type. It returns that
    // component's verify result, or false when it cannot be built, in which case m_freeSpaceRS
    // keeps its earlier value.
    boolean retval = false;

    try {
      Trace.out("checking free space of crshome file system");
      String msg = s_prvgMsgBundle.getMessage("11107", false, new String[] { m_operationDetails.getCrsHome() });
      FreeSpaceComponent freespaceComp = new FreeSpaceComponent(m_verificationType);
      retval = freespaceComp.verify();

      m_freeSpaceRS = freespaceComp.getResultSet();

      String overAllStatusText = null;

      // A clean result clears the space alert and prints a line only outside deviations mode. Any
      // other result sets the alert and always prints the line followed by its node errors.
      if (m_freeSpaceRS.allSuccess()) {
        overAllStatusText = s_prveMsgBundle.getMessage("10030", false);
        m_isSpaceAlert = false;
        String succMsg = s_prvgMsgBundle.getMessage("11108", false, new String[] { m_operationDetails.getCrsHome() });
        Trace.out(succMsg);
        if (!m_paramMgr.checkArgDeviations()) {
          ReportUtil.reportPrintln(msg + "..." + overAllStatusText);
        }
      } else {
        overAllStatusText = s_prveMsgBundle.getMessage("10031", false);
        m_isSpaceAlert = true;
        ReportUtil.reportPrintln(msg + "..." + overAllStatusText);
      }

      if (m_isSpaceAlert) {
        List<String> nodeList = Arrays.asList(freespaceComp.getValidNodeList());
        ReportUtil.reportPrintln(VerificationUtil.strList2List(getErrorMsgList(m_freeSpaceRS, nodeList)));
      }

      // In CVU resource mode the free-space results are not merged into m_resultSet; verify adds
      // them to the alert list through m_freeSpaceRS.
      if (!VerificationUtil.isCVUResource())
        m_resultSet.uploadResultSet(m_freeSpaceRS);

    } catch (ComponentInitException e) {
      Trace.out("couldn't perform crs home free space check " + e.getMessage());
      ErrorDescription errDesc = new ErrorDescription(e.getMessage());
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(errDesc);
    }

    return retval;
  }

  /**
   * Runs the orachk best-practice target. Tasks are flagged as best practice so printTaskStatus
   * uses best-practice wording. A failed run returns before addTarget, so the target is missing
   * from the collector, while an empty task list is still recorded.
   */
  private boolean verifyBestPractices(Target target, ParamPreReqCRSInst m_paramPreReq) {
    boolean retval = true;
    try {
      String contextMsg = s_prvhMsgBundle.getMessage("1527", false);
      ReportUtil.reportBlankln();
      ReportUtil.reportPrintln(contextMsg);
      ReportUtil.reportBlankln();
      List<Task> taskList = target.getTaskList(m_validNodeArr, m_paramPreReq);
      if (taskList.size() <= 0)
        ReportUtil.reportPrintln(s_prvhMsgBundle.getMessage("1528", false));
      else {
        for (Task task : taskList) {
          task.setBestPractice(true);
        }

        retval &= verifyTaskList(taskList, false);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      }

      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, null, null);

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    }

  }

  /**
   * Runs mandatory clusterware checks. In CVU resource mode they run on the narrowed node set and
   * their results go to m_crsResultSet.
   */
  private boolean verifyClusterwareMandatoryChecks(Target target, String version, ParamPreReqCRSInst m_paramPreReq) {
    boolean retval = true;

    try {
      String contextMsg = s_prvgMsgBundle.getMessage("0216", false);
      ReportUtil.reportBlankln();
      ReportUtil.reportPrintln(contextMsg);
      ReportUtil.reportBlankln();
      boolean isCRSBasedCheck = false;

      // if CVU-R, use only active nodes on which CRS is up and running
      if (VerificationUtil.isCVUResource()) {
        List<String> activeNodes = ClusterwareUtil.getClusterActiveNodes();
        if (!activeNodes.isEmpty()) {
          Collection<String> frameworkSetupNodes = VerificationUtil
              .getNodesWithFrameworkSetup();
          activeNodes.retainAll(frameworkSetupNodes);
          m_validNodeArr = activeNodes.toArray(String[]::new);
        }
        isCRSBasedCheck = true;
      }

      List<Task> taskList = target.getTaskList(m_validNodeArr, m_paramPreReq);
      if (taskList.size() > 0) {
        // Finds the first task whose default ID matches that of a new TaskCTSSIntegrity. If any
        // database was discovered, that task also gets its database checks turned on.
        for (Task taskItem : taskList) {
          if (!taskItem.getDefaultTaskID().equals(new TaskCTSSIntegrity(new VerificationTaskContext(m_validNodeArr)).getDefaultTaskID())) {
            continue;
          }

          if (m_operationDetails.getDatabaseCount() > 0) {
            Trace.out("add slewing option to CTSSIntegrity task.");
            ((TaskCTSSIntegrity) taskItem).setEnableDBChecks();
          }

          break;
        }

        retval &= verifyTaskList(taskList, isCRSBasedCheck);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      } else
        ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3133", false, new String[] { version }));

      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, null, null);

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    }
  }

  /**
   * Runs the clusterware best-practice checks. It returns true at once, with a message, in an
   * application cluster. The release is computed as in verifyInternal.
   */
  private boolean verifyClusterwareBestPractice(Target target, String version, ParamPreReqCRSInst m_paramPreReq) {
    boolean retval = true;

    if (m_isApplicationCluster) {
      ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3158", false, new String[] { version }));
      return retval;
    }

    m_paramPreReq.setORAINVgroup(VerificationUtil.getOraInventoryGroup());

    String[] versionComponents = version.split(java.util.regex.Pattern.quote("."));

    String majorNumber = versionComponents[0];
    String minorNumber = "0".equals(versionComponents[1]) ? "1" : versionComponents[1];
    String release = majorNumber + "." + minorNumber;
    m_paramPreReq.setRelease(release);

    try {
      String contextMsg = s_prvgMsgBundle.getMessage("0209", false);
      ReportUtil.reportBlankln();
      ReportUtil.reportPrintln(contextMsg);
      ReportUtil.reportBlankln();
      boolean isCRSBasedCheck = false;
      // if CVU-R, use only active nodes on which CRS is up and running
      if (VerificationUtil.isCVUResource()) {
        List<String> activeNodes = ClusterwareUtil.getClusterActiveNodes();
        if (!activeNodes.isEmpty()) {
          Collection<String> frameworkSetupNodes = VerificationUtil
              .getNodesWithFrameworkSetup();
          activeNodes.retainAll(frameworkSetupNodes);
          m_validNodeArr = activeNodes.toArray(String[]::new);
        }
        isCRSBasedCheck = true;
      }
      List<Task> taskList = target.getTaskList(m_validNodeArr, m_paramPreReq);
      if (taskList.size() <= 0)
        ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3134", false, new String[] { version }));
      else {
        for (Task task : taskList) {
          task.setBestPractice(true);
        }

        retval &= verifyTaskList(taskList, isCRSBasedCheck);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      }

      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, null, null);

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    }
  }

  /**
   * Updatres the connection info for the target database.
   *
   * @param databaseDtails
   *          details of the database such as host home and db name.
   * @param resultSet
   *          object containing the error infomation
   *
   * @return True if connection info update is successfull/success
   */
  private boolean updateDatabaseConnectionInfo(DatabaseDetails databaseDtails, ResultSet resultSet) {
    String database = databaseDtails.getDatabaseName();

    if (DatabaseConnectInfo.getDBConnectInfo(database) != null) {
      return true;
    }

    // set the default user name to dbsnmp as we try the connect using
    // this user name
    String userName = "DBSNMP", password = null, portStr = null, dbConnectDescr = null;
    int port = 1521;
    ResultSet locrs = new ResultSet();

    String dbHome = databaseDtails.getDatabaseHome();
    String dbVersion = databaseDtails.getDatabaseVersion();

    CVUVariables.setValue(CVUVariableConstants.ORACLE_HOME, dbHome);
    CVUVariables.setValue(CVUVariableConstants.SRC_RAC_HOME_VERSION, dbVersion);
    CVUVariables.setValue(CVUVariableConstants.DB_NAME, database);
    // The install user is cleared first so that the owner of a previous database home is not
    // carried over. It is set only when the owner lookup gives status 1 and a non-blank user.
    CVUVariables.clear(CVUVariableConstants.INSTALL_USER);
    if (VerificationUtil.isStringGood(dbHome)) {
      if (m_dbUserMap.containsKey(dbHome)) {
        CVUVariables.setValue(CVUVariableConstants.INSTALL_USER, m_dbUserMap.get(dbHome));
      } else {
        File dbHomeDir = new File(dbHome);
        if (dbHomeDir.exists()) {
          String localNode = VerificationUtil.getLocalNode();
          Result nodeRslt = new Result(localNode);
          String dbUser = VerificationUtil.getOracleUser(dbHome, localNode, nodeRslt);
          if (nodeRslt.getStatus() == 1) {
            if (dbUser != null && dbUser.trim().length() > 0) {
              m_dbUserMap.put(dbHome, dbUser.trim());
              CVUVariables.setValue(CVUVariableConstants.INSTALL_USER, dbUser.trim());
            }
          }
        }
      }

    }

    try {
      boolean bPortReq = m_dbUtils.isPortRequiredForConnect(database);

      DatabaseConnectInfo dbConnInfo = null;

      // In interactive mode the port, user and password are read from the console; otherwise the
      // password comes from HeavyWeightVerificationUtil.
      if (VerificationUtil.isOTN()) {
        ConsoleUtil consoleUtil = new ConsoleUtil();
        if (bPortReq) {
          String portPrompt = s_prvgMsgBundle.getMessage("11152", false, new String[] { database });
          portStr = consoleUtil.read(portPrompt);

          // An empty or non-numeric port reply makes parseInt throw, so the catch leaves port at
          // 1521. A reply of "1522" gives 1522.
          try {
            if (portStr == null || portStr.length() == 0) {
              port = 1521;
            }

            port = Integer.parseInt(portStr);
          } catch (NumberFormatException e) {
            Trace.out("Invalid port. " + portStr + e.getMessage());
            Trace.out("using dafault port 1521");
            port = 1521;
          }

          dbConnectDescr = m_dbUtils.getConnectDescriptor(database, port);
        } else
          dbConnectDescr = m_dbUtils.getConnectDescriptor(database);

        String userNamePrompt = s_prvgMsgBundle.getMessage("11151", false, new String[] { database, userName });
        userName = consoleUtil.read(userNamePrompt);

        if (userName == null || userName.length() == 0) {
          userName = "DBSNMP";
        }
        String passwordPrompt = s_prvgMsgBundle.getMessage("11150", false, new String[] { userName, database });

        // Only the credential error repeats the prompt. If all three attempts fail, the loop ends
        // and the final testCreds call throws that error again, which the catch below records as
        // status 4.
        int npwdAtmpts = 0;
        while (npwdAtmpts < DB_PASSWORD_ATTMPTS) {
          try {
            password = new String(consoleUtil.readPassword(passwordPrompt));
            testCreds(dbConnectDescr, userName, password);
            break;
          } catch (DBConnectionException e) {
            String errMsg = e.getMessage();
            Trace.out("got DBConnectionException. mesg: " + errMsg);
            if (errMsg.contains(DB_CREDENTIAL_OERR)) {
              passwordPrompt = s_prvgMsgBundle.getMessage("11153", false, new String[] { userName, database });
              npwdAtmpts++;
            } else {
              // Any other connection error ends the prompting and goes straight to the
              // DBConnectionException handler.
              throw e;
            }
          }

        }

      } else {
        password = HeavyWeightVerificationUtil.getDBPassword(database, userName, locrs);

        // If the stored-password lookup reports status 3, the method returns false; the details
        // stay in locrs and the caller's resultSet gets nothing.
        if (locrs.getResult(database).getStatus() == 3) {
          return false;
        }
      }

      // The port only changes through the interactive prompt, so a port-required connect in
      // non-interactive mode uses 1521.
      if (bPortReq) {
        dbConnectDescr = m_dbUtils.getConnectDescriptor(databaseDtails.getDatabaseName(), port);
        dbConnInfo = new DatabaseConnectInfo(database, userName, password, port);
      } else {
        dbConnectDescr = m_dbUtils.getConnectDescriptor(database);
        dbConnInfo = new DatabaseConnectInfo(database, userName, password);
      }

      testCreds(dbConnectDescr, userName, password);

      // Clearing before adding leaves just this database's entry from this method, and later
      // checks connect with it.
      DatabaseConnectInfo.clearDBConnectInfo();
      DatabaseConnectInfo.addDBConnectInfo(dbConnInfo);

      return true;
    } catch (ConsoleUtilException e) {
      resultSet.addResult(database, 2, ResultKeyType.DB);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg))
        resultSet.addErrorDescription(database, new ErrorDescription(msg));

      return false;
    } catch (DBConnectionException e) {
      String msg = e.getMessage();

      if (msg.contains(DB_CREDENTIAL_OERR)) {
        resultSet.addResult(database, 4, ResultKeyType.DB);
        resultSet.addErrorDescription(database, new ErrorDescription(msg));
        resultSet.addErrorDescription(database, new ErrorDescription(s_prvgMsgBundle.getMessage("0219", true, new String[] { databaseDtails.getDatabaseName(), userName })));
      } else {
        resultSet.addResult(database, 2, ResultKeyType.DB);
        resultSet.addErrorDescription(database, new ErrorDescription(msg));
        resultSet.addErrorDescription(database, new ErrorDescription(s_prvgMsgBundle.getMessage("0222", true, new String[] { databaseDtails.getDatabaseName(), userName })));
      }

      return false;
    } catch (DBUtilsException e) {
      resultSet.addResult(database, 2, ResultKeyType.DB);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg))
        resultSet.addErrorDescription(database, new ErrorDescription(msg));

      return false;
    } catch (oracle.cluster.verification.common.CVUException cvuEx) {
      resultSet.addResult(database, 2, ResultKeyType.DB);
      String msg = cvuEx.getMessage();
      Trace.out("CVUException occured: msg" + msg);
      if (VerificationUtil.isStringGood(msg))
        resultSet.addErrorDescription(database, new ErrorDescription(msg));

      return false;
    }
  }

  private boolean verifyDatabaseChecks(Target target, DatabaseDetails databaseDtails) {
    String dbHome = databaseDtails.getDatabaseHome();
    String dbVersion = databaseDtails.getDatabaseVersion();
    String database = databaseDtails.getDatabaseName();

    CVUVariables.setValue(CVUVariableConstants.ORACLE_HOME, dbHome);
    CVUVariables.setValue(CVUVariableConstants.SRC_RAC_HOME_VERSION, dbVersion);
    CVUVariables.setValue(CVUVariableConstants.DB_NAME, database);

    // A database that failed to connect is cached with its errors and is not retried for later
    // targets. The map relies on how DatabaseDetails defines equality.
    if (!m_failedConDBMap.containsKey(databaseDtails)) {
      ResultSet resultSet = new ResultSet();
      if (!updateDatabaseConnectionInfo(databaseDtails, resultSet)) {
        // Add the database details and constructed connection result to the
        // map.
        m_failedConDBMap.put(databaseDtails, resultSet);
      }
    }
    ParamPreReqDBConfig m_paramPreReq = new ParamPreReqDBConfig(dbHome);

    m_paramPreReq.setOraInv(VerificationUtil.getOraInventoryGroup());

    // (e.g) if the version was 10.1.0.0 then this component will treat
    // 10.1 as the release
    String[] versionComponents = dbVersion.split(java.util.regex.Pattern.quote("."));

    String majorNumber = versionComponents[0];
    String minorNumber = "0".equals(versionComponents[1]) ? "1" : versionComponents[1];
    String release = majorNumber + "." + minorNumber;
    // Now set the release for this param prereq
    m_paramPreReq.setRelease(release);

    boolean retval = true;
    // filter and invoke the component applicable to the target
    switch (target.getTargetType()) {
    case BESTPRACTICE_POSTREQ_DB_CONFIG:
      if (m_checkArgCVUBestPractice)
        retval &= verifyDatabaseBestPractice(target, databaseDtails, m_paramPreReq);
      break;

    case POSTREQ_DB_CONFIG:
      if (m_checkArgMandatory) {
        retval &= verifyDatabaseMandatoryChecks(target, databaseDtails, m_paramPreReq);
      }
      break;

    }

    return retval;
  }

  /**
   * Runs the mandatory checks for one database. In CVU resource mode they run on the narrowed node
   * set with CRS-based results.
   */
  private boolean verifyDatabaseMandatoryChecks(Target target, DatabaseDetails databaseDtails, ParamPreReqDBConfig m_paramPreReq) {
    boolean retval = true;
    try {
      String contextMsg = s_prvgMsgBundle.getMessage("0217", false, new String[] { databaseDtails.getDatabaseName() });
      ReportUtil.reportBlankln();
      ReportUtil.reportPrintln(contextMsg);
      ReportUtil.reportBlankln();
      boolean isCRSBasedCheck = false;
      // if CVU-R, use only active nodes on which CRS is up and running
      if (VerificationUtil.isCVUResource()) {
        List<String> activeNodes = ClusterwareUtil.getClusterActiveNodes();
        if (!activeNodes.isEmpty()) {
          Collection<String> frameworkSetupNodes = VerificationUtil
              .getNodesWithFrameworkSetup();
          activeNodes.retainAll(frameworkSetupNodes);
          m_validNodeArr = activeNodes.toArray(String[]::new);
        }
        isCRSBasedCheck = true;
      }
      List<Task> taskList = target.getTaskList(m_validNodeArr, m_paramPreReq);

      if (taskList.size() > 0) {
        // Only the first TaskSoftwareDistribution is looked at. If its home was already verified
        // for another database it is removed, and the loop breaks right away so the changed list
        // is not iterated further.
        for (Task taskItem : taskList) {
          if (taskItem instanceof TaskSoftwareDistribution) {
            String home = ((TaskSoftwareDistribution) taskItem)
                .getSoftwareComponentHome();
            if (dbHomeSoftwareVerifiedList.contains(home)) {
              Trace.out(5, "Home %s already verified, skipping software check", new Object[] { home });
              taskList.remove(taskItem);
            } else {
              dbHomeSoftwareVerifiedList.add(home);
            }
            break;
          }
        }

        retval &= verifyTaskList(taskList, isCRSBasedCheck);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      } else
        ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3131", false));

      // The target is recorded with the database name and home so the report can tell databases
      // apart.
      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, databaseDtails
          .getDatabaseName(), databaseDtails.getDatabaseHome());

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      return false;
    }

  }

  private boolean verifyDatabaseBestPractice(Target target, DatabaseDetails databaseDtails, ParamPreReqDBConfig m_paramPreReq) {
    boolean retval = true;
    try {
      String contextMsg = s_prvgMsgBundle.getMessage("0210", false, new String[] { databaseDtails.getDatabaseName() });
      boolean isCRSBasedCheck = false;
      // if CVU-R, use only active nodes on which CRS is up and running
      if (VerificationUtil.isCVUResource()) {
        List<String> activeNodes = ClusterwareUtil.getClusterActiveNodes();
        if (!activeNodes.isEmpty()) {
          Collection<String> frameworkSetupNodes = VerificationUtil
              .getNodesWithFrameworkSetup();
          activeNodes.retainAll(frameworkSetupNodes);
          m_validNodeArr = activeNodes.toArray(String[]::new);
        }
        isCRSBasedCheck = true;
      }

      List<Task> taskList = null;
      String indent = ReportUtil.addSpaces(1);
      if (m_failedConDBMap.containsKey(databaseDtails)) {
        ResultSet dbConRs = m_failedConDBMap.get(databaseDtails);
        taskList = new ArrayList<Task>();
        Task dbConnectionTask = new TaskAnonymousProxy(contextMsg, new String[] { databaseDtails.getDatabaseName() });
        dbConnectionTask.perform();
        dbConnectionTask.getResultSet().addResult(databaseDtails.getDatabaseName(), 2, ResultKeyType.DB);
        dbConRs.settle();
        dbConnectionTask.getResultSet().addResultSetData(dbConRs);
        taskList.add(dbConnectionTask);
        indent = "";
      } else {
        ReportUtil.reportBlankln();
        ReportUtil.reportPrintln(contextMsg);
        ReportUtil.reportBlankln();
        taskList = target.getTaskList(m_validNodeArr, m_paramPreReq);
      }

      if (taskList.size() <= 0) {
        ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3132", false));
      } else {
        for (Task task : taskList) {
          task.setBestPractice(true);
        }

        retval &= verifyTaskList(taskList, isCRSBasedCheck, indent);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      }

      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, databaseDtails
          .getDatabaseName(), databaseDtails.getDatabaseHome());

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      return false;
    }

  }

  /**
   * Runs the mandatory OS checks on all valid nodes. The heading differs for the OS-collections
   * and network-collections targets.
   */
  private boolean verifyOSMandatoryChecks(Target target, String version, ParamPreReqCRSInst m_paramPreReq) {
    boolean retval = true;

    try {
      String contextMsg = s_prvgMsgBundle.getMessage("0215", false);
      VerificationType vfType = target.getTargetType();

      if (VerificationType.OS_COLLECTIONS.equals(vfType)) {
        contextMsg = s_prvgMsgBundle.getMessage("0259", false);
      } else if (VerificationType.NETWORK_COLLECTIONS.equals(vfType)) {
        contextMsg = s_prvgMsgBundle.getMessage("13662", false);
      }

      ReportUtil.reportBlankln();
      ReportUtil.reportPrintln(contextMsg);
      ReportUtil.reportBlankln();
      List<Task> taskList = target.getTaskList(m_validNodeArr, m_paramPreReq);

      if (taskList.size() > 0) {
        // The node connectivity task is found by a class-name substring and removed. The loop
        // breaks right after the removal, so the changed list is not iterated further.
        for (Task taskItem : taskList) {
          String taskName = taskItem.getClass().getName();
          if (taskName.contains("TaskNodeConnectivity")) {
            Trace.out("Removing 'TaskNodeConnectivity' from task list.");
            taskList.remove(taskItem);
            break;
          }
        }
        retval &= verifyTaskList(taskList, false);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      } else
        ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3135", false, new String[] { version }));

      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, null, null);

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    }
  }

  /**
   * Runs the OS best-practice checks. In an application cluster it prints a message and returns
   * true without running any task.
   */
  private boolean verifyOSBestPractice(Target target, String version, ParamPreReqCRSInst m_paramPreReq) {
    boolean retval = true;

    if (m_isApplicationCluster) {
      ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3159", false, new String[] { version }));
      return retval;
    }

    try {
      String contextMsg = s_prvgMsgBundle.getMessage("0208", false);
      ReportUtil.reportBlankln();
      ReportUtil.reportPrintln(contextMsg);
      ReportUtil.reportBlankln();
      List<Task> taskList = target.getTaskList(m_validNodeArr, m_paramPreReq);
      if (taskList.size() <= 0)
        ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3136", false, new String[] { version }));

      else {
        for (Task task : taskList) {
          task.setBestPractice(true);
        }

        retval &= verifyTaskList(taskList, false);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      }

      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, null, null);

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    }
  }

  /**
   * Runs the mandatory ASM checks. Unlike most siblings, errors here are added without a node
   * list, and no extra error line is printed.
   */
  private boolean verifyASMMandatoryChecks(Target target, ParamPreReqUSMConfig m_paramPreReq) {
    boolean retval = true;

    try {
      ReportUtil.reportBlankln();
      ReportUtil.reportPrintln(s_prvgMsgBundle.getMessage("0228", false));
      ReportUtil.reportBlankln();
      boolean isCRSBasedCheck = false;
      // if CVU-R, use only active nodes on which CRS is up and running
      if (VerificationUtil.isCVUResource()) {
        List<String> activeNodes = ClusterwareUtil.getClusterActiveNodes();
        if (!activeNodes.isEmpty()) {
          Collection<String> frameworkSetupNodes = VerificationUtil
              .getNodesWithFrameworkSetup();
          activeNodes.retainAll(frameworkSetupNodes);
          m_validNodeArr = activeNodes.toArray(String[]::new);
        }
        isCRSBasedCheck = true;
      }

      List<Task> taskList = target.getTaskList(m_validNodeArr, m_paramPreReq);
      if (taskList.size() <= 0)
        ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3137", false));
      else {
        retval &= verifyTaskList(taskList, isCRSBasedCheck);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      }

      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, null, null);

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      m_resultSet.addErrorDescription(new ErrorDescription(msg));
      printError(msg + LSEP);
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      m_resultSet.addErrorDescription(new ErrorDescription(msg));
      printError(msg + LSEP);
      return false;
    }

  }

  /**
   * Runs the ASM best-practice checks. The ASM connect descriptor is needed first; without it,
   * status 2 is recorded on all valid nodes and no task runs.
   */
  private boolean verifyASMBestPractice(Target target, ParamPreReqUSMConfig m_paramPreReq) {
    boolean retval = true;

    try {
      ReportUtil.reportBlankln();
      ReportUtil.reportPrintln(s_prvgMsgBundle.getMessage("0229", false));
      ReportUtil.reportBlankln();

      Result asmConResult = new Result(VerificationUtil.getLocalNode());
      String connectString = CVUHelperUtil.getASMConnectDescriptor(asmConResult);

      if (connectString == null) {
        VerificationUtil.traceAndLog("failed to get ASM connection information");
        String errorMessage = s_prvgMsgBundle.getMessage("12948", true);
        errorMessage = errorMessage + LSEP + asmConResult.getErrorInfoString() + LSEP;
        printError(errorMessage);
        m_resultSet.addResult(m_validNodeArr, 2);
        m_resultSet.addErrorDescription(new ErrorDescription(errorMessage));
        return false;
      } else {
        // The connect info is registered globally so that the ASM tasks built below can use it.
        ASMConnectInfo.setASMConnectInfo(new ASMConnectInfo(connectString));
      }

      boolean isCRSBasedCheck = false;
      // if CVU-R, use only active nodes on which CRS is up and running
      if (VerificationUtil.isCVUResource()) {
        List<String> activeNodes = ClusterwareUtil.getClusterActiveNodes();
        if (!activeNodes.isEmpty()) {
          Collection<String> frameworkSetupNodes = VerificationUtil
              .getNodesWithFrameworkSetup();
          activeNodes.retainAll(frameworkSetupNodes);
          m_validNodeArr = activeNodes.toArray(String[]::new);
        }
        isCRSBasedCheck = true;
      }
      List<Task> taskList = target.getTaskList(m_validNodeArr, m_paramPreReq);
      if (taskList.size() <= 0)
        ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("3138", false));
      else {
        for (Task task : taskList) {
          task.setBestPractice(true);
        }

        retval &= verifyTaskList(taskList, isCRSBasedCheck);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      }

      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, null, null);

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e.getMessage());
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e.getMessage());
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      m_resultSet.addErrorDescription(new ErrorDescription(msg));
      printError(msg + LSEP);
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e.getMessage());
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      m_resultSet.addErrorDescription(new ErrorDescription(msg));
      printError(msg + LSEP);
      return false;
    }

  }

  /**
   * Runs the post-install checks for an application cluster, using the narrowed node set in CVU
   * resource mode.
   */
  private boolean verifyApplicationClusterChecks(Target target, String version, ParamPreReqAppCluster appClusterParamPreReq) {
    boolean retval = true;
    try {
      String contextMsg = s_prvgMsgBundle.getMessage("0230", false);
      ReportUtil.reportBlankln();
      ReportUtil.reportPrintln(contextMsg);
      ReportUtil.reportBlankln();
      boolean isCRSBasedCheck = false;
      // if CVU-R, use only active nodes on which CRS is up and running

      if (VerificationUtil.isCVUResource()) {
        List<String> activeNodes = ClusterwareUtil.getClusterActiveNodes();
        if (!activeNodes.isEmpty()) {
          Collection<String> frameworkSetupNodes = VerificationUtil
              .getNodesWithFrameworkSetup();
          activeNodes.retainAll(frameworkSetupNodes);
          m_validNodeArr = activeNodes.toArray(String[]::new);
        }
        isCRSBasedCheck = true;
      }

      List<Task> taskList = target.getTaskList(m_validNodeArr, appClusterParamPreReq);
      if (taskList.size() <= 0)
        ReportUtil.reportPrintln(s_prveMsgBundle.getMessage("10201", false, new String[] { version }));
      else {
        retval &= verifyTaskList(taskList, isCRSBasedCheck);

        if (!retval) {
          printError(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
          return false;
        }
      }

      m_healthCheckCollector.addTarget(target.getTargetType(), taskList, null, null, null);

      return retval;
    } catch (TaskFactoryException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(e.getCompleteMessage()));
      printError(e.getCompleteMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (VerificationException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    } catch (JsonReportToolException e) {
      Trace.out(e);
      m_resultSet.addResult(m_validNodeArr, 2);
      String msg = e.getMessage();
      if (VerificationUtil.isStringGood(msg)) {
        m_resultSet.addErrorDescription(m_validNodeArr, new ErrorDescription(msg));
        printError(msg + LSEP);
      }
      printError(s_msgBundle.getMessage("0007", false) + LSEP);
      return false;
    }
  }

  /**
   * To print the failure message
   *
   * @param message
   *          The message that need to be logged
   */
  private void reportFailure(String message) {
    printError(message);
  }

  /**
   * To print error log
   *
   * @param message
   *          Message to print
   */
  private void printError(String message) {
    // Prints a blank line, the error tag, another line break and then the message.
    ReportUtil.reportPrintln(VerificationConstants.LSEP + ReportUtil.ERROR + VerificationConstants.LSEP + message);
  }

  /**
   * To print a warning
   *
   * @param message
   *          Message to print
   */
  private void printWarning(String message) {
    ReportUtil.reportPrintln(VerificationConstants.LSEP + ReportUtil.WARNING + VerificationConstants.LSEP + message);
  }

  /**
   * Try to connect to the database with the specified credentials.
   *
   * @param dbName
   *          : DB service name
   * @param dbUser
   *          : user name to connect
   * @param dbPwd
   *          : Password to connect
   * @throws DBConnectionException
   */
  private void testCreds(String dbName, String dbUser, String dbPwd) throws DBConnectionException {
    // Opens a connection and closes it at once. A failed connection throws to the caller, while a
    // failed close is only traced.
    OracleConnection oracleConnection = SQLFactory.getDBConnection(dbName, dbUser, dbPwd);
    try {
      oracleConnection.close();
    } catch (SQLException sqlEx) {
      Trace.out("SQLException while closing the connection. Mesg:" + sqlEx.getMessage());
    }
  }

  private boolean performRootChecks() {
    boolean retVal = true;
    HashMap<String, String> outputMap = new HashMap<String, String>();
    List<String> nodeList = new ArrayList<String>(Arrays.asList(m_nodeList));
    List<String> nodesWithCRS = new ArrayList<String>();
    Version crsVersion = VerificationUtil.getCRSActiveVersionObj();
    // Nodes without running CRS are only traced, since the root check action cannot be requested
    // there.
    nodesWithCRS = ClusterwareUtil.getCRSRunningNodes(m_nodeList, crsVersion, new ResultSet());

    if (nodeList.size() != nodesWithCRS.size()) {
      nodeList.removeAll(nodesWithCRS);
      Trace.out("CRS is not running on nodes " + nodeList + " . Can not request the CRS action (ROOTCHECKS) on these nodes");
    }

    if (nodesWithCRS.size() > 0) {
      Trace.out("Performing root checks on nodes " + nodesWithCRS);

      try {
        // The CVU admin resource is stopped in the finally block whether the root checks succeed
        // or not. A stop failure adds an error and sets status 2.
        m_cvFixup.performRootChecks(nodesWithCRS, outputMap);
      } catch (CVUException ce) {
        Trace.out("CVUException while performing CRS acton 'ROOTCHECKS' " + ce.getMessage());
        String errMsg = ce.getMessage();
        m_resultSet.addErrorDescription(new ErrorDescription(errMsg));
        m_resultSet.addResult(m_nodeList, 2);
        retVal = false;
      } finally {
        try {
          m_cvFixup.stopCVUAdmin();
        } catch (CVUException ce) {
          Trace.out("CVUException while stopping CVU admin resource Error : " + ce.getMessage());
          m_resultSet.addErrorDescription(new ErrorDescription(ce.getMessage()));
          m_resultSet.setStatus(2);
          retVal = false;
        }
      }

      HashMap<String, ResultSet> checkResultMap = new HashMap<String, ResultSet>();
      List<Task> taskList = new ArrayList<Task>();
      ClusterCmd clusterCmd = new ClusterCmd();
      String jsonFile = null;

      // Each node's output is searched line by line for a JSON_RESULT_FILE key. The line
      // "JSON_RESULT_FILE=/r/x.json" gives "/r/x.json". Only the key is trimmed, and the value
      // ends at a second '='.
      for (String node : nodesWithCRS) {
        String cmdOutput = outputMap.get(node);
        Trace.out("Node : " + node + " , Output : \n" + cmdOutput);
        jsonFile = null;
        if (cmdOutput != null && cmdOutput.length() > 0) {
          String[] outputArr = cmdOutput.split("\n");
          for (String line : outputArr) {
            if (line.contains("=")) {
              String[] splitted = line.split("=");
              if (splitted != null && splitted.length > 1) {
                if (splitted[0].trim().equals("JSON_RESULT_FILE")) {
                  jsonFile = splitted[1];
                  Trace.out("JSON result file = " + jsonFile);
                  break;
                }
              }
            }
          }
        }

        if (jsonFile != null) {
          Trace.out("Copy JSON file " + jsonFile + " from node " + node + " to local node");

          try {
            boolean currentNodeStatus = clusterCmd.fileExists(node, jsonFile);
            if (!currentNodeStatus) {
              Trace.out("JSON result file does not exists on node " + node);
              continue;
            }

            // If the scratch path exists as a file, it is deleted and created again as a
            // directory. If it still cannot be a directory, status 2 is recorded and the node's
            // results are skipped.
            String scratchPath = VerificationUtil.getCVUSubDirPath() + "scratch";
            File tempArea = new File(scratchPath);
            if (!tempArea.exists()) {
              tempArea.mkdirs();
            }

            if (!tempArea.isDirectory()) {
              tempArea.delete();
              tempArea.mkdir();
            }

            if (!tempArea.exists() || !tempArea.isDirectory()) {
              Trace.out("Could not create directory  " + tempArea.getName());
              m_resultSet.addErrorDescription(new ErrorDescription(
                  s_prvhMsgBundle.getMessage("1512", true, new String[] { scratchPath })));
              m_resultSet.addResult(m_nodeList, 2);
              retVal = false;
            } else {
              boolean copyStatus = false;
              // Each node's copy gets its own name, rootchecksreport_<node>, replacing any earlier
              // copy.
              String nodeJsonFilePath = scratchPath + "/rootchecksreport_" + node;
              File jsonFileCopy = new File(nodeJsonFilePath);
              if (jsonFileCopy.exists()) {
                jsonFileCopy.delete();
              }

              copyStatus = clusterCmd.copyFileFromNode(node, jsonFile, nodeJsonFilePath);
              Trace.out("copy status = " + copyStatus);
              VerificationOperationJson vOpJson = null;
              if (copyStatus) {
                vOpJson = CVUJsonHandler.jsonToVerificationOperation(nodeJsonFilePath);
              }

              // Checks are keyed by element name, or by check ID when the name is empty. Results
              // of the same check from several nodes are merged into one result set.
              if (vOpJson != null) {
                for (VerificationCheckJson vCheckJson : vOpJson.getChecks()) {
                  String checkName = vCheckJson.getElementName();
                  if (!VerificationUtil.isStringGood(checkName)) {
                    checkName = vCheckJson.getCheckID();
                  }

                  Trace.out("Processing check " + vCheckJson.getCheckID() + " result from json file");
                  VerificationResultSetJson vChkResSetJson = vCheckJson.getResultSet();
                  ResultSet rootChkRsltSet = VerificationJsonParserUtil.resultSetJsonToResultSet(vChkResSetJson);
                  Trace.out("Check result = " + rootChkRsltSet.getOverallStatus().toString());
                  if (checkResultMap.containsKey(checkName)) {
                    checkResultMap.get(checkName).addResultSetData(rootChkRsltSet);
                  } else {
                    checkResultMap.put(checkName, rootChkRsltSet);
                  }

                  m_resultSet.uploadResultSet(rootChkRsltSet);
                }
              }
            }
          } catch (ClusterException e) {
            Trace.out("ClusterException while looking for resolv.conf");
            m_resultSet.addResult(node, 2);
            m_resultSet.addErrorDescription(node, new ErrorDescription(e.getMessage()));
            retVal = false;
          } catch (VerificationException ve) {
            Trace.out("VerificationException : " + ve.getMessage());
            m_resultSet.addErrorDescription(new ErrorDescription(ve.getMessage()));
            m_resultSet.setStatus(2);
            retVal = false;
          }
        }
      }

      String[] nodeListArr = nodesWithCRS.toArray(String[]::new);
      for (String checkName : checkResultMap.keySet()) {
        Task task = new TaskAnonymousProxy(checkName, nodeListArr);
        task.getResultSet().uploadResultSet(checkResultMap.get(checkName));
        taskList.add(task);
      }

      try {
        m_healthCheckCollector.addTarget(VerificationType.COMPONENT_ROOT_CHECKS, taskList, null, null, null);
      } catch (JsonReportToolException je) {
        Trace.out("JsonReportToolException : " + je.getMessage());
        m_resultSet.addResult(nodeListArr, 2);
        m_resultSet.addErrorDescription(new ErrorDescription(je.getMessage()));
        retVal = false;
      }
      // After the results are collected, the .json files in the CVU report json directory are
      // purged on the CRS nodes.
      String reportDir = CVUReport.getCVUReportBaseDirectory() + FSEP + "report" + FSEP + "json";
      VerificationUtil.purgeFiles(nodeListArr, reportDir, ".json", new ResultSet());
    }
    return retVal;
  }

  /**
   * Runs auto fixups for failed fixable tasks on nodes with running CRS, saves a JSON and a text
   * summary, and re-runs the fixed tasks. It then replaces their entries in the collector and
   * fills the post-fixup error, warning and result-set fields that verify reads.
   */
  private void performAutoFixups() {

    Trace.out("CVU Auto fixup configured. Get all the fixup tasks to be performed");
    List<VerificationTask> fixupTaskList = FixupUtility.getAllFixupTasks();
    CVUFixup fixupDriverObj = CVUFixup.getInstance(fixupTaskList);
    List<String> fixableNodesWithCRS = new ArrayList<String>();
    List<String> fixableNodeList = fixupDriverObj.getFixableNodes();

    if (fixableNodeList.size() > 0) {
      String[] fixableNodeArr = fixableNodeList.toArray(String[]::new);
      Version crsVersion = VerificationUtil.getCRSActiveVersionObj();
      fixableNodesWithCRS = ClusterwareUtil.getCRSRunningNodes(fixableNodeArr, crsVersion, new ResultSet());
      if (fixableNodeList.size() != fixableNodesWithCRS.size()) {
        fixableNodeList.removeAll(fixableNodesWithCRS);
        Trace.out("CRS is not running on nodes " + fixableNodeList + " . Can not request the auto fixup on these nodes");
      }
    }

    // If no fixable node runs CRS, nothing is done and the fixup-related fields keep their values.
    if (fixableNodesWithCRS.size() > 0) {
      // Errors of the fixup tasks are captured before fixing so that verify can take them out of
      // the alert list.
      m_fixableTaskErrors = new ArrayList<String>();
      for (VerificationTask vTask : fixupTaskList) {
        Task fixupTask = (Task) vTask;
        m_fixableTaskErrors.addAll(getErrorMsgList(fixupTask.getResultSet(), fixableNodesWithCRS));
      }

      Trace.out("Fixable task errors before Auto fixup : \n" + VerificationUtil.strList2List(m_fixableTaskErrors, "\n"));

      String fixupSummary = "";
      try {
        Trace.out("Performing auto fixup on nodes " + fixableNodesWithCRS);

        FixupDataGenerator dataGen = FixupDataGenerator.getInstance(fixupDriverObj);
        String fixupData = dataGen.generateFixupDataForAutoFixups();
        Trace.out("Fixup data : \n" + fixupData);

        HashMap<String, String> errorMap = new HashMap<String, String>();
        m_cvFixup.performAutoFixups(fixableNodesWithCRS, fixupData, errorMap);
        if (errorMap.size() > 0) {
          String msgId, facility, msgArgList[], error, dispFacStr;
          boolean displayFacility = false;
          MessageBundle msgBundle = null;

          for (String node : errorMap.keySet()) {
            String[] errorsArr = errorMap.get(node).split(LSEP);

            for (String error1 : errorsArr) {
              error = error1;
              // An error tagged NLS_MSG is rebuilt from its ID, FACILITY, DISP_FACILITY and DATA
              // tags through the facility's message bundle. Untagged errors, and errors whose
              // facility has no bundle, stay raw.
              if (error.contains("NLS_MSG")) {
                msgId = VerificationUtil.fetchTextByTags(error, "ID");
                facility = VerificationUtil.fetchTextByTags(error, "FACILITY");
                displayFacility = false;
                dispFacStr = VerificationUtil.fetchTextByTags(error, "DISP_FACILITY");
                if (VerificationUtil.isStringGood(dispFacStr)) {
                  displayFacility = Boolean.parseBoolean(dispFacStr.trim());
                }

                msgArgList = VerificationUtil.fetchTextByTagsRepeat(error, "DATA");

                msgBundle = VerificationUtil.getMessageBundle(facility);
                if (msgBundle != null) {
                  if (msgArgList.length > 0) {
                    error = msgBundle.getMessage(msgId, displayFacility, msgArgList);
                  } else {
                    error = msgBundle.getMessage(msgId, displayFacility);
                  }
                }
              }

              // Each error becomes a line of the form "node : text" in the summary.
              fixupSummary += (node + " : " + error + LSEP);
            }
          }
        }
      } catch (FixupException fe) {
        Trace.out("FixupException while generateing fixup data. Error : " + fe.getMessage());
        fixupSummary = s_prvhMsgBundle.getMessage("1004", true) + LSEP + fe.getMessage();
      } catch (CVUException ce) {
        Trace.out("CVU Auto fixup operation through CVU admin resource failed. Error : " + ce.getMessage());
        fixupSummary = s_prvhMsgBundle.getMessage("1003", true) + LSEP + ce.getMessage();
      } finally {
        try {
          m_cvFixup.stopCVUAdmin();
        } catch (CVUException ce) {
          Trace.out("CVUException while stopping CVU admin resource Error : " + ce.getMessage());
        }
      }

      try {
        String autoFixupResSummary = fixupDriverObj.wrapUpAutoFixup();
        Trace.out("Autofixup summary results \n" + autoFixupResSummary);

        CVUReport cvReport = CVUReport.getInstance();
        String fixupOutputDirPath = cvReport.getReportDirPathForCVUResource() + FSEP + "fixup";
        File dir = new File(fixupOutputDirPath);
        // An existing fixup directory has its older .json files purged, with 30 passed as the age
        // argument. A missing one is created on the local node with mode 775.
        if (dir.exists() && dir.isDirectory()) {

          // Purge the old logs
          VerificationUtil.purgeOlderFiles(30, fixupOutputDirPath, ".json");
        } else {
          Trace.out("directory path Does not exist creating the directory at path: " + fixupOutputDirPath);
          ClusterCmd clusterCmd = new ClusterCmd();
          clusterCmd.createDirWithPermissionsOnNodes(new String[] { VerificationUtil.getLocalNode() }, fixupOutputDirPath, "775");
        }

        Calendar curTime = Calendar.getInstance();
        // The file name carries a month-day-year-hour-minute-second timestamp, so each run writes
        // a new JSON results file.
        String timeStamp = new SimpleDateFormat("MMddyyyHHmmss").format(curTime.getTime());
        String fixupReportFilePath = fixupOutputDirPath + FSEP + "cvuautofixupresults_" + timeStamp + ".json";
        File taskResultFile = new File(fixupReportFilePath);
        if (taskResultFile.exists()) {
          taskResultFile.delete();
        }

        taskResultFile.createNewFile();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        CVUAutoFixup.AutoFixupResultsJson autoFixupRes = m_cvFixup.getAutoFixupResutls(formatter.format(curTime.getTime()), fixupSummary, fixupDriverObj.getFixableTaskList());
        CVUJsonHandler.objectToJSONSFile(taskResultFile, autoFixupRes);

        fixupReportFilePath = fixupOutputDirPath + FSEP + "cvuautofixupresults_%g.txt";
        Logger logger = Logger.getLogger("autofixup");
        // Text results rotate through two files of up to 25*1024*1024 = 26214400 bytes each,
        // cvuautofixupresults_0.txt and cvuautofixupresults_1.txt, and new text is appended.
        FileHandler fHandler = new FileHandler(fixupReportFilePath, 25 * 1024 * 1024, 2, true);

        logger.addHandler(fHandler);
        logger.setUseParentHandlers(false);
        // Each log record is written as its bare message plus a line break, with no time or level
        // prefix.
        fHandler.setFormatter(new SimpleFormatter() {
          private static final String format = "%1$s %n";

          @Override
          public synchronized String format(LogRecord logRecord) {
            return String.format(format, logRecord.getMessage());
          }
        });

        if (VerificationUtil.isStringGood(fixupSummary)) {
          autoFixupResSummary += fixupSummary;
        }

        logger.info(autoFixupResSummary);
        fHandler.close();
      } catch (VerificationException | ClusterException | oracle.cluster.verification.FixupException | IOException e) {
        Trace.out("Exception occurred while writing Auto fixup results into JSON file.\n" + e.getMessage());
      }

      // Caches are cleared and the post-fixup lists reset, so the re-runs below read fresh system
      // state and earlier results are not counted twice.
      VerificationUtil.clearCache();
      m_fixupTaskRsltSet = new ArrayList<ResultSet>();
      m_taskErrorsAfterFixup = new ArrayList<String>();

      // Re-run the fixup tasks one by one to refresh their results
      for (VerificationTask vTask : fixupTaskList) {
        FixupResultSet ftResultSet = vTask.getFixupResultSet();
        Task task = (Task) vTask;
        // Reset the earlier task result set to refresh it with new task check
        // result; its errors leave the component's results too
        m_resultSet.removeErrors(task.getResultSet());
        task.getResultSet().clear();

        try {
          task.getDefaultElementName();
          Trace.out("Task applicable : " + task.isApplicable(true));
          // A task that still fails keeps its result set for the alert list, and a warning adds
          // its texts. A success records at most one notice for the successful fixup nodes,
          // checking reboot, then relogin, then CRS restart.
          ResultSet resultSet = (ResultSet) task.verify();

          if (resultSet.anyFailure()) {
            Trace.out("Task '" + task.getTaskID() + "' resulted into the FAILURE after the fixup operation");
            m_fixupTaskRsltSet.add(resultSet);
          } else if (resultSet.anyWarning()) {
            for (VerificationError vErr : resultSet.getWarnings()) {
              m_taskWarnings.add(vErr.getErrorMessage());
            }
          } else {
            Trace.out("Task '" + task.getTaskID() + "' resulted into the SUCCESS after the fixup operation");
            List<String> fixupSuccNodes = ftResultSet.getSuccessfulNodes();

            // If a reboot, relogin or CRS restart is needed for the fix to
            // take effect, record an alert for the successful fixup nodes.
            if (task.isRebootRequiredForFixup()) {
              String alertMsg = s_prvgMsgBundle.getMessage("9008", false, new String[] { task.getDefaultElementName() }) + LSEP + s_prvgMsgBundle.getMessage("9091", false, new String[] { VerificationUtil.strList2List(fixupSuccNodes) });
              m_taskErrorsAfterFixup.add(alertMsg);
            } else if (task.isReloginRequiredForFixup()) {
              String alertMsg = s_prvgMsgBundle.getMessage("9008", false, new String[] { task.getDefaultElementName() }) + LSEP + s_prvgMsgBundle.getMessage("9092", false, new String[] { VerificationUtil.strList2List(fixupSuccNodes) });
              m_taskErrorsAfterFixup.add(alertMsg);
            } else if (task.isCRSRestartRequiredForFixup()) {
              String alertMsg = s_prvgMsgBundle.getMessage("9008", false, new String[] { task.getDefaultElementName() }) + LSEP + s_prvhMsgBundle.getMessage("1006", false);
              m_taskErrorsAfterFixup.add(alertMsg);
            }
          }
        } catch (SubtasksNotCompleteException | VerificationException e) {
          Trace.out("Exception while performing task : " + vTask.getElementName() + " Error: " + e.getMessage());
          m_taskErrorsAfterFixup.add(e.getMessage());
        }

        // Every collected check whose ID matches the task is found, then removed from each target
        // that holds it and replaced by the re-run task, so the report shows the fixed result.
        List<VerificationCheckJson> vCheckList = new ArrayList<VerificationCheckJson>();
        Collection<VerificationTargetJson> vTargets = m_healthCheckCollector.getCollectedTargets();
        for (VerificationTargetJson vTargetJson : vTargets) {
          Collection<VerificationCheckJson> vChecks = vTargetJson.getChecks();
          for (VerificationCheckJson vCheckJson : vChecks) {
            if (task.getTaskID().equals(vCheckJson.getCheckID())) {
              vCheckList.add(vCheckJson);
            }
          }
        }

        for (VerificationCheckJson vCheckJson : vCheckList) {
          for (VerificationTargetJson vTargetJson : vTargets) {
            if (vTargetJson.contains(vCheckJson)) {
              Trace.out("Removing existing check " + vCheckJson.getCheckID() + " entry and add fixed check/task result to target results");
              vTargetJson.removeCheck(vCheckJson);
              vTargetJson.addCheck(vTask);
            }
          }
        }
      }
    }
  }

  /**
   * Returns the nodes that are reachable and have user equivalence. Reachability runs first with
   * task type 1, and the equivalence check runs only on reachable nodes. If none are reachable,
   * the list is empty.
   */
  private List<String> getNodesWithUserEquivalence(String[] nodeList) {
    List<String> usrEquivExistNodes = new ArrayList<String>();
    TaskNodeConnectivity taskNodeReach = new TaskNodeConnectivity(nodeList);
    taskNodeReach.setTaskType(1);
    taskNodeReach.performTask();
    ResultSet nodeReachRsltSet = taskNodeReach.getResultSet();
    String[] reachableNodes = nodeReachRsltSet.getSuccNodes();
    List<String> failNodes = nodeReachRsltSet.getFailedNodes();
    if (!failNodes.isEmpty()){
      Trace.out("Nodes " + failNodes + " are not reachable");
    }

    if (reachableNodes != null && reachableNodes.length > 0) {
      TaskUserEquivalence taskUserEquiv = new TaskUserEquivalence(reachableNodes);
      taskUserEquiv.performTask();
      ResultSet usrEquvRsltSet = taskUserEquiv.getResultSet();
      usrEquivExistNodes = usrEquvRsltSet.getSuccessfulNodes();
      failNodes = usrEquvRsltSet.getFailedNodes();
      if (!failNodes.isEmpty()){
        Trace.out("Nodes " + failNodes + " does not have user equivalence");
      }
    }

    Trace.out("User equivalence exist on nodes " + usrEquivExistNodes);
    return usrEquivExistNodes;
  }


  /**
   * To write alert message and CALOG message to the alert log
   *
   * @param errorMsgList
   *          - Error message list to be written to log
   * @param onlyToCALOG
   *          - Flag to check whether error should be written to alertMesg only
   *          or both mesg and CALOG
   * @return True if operation is successful false otherwise
   */

  private boolean writeToGlobalAlertAndCALOG(List<String> errorMsgList, boolean onlyToCALOG) {
    try {
      CVUFactory cvuFac = CVUFactory.getInstance();
      CVU cvu = cvuFac.getCVU();
      CVU.SpaceAlertState previousSpaceAlertState = cvu.getSpaceAlertState();
      boolean isUpdateSpaceAlert = false;
      CVU.SpaceAlertState spaceAlertState = CVU.SpaceAlertState.ON;

      // The state becomes ON when an alert is pending and it was not ON, and OFF when no alert is
      // pending and it was ON. Otherwise no update is made.
      if (m_isSpaceAlert) {
        if (previousSpaceAlertState != CVU.SpaceAlertState.ON) {
          Trace.out("Update the space alert state to ON");
          isUpdateSpaceAlert = true;
        }
      } else {
        if (previousSpaceAlertState == CVU.SpaceAlertState.ON) {
          Trace.out("Sufficient free space available. Update the space alert state to OFF");
          spaceAlertState = CVU.SpaceAlertState.OFF;
          isUpdateSpaceAlert = true;
        }
      }

      if (!errorMsgList.isEmpty()) {
        Trace.out("Writing the errors to alert logs");
        int writeAlertInterval = cvu.getWriteAlertInterval();

        ErrorData errorData = new ErrorData(errorMsgList, writeAlertInterval, onlyToCALOG);
        errorData.writeToAlertAndCALOG();
      }

      if (isUpdateSpaceAlert) {
        // The update runs on its own thread and is awaited for up to 30*1000 = 30000 ms. An
        // exception saved by that thread is thrown here and turned into a false return.
        try {
          UpdateCVUAttribute spaceAlrt = new UpdateCVUAttribute(cvu, spaceAlertState, UpdateCVUAttribute.UpdateAttributeType.SPACE_ALERT);
          spaceAlrt.start();
          spaceAlrt.join(30 * 1000);
          CVUException cve = spaceAlrt.getCVUException();
          if (cve != null) {
            throw cve;
          }
        } catch (InterruptedException e) {
          Trace.out("IE. shouldn't happen");
        }
        Trace.out("done setting space alert attribute");
      }
    } catch (CVUException ce) {
      Trace.out("CVU exception " + ce.getMessage());
      Trace.out("Nested exception: " + (ce.getCause() != null ? ce.getCause().getMessage() : null));
      return false;
    } catch (NotExistsException ne) {
      Trace.out("Notexists  exception " + ne.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Collects global errors, then errors of every result whose node is in nodeList. Results that
   * are not node-keyed, such as database ones, are always included.
   */
  private List<String> getErrorMsgList(ResultSet rs, List<String> nodeList) {
    List<String> errorMsgList = new ArrayList<String>();

    List<VerificationError> globalErrors = rs.getGlobalErrors();
    String asmInstErrID = "6056";
    String facility = "PRVG-";
    int asmCount = CVUHelperUtil.getASMCount();
    for (VerificationError error : globalErrors) {
      String errMsg = error.getErrorMessage();
      // we don't want to get errors for asm instances not running
      // if all of the nodes in the cluster are not participating
      if (!(nodeList.size() < m_nodeList.length)
          || !(nodeList.size() < asmCount) || !(errMsg != null)
          || !(errMsg.contains(facility + asmInstErrID))) {
        Trace.out("adding global error message: " + errMsg);
        errorMsgList.add(errMsg);
      }
    }

    Hashtable resultTable = rs.getResultTable();
    for (Object nodeObj : resultTable.keySet()) {
      String node = (String) nodeObj;
      Result result = (Result) resultTable.get(node);
      if (ResultKeyType.NODE.equals(result.getType()) && !nodeList.contains(node))
        continue;

      for (VerificationError nodeErr : result.getErrors()) {
        String errMsg = nodeErr.getErrorMessage();
        Trace.out("Adding node Error mesg : " + errMsg);
        errorMsgList.add(errMsg);
      }
    }

    return errorMsgList;
  }

  /**
   * Returns the component name at runtime
   *
   * @return String ComponentName
   */
  @Override
  public String getComponentName() {
    // Also used by the m_operationDetails field initializer, so it must not depend on state set in
    // the constructor.
    return "HEALTH_CHECK";
  }

  /**
   * Returns the display name of the component
   *
   * @return String ComponentDisplayName
   */
  @Override
  public String getComponentDisplayName() {
    // Display name is read from the PRVG message bundle.
    return s_prvgMsgBundle.getMessage("0206", false);
  }
}
