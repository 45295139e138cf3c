/*
 * Runs the ASM integrity verification for the task nodes. init reads the verification type, the
 * pre or post stage, the upgrade mode, OCR placement, the requested disk groups and the software
 * version from the global context, and isTaskApplicable uses them to decide whether the task runs.
 * startThreads can gather the ASM running nodes early and submit an asmcmd credverify job to the
 * shared GeneralThreadPool. performTask then runs the credential file, ASM instance, disk group,
 * backup location, cluster_database, sqlnet authentication and patching parameter checks. Results
 * go to m_resultSet, often through a local ResultSet that is merged only when a sub-check asks for
 * it. The running and failed node lists, the run count and the cached disk group count are shared
 * fields, so updateASMRunningNodes must run before the checks that read them.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import javax.sql.rowset.CachedRowSet;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.KFODUtil;
import oracle.cluster.common.ClusterUpgradeState;
import oracle.cluster.verification.NodeRoleCapability;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.nodemgr.NoSuchNodesException;
import oracle.cluster.verification.util.VerificationType;
import oracle.net.nl.NLException;
import oracle.net.nl.NLParamParser;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.concurrent.pool.GeneralThreadPool;
import oracle.ops.verification.framework.engine.concurrent.thread.ASMCredVerifyThread;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.storage.ASMDiskGroup;
import oracle.ops.verification.framework.storage.StorageUtil;
import oracle.ops.verification.framework.util.ASMDiskGroupsUtil;
import oracle.ops.verification.framework.util.ASMDiskGroupsUtilException;
import oracle.ops.verification.framework.util.ASMUtils;
import oracle.ops.verification.framework.util.CVUHelperException;
import oracle.ops.verification.framework.util.CVUHelperExec;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.NodelistNotFoundException;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.helper.CVUHelperConstants;

/**
 * Task Object checks for the ASM Integrity on all the clusterware nodes.
 */
public class TaskASMIntegrity extends Task implements VerificationConstants,
                                                      CVUHelperConstants
{
    /**
     * Task type as ASM Integrity.
     */
    private static final String TASK_TYPE = "ASM Integrity";

    /**
     * The following are for NET Check
     */
    private static final String SQLNET_FILENAME = "sqlnet.ora";
    /**
     * Name of the sqlnet.ora parameter that lists the authentication services.
     * performAuthServicesCheck compares it with each parameter name after lower-casing that name,
     * so the key has to stay in lower case to match.
     */
    private static final Object AUTH_SERVICES_KEY = "sqlnet.authentication_services";
    /**
     * Accepted value pattern off Windows, matched case-insensitively with matches() against the
     * whole value. Because of the leading and trailing .*, all or beq may appear anywhere. For
     * example (BEQ, TCPS) matches and (TCPS) does not.
     */
    private static final String EXPECTED_AUTH_PATTERN = ".*all.*|.*beq.*";
    /**
     * Windows counterpart of the accepted pattern, where nts takes the place of beq.
     * performAuthServicesCheck picks it when VerificationUtil.isPlatformWindows is true.
     */
    private static final String EXPECTED_AUTH_PATTERN_NT = ".*all.*|.*nts.*";

    /**
     * Text put into message 1362 to name the methods that are not allowed. It is only displayed;
     * the regex test itself is built from UNEXPECTED_AUTH_METHODS.
     */
    private static final String UNEXPECTED_AUTH_METHODS_LIST =
        "kerberos";// Add other items with | (OR) delimit
    // Regex check will look for items if they are not preceded with beq or nts
    private static final String[] UNEXPECTED_AUTH_METHODS =
    { "(?<!(beq|nts).*)kerberos" };

    /**
     * To check if this is preCrs stage. For preCrsstage the ASM must not be
     * running it is a failure
     */
    private boolean m_isPreCheck = false;

    /**
     * To check if this is post crs install stage.
     */
    private boolean m_isPostCheck = false;

    /**
     * Node lists of the cluster, the ASM instance nodes and the running and
     * failed ASM nodes
     */

    private String[] m_allClusterNodes = null;
    /**
     * Nodes expected to host ASM: only the local node under HA, every olsnodes node in a normal
     * cluster, or the active hub nodes in a big cluster. Its length caps the expected ASM and IO
     * server counts and is compared with the run and failure counts when reporting.
     */
    private String[] m_allASMInstanceNodes = null;
    /**
     * Filled by updateASMRunningNodes through ASMDiskGroupsUtil.checkASMRunning and read by
     * startThreads, performTask, the instance check and the patching parameter check. It is
     * cleared at the start of each update, so repeated updates do not accumulate entries.
     */
    private List<String> m_runningASMNodes = new ArrayList();
    /**
     * Nodes where ASM was found not running. When checkASMRunning throws, every task node is added
     * here, so the reporting code still sees a non-empty list and reports the failure.
     */
    private List<String> m_failedASMNodes = new ArrayList();
    /**
     * Becomes true once updateASMRunningNodes has started, so performASMInstanceCheck does not
     * repeat the lookup done in startThreads. It is set before any lookup, so it stays true even
     * when that lookup fails.
     */
    private boolean m_runStatusUpdated = false;
    /**
     * Number of nodes running ASM. It stays -1 until checkASMRunning runs, and when that call
     * itself returns -1 the size of m_runningASMNodes is used instead.
     */
    private int m_asmRunCount = -1;

    /**
     * m_dgList is the diskgroup list specified for the asm connectivity check.
     */
    private String[] m_dgList;

    /**
     * When true, performASMInstanceCheck skips its disk group checks. setNoDiskGroupCheck sets it.
     */
    private boolean m_DiskGroupCheck = false;

    /**
     * The type of the verification.
     */
    private VerificationType m_vtype;

    /**
     * To check if OCR is present on ASM device during a pre check.
     */
    private boolean m_OCRonASM = false;
    /**
     * Set in init from VerificationUtil.isHAConfigured. When true, the local node is the only ASM
     * node, and the credential file, credverify, cluster_database, authentication and patching
     * parameter checks are all skipped.
     */
    private boolean m_isHAConfigured = false;
    /**
     * Cached disk group count, where -1 means not fetched yet. getDiskgroupCount fills it on its
     * first call and stores 0 when that lookup fails, so the lookup error is reported only once
     * per task.
     */
    private int m_dgCount = -1;
    /**
     * post 12c, to check the availability of IO Server running on ASM instance
     * nodes.
     */
    private String CHECK_IOSERVER_HELPER_ARG = "-getIOServerNodes";

    /**
     * ASM initialization parameter that performTask reads when ASM runs on exactly one node. A
     * value of FALSE there is reported with message 6084.
     */
    private String CLUSTER_DATABASE_PARAM = "cluster_database";

    /**
     * Release used for every version-dependent branch. In post checks it comes from the installed
     * stack, in pre checks from the requested release as mapped in performTask. init fills it only
     * for post checks.
     */
    private String m_softwareVersion = null;
    
    /*
     * asmcmd credverify
     */
    private ASMCredVerifyThread m_asmCredVerifyThread = null;
    /**
     * 
     * ===
     * Standard Constructor
     * ===
     * 
     * @param ctx
     *            VerificatioTaskContext
     */
    public TaskASMIntegrity(VerificationTaskContext ctx)
    {
        super(ctx);
    }

    /**
     * Sets intial properties.
     */
    protected void init()
    {
        // Captured once here; isTaskApplicable switches on this value and returns false when it is
        // null.
        m_vtype = m_globalContext.getVerificationType();
        m_isHAConfigured = VerificationUtil.isHAConfigured();

        // In upgrade mode the task is narrowed to the local host. That also makes m_nodeList[0],
        // used for the version lookup below, the local host.
        if (GlobalVerificationContext.isUpgrade())
        {
            Trace.out(
                    "Current mode is upgrade mode. Setting nodelist accordingly.");
            setNodeList(new String[]
            { VerificationUtil.getLocalHostName() });
        }
        setPreCheck(m_globalContext.isPreCRS());
        // Post-check behaviour covers every stage that is not pre-CRS, plus a pre-CRS check run
        // during an upgrade, when the stack is already installed. Example: pre=true and
        // upgrade=true give post=true; pre=true and upgrade=false give false.
        m_isPostCheck = !m_isPreCheck
                || (m_isPreCheck && GlobalVerificationContext.isUpgrade());

        // Read by isTaskApplicable. For post install and patch types, and for upgrades before
        // install, OCR or voting disks on ASM make the task apply without the other conditions.
        setOCRonASM(m_globalContext.isOCROrVdiskOnASM());
        m_dgList = m_globalContext.getASMDiskGroups();

        // for non available ASM(10g) we get version as null but post checks
        // should still run
        if (m_isPostCheck && (m_softwareVersion == null))
        {
            // Under HA the version is the SIHA release; otherwise it is the CRS software version
            // on the first task node. performTask repeats this lookup only if the version is still
            // null.
            if (m_isHAConfigured)
            {
                m_softwareVersion = VerificationUtil.getSIHAReleaseVersion();
            }
            else
            {
                m_softwareVersion = VerificationUtil
                        .getCRSSoftwareVersion(m_nodeList[0]);
            }
        }
    }

    /**
     * Checks if the task is applicable for specified properties.
     * 
     * @return true if applicable
     * @throws VerificationException
     * @see oracle.ops.verification.framework.engine.task.Task#isTaskApplicable()
     */
    protected boolean isTaskApplicable() throws VerificationException
    {
        if (m_vtype != null)
        {
            switch (m_vtype)
            {
            case PREREQ_CRS_INST:
                // Pre-CRS install during an upgrade with OCR or voting disks on ASM always
                // applies. Every other pre-CRS install falls back to isASMIntegrityRequired.
                return ((GlobalVerificationContext.isUpgrade() && m_OCRonASM)
                        ? true : isASMIntegrityRequired());
            case BESTPRACTICE_PRE_CRS_INST:
            case PREREQ_DB_CONFIG:
            case POSTREQ_HWOS_SETUP:
                return isASMIntegrityRequired();
            case POSTREQ_CRS_INST:
            case BESTPRACTICE_POSTREQ_CRS_INST:
            case PREREQ_PATCH:
            case POSTREQ_PATCH:
                // Post install and patch verifications apply whenever OCR or voting disks sit on
                // ASM, and otherwise defer to isASMIntegrityRequired.
                return (m_OCRonASM ? true : isASMIntegrityRequired());
            case PREREQ_DB_INST:
                boolean isASMChecks = false;
                boolean isUSMChecks = false;
                // Database install prerequisites run the task when either the ASM or the USM
                // device check flag is set. Each flag goes through Boolean.valueOf, so only "true"
                // in any letter case counts, and unset or empty values stay false.
                String isASMChecksVal = CVUVariables
                        .getValue(CVUVariableConstants.ASM_DEVICE_CHECKS_FLAG);
                String isUSMChecksVal = CVUVariables
                        .getValue(CVUVariableConstants.USM_DEVICE_CHECKS_FLAG);

                if (VerificationUtil.isStringGood(isASMChecksVal))
                {
                    isASMChecks = Boolean.valueOf(isASMChecksVal);
                }
                if (VerificationUtil.isStringGood(isUSMChecksVal))
                {
                    isUSMChecks = Boolean.valueOf(isUSMChecksVal);
                }

                return isUSMChecks || isASMChecks;
            case PREREQ_NODE_ADD:
                String actCRSVer = VerificationUtil.getCRSActiveVersion();
                // Node addition applies only from CRS 12.1 on and never for local ASM. For
                // example, an active version of 11.2 returns false before isASMIntegrityRequired
                // is consulted.
                if (VerificationUtil.isVersionPre(actCRSVer, "12.1")
                        || CVUHelperUtil.isASMLocal())
                {
                    VerificationUtil
                            .traceAndLog("ASM integrity check skipped as the CRS version is either pre 12.1 or it is a Local ASM");
                    return false;
                }
                else
                {
                    return isASMIntegrityRequired();
                }
            case COMPONENT_ACFS_INTEGRITY:
            case POSTREQ_USM_CONFIG:
                // ACFS integrity and USM configuration verifications apply exactly when
                // StorageUtil.isADVM reports ADVM.
                return StorageUtil.isADVM();
            case COMPONENT_ASM_INTEGRITY:
                // component verification is invoked only if ASM checks has to
                // run
                Trace.out("ASM checks requested");
                return true;
            default:
                break;
            }
        }
        else
        {
            VerificationUtil
                    .traceAndLog("Verification Type is unknown, returning false");
        }
        return false;
    }

    protected void startThreads()
    {
        // The early lookup runs under the same condition that performTask uses for its instance
        // checks: any stage that is not pre-CRS, or a rolling upgrade.
        if (!m_isPreCheck || m_globalContext.isRollingUpgrade())
        {
            ResultSet locrs = new ResultSet();
            // Fills both node lists and sets m_runStatusUpdated, so performASMInstanceCheck reuses
            // them. If the lookup fails, its errors go straight into m_resultSet and no credverify
            // job is started.
            updateASMRunningNodes(locrs);
            if (locrs.anyFailure()) {
                m_resultSet.addResultSetData(locrs);
            } else {
                /**
                 * spawn a thread to run asm cred verify command to start it as
                 * early as possible.
                 */
                if (!m_runningASMNodes.isEmpty() && !m_isHAConfigured) {
                    // For patch operations the credverify job needs a grid release of 23.10 or
                    // later. A missing or older value returns without starting a job, so
                    // m_asmCredVerifyThread stays null and performASMUserCredVerification later
                    // does nothing.
                    String gridReleaseVersion = CVUVariables.getValue(CVUVariableConstants.GRID_RELEASEPATCH_VERSION);
                    if (m_globalContext.isPatchOperation() && (!VerificationUtil
                            .isStringGood(gridReleaseVersion)
                            || VerificationUtil.isVersionPre(gridReleaseVersion,
                                    "23.10"))) {
                        Trace.out(
                                "Release version " + gridReleaseVersion + " is pre 23.10, could not perform credentials check ");
                        return;
                    }

                    String crsHome = VerificationUtil.getCRSHome();
                    /**
                     * Check if this is a local node. If yes, use it. If not, use any other node.
                     */
                    String node = VerificationUtil.getLocalNode();
                    // The local node is preferred when it runs ASM; otherwise the first running
                    // ASM node is used. The list is known to be non-empty at this point because of
                    // the check above.
                    if (!m_runningASMNodes.contains(node)) {
                        node = m_runningASMNodes.get(0);
                    }
                    
                    Trace.out("Spawning Thread to run ASMCMD credverify on node " + node);
                    
                    // The thread object is kept in a field so that performASMUserCredVerification
                    // can later wait on its result while performTask runs.
                    m_asmCredVerifyThread = new ASMCredVerifyThread(node, m_nodeList, crsHome);
                    
                    /**
                     * Submit asm_cred_verify_thread to the GeneralThreadpool for executing in background. 
                     */
                    GeneralThreadPool.getInstance().submit(this.m_asmCredVerifyThread);
                    
                    Trace.out("Thread spawned to run ASMCMD credverify.");
                }
            }
        }
    }

    /**
     * Decides applicability for stages that need ASM set up. A pre check for a requested release
     * before 12.1 returns false. A pre check with an ASM client data file set returns true. A post
     * check on HA returns whether an ASM disk group resource is configured. Every other case
     * returns false.
     */
    private boolean isASMIntegrityRequired()
    {
        // asm cluster cred check requires asm cred file
        String reqRel = m_globalContext.getRequestedRelease();
        if (m_isPreCheck)
        {
            // A null requested release skips this version test, so the client data file test below
            // decides the pre check.
            if ((reqRel != null) && VerificationUtil.isVersionPre(reqRel, "12.1"))
            {
                Trace.out("pre 12.1 no asm integrity in pre");
                return false;
            }
        }
        // The ASM client data variable holds the credentials file path; only a non-empty value
        // makes a pre check apply.
        String asmCred = CVUVariables
                .getValue(CVUVariableConstants.ASM_CLIENTDATA);
        if (m_isPreCheck && (asmCred != null && asmCred.length() != 0))
        {
            Trace.out("asm credentials file specified");
            return true;
        }

        if (m_isPostCheck && VerificationUtil.isHAConfigured())
        {
            return ASMUtils.isASMDGResourceConfigured();
        }

        Trace.out("no asm config specified for check");
        return false;
    }

    /**
     * ===
     * Standard Constructor
     * ====
     * 
     * @param nodeList
     *            List of nodes on which the task has to be performed.
     */
    public TaskASMIntegrity(String[] nodeList)
    {
        // Delegates with no parent handler and an actionOnCompletion value of 1.
        this(nodeList, null, 1);
    }

    /**
     * ===
     * Standard Constructor
     * ====
     * 
     * @param nodeList
     *            List of nodes on which the task has to be performed.
     * @param multiTaskHandler
     *            Parent MultiTaskHandler.
     */
    public TaskASMIntegrity(String[] nodeList, MultiTaskHandler multiTaskHandler)
    {
        this(nodeList, multiTaskHandler, 1);
    }

    /**
     * ===
     * Standard Constuctor
     * ===
     * 
     * @param nodeList
     *            String Array of all nodes in the cluster.
     * @param multiTaskHandler
     *            MultituskHandler holding this task.
     * @param actionOnCompletion
     *            MANUAL or AUTOMATIC
     */
    public TaskASMIntegrity(String[] nodeList,
            MultiTaskHandler multiTaskHandler, int actionOnCompletion)
    {
        super(nodeList, multiTaskHandler, actionOnCompletion);
        // New tasks start with IGNORABLE severity. performASMUserCredVerification raises it to
        // FATAL when credverify reports status 3.
        setSeverity(SeverityType.IGNORABLE);
    }

    /**
     * ===
     * Standard interface To perform the task.
     * ===
     * 
     * @return true or false based on task status.
     */
    public boolean performTask()
    {

        // Assume all nodes succeed, clear entry in anyFailure()
        // if any node fails.
        m_resultSet.addResult(m_nodeList, 1);
        // Scratch result set shared by the credential file and instance checks. It is cleared
        // after the credential upload so those entries do not reach the instance check's upload.
        ResultSet locrs = new ResultSet();

        // get the software version
        if (m_isPostCheck)
        {
            // Same lookup as in init, repeated for post checks whose version is still unset when
            // performTask starts.
            if (m_softwareVersion == null)
            {
                if (m_isHAConfigured)
                {
                    m_softwareVersion = VerificationUtil
                            .getSIHAReleaseVersion();
                }
                else
                {
                    m_softwareVersion = VerificationUtil
                            .getCRSSoftwareVersion(m_nodeList[0]);
                }
            }
        }
        else
        {
            // get reqd verison to
            // decide on how to connect
            String requestRel = VerificationUtil.getRequestedRelease();
            Trace.out("requestRel=" + requestRel);
            // Pre checks map release names to numeric versions; for example, 11gR2 and 11.2 both
            // give 11.2. Any other string is used as given, and a null request defaults to 23.0.
            if ("10gR1".equalsIgnoreCase(requestRel)
                    || "10.1".equalsIgnoreCase(requestRel))
            {
                m_softwareVersion = "10.1";
            }
            else if ("10gR2".equalsIgnoreCase(requestRel)
                    || "10.2".equalsIgnoreCase(requestRel))
            {
                m_softwareVersion = "10.2";
            }
            else if ("11gR1".equalsIgnoreCase(requestRel)
                    || "11.1".equalsIgnoreCase(requestRel))
            {
                m_softwareVersion = "11.1";
            }
            else if ("11gR2".equalsIgnoreCase(requestRel)
                    || "11.2".equalsIgnoreCase(requestRel))
            {
                m_softwareVersion = "11.2";
            }
            else
            {
                if (requestRel == null)
                    m_softwareVersion = "23.0"; // gridhome version has to be
                // returned
                else
                    m_softwareVersion = requestRel;
            }
        }
        Trace.out("software version obtained is :" + m_softwareVersion);
        
        // The credential file check runs only for releases after 12 and outside HA. For example,
        // 19.0 runs it and 11.2 does not.
        if (VerificationUtil.isVersionPost(m_softwareVersion, "12") &&
                !m_isHAConfigured)
        {
            boolean doUploadRS = performCredFileValidation(locrs);

            // performCredFileValidation returns false when it skipped the check, and then locrs
            // holds nothing worth merging.
            if (doUploadRS)
            {
                Trace.out("uploading cred file validation resultset");
                m_resultSet.addResultSetData(locrs);
            }

            locrs.clear();
        }

        // skip checks for pre-crs stage if asm is not installed
        if (!m_isPreCheck || m_globalContext.isRollingUpgrade())
        {
            // The returned flag is false only when both ASM node lists are empty, that is, when no
            // running status was gathered.
            boolean doUploadRS = performASMInstanceCheck(locrs);

            if (doUploadRS)
            {
                Trace.out("uploading asm instance check resultset");
                m_resultSet.addResultSetData(locrs);
            }
            
            // Runs whatever the instance check found; the method skips itself when fewer than two
            // disk groups exist.
            performBackupLocationChecks();

            // The following checks query ASM, so they need a non-HA cluster with at least one node
            // running ASM.
            if(!m_isHAConfigured && !m_runningASMNodes.isEmpty())
            {
              boolean isCRSUser = false;
              // The process user is compared with the CRS owner of the local node. On Windows
              // every user counts as the CRS user, so the cluster_database and patching checks can
              // still run there.
              String currentUser = System.getProperty("user.name");
              String crsUser = VerificationUtil.getCRSUser(new Result(VerificationUtil
                  .getLocalNode()), false);
              
              if(VerificationUtil.isPlatformWindows()
                  || (crsUser != null && crsUser.equals(currentUser)))
              {
                // issue of not being able to access ASM as a sysasm user is not a
                // problem in windows
                isCRSUser = true;
              }
              // run the following checks only if ASM is running on this node
              if (m_runningASMNodes.contains(VerificationUtil.getLocalNode()))
              {
                /**
                 * Restrict this check to the crs user on non-Windows platforms
                 * and to version 12.2 and above, as it uses the asmcmd
                 * credverify command.
                 */
                if (isCRSUser
                        && !(VerificationUtil.isPlatformWindows())
                        && !VerificationUtil.isVersionPre(m_softwareVersion, "12.2")
                        && CVUHelperUtil.isASMNear() && !GlobalVerificationContext
                        .isDomainServicesCluster())
                {
                  // Waits for the credverify job submitted in startThreads. It runs only for the
                  // CRS user off Windows, for release 12.2 or later, with ASM near and outside a
                  // domain services cluster.
                  performASMUserCredVerification();
                }
          
                // check to see if cluster database ASM
                // parameter is in false state
                // check only when this is the only node running ASM and the
                // runner is of oracle user (uid identity)
                if (m_runningASMNodes.size() == 1 && isCRSUser)
                {
                  // cluster_database is read only when exactly one node runs ASM and the caller is
                  // the CRS user. With more running nodes the value is not examined.
                  Result result = new Result(this.m_localNode);
                  String clusterDatabaseParam = CVUHelperUtil
                      .getASMParameter(CLUSTER_DATABASE_PARAM, result);
                  // A missing or empty value gives the local node status 2 and message 6085, with
                  // any errors gathered in result appended. A value of FALSE, compared
                  // case-insensitively, gives status 3 and message 6084.
                  if (!VerificationUtil.isStringGood(clusterDatabaseParam))
                  {
                    String errMsg = s_gMsgBundle.getMessage(
                          "6085", true, new String[]
                          { CLUSTER_DATABASE_PARAM, m_localNode });
                    String errorString = VerificationUtil.errorCollection2String(result
                          .getErrors());
                    Trace.out("Failed to obtain the ASM parameter "  
                            + CLUSTER_DATABASE_PARAM + " value. Error is "
                            + errorString);
                    
                    if (VerificationUtil.isStringGood(errorString)) {
                        errMsg += LSEP + errorString;
                    }
                    m_resultSet.addResult(m_localNode, 2);
                    m_resultSet
                            .addErrorDescription(new ErrorDescription(errMsg));
                  } else if (clusterDatabaseParam.equalsIgnoreCase("FALSE")) {
                      Trace.out(
                              "Parameter " + CLUSTER_DATABASE_PARAM + " value found to be " + clusterDatabaseParam);
                      final String errMsg = s_gMsgBundle.getMessage("6084",
                              true);
                      m_resultSet.addResult(m_localNode, 3);
                      m_resultSet
                              .addErrorDescription(new ErrorDescription(errMsg));
                  }
                }
          
                // check the sqlnet authentication services configuration
                  ResultSet authRs = performAuthServicesCheck();
                  // The authentication result set is merged only when some node failed. An
                  // all-success set is dropped, and those nodes keep the status 1 added at the
                  // start of performTask.
                  if (authRs.anyFailure())
                  {
                      Trace.out(
                              "Found failures during auth services check. adding authentication services check resultset");
                      m_resultSet.addResultSetData(authRs);
                  }

              }
          
              // Patching prerequisites also compare the rolling migration parameter across
              // instances. This runs whether or not ASM is on the local node, but needs the CRS
              // user, ASM near and no domain services cluster.
              if (m_globalContext.getVerificationType() ==
                  VerificationType.PREREQ_PATCH
                  && isCRSUser
                  && CVUHelperUtil.isASMNear() && !GlobalVerificationContext
                  .isDomainServicesCluster())
              {
                performASMParamCheckForPatching();
              }
            }
        }

        // Depends on every entry merged into m_resultSet, including the all-nodes status 1 added
        // at the start, which later entries for the same nodes can override.
        if (m_resultSet.allSuccess())
        {
            return true;
        }
        return false;
    }

    /**
     * validates the asm credentials file
     * 
     * @param locrs
     *            the result set to collect the validation result
     * @return true if the result set should be uploaded
     */
    private boolean performCredFileValidation(ResultSet locrs)
    {
        Trace.out("ENTRY");
        // In post checks only a far ASM cluster has a credentials file to validate. Near and local
        // ASM return false, so the caller merges nothing.
        if (m_isPostCheck && CVUHelperUtil.isASMFar() == false)
        {
            Trace.out("no credentials to validate as it is not a ASM far cluster");
            return false;
        }

        String credFile = null;
        if (m_isPreCheck)
        {
            // Pre checks validate the file named by the ASM client data variable; an unset or
            // empty variable skips the check.
            credFile = CVUVariables
                    .getValue(CVUVariableConstants.ASM_CLIENTDATA);
            if (credFile == null || credFile.length() == 0)
            {
                Trace.out("asm cred file not specified pre crsinst");
                return false;
            }
            // Outside API mode, runcluvfy and a development environment, kfod is not used in pre
            // checks, and the check returns without a result.
            if (!m_isAPImode && !m_isFromRuncluvfy && !Utils.isDevelopmentEnv())
            {
                Trace.out("kfod support is not available"
                        + " in OTN. Do not perform the check");
                return false;
            }
            Trace.out("cred file is: " + credFile);
        }

        Exception excpt = null;
        try
        {
            String kfodLocation = VerificationUtil.getKFODLocation(m_localNode,
                    m_isPreCheck);
            Trace.out("running kfod from: " + kfodLocation);
            KFODUtil kfodUtil = null;
            // The second KFODUtil argument is true only for pre checks in API mode or from
            // runcluvfy; post checks always pass false.
            if (m_isPreCheck && (m_isAPImode || m_isFromRuncluvfy))
            {
                kfodUtil = new KFODUtil(kfodLocation, true);
            }
            else
            {
                kfodUtil = new KFODUtil(kfodLocation, false);
            }

            // Before install, kfod needs the Oracle base and the explicit credentials file. After
            // install it validates the configured credentials without an argument.
            if (m_isPreCheck)
            {
                Trace.out("calling kfod before clusterware install");
                kfodUtil.setOracleBaseLocation(m_globalContext.getOracleBase());
                kfodUtil.validateASMCredentials(credFile);
            }
            else
            {
                Trace.out("calling kfod after clusterware install");
                kfodUtil.validateASMCredentials();
            }
        }
        catch (CmdToolUtilException e)
        {
            excpt = e;
        }
        catch (VerificationException e)
        {
            excpt = e;
        }

        // Any kfod or verification exception marks every task node with status 2. The message is
        // 1604 naming the file in pre checks or 1605 in post checks, followed by the exception
        // text. Success marks all nodes with status 1, and both paths return true so the caller
        // merges locrs.
        if (excpt != null)
        {
            String errMsg = null;
            if (m_isPreCheck)
            {
                errMsg = s_gMsgBundle.getMessage("1604", true, new String[]
                { credFile });
            }
            else
            {
                errMsg = s_gMsgBundle.getMessage("1605", true);
            }
            errMsg = errMsg + LSEP + excpt.getMessage();
            ErrorDescription errDesc = new ErrorDescription(errMsg);

            locrs.addResult(m_nodeList, 2);
            locrs.addErrorDescription(errDesc);
            return true;
        }

        locrs.addResult(m_nodeList, 1);
        return true;
    }

    /**
     * Check if the ASM is running on the nodes.
     * 
     * @param locrs
     *            the resultSet.
     * @return true if the result set should be uploaded
     */
    private boolean performASMInstanceCheck(ResultSet locrs)
    {
        // Repeats the running status lookup only when startThreads did not run it. Lookup failures
        // are added to m_resultSet immediately, before locrs is returned to the caller.
        if (!m_runStatusUpdated)
        {
            updateASMRunningNodes(locrs);
            if (locrs.anyFailure()) {
                m_resultSet.addResultSetData(locrs);
            }
        }
        // Both lists are empty when the node list could not be read, or for far ASM on 12 and
        // later, where no running check is made. Nothing is reported then, and the disk group
        // checks are skipped as well.
        if (m_runningASMNodes.isEmpty() && m_failedASMNodes.isEmpty())
        {
            Trace.out("ASM running and failed node lists are empty "
                    + "points to a failure in gathering ASM running status information");
            return false;
        }

        ErrorDescription errDesc = null;
        boolean isPre12c = VerificationUtil.isVersionPre(m_softwareVersion,
                "12");

        // Running status is reported under the same condition that updateASMRunningNodes used to
        // gather the lists: a pre-12 release, HA, or ASM that is not far.
        if (isPre12c || m_isHAConfigured || CVUHelperUtil.isASMFar() == false)
        {
            if (CVUHelperUtil.isASMLocal())
            {
                // for local ASM, report the status of each node
                // of the node list
            	List<String> runningASMNodesOriginalList = new ArrayList<>();
            	List<String> failedASMNodesOriginalList = new ArrayList<>();
            	
            	runningASMNodesOriginalList.addAll(m_runningASMNodes);
            	runningASMNodesOriginalList.retainAll(Arrays.asList(m_nodeList));
            	
            	failedASMNodesOriginalList.addAll(m_failedASMNodes);
            	failedASMNodesOriginalList.retainAll(Arrays.asList(m_nodeList));
            	
                for (String node : runningASMNodesOriginalList)
                {
                    locrs.addResult(node, 1);
                }
                for (String node : failedASMNodesOriginalList)
                {
                    locrs.addResult(node, 3);
                }
            }
            else if (CVUHelperUtil.isASMNear())
            {
                // For near ASM the target is the ASM count from getASMCount, capped at the number
                // of ASM instance nodes, where -1 means all of them. For example, a count of 3
                // with 5 hub nodes expects 3 and a count of 8 expects 5. A run count at or above
                // the target marks every node with status 1; otherwise every node gets status 3.
                int asmCount = CVUHelperUtil.getASMCount(); // near case
                int expectedASMInstCount;
                if (asmCount == -1)
                {
                    expectedASMInstCount = m_allASMInstanceNodes.length;
                }
                else
                {
                    expectedASMInstCount = (asmCount > m_allASMInstanceNodes.length)
                            ? m_allASMInstanceNodes.length : asmCount;
                }

                if (m_asmRunCount >= expectedASMInstCount)
                {
                    locrs.addResult(m_nodeList, 1);
                }
                else
                {
                    locrs.addResult(m_nodeList, 3);
                }
            }

            locrs.setStatus();
            // Adds the running status messages and verbose table. When no node runs ASM, the
            // method returns right after this, before any disk group check.
            reportASMRunningStatus(m_runningASMNodes, m_failedASMNodes, locrs,
                    isPre12c);
            Trace.out(5, "ASM Running check on all nodes completed.");

            // if ASM is not running on any of the nodes, we
            // just need to report it and should not proceed with diskgroup
            // checks
            if (m_runningASMNodes.isEmpty())
            {
                return true;
            }
        }

        // Database install prerequisites check the requested disk groups; other verification types
        // only count the disk groups. Neither return value is used here.
        if (!m_DiskGroupCheck)
        {
            if (m_vtype == VerificationType.PREREQ_DB_INST)
            {
                checkDiskGroupsforDB();
            }
            else
            {
                checkDiskGroupsASM();
            }
        }
        return true;
    }

    /**
     * This method checks for the IO server running on ASM instance nodes. This
     * method is run only for post 12c installation checks
     * 
     * @param runningASMNodes
     *            List of nodes on which ASM Instance is running
     * @param locrs
     *            result set to collect results and error descriptions
     */
    private void performIOServerExistanceCheck(List<String> runningASMNodes,
            ResultSet locrs)
    {
        // Asks the cvuhelper tool for the IO server nodes. If the tool cannot be launched, every
        // node gets status 2 and message 6057 naming the command, followed by the exception text.
        String[] args =
        { CHECK_IOSERVER_HELPER_ARG };

        String[] env = null;
        CVUHelperExec helperExec = null;
        Trace.out("executing cvuhelper to get ioserver nodes");
        try
        {
            helperExec = CVUHelperUtil.runCVUHelper(args, env);
        }
        catch (CVUHelperException e)
        {
            Trace.out("cvuhelper couldn't be executed");
            String errMsg = s_gMsgBundle
                    .getMessage("6057", true, new String[]
                    { "cvuhelper " + CHECK_IOSERVER_HELPER_ARG }) + LSEP
                    + e.getMessage();
            ErrorDescription errDesc = new ErrorDescription(errMsg);
            locrs.addResult(m_nodeList, 2);
            locrs.addErrorDescription(errDesc);
            VerificationLogData.logError(
                    "cvuhelper -getIOServerNodes command failed"
                            + e.getMessage());
            return;
        }

        // check for return status

        if (helperExec.getExitValue() == 2)
        {
            // An exit value of 2 from cvuhelper gives every node status 3 with message 6057 and
            // the helper's error string, and the method returns.
            Trace.out("cvuhelper failed to execute");
            String errMsg = s_gMsgBundle
                    .getMessage("6057", true, new String[]
                    { helperExec.getCommandString() }) + LSEP
                    + helperExec.getErrorString();
            locrs.addResult(m_nodeList, 3);
            ErrorDescription errDesc = new ErrorDescription(errMsg);
            locrs.addErrorDescription(errDesc);
            VerificationLogData.logError(
                    "cvuhelper -getIOServerNodes command failed"
                            + helperExec.getErrorString());
            return;
        }

        String[] output = helperExec.getOutput();
        String outputStr;
        int status;
        int iosCount = 0;
        String[] iosRunningNodes = new String[0];
        String[] errorArray = null;
        String[] iosInfoArr = null;
        String iosOutputNodeStr;
        // An empty output array is handled in the final branch of this method, with status 2.
        if (output.length != 0)
        {
            outputStr = helperExec.getOutputString();
            VerificationLogData.log(outputStr);
            Trace.out(outputStr);
            status = CVUHelperUtil.fetchVerificationStatus(outputStr);
            // When the status parsed from the tagged output is 2, the error lines are pulled from
            // the output, joined with line separators and reported with status 3 on every node.
            if (status == 2)
            {
                Trace.out("failed to get ioserver count and nodes");
                // error message is returned within output
                errorArray = CVUHelperUtil.fetchError(output);
                String errMsg = VerificationUtil.strArr2String(errorArray,
                        LSEP);
                ErrorDescription errDesc = new ErrorDescription(errMsg);
                locrs.addResult(m_nodeList, 3);
                locrs.addErrorDescription(errDesc);
                VerificationLogData
                        .logError("cvuhelper -getIOServerNodes command failed"
                                + errMsg);
                return;
            }
            Trace.out("fetching successful nodes");
            // actual output is returned within output
            iosInfoArr = CVUHelperUtil.fetchOutput(output);
            // fetch ioserver count
            String iosCountStr = VerificationUtil.fetchTextByTags(iosInfoArr[0],
                    "<IOS_COUNT>", "</IOS_COUNT>");
            // The first output element carries IOS_COUNT and IOS_NODES tags. A missing count
            // leaves iosCount at 0, and a count of 0 ends the check with status 1 on all nodes.
            if (iosCountStr != null && iosCountStr.length() > 0)
            {
                Trace.out("io server count is " + iosCountStr);
                iosCount = Integer.parseInt(iosCountStr);
            }

            if (iosCount == 0)
            {
                locrs.addResult(m_nodeList, 1);
                return;
            }
            // As with ASM, -1 means one IO server per ASM instance node, and larger counts are
            // capped at that node total. For example, a count of 2 with 4 instance nodes expects
            // 2.
            int expectedIOSCount;
            if (iosCount == -1)
            {
                expectedIOSCount = m_allASMInstanceNodes.length;
            }
            else
            {
                expectedIOSCount = (iosCount > m_allASMInstanceNodes.length)
                        ? m_allASMInstanceNodes.length : iosCount;
            }
            iosOutputNodeStr = VerificationUtil.fetchTextByTags(iosInfoArr[0],
                    "<IOS_NODES>", "</IOS_NODES>");
            if (iosOutputNodeStr != null && iosOutputNodeStr.length() != 0)
            {
                // string2strArr splits the tagged node text. An empty tag leaves the array empty,
                // so any positive expected count fails the comparison below.
                iosRunningNodes = VerificationUtil
                        .string2strArr(iosOutputNodeStr);
                Trace.out("ioServers are running on " + iosRunningNodes.length
                        + " nodes and they are" + iosOutputNodeStr);
            }
            else
            {
                Trace.out("No running ioservers are available");
            }

            Trace.out("iosCount=" + iosCount + "; m_nodeList.length="
                    + m_nodeList.length);
            Trace.out("expectedIOSCount=" + expectedIOSCount);
            // Fewer running IO servers than expected gives every node status 4 and message 6059
            // with the expected and actual counts. For example, expected 2 and running 1 reports
            // "2" and "1".
            if (expectedIOSCount > iosRunningNodes.length)
            {
                String errMsg = s_gMsgBundle
                        .getMessage("6059", true, new String[]
                        { Integer.toString(expectedIOSCount),
                                Integer.toString(iosRunningNodes.length) });
                ErrorDescription errDesc = new ErrorDescription(errMsg);
                locrs.addResult(m_nodeList, 4);
                locrs.addErrorDescription(errDesc);
                VerificationLogData.logError(
                        "ioserver running on insufficient nodes actual ="
                                + iosRunningNodes.length + " required="
                                + expectedIOSCount);
            }
            else
            {
                locrs.addResult(m_nodeList, 1);
            }

            // check IOS availability for ASM instance nodes only when ASM is
            // near
            if (CVUHelperUtil.isASMFar())
            {
                Trace.out(
                        "far asm so no checking of io server running on asm nodes");
                return;
            }

            // For near ASM each IO server node must also run ASM. Nodes that do not are collected
            // and reported together, with status 4 and message 6061 on every task node.
            List<String> iosWithoutASM = new ArrayList();
            for (int i = 0; i < iosRunningNodes.length; i++)
            {
                if (runningASMNodes.contains(iosRunningNodes[i]) == false)
                {
                    VerificationUtil.traceAndLog(
                            "ios running on ASM not running on node "
                                    + iosRunningNodes[i]);
                    iosWithoutASM.add(iosRunningNodes[i]);
                }
            }

            if (iosWithoutASM.size() > 0)
            {
                String errMsg = s_gMsgBundle
                        .getMessage("6061", true, new String[]
                        { VerificationUtil.strList2List(iosWithoutASM) });
                ErrorDescription errDesc = new ErrorDescription(errMsg);
                locrs.addResult(m_nodeList, 4);
                locrs.addErrorDescription(errDesc);
            }
            Trace.out(2, "Exit");
        }
        else
        {
            // A successful run with no output gives every node status 2 and message 6057, with the
            // helper's error string appended when there is one.
            Trace.out("cvuhelper failed to produce output");
            String errMsg = s_gMsgBundle
                    .getMessage("6057", true, new String[]
                    { helperExec.getCommandString() });
            String errStr = helperExec.getErrorString();
            if (errStr != null && errStr.length() != 0)
            {
                errMsg += LSEP + helperExec.getErrorString();
            }

            locrs.addResult(m_nodeList, 2);
            ErrorDescription errDesc = new ErrorDescription(errMsg);
            locrs.addErrorDescription(errDesc);
            VerificationLogData
                    .logError("cvuhelper -getIOServerNodes command failed"
                            + errStr);
            return;
        }
    }

    /**
     * Report the status of ASM running based on the number of nodes on which
     * ASM is running and the total number of nodes in the Cluster
     * 
     * @param runningASMNodes
     *            List of nodes on which ASM is running
     * @param failedASMNodes
     *            List of nodes on which ASM is not running
     * @param locrs
     *            The local result set to be updated
     * @param isPre12c
     *            true if the software version is pre 12c
     */
    private void reportASMRunningStatus(List<String> runningASMNodes,
            List<String> failedASMNodes, ResultSet locrs, boolean isPre12c)
    {

        // Picks one message by comparing counts with the ASM instance node total. It adds nothing
        // when all nodes run ASM and 5109 when all failed. For near ASM after 12 it tests the
        // capped expected count and adds 6056 when that is not met. Otherwise it adds 5110 listing
        // the failed task nodes.
        Trace.out(2, "Entry");
        Trace.out(5,
                "Reporting ASM Running status for the nodes");
        Trace.out(5, "No of nodes running ASM = " + m_asmRunCount);
        Trace.out(5,
                "No of nodes NOT running ASM = " + failedASMNodes.size());

        if (m_asmRunCount == m_allASMInstanceNodes.length)
        {
            Trace.out(5, "ASM is running on all cluster nodes.");
        }
        else if (failedASMNodes.size() == m_allASMInstanceNodes.length)
        {
            Trace.out(5,
                    "ASM is NOT running on all cluster nodes.");
            String errMsg = LSEP + s_msgBundle.getMessage("5109", true);
            ErrorDescription errDesc = new ErrorDescription(errMsg);
            locrs.addErrorDescription(errDesc);
        }
        else if (!isPre12c && CVUHelperUtil.isASMNear())
        {
            int asmCount = CVUHelperUtil.getASMCount(); // near case
            int expectedASMInstCount;
            if (asmCount == -1)
            {
                expectedASMInstCount = m_allASMInstanceNodes.length;
            }
            else
            {
                expectedASMInstCount = (asmCount > m_allASMInstanceNodes.length)
                        ? m_allASMInstanceNodes.length : asmCount;
            }

            // In the near case a met count adds status 1 for every task node directly to
            // m_resultSet rather than to locrs.
            if (m_asmRunCount >= expectedASMInstCount)
            {
                m_resultSet.addResult(m_nodeList, 1);
            }
            else
            {

                String msg = s_gMsgBundle
                        .getMessage("6056", true, new String[]
                        { "" + expectedASMInstCount,
                                "" + runningASMNodes.size(),
                                VerificationUtil.strList2List(runningASMNodes) });
                locrs.addErrorDescription(new ErrorDescription(msg));
            }
        }
        else
        {
        	// The failed nodes are narrowed to m_nodeList before being listed, so nodes outside
        	// the task are not named. The message is attached to the remaining failed nodes.
        	String nodel = null;
        	List<String> failedASMNodesOriginalList = new ArrayList<>();
            	
        	failedASMNodesOriginalList.addAll(failedASMNodes);
            	failedASMNodesOriginalList.retainAll(Arrays.asList(m_nodeList));
            	
            nodel = VerificationUtil.strList2List(failedASMNodesOriginalList);
            locrs.addErrorDescription(failedASMNodesOriginalList, new ErrorDescription(
                    s_msgBundle.getMessage("5110", true, new String[]
                    { nodel })));
        }

            // The verbose table lists every running node as YES and every failed node as NO,
            // including nodes outside m_nodeList. It is printed only when it has rows.
            String[] hdrs = new String[]
            { s_msgBundle.getMessage("8058", false), 
                s_msgBundle.getMessage("8003", false) };
            ReportTable table = new ReportTable(hdrs);

            if (runningASMNodes != null)
                for (String node : runningASMNodes)
                    table.addRecord(node, ReportUtil.YES);

            if (failedASMNodes != null)
                for (String node : failedASMNodes)
                    table.addRecord(node, ReportUtil.NO);

            if (table.hasRecords())
                ReportUtil.verbosePrintTable(table);
        Trace.out(2, "Exit");

    }

    /**
     * This method checks for disk groups used for db installs.
     * 
     * Also if reports minimum 400MB of free space in every diskgroup to be used
     * for DB setup.
     * 
     * Also, via ASMDiskGroupsUtil class, it loads the same disk group
     * information on all the nodes in HTDiskgroups Hashtable.
     */
    private boolean checkDiskGroupsforDB()
    {
        // Returns false with no report when no disk groups were requested.
        Trace.out(2, "Entry");

        // no disk group to check, return from the method
        // ASM installation must have already been found before entering
        // checkDiskGroupsforDB.
        if (m_dgList == null || m_dgList.length == 0) {
            return (false);
        }

        ASMDiskGroupsUtil dgutil = new ASMDiskGroupsUtil();
        Hashtable<String, List<ASMDiskGroup>> htdg = new Hashtable();
        Hashtable<String, ASMDiskGroup> htreqddg = new Hashtable();
        ResultSet dgResultSet = new ResultSet();
        boolean getdg = false;

        try
        {
            // getDiskGroups fills htdg with the disk groups seen on each node. Its result set is
            // merged into m_resultSet whether or not it throws. A throw also marks every node with
            // status 2 and message 5131.
            getdg = dgutil.getDiskGroups(m_nodeList, dgResultSet, htdg);
        }
        catch (ASMDiskGroupsUtilException e)
        {
            String errMsg = s_msgBundle.getMessage("5131", true) + LSEP
                    + e.getMessage();
            m_resultSet.addResultSetData(dgResultSet);
            m_resultSet.addResult(m_nodeList, 2);
            m_resultSet.addErrorDescription(new ErrorDescription(errMsg));
            m_resultSet.setStatus();
            return false;
        }

        m_resultSet.addResultSetData(dgResultSet);

        if (getdg)
        {
            // For each requested disk group, a node lacks it when it has no disk group list or
            // none with exactly that name. The first matching ASMDiskGroup is kept in htreqddg for
            // the size report.
            for (String dgnm : m_dgList)
            {
                Vector unavailnodes = new Vector();
                for (String node : m_nodeList)
                {
                    // m_nodeList - "nodes on which the task has to be
                    // performed."
                    List<ASMDiskGroup> dgl = htdg.get(node);
                    if (dgl == null || dgl.size() < 1)
                    {
                        unavailnodes.add(node);
                    }
                    else
                    {
                        boolean founddg = false;
                        for (ASMDiskGroup dg1 : dgl)
                        {
                            if (dg1.getName().equals(dgnm))
                            {
                                if (htreqddg.get(dgnm) == null)
                                {
                                    htreqddg.put(dgnm, dg1);
                                }
                                founddg = true;
                            }
                        }
                        if (!founddg)
                        {
                            unavailnodes.add(node);
                        }
                    }
                }

                // A disk group missing on some nodes prints message 5144 with those nodes. One
                // missing on every task node prints 5145 with only its name. Both are verbose
                // report lines and change no result status.
                if (unavailnodes.size() > 0)
                {
                    String dgUnavail = null;
                    if (unavailnodes.size() < m_nodeList.length)
                    {
                        // If disk group is not available on selected nodes
                        // alert user.
                        dgUnavail = s_msgBundle.getMessage("5144", true,
                                new String[]
                                { dgnm, unavailnodes.toString() });
                        ReportUtil.verboseReportPrintln(dgUnavail);
                    }
                    else
                    {
                        // If disk group is available on none of the selected
                        // nodes, do not give more info
                        dgUnavail = s_msgBundle.getMessage("5145", true,
                                new String[]
                                { dgnm });
                        ReportUtil.verboseReportPrintln(dgUnavail);
                    }

                }
            }

            String headerStr = s_msgBundle.getMessage("5148", false);
            ReportUtil.verboseReportPrintln(headerStr);

            // Only disk groups found on at least one node appear in the table, which shows their
            // total and free space in MB.
            if (htreqddg != null && htreqddg.size() > 0)
            {

                // for the table
                String[] hdrs = new String[]
                { s_msgBundle.getMessage("5133", false),
                        s_msgBundle.getMessage("5134", false),
                        s_msgBundle.getMessage("5135", false) };
                ReportTable table = new ReportTable(hdrs);

                for (Enumeration dgenum = htreqddg.keys(); dgenum
                        .hasMoreElements();)
                {
                    String dgnam = (String) dgenum.nextElement();
                    ASMDiskGroup adg = htreqddg.get(dgnam);

                    table.addRecord(adg.getName(), Double
                            .toString(adg.getSize().sizeIn(StorageUnit.MBYTE)),
                            Double.toString(
                                    adg.getFree().sizeIn(StorageUnit.MBYTE)));

                    // check disk group free space and report if
                    // insufficient
                    if (adg.getFree().sizeIn(StorageUnit.MBYTE) < 400)
                    {
                        // Free space below 400 MB prints warning 5136 in the verbose report and
                        // changes no status. For example, 350 MB free triggers it and 400 MB does
                        // not.
                        String dgSmall = s_msgBundle.getMessage("5136", false,
                                new String[]
                                { adg.getName(),
                                        new Long(400).toString() });
                        ReportUtil.verboseReportPrintln(dgSmall);

                        Trace.out(
                                "INSUFFICIENT SIZE OF DISKGROUP" + adg.getName()
                                        + ": MIN REQD=400, DISKGROUP SIZE="
                                        + adg.getSize());
                    }
                }

                ReportUtil.verbosePrintTable(table);
            }

        }

        else
        {
            // getdg is false, error in getting the disk group details.
            return false;
        }
        return true;
    }

    /**
     * This method find the disk group count associated with ASM Instances.
     * 
     * 1. Function asmdiskgroups utility to find all the disk groups. 2. Add
     * errors, if any, to the local resultset.
     */
    private void checkDiskGroupsASM()
    {
        // Far ASM is skipped. Otherwise the check only traces whether any disk group exists; a
        // failure to get the count is reported through getDiskgroupCount.
        if (CVUHelperUtil.isASMFar())
        {
            return;
        }
        Trace.out("Starting ASM DiskGroup check...");
        int dgLocalCount = getDiskgroupCount();

        if (dgLocalCount > 0)
        {
            Trace.out("DiskGroup Check: At least ONE Disk Group found.");
        }
        else
        {
            Trace.out(
                    "DiskGroup Check: WARNING - No Disk Groups have been configured.");
        }

        Trace.out("DiskGroup Check: Completed.");
    }

    /*
     * Function to get the number of Diskgroups and to add the error to result
     * set.
     */
    private int getDiskgroupCount()
    {
        // the count is fetched only once
        if (m_dgCount != -1)
        {
            // Returns the cached count, which checkDiskGroupsASM and performBackupLocationChecks
            // share.
            return (m_dgCount);
        }

        ASMDiskGroupsUtil asmdg = new ASMDiskGroupsUtil();
        try
        {
            m_dgCount = asmdg.getDiskGroupCount();
        }
        catch (ASMDiskGroupsUtilException e)
        {
            Trace.out("Exception when getting disk groups list from ASM"
                    + e.getMessage());
            String dgError = s_gMsgBundle.getMessage("1612", true) + LSEP
                    + e.getMessage();
            // A lookup failure adds message 1612 to every task node and caches 0. Later callers
            // then see no disk groups, and the error is not added again.
            m_resultSet.addErrorDescription(m_nodeList,
                    new ErrorDescription(dgError));
            m_dgCount = 0;

        }
        return m_dgCount;
    }

    /**
     * Compares the disks kfod lists on each node with the disks labelled by the ASM filter driver,
     * after the filter driver checks have passed.
     */
    private void checkFilterDriverManagedDisks(List<String> asmFDNodeList,
            ResultSet rs)
    {

        if (rs == null)
        {
            rs = new ResultSet();
        }

        // A null or empty node list returns before any child task runs.
        if (asmFDNodeList == null || asmFDNodeList.isEmpty())
        {
            return;
        }

        String[] asmFDNodeArray = asmFDNodeList.toArray(new String[0]);

        HashMap<String, List<String>> kfodNodeDiskMap = new HashMap();
        TaskASMFilterDriverChecks taskAFD = new TaskASMFilterDriverChecks(
                asmFDNodeArray);

        // The filter driver checks run as a child task on these nodes and their results are
        // uploaded first. kfod runs only if everything in rs succeeded so far.
        addChildTask(taskAFD);
        taskAFD.perform();
        rs.uploadResultSet(taskAFD.getResultSet());

        // continue only if the afd checks succeeded
        if (rs.allSuccess())
        {
            try
            {
                // One kfod location, taken from the first node, is used for every node. Any kfod
                // error sets rs to status 2 and stops the whole comparison.
                String kfodLocation = VerificationUtil
                        .getKFODLocation(asmFDNodeList.get(0), m_isPreCheck);
                Trace.out("running kfod from: " + kfodLocation);
                KFODUtil kfodUtil = new KFODUtil(kfodLocation);
                kfodUtil.setOracleBaseLocation(m_globalContext.getOracleBase());
                for (String node : asmFDNodeList)
                {
                    Trace.out("calling kfod on node " + node);
                    List<String> kfodDiskList = kfodUtil.getASMDiskList(node);
                    kfodNodeDiskMap.put(node, kfodDiskList);
                }
            }
            catch (VerificationException ve)
            {
                Trace.out("Caught VerificationException : " + ve.getMessage());
                rs.addErrorDescription(new ErrorDescription(ve.getMessage()));
                rs.setStatus(2);
                return;
            }
            catch (CmdToolUtilException cte)
            {
                Trace.out("Caught CmdToolUtilException : " + cte.getMessage());
                rs.addErrorDescription(new ErrorDescription(cte.getMessage()));
                rs.setStatus(2);
                return;
            }

            // AFD labels come per node as a table keyed by disk name. A node missing from it has
            // every kfod disk counted as not managed.
            Hashtable<String, Hashtable<String, String>> nodeWiseAfdLabels = StorageUtil
                    .getAFDDiskList(asmFDNodeArray, VerificationUtil.getCRSHome(),
                            VerificationUtil.getCRSActiveVersionObj(), rs);

            for (String node : asmFDNodeList)
            {
                List<String> notAFDManagedDiskList = new ArrayList();
                List<String> kfodDiskList = kfodNodeDiskMap.get(node);
                if (nodeWiseAfdLabels.containsKey(node))
                {
                    Set<String> afdDiskList = nodeWiseAfdLabels.get(node)
                            .keySet();
                    // collect the disks not managed
                    // by AFD in this list
                    for (String kfodDisk : kfodDiskList)
                    {
                        if (!afdDiskList.contains(kfodDisk))
                        {
                            notAFDManagedDiskList.add(kfodDisk);
                        }
                    }
                }
                else
                {
                    notAFDManagedDiskList.addAll(kfodDiskList);
                }
                // Nodes with unmanaged disks get status 4 and message 6081 listing those disks.
                // For example, kfod disks {d1,d2} with only d1 labelled reports d2.
                if (!notAFDManagedDiskList.isEmpty())
                {
                    // if there are any disks in kfodDiskList which is not
                    // managed by AFD then report it
                    String errMsg = s_gMsgBundle
                            .getMessage("6081", true, new String[]
                            { VerificationUtil.strList2List(notAFDManagedDiskList), node });
                    rs.addResult(node, 4);
                    ErrorDescription errDesc = new ErrorDescription(errMsg);
                    rs.addErrorDescription(node, errDesc);
                }
            }
        }
    }

    /*
     * This method does NET related checks. It checks the sqlnet.ora
     * authentication services on each node.
     */
    private ResultSet performAuthServicesCheck()
    {
        // Copies sqlnet.ora from each task node into a local scratch directory and checks its
        // authentication services entry. Nodes without the file get no result here.
        ResultSet authRs = new ResultSet();
        List<String> succNodes = new ArrayList();
        List<String> failNodes = new ArrayList();
        // The scratch directory is created if it is missing and replaced if a plain file holds its
        // name. If it is still not a directory, every node gets status 2 with message 5642 and the
        // method returns.
        String scratchPath = VerificationUtil.getCVUSubDirPath() + "scratch";
        File tempArea = new File(scratchPath);

        // make sure scratch path exists

        if (tempArea.exists() == false)
        {
            tempArea.mkdirs();
        }

        if (tempArea.isDirectory() == false)
        {
            // unlikely to be the case
            tempArea.delete();
            tempArea.mkdir();
        }

        if (tempArea.exists() == false || tempArea.isDirectory() == false)
        {
            // probably not possible
            Trace.out("Couldn't create " + tempArea.getName());
            authRs.addResult(m_nodeList, 2);
            String msg = s_msgBundle.getMessage("5642", true, new String[]
            { scratchPath });
            ErrorDescription errDesc = new ErrorDescription(msg);
            authRs.addErrorDescription(errDesc);
            return authRs;
        }

        ClusterCmd clusterCmd = new ClusterCmd();
        // The same sqlnet.ora path, from ASMUtils.getSqlNetPath, is checked on every node.
        String sqlnetORA = ASMUtils.getSqlNetPath() + FSEP + SQLNET_FILENAME;
        String sqlnetORATmp = null;
        for (String node : m_nodeList)
        { // always inclusive of local node
            boolean copyStatus = false;
            Trace.out("copying file from node:" + node);
            try
            {
                boolean currentNodeStatus = clusterCmd.fileExists(node,
                        sqlnetORA);
                if (!currentNodeStatus)
                {
                    Trace.out(sqlnetORA + " does not exists on node " + node);
                }
                else
                {
                    // Each node's copy gets its own name, for example sqlnet.ora_node1, so copies
                    // from different nodes do not overwrite each other.
                    sqlnetORATmp = scratchPath + FSEP
                            + SQLNET_FILENAME + "_" + node;

                    // summon ClusterCMD to copy data
                    copyStatus = clusterCmd.copyFileFromNode(node, sqlnetORA,
                            sqlnetORATmp);
                    Trace.out("copy status = " + copyStatus);
                    // A failed copy gives the node status 2 and message 1361, and its file is not
                    // parsed.
                    if (copyStatus == false)
                    {
                        failNodes.add(node);
                        String msg = s_gMsgBundle.getMessage("1361", false,
                                new String[]
                                { sqlnetORA, node });
                        ErrorDescription errDesc = new ErrorDescription(msg);
                        // upload the failure to local Resultset
                        authRs.addErrorDescription(node, errDesc);
                        authRs.addResult(node, 2);
                    }
                    else
                    {
                        NLParamParser npp = new NLParamParser(sqlnetORATmp);
                        // Parameter names are compared after lower-casing. Only the authentication
                        // services entry is evaluated, so a file without that entry leaves the
                        // node with no result.
                        for (String np : npp.getNLPAllNames())
                        {
                            if (np.toLowerCase().equals(AUTH_SERVICES_KEY))
                            {
                                Trace.out("Entry found for AUTH_SERVICES_KEY ");
                                String npValue = npp.getNLPListElement(np)
                                        .valueToString();
                                Trace.out(npValue);
                                // check authservices essentials

                                String expected_auth_pattern = EXPECTED_AUTH_PATTERN;
                                if (VerificationUtil.isPlatformWindows())
                                {
                                    expected_auth_pattern = EXPECTED_AUTH_PATTERN_NT;
                                }
                                // The unexpected methods become a single alternation: each entry
                                // is wrapped in .* and followed by |, and the final | is then cut
                                // off.
                                StringBuffer unexpected_buffer = new StringBuffer("");
                                for (String method:UNEXPECTED_AUTH_METHODS){
                                    unexpected_buffer.append(".*" + method + ".*|");
                                }
                                String unexpected_auth_pattern = unexpected_buffer.toString();
                                
                                if(unexpected_auth_pattern.endsWith("|")){
                                  unexpected_auth_pattern = unexpected_auth_pattern.substring(0, unexpected_auth_pattern.length()-1);
                                }
                                
                                // A node gets status 1 only if the value matches the expected
                                // pattern and does not match the unexpected one, both
                                // case-insensitively. For example, (TCPS) fails the expected
                                // pattern and gets status 3 with message 1362.
                                if (Pattern.compile(expected_auth_pattern,
                                        Pattern.CASE_INSENSITIVE).matcher(npValue).matches() &&
                                        !Pattern.compile(unexpected_auth_pattern,
                                                Pattern.CASE_INSENSITIVE).matcher(npValue).matches())
                                {
                                    // looks good to go
                                    Trace.out("Authentication method is configured as expected");
                                    succNodes.add(node);
                                    authRs.addResult(node, 1);
                                }
                                else
                                {
                                    Trace.out("node=" + node + " entry " + np
                                            + " = " + npValue);
                                    failNodes.add(node);
                                    String failMsg = s_gMsgBundle.getMessage(
                                            "1362", true, new String[]
                                                    { npValue, sqlnetORA, node, UNEXPECTED_AUTH_METHODS_LIST});
                                    ErrorDescription errDesc = new ErrorDescription(
                                            failMsg);
                                    authRs.addResult(node, 3);
                                    authRs.addErrorDescription(node, errDesc);
                                }
                            }
                        }
                    }
                }
            }
            catch (ClusterException e)
            {
                // Cluster, I/O and parse errors give the node status 2 with the exception text,
                // and the loop continues with the next node.
                Trace.out(e.getMessage());
                authRs.addResult(node, 2);
                authRs.addErrorDescription(node,
                        new ErrorDescription(e.getMessage()));
                failNodes.add(node);
            }
            catch (IOException e)
            {
                authRs.addResult(node, 2);
                authRs.addErrorDescription(node,
                        new ErrorDescription(e.getMessage()));
                failNodes.add(node);
            }
            catch (NLException e)
            {
                authRs.addResult(node, 2);
                authRs.addErrorDescription(node,
                        new ErrorDescription(e.getMessage()));
                failNodes.add(node);
            }
        }
        return authRs;
    }
    
    private void performASMUserCredVerification() {        
        // Does nothing when startThreads submitted no credverify job.
        if (m_asmCredVerifyThread != null) {            
            try {
                Trace.out("Getting the Result.");
                // getResult waits for the background job. Status 3 is copied to the local node's
                // result and raises the task severity to FATAL; other statuses add nothing.
                Result asmcmdCredverifyResult = m_asmCredVerifyThread.getResult();
                Trace.out("Result is now available.");
                
                if (asmcmdCredverifyResult.getStatus() == 3) {
                    m_resultSet.addResult(VerificationUtil.getLocalNode(), asmcmdCredverifyResult);                    
                    setSeverity(SeverityType.FATAL);
                }
            } catch (InterruptedException |
                     ExecutionException ex) {
                // An interruption or an exception inside the job adds only an error description,
                // with no node status.
                Trace.out("Encountered exception while attempting to run asmcmd credverify " + ex.getMessage());
                m_resultSet.addErrorDescription(new ErrorDescription(ex.getMessage()));
            }            
        } 
    }
    /*
     * Checks that the _ksxp_allow_ksxr_rolling_migration parameter value in
     * the SPFILE is consistent with the values of the running ASM instances.
     * The check is skipped if the cluster is not in NORMAL state or the SPFILE
     * holds the default value.
     */
    private void performASMParamCheckForPatching() {
        String activeCRSVer = null;
        // The check ends without a result when the active CRS version or the cluster upgrade state
        // cannot be read, or when the state is not NORMAL.
        Version activeCRSVerObj = VerificationUtil.getCRSActiveVersionObj();
        if (activeCRSVerObj == null) {
            Trace.out("Failed to retrieve active version for CRS");
            return;
        } else {
            activeCRSVer = activeCRSVerObj.toString();
            Trace.out("\nCRSActiveVersion: " + activeCRSVer);
        }
        ResultSet crsRsltSet= new ResultSet();
        ClusterUpgradeState crsUpgradeState = ClusterwareUtil.getClusterUpgradeState(crsRsltSet);
        Trace.out("CRS upgrade state = " + crsUpgradeState);
        if (crsUpgradeState == null) {
            Trace.out(
                    "We could not determine the cluster state, skip the check");
            return;
        }
        
        if (crsUpgradeState != ClusterUpgradeState.NORMAL) {
            Trace.out(
                    "The cluster is in the middle of patching, skipping the check");
            return;
        }
         
        final String paramName = "_ksxp_allow_ksxr_rolling_migration";
        String spfileValue = null;
        String defaultValue = "FALSE";
        // Number of running ASM nodes, compared below with the number of instance rows returned.
        int instanceCount = m_runningASMNodes.size();

        String node = VerificationUtil.getLocalNode();
        // The first query reads the SPFILE value. The second reads each running instance's value,
        // joined on inst_id. Both embed the constant parameter name.
        String spfileQuery = "select value from v$spparameter where name = '" + paramName + "'";
        String instanceQuery = "select i.instance_name, s.value from gv$system_parameter s , gv$instance i where name = '" + paramName + "' and i.inst_id = s.inst_id";
        Result result = new Result(node);
        // Queries run as sysdba through CVUHelperUtil on the local node.
        CachedRowSet spfileRowSet =
            CVUHelperUtil.runASMQuery(spfileQuery, "sysdba",
                    result);
        // A returned row gives the SPFILE value. No row with a good status leaves it null, which
        // ends the check as a default value. No row with a bad status copies that result to the
        // local node. A SQL error marks all nodes with status 2 and message 1585.
        if (spfileRowSet != null && spfileRowSet.size() > 0) {
            try {
                spfileRowSet.first();
                spfileValue = spfileRowSet.getString(1);
                Trace.out("SPFILE value for " + paramName + ": " + spfileValue);
            } catch (SQLException e) {
                Trace.out(e.getMessage());
                String errMsg =
                    s_hMsgBundle.getMessage("1585", true, new String[] { paramName });
                m_resultSet.addResult(m_nodeList, 2);
                m_resultSet.addErrorDescription(new ErrorDescription(errMsg + LSEP + e.getMessage()));
                return;
            }
        } else if (result.getStatus() != 1) {
            m_resultSet.addResult(node, result);
            return;
        }
        
        if (spfileValue == null) {
            Trace.out("Parameter value in SPFILE is default." + "Skipping parameter consistency check.");
            return;
        }
        
        // Groups instances by value, for example {FALSE:[inst1,inst2], TRUE:[inst3]}, and counts
        // the rows so that missing instances can be detected.
        HashMap<String, List<String>> valueInstanceMap = new HashMap<String, List<String>>();
        result = new Result(node);
        CachedRowSet globalRowSet =
            CVUHelperUtil.runASMQuery(instanceQuery, "sysdba",
                    result);
        int rowCount = 0;
        if (globalRowSet != null && globalRowSet.size() > 0) {
            try {
                while (globalRowSet.next()) {
                    ++ rowCount;
                    String instId = globalRowSet.getString(1);
                    String value = globalRowSet.getString(2);
                    if (valueInstanceMap.containsKey(value) == false) {
                        valueInstanceMap.put(value, new ArrayList<String>());
                    }
                    // maps each value to the instances having it
                    valueInstanceMap.get(value).add(instId);
                    Trace.out("Instance value for " + paramName + " on inst_id "
                            + instId + ": " + value);
                }
            } catch (SQLException e) {
                Trace.out("Error retrieving global instance values: " + e.getMessage());
                String errMsg =
                    s_hMsgBundle.getMessage("1585", true, new String[] { paramName });
                m_resultSet.addResult(m_nodeList, 2);
                m_resultSet.addErrorDescription(new ErrorDescription(errMsg +
                                                                     LSEP + e.getMessage()));
                return;
            }
        }else {
            Trace.out("The value was not found to be set for any of the running ASM instances");
        }
        
        // Builds the text shown after the messages, with each value next to the instances that
        // hold it, inside brackets.
        StringBuffer displayValue = new StringBuffer();
        if (valueInstanceMap.isEmpty() == false) {
            displayValue.append("[");
            for (String key: valueInstanceMap.keySet()) {
                displayValue.append(VerificationUtil.strList2List(valueInstanceMap.get(key)) + ":" + key);
            }
            displayValue.append("]");
        }
        
        // report if two or more values exist across instances or
        // some instances were down when retrieving the values
        if (valueInstanceMap.size() <= 1 && (instanceCount <= rowCount || spfileValue.equalsIgnoreCase(defaultValue))) {
            // The values are consistent when there is at most one of them and either every running
            // node answered or the SPFILE holds FALSE. A single value differing from the SPFILE
            // then gives status 3 and message 1584. Example: SPFILE TRUE with two running nodes
            // both FALSE reports 1584.
            if (valueInstanceMap.size() == 1) { 
                Iterator<String> iterator = valueInstanceMap.keySet().iterator();
                String key = iterator.next();
                if(!key.equalsIgnoreCase(spfileValue)) {
                    String errMsg = s_hMsgBundle.getMessage("1584", true, new String[] { paramName, spfileValue });
                    m_resultSet.addResult(m_nodeList, 3);
                    m_resultSet.addErrorDescription(new ErrorDescription(errMsg + LSEP + displayValue.toString()));
                }
            }
        } else {
            // Two or more values, or fewer rows than running nodes with a non-FALSE SPFILE, give
            // status 3 and message 1583 on every node.
            String errMsg = s_hMsgBundle.getMessage("1583", true, new String[] { paramName });            
            m_resultSet.addResult(m_nodeList, 3);
            m_resultSet.addErrorDescription(new ErrorDescription(errMsg + LSEP + displayValue.toString()));
        }
        // With a non-FALSE SPFILE value, no instance rows add 1584 and fewer rows than running
        // nodes add 1583. These add to any message from the block above.
        if (!spfileValue.equalsIgnoreCase(defaultValue)) {
            if (rowCount == 0) {
                String errMsg = s_hMsgBundle.getMessage("1584", true, new String[] { paramName, spfileValue });
                m_resultSet.addResult(m_nodeList, 3);
                m_resultSet.addErrorDescription(new ErrorDescription(errMsg + LSEP + displayValue.toString()));                
            } else if (rowCount != 0 && instanceCount > rowCount) {
                String errMsg = s_hMsgBundle.getMessage("1583", true, new String[] { paramName });
                m_resultSet.addResult(m_nodeList, 3);
                m_resultSet.addErrorDescription(new ErrorDescription(errMsg + LSEP + displayValue.toString()));
            }
        }
    }

    private void performBackupLocationChecks() {
        List<String> backupLocations = new ArrayList<String>();
        // Needs at least two disk groups, because the backup check compares the file's disk group
        // with those of its backups.
        int diskGrpCount = getDiskgroupCount();
        if (diskGrpCount < 2) {
            Trace.out("Skipping the backup location checks becasue the diskgroup count is " + diskGrpCount);
            return;
        }
        
        try {
            ResultSet localRS = new ResultSet();
            // check pwd backup location
            String pwdLocation = ASMUtils.getPWFileLocation(localRS);
            String backupLocation = CVUHelperUtil.getASMPWBACKFile();
            if (backupLocation != null) {
                backupLocations.add(backupLocation);
                backupLocationCheck(pwdLocation, backupLocations, "PWDFILE");
            }

            // check spfile backup locations
            backupLocations.clear();
            localRS.clear();
            // The SPFILE is compared with every backup location. localRS is cleared before each
            // lookup.
            String spFileLocation = ASMUtils.getSPFileLocation(localRS);
            localRS.clear();
            List<String> locationList = ASMUtils.getSPFileBackupLocations(localRS);
            if (locationList != null) {
                backupLocations.addAll(locationList);
            }
            if(!backupLocations.isEmpty()) {
                backupLocationCheck(spFileLocation, backupLocations, "SPFILE");
            }
        } catch (CVUHelperException cvex) {
            Trace.out("Encounterd " + cvex.getMessage());
            m_resultSet.addErrorDescription(new ErrorDescription(cvex.getMessage()));
            m_resultSet.addResult(m_nodeList, 4);
        }
    }
    
    /**
     * Reports only when every ASM backup location shares the file's disk group; a single backup in
     * another disk group prevents the report. The disk group is the text before the first slash,
     * for example +DATA from +DATA/x/spfile.ora.
     */
    private void backupLocationCheck(String fileLocation, List<String> backupLocations, String fileType) {        
        boolean foundOnSameDG = false;
        boolean foundOnDifferentDG = false;
        
        List<String> errMessages = new ArrayList<String>();
        
        if (VerificationUtil.isStringGood(fileLocation) && VerificationUtil.isASMPath(fileLocation) == true) {
            for (String backupLocation : backupLocations) {
                if (VerificationUtil.isStringGood(backupLocation) && VerificationUtil.isASMPath(backupLocation)) {
                    String fileDiskGrp = fileLocation.substring(0, fileLocation.indexOf("/"));
                    String backUpDiskGrp = backupLocation.substring(0, backupLocation.indexOf("/"));
                    Trace.out("ASM file disk group " + fileDiskGrp);
                    Trace.out("ASM Backup file disk group " + backUpDiskGrp);
                    if(fileDiskGrp.equals(backUpDiskGrp)) {
                        // The message depends on the file type: 4588 for the password file, 0667
                        // for the SPFILE. Each same-group backup adds one message, all reported
                        // with status 4 on every node outside the CVU test environment.
                        switch(fileType) {
                        case "PWDFILE":
                            errMessages.add(s_gMsgBundle.getMessage("4588", true, new String[] {
                                                                        fileLocation, backupLocation } ));
                            break;
                        case "SPFILE":
                            errMessages.add(s_hMsgBundle.getMessage("0667", true, new String[] {
                                                                        fileLocation, backupLocation } ));
                            break;
                        }
                        
                        foundOnSameDG = true;
                    } else {                        
                        foundOnDifferentDG = true;
                    }
                }
            }
            
            if (foundOnSameDG && ! foundOnDifferentDG && ! VerificationUtil.isCVUTestEnv()) {
                m_resultSet.addResult(m_nodeList, 4);
                for (String errMessage : errMessages) {
                    m_resultSet.addErrorDescription(new ErrorDescription(errMessage));                    
                }
            }
        } 
    }
    
    private void updateASMRunningNodes(ResultSet locrs)
    {
        // Both lists are cleared first, so a repeat call replaces their contents. The flag is set
        // before any lookup, so a failed lookup still counts as done.
        m_runningASMNodes.clear();
        m_failedASMNodes.clear();
        m_runStatusUpdated = true;
        if (m_isHAConfigured)
        {
            // Under HA only the local node can run ASM.
            m_allASMInstanceNodes = new String[]{VerificationUtil.getLocalNode()};
        }
        else
        {
            try
            {
                Trace.out(5,"get the cluster nodes");
                // A failure to read the node list marks all task nodes with status 2 and message
                // 1008, and returns with both lists empty.
                m_allClusterNodes = VerificationUtil
                        .getNodelistFromOlsnodesWithException();
            }
            catch (NodelistNotFoundException e)
            {
                Trace.out("Failed to get the cluster nodes :: "
                        + e.getMessage());
                String exceptionErrMsg = s_gMsgBundle.getMessage("1008", true,
                        new String[]
                        { VerificationUtil.strArr2String(m_nodeList, ",") })
                        + LSEP + e.getMessage();

                locrs.addResult(m_nodeList, 2);
                locrs.addErrorDescription(m_nodeList,
                        new ErrorDescription(exceptionErrMsg));
                return;
            }

            Trace.out(
                    "m_allClusterNodes::"
                            + VerificationUtil.strArr2List(m_allClusterNodes));
            // In a big cluster only the active hub nodes host ASM; elsewhere every cluster node
            // does.
            if (!m_nodeMgr.isBigCluster())
            {
                m_allASMInstanceNodes = m_allClusterNodes;
            }
            else
            {
                try
                {
                    Trace.out(5,"get active hub nodes");
                    m_allASMInstanceNodes = m_nodeMgr.getActiveHubNodes();
                }
                catch (NoSuchNodesException e)
                {
                    Trace.out("Failed to get the active cluster nodes :: "
                            + e.getMessage());
                    String exceptionErrMsg = s_gMsgBundle
                            .getMessage("1008", true, new String[]
                            { VerificationUtil.strArr2String(m_nodeList, ",") })
                            + LSEP + e.getMessage();

                    locrs.addResult(m_nodeList, 2);
                    locrs.addErrorDescription(m_nodeList,
                            new ErrorDescription(exceptionErrMsg));
                    return;
                }
            }
        }

        Trace.out("m_allASMInstanceNodes::"
                + VerificationUtil.strArr2List(m_allASMInstanceNodes));

        boolean isPre12c = VerificationUtil.isVersionPre(m_softwareVersion,
                "12");

        // Running nodes are gathered only for pre-12 releases, HA or ASM that is not far. Far ASM
        // on 12 and later leaves both lists empty.
        if (isPre12c || m_isHAConfigured || CVUHelperUtil.isASMFar() == false)
        {
            Trace.out("Starting ASM Running check...");
            ASMDiskGroupsUtil asmdg = new ASMDiskGroupsUtil();
            try
            {
                // check if ASM is running on any of the service nodes
                Trace.out(5,"determine the nodes on which ASM is running");
                // checkASMRunning fills both lists for the given nodes and returns the run count.
                m_asmRunCount = asmdg.checkASMRunning(m_allASMInstanceNodes, m_runningASMNodes, m_failedASMNodes);
                if(m_asmRunCount == -1) {
                    m_asmRunCount = m_runningASMNodes.size();
                }
            }
            catch (ASMDiskGroupsUtilException e)
            {
                // On an exception every task node gets status 2 and message 1008 and is added to
                // the failed list, so reporting still has a non-empty list to show.
                String exceptionErrMsg = s_gMsgBundle.getMessage("1008",
                        true, new String[]
                        { VerificationUtil.strArr2String(m_nodeList, ",") })
                        + LSEP + e.getMessage();
                locrs.addResult(m_nodeList, 2);
                locrs.addErrorDescription(m_nodeList,
                        new ErrorDescription(exceptionErrMsg));
                for (String node:m_nodeList){
                    m_failedASMNodes.add(node);
                }
                Trace.out("Error determining ASM running nodes " + e);
            }            
        }
    }

    /**
     * Sets the ASM Diskgroup list.
     * 
     * @param dgList
     *            String array of disk groups
     */
    public void setASMDGList(String[] dgList)
    {
        m_dgList = dgList;
    }

    /**
     * Sets the ASM Diskgroup list.
     * 
     * @param dgName
     *            Diskgroup name
     */
    public void setASMDGList(String dgName)
    {
        // Wraps a single name into a one-element array.
        setASMDGList(new String[]
        { dgName });
    }

    /**
     * Returns the diskgroup list.
     * 
     * @return diskgroup list
     */
    public String[] getASMDGList()
    {
        return m_dgList;
    }

    /**
     * Whether the check is pre crssetup or later.
     * 
     * @param preCheck
     */
    public void setPreCheck(boolean preCheck)
    {
        m_isPreCheck = preCheck;
    }

    /**
     * Tells whether the check is pre crssetup or later.
     * 
     * @return true if pre crssetup else false
     */
    public boolean getPreCheck()
    {
        return m_isPreCheck;
    }

    /**
     * If this flag is set to true, the diskgroup checks are skipped.
     * 
     * @param noDGCheck
     *            flag to set the state.
     */
    public void setNoDiskGroupCheck(boolean noDGCheck)
    {
        // Passing true makes performASMInstanceCheck skip the disk group checks.
        m_DiskGroupCheck = noDGCheck;
    }

    /**
     * Sets the verification type. PREREQ_DB_INST PREREQ_CRS_INST, etc.
     * 
     * @param vtype
     *            Verification type.
     */
    public void setVerificationType(VerificationType vtype)
    {
        m_vtype = vtype;
    }

    /**
     * Sets the value for OCR ON ASM test case.
     * 
     * @param isOCRonASM
     *            OCR On ASM Flag.
     */
    public void setOCRonASM(boolean isOCRonASM)
    {
        // Also set from the global context in init; isTaskApplicable reads it.
        m_OCRonASM = isOCRonASM;
    }

    /**
     * Returns the default element name for this task
     * 
     * @return default element name
     */
    public String getDefaultElementName()
    {
        return s_msgBundle.getMessage("6500", false);
    }

    /**
     * Returns the default description
     * 
     * @return description
     */
    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage("6700", false);
    }

    /**
     * Get the node role capability of this task.
     * 
     * @return the node role capability of this task
     */
    public NodeRoleCapability getApplicableNodeRoleCapability()
    {
        // The task targets hub-capable nodes.
        return NodeRoleCapability.HUB_CAPABLE;
    }
}
