/*
 * Runs the executables, scripts and SQL queries behind pluggable verification tasks and turns
 * their tagged text output into framework results. execExecutable is the entry point. SQL goes to
 * executeSQL, while scripts and binaries run on every node, either through a root command or
 * through per-node RunExeCommand objects. mapResultSet then splits each key's output into Result
 * objects via mapResult, which reads STATUS, NLS_MSG, EXPECTED, COLLECTED and related tags.
 * getSeverityType scans the same tagged output for the heaviest SEVERITY, and
 * isDatabaseEnabledWithRDSTCP caches its answer per database in static maps that staticCVUCleanUp
 * resets.
 */
package oracle.cluster.verification.pluggable;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetFactory;
import javax.sql.rowset.RowSetProvider;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.impl.database.DatabaseFactoryImpl;
import oracle.cluster.sql.DBConnectionException;
import oracle.cluster.sql.SQLFactory;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.util.NotRunningException;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationMessage;
import oracle.cluster.verification.VerificationMessageType;
import oracle.cluster.verification.util.DBUtils;
import oracle.cluster.verification.util.DBUtilsException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.RunExeCommand;
import oracle.ops.verification.framework.command.RunGenericRootCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultKeyType;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.data.ArgType;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.engine.factory.data.ExecutableType;
import oracle.ops.verification.framework.engine.factory.data.InstanceType;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.RootAutomationUtility;
import oracle.ops.verification.framework.util.RootUserCredentials;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrveMsgID;

public class PluggableTaskUtil {
    protected static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prve");
    /**
     * Used to join multi-line command output into one string; FSEP builds the path to the database
     * binary.
     */
    static final String LSEP = System.getProperty("line.separator");
    static final String FSEP = System.getProperty("file.separator");
    /**
     * Cache of the RDSTCP answer per database name, filled by isDatabaseEnabledWithRDSTCP,
     * including false answers recorded after errors, and cleared only by staticCVUCleanUp.
     */
    private static Map<String, Boolean> m_DBEnabledRDSTCPMap = new HashMap<String, Boolean>();
    /**
     * Maps database name to instance name for instances found running on the local node. It is
     * refilled from the running instances whenever the requested name is absent and is never
     * pruned until staticCVUCleanUp.
     */
    private static Map<String, String> m_DBInstSIDMap = new HashMap<String, String>();

    public static PluggableTaskUtil createPluggableTaskUtil() {
        return new PluggableTaskUtil();
    }

    /**
     * Instance entry point that only traces and delegates to the static execExecutable.
     */
    public ResultSet execVerificationExecutable(String[] nodeList, ExecutableInfo execInfo) throws
            VerificationExecutableException {
        Trace.out("Starting execVerificationExecutable...");
        ResultSet resultSet = execExecutable(nodeList, execInfo);
        return resultSet;
    }

    /**
     * Runs execInfo on each node in nodeList and returns the mapped results. nodeList is not used
     * for SQL, which runs once through executeSQL. Throws when the executable name is missing,
     * when the file is absent on the local file system, or when any argument is empty or resolves
     * to empty.
     */
    public static ResultSet execExecutable(String[] nodeList, ExecutableInfo execInfo) throws
            VerificationExecutableException {
        Trace.out("Starting execExecutable...");
        int numOfNodes = nodeList.length;
        String delim = " ";
        ResultSet resultSet = new ResultSet();
        if (execInfo.getExecutableType().equals(ExecutableType.SQL)) {
            resultSet = executeSQL(execInfo);
        } else {
            Command[] cmdList = new Command[numOfNodes];
            String command = null;
            String execName = null;
            String executableArgs = null;
            List<String> execArgs = null;
            if (execInfo.getExecutableName() == null) {
                Trace.out("Command not available with ExecuteInfo");
                throw new VerificationExecutableException(s_msgBundle.getMessage("0008", true));
            } else {
                execName = execInfo.getExecutableNameWithPath();
            }
            // For SCRIPT the platform suffix is appended, e.g. check becomes check.sh on Unix;
            // other types use the name with path as is.
            if (execInfo.getExecutableType().equals(ExecutableType.SCRIPT)) {
                command = getScriptNameWithExtension(execName);
            } else {
                command = execName;
            }
            Trace.out("Command: " + command);
            // check if the command exist
            if (new File(command).exists() == false) {
                Trace.out("Command '" + command + "' does not exist");
                throw new VerificationExecutableException(s_msgBundle.getMessage("0007", true,
                        new String[]{command}));
            }
            // create command to be executed
            StringBuilder commandLine = new StringBuilder();
            commandLine.append(command);
            List<ExecutableArgument> argList = execInfo.getExecutableArgs();
            List<String> args = new ArrayList<>();

            // Create the command
            for (ExecutableArgument eArg : argList) {
                String argVal = eArg.getArgVal(false);
                if (argVal == null || argVal.length() == 0) {
                    throw new VerificationExecutableException(s_msgBundle.getMessage("0018", true));
                }
                // For a DERIVED argument the unresolved value is a variable name; getArgVal(true)
                // resolves it, and an empty result fails with message 0009 naming that variable.
                if (eArg.getArgType() == ArgType.DERIVED) {
                    String varName = argVal;
                    argVal = eArg.getArgVal(true);
                    if (argVal == null || argVal.length() == 0)
                        throw new VerificationExecutableException(s_msgBundle.getMessage("0009", true, new String[]{varName}));
                }
                args.add(argVal);
                commandLine.append(" " + argVal);
            }
            ResultSet rSet = new ResultSet();
            String preferredUserRole = execInfo.getPreferredUserRole();
            // Root execution is used when the task demands it, or when the task only prefers the
            // root role and root automation is configured; otherwise the command runs as the
            // current user.
            if (execInfo.isRootPrivRequired() ||
                    ("root".equalsIgnoreCase(preferredUserRole) && RootAutomationUtility.isRootExecutionConfigured())) {
                RootUserCredentials creds = null;
                try {
                    creds = RootAutomationUtility.getRootExecutionInfo();
                    RunGenericRootCommand runRootCommand = new RunGenericRootCommand(nodeList, command, null,
                            (String[]) args.toArray(new String[0]), creds, 0);
                    runRootCommand.execute();
                    rSet = runRootCommand.getResultSet();
                } catch (VerificationException e) {
                    rSet.setStatus(2);
                    rSet.addErrorDescription(new ErrorDescription(e.getMessage()));
                }
                // true means the root command's output is read from the first result info element
                // of each key.
                resultSet = PluggableTaskUtil.mapResultSet(rSet, true);
            } else {
                // generate result set
                for (int i = 0; i < numOfNodes; i++) {
                    cmdList[i] = new RunExeCommand(nodeList[i], commandLine.toString(), false);
                }
                new GlobalHandler().submit(cmdList, 0, resultSet);
                Hashtable ht = resultSet.getResultTable();
                Enumeration e = ht.keys();

                for (int i = 0; i < numOfNodes; ++i) {
                    String node = cmdList[i].getNode();
                    String[] rsltStr = cmdList[i].getCommandResult().getResultString();

                    // The node's output lines are joined with the line separator and appended as
                    // that Result's last info element, which is why mapResultSet is called with
                    // false below.
                    String reoutput = VerificationUtil.strArr2List(rsltStr, PluggableTaskUtil.LSEP);
                    Result tempRes = (Result) ht.get(node);
                    tempRes.addResultInfo(reoutput);
                    rSet.addResult(node, tempRes);
                }

                // copy status and error details from resultSet
                resultSet = PluggableTaskUtil.mapResultSet(rSet, false);
            }
        }
        return resultSet;
    }

    /**
     * Runs the query named by execInfo once, against ASM or a database, and returns a ResultSet
     * with one Result whose info holds the CachedRowSet on success. Status is 1 when a row set
     * came back and 2 otherwise, the same codes mapResult uses for SUCC and EFAIL. Argument checks
     * match execExecutable's but format messages without the error code.
     */
    private static ResultSet executeSQL(ExecutableInfo execInfo) throws VerificationExecutableException {
        String dbName = null;
        String dbHome = null;
        // Role for ASM queries unless a ROLE_ASM argument overrides it.
        String roleASM = "sysdba";
        for (ExecutableArgument eArg : execInfo.getExecutableArgs()) {
            String argName = eArg.getArgName();
            String argVal = eArg.getArgVal(false);
            if (argVal == null || argVal.length() == 0) {
                throw new VerificationExecutableException(s_msgBundle.getMessage("0018", false));
            }
            if (eArg.getArgType() == ArgType.DERIVED) {
                String varName = argVal;
                argVal = eArg.getArgVal(true);
                if (argVal == null || argVal.length() == 0) {
                    throw new VerificationExecutableException(s_msgBundle.getMessage("0009", false, new String[]{varName}));
                }
            }
            // Only DB_NAME, SRC_RAC_HOME and ROLE_ASM are read; other arguments are validated but
            // otherwise ignored, and a later duplicate overwrites an earlier one.
            if (CVUVariableConstants.DB_NAME.name().equals(argName)) {
                dbName = argVal;
            }
            if (CVUVariableConstants.SRC_RAC_HOME.name().equals(argName)) {
                dbHome = argVal;
            }
            if (CVUVariableConstants.ROLE_ASM.name().equals(argName)) {
                roleASM = argVal;
            }
        }
        InstanceType insType = execInfo.getInstanceType();
        ResultSet rsltSet = new ResultSet();
        String query = execInfo.getExecutableName();
        Trace.out("executing query: " + query + " on " + insType);
        // For ASM the result key is the instance type's own name rather than a node or database
        // name.
        if (insType.equals(InstanceType.ASM)) {
            String asmName = insType.toString();
            Result asmRes = new Result(asmName, execInfo.getExecInfoKeyType());
            CachedRowSet rowSet = CVUHelperUtil.runASMQuery(query, roleASM, asmRes);
            rsltSet.addResult(asmName, asmRes);
            if (rowSet != null) {
                asmRes.addResultInfo(rowSet);
                rsltSet.addResult(asmName, 1);
            } else {
                rsltSet.addResult(asmName, 2);
            }
        } else {
            Result dbRes = new Result(dbName, execInfo.getExecInfoKeyType());
            rsltSet.addResult(dbName, dbRes);
            CachedRowSet rowSet = CVUHelperUtil.runDBQuery(query, dbName, dbHome, dbRes);
            if (rowSet != null) {
                dbRes.addResultInfo(rowSet);
                rsltSet.addResult(dbName, 1);
            } else {
                rsltSet.addResult(dbName, 2);
            }
        }
        return rsltSet;
    }

    // It returns highest severity of output obtained from the output of executing verification tasks.
    public static SeverityType getSeverityType(ResultSet resultSet) {
        SeverityType newSeverity = null;

        Hashtable ht = resultSet.getResultTable();
        Enumeration e = ht.keys();
        while (e.hasMoreElements()) {
            String node = (String) e.nextElement();
            Result result = (Result) ht.get(node);
            Vector resInfo = result.getResultInfoSet();
            String reoutput = VerificationUtil.strCollection2String(resInfo, PluggableTaskUtil.LSEP);
            String resultSeverity = VerificationUtil.fetchTextByTags(reoutput, "<SEVERITY>", "</SEVERITY>");
            if (VerificationUtil.isStringGood(resultSeverity)) {
                try {
                    // valueOf is case-sensitive and throws for unknown names; such values are
                    // traced and skipped rather than failing the whole scan.
                    SeverityType severity = SeverityType.valueOf(resultSeverity);
                    if (severity != null) {
                        if (newSeverity == null) {
                            newSeverity = severity;
                        } else if (severity.getWeight() > newSeverity.getWeight()) {
                            newSeverity = severity;
                        }
                    }
                } catch (IllegalArgumentException iae) {
                    Trace.out("Ignoring failed attempt to parse " + resultSeverity + " as SeverityType.");
                }
            }
        }
        return newSeverity;
    }

    /**
     * Rebuilds a ResultSet from raw command output. For each key it takes the first or last info
     * element, depending on isOpFirstElement. Text wrapped in RESULTSET is split into one Result
     * per RESULT block, keyed by its ROW_ID or else the original key. Plain text becomes one
     * Result via mapResult, and keys whose chosen element is empty are copied unchanged.
     */
    public static ResultSet mapResultSet(ResultSet resultSet,
                                         boolean isOpFirstElement) {
        Trace.out("Starting mapResultSet...");
        Hashtable ht = resultSet.getResultTable();
        Enumeration e = ht.keys();
        int i = 0;

        ResultSet rsltSet = new ResultSet();
        while (e.hasMoreElements()) {
            // result containing outputs from multiple verification check
            String node = (String) e.nextElement();
            Result result = (Result) ht.get(node);
            String vfRslt = new String();
            if (isOpFirstElement) {
                vfRslt = (String) result.getResultInfoSet().firstElement();
            } else {
                vfRslt = (String) result.getResultInfoSet().lastElement();
            }
            if (VerificationUtil.isStringGood(vfRslt)) {
                // Check if it is result set
                String resultSetString = VerificationUtil.fetchTextByTags(vfRslt, "<RESULTSET>", "</RESULTSET>");
                if (VerificationUtil.isStringGood(resultSetString)) {
                    // Example: node n1 reporting two RESULT blocks, one with ROW_ID db1 and one
                    // without, yields results keyed db1 and n1.
                    String[] resultStringArray = VerificationUtil.fetchTextByTagsRepeat(resultSetString, "<RESULT>", "</RESULT>");
                    for (String resultString : resultStringArray) {
                        String rowId = node;
                        String rowIdStr = VerificationUtil.fetchTextByTags(resultString, "<ROW_ID>", "</ROW_ID>");
                        if (VerificationUtil.isStringGood(rowIdStr))
                            rowId = rowIdStr;
                        result = mapResult(rowId, resultString, resultSet);
                        rsltSet.addResult(result.getNode(), result);
                    }
                } else {
                    result = mapResult(node, vfRslt, resultSet);
                    rsltSet.addResult(result.getNode(), result);
                }
            } else {
                rsltSet.addResult(node, result);
            }
        }
        // the set's own errors and, without per-key results, its status (e.g. a failed root run)
        for (Object err : resultSet.getGlobalErrors())
            rsltSet.addErrorDescription((ErrorDescription) err);
        if (ht.isEmpty())
            rsltSet.setStatus(resultSet.getStatus());
        return rsltSet;
    }

    /**
     * Parses one tagged output block into a Result. STATUS, when present, overrides RESULT, and
     * the resulting text maps SUCC to 1, EFAIL to 2, VFAIL to 3, WARN to 4 and anything else to 5.
     * Messages go to the Result, or to the enclosing rsltSet when a GLOBAL_ERROR tag holds more
     * than one character.
     */
    private static Result mapResult(String node, String vfRslt,
                                    ResultSet rsltSet) {
        String execResult = new String();
        String execStatus = new String();
        String expectedVal = new String();
        String collectedVal = new String();
        String execErr = new String();
        String[] nlsMsgArr = null;
        String[] data = null;
        String traceMsg = null;
        String global_err = null;
        String rowIdStr = null;
        String resultId  = null;
        boolean displayFac = true;
        execStatus = VerificationUtil.fetchTextByTags(vfRslt, "<STATUS>", "</STATUS>");
        execResult = VerificationUtil.fetchTextByTags(vfRslt, "<RESULT>", "</RESULT>");
        expectedVal = VerificationUtil.fetchTextByTags(vfRslt, "<EXPECTED>", "</EXPECTED>");
        collectedVal = VerificationUtil.fetchTextByTags(vfRslt, "<COLLECTED>", "</COLLECTED>");
        execErr = VerificationUtil.fetchTextByTags(vfRslt, "<EXEC_ERROR>", "</EXEC_ERROR>");
        global_err = VerificationUtil.fetchTextByTags(vfRslt, "<GLOBAL_ERROR>", "</GLOBAL_ERROR>");
        // NLS messages are taken from the verification value section when it has content, else
        // from the whole block, so messages outside that section are skipped when it exists.
        if (VerificationUtil.isStringGood(VerificationUtil.fetchVerificationValue(vfRslt))) {
            nlsMsgArr = VerificationUtil.fetchTextByTagsRepeat(VerificationUtil.fetchVerificationValue(vfRslt), "<NLS_MSG>", "</NLS_MSG>");
        } else {
            nlsMsgArr = VerificationUtil.fetchTextByTagsRepeat(vfRslt, "<NLS_MSG>", "</NLS_MSG>");
        }
        rowIdStr = VerificationUtil.fetchTextByTags(vfRslt,"<ROW_ID>","</ROW_ID>");
        if (VerificationUtil.isStringGood(execStatus)) {
            execResult = execStatus;
        }

        ResultKeyType resultKeyType = null;
        // A row id identifies a DB instance, so the result is created for
        // the DB_INSTANCE type; otherwise it is keyed by node
        if (VerificationUtil.isStringGood(rowIdStr)) {
            resultId = rowIdStr;
            resultKeyType = ResultKeyType.DB_INSTANCE;
        } else {
            resultId = node;
            resultKeyType = ResultKeyType.NODE;
        }

        Result result = new Result(resultId, resultKeyType);

        // When execResult is null, the raw text is recorded as error info under message 0010 and
        // status 5 applies.
        if (execResult != null) {
            if (execResult.equalsIgnoreCase("SUCC")) {
                result.setStatus(1);
                // Success suppresses facility codes and turns the NLS messages below into VERBOSE
                // verification messages instead of error descriptions.
                displayFac = false;
            } else if (execResult.equalsIgnoreCase("WARN")) {
                result.setStatus(4);
            } else if (execResult.equalsIgnoreCase("VFAIL")) {
                result.setStatus(3);
            } else if (execResult.equalsIgnoreCase("EFAIL")) {
                result.setStatus(2);
            } else {
                result.setStatus(5);
            }
        } else {
            Trace.out("<RESULT> tags contain empty string.");
            result.addErrorInfo(s_msgBundle.getMessage("0010", false, new String[]{vfRslt}));
            result.setStatus(5);
        }

        traceMsg = null;
        for (String nlsMsg : nlsMsgArr) {
            Trace.out("Creating error description for nlsMsg: " + "'" + nlsMsg + "'");
            ErrorDescription errDesc = VerificationUtil.nlsTagsToErrorDescription(nlsMsg, displayFac);
            if (displayFac) {
                // Any GLOBAL_ERROR text of two or more characters moves the message to the set
                // level, where it is not tied to this result's key.
                if (global_err != null && global_err.length() > 1) {
                    rsltSet.addErrorDescription(errDesc);
                } else {
                    result.addErrorDescription(errDesc);
                }
            } else {
                String errMsg = errDesc.getErrorMessage();
                VerificationMessage vfyMsg = new VerificationMessage(VerificationMessageType.VERBOSE, errMsg);
                if (global_err != null && global_err.length() > 1) {
                    rsltSet.addVerificationMessage(vfyMsg);
                } else {
                    result.addVerificationMessage(vfyMsg);
                }
            }
        }
        traceMsg = VerificationUtil.fetchTextByTags(vfRslt, "<TRACE>", "</TRACE>");
        // EXPECTED and COLLECTED may themselves hold NLS tags, so they are rendered to plain
        // message text before being stored; either one marks the result as carrying values.
        if (expectedVal != null) {
            result.setHasResultValues(true);
            Trace.out("Creating error description for expectedVal: " + "'" + expectedVal + "'");
            ErrorDescription errDesc = VerificationUtil.nlsTagsToErrorDescription(expectedVal, false);
            expectedVal = errDesc.getErrorMessage();
            result.setExpectedValue(expectedVal);
        }
        if (collectedVal != null) {
            result.setHasResultValues(true);
            Trace.out("Creating error description for expectedVal: " + "'" + expectedVal + "'");
            ErrorDescription errDesc = VerificationUtil.nlsTagsToErrorDescription(collectedVal, false);
            collectedVal = errDesc.getErrorMessage();
            result.setActualValue(collectedVal);
        }
        if (execErr != null) {
            result.addErrorInfo(execErr);
        }
        if (traceMsg != null) {
            result.addTraceInfo(traceMsg);
        }
        // The raw block is kept as result info so later scans such as getSeverityType can still
        // read its tags.
        result.addResultInfo(vfRslt);

        Trace.out("output " + execResult);
        Trace.out("expectedVal " + expectedVal);
        Trace.out("collecetdVal " + collectedVal);
        Trace.out("execError " + execErr);
        Trace.out("Trace " + traceMsg);
        Trace.out("nlsMsg " + VerificationUtil.strArr2String(nlsMsgArr));
        return result;
    }


    /**
     * Tells whether the database named by the DB_NAME variable has msgq_rdstcp as its
     * _lm_comm_channel value, answering from the cache when possible. It checks only a database
     * with an instance running on the local node, connecting over bequeath as sysdba. Otherwise,
     * and on any caught database or SQL error, the answer is false, and that false is cached too.
     */
    public static boolean isDatabaseEnabledWithRDSTCP() {
        boolean isDBEnabledWithRDSTCP = false;
        String dbName = CVUVariables.getValue(CVUVariableConstants.DB_NAME);
        // Without a database name, false is returned and nothing is cached.
        if (!VerificationUtil.isStringGood(dbName)) {
            Trace.out("Failed to get the Database name");
            return isDBEnabledWithRDSTCP;
        }
        if (m_DBEnabledRDSTCPMap.containsKey(dbName)) {
            Boolean dbEnabledWithRDSTCP = m_DBEnabledRDSTCPMap.get(dbName);
            return dbEnabledWithRDSTCP;
        }
        String sqlQuery = "select a.ksppinm, b.ksppstvl from x$ksppi a, x$ksppcv b "
                + "where a.indx = b.indx and a.ksppinm = '_lm_comm_channel'";
        final String MSGQ_RDSTCP = "msgq_rdstcp";
        final String ROLE_DB = "sysdba";
        String enableSetuser = "(ENABLE=SETUSER)";
        String security = "(SECURITY=(AUTHENTICATION_SERVICES=NTS))";
        String lmCommChannel = null;
        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        // Only one of the two descriptor parts is kept: Unix uses ENABLE=SETUSER, other systems
        // use the NTS authentication clause.
        if (!nativeSystem.isUnixSystem()) {
            enableSetuser = "";
        } else {
            security = "";
        }
        try {
            // The instance map is filled from all running local instances only when this database
            // is missing, so one lookup can add entries for other databases too.
            if (!(m_DBInstSIDMap.containsKey(dbName))) {
                try {
                    // Check if database instance 'dbName' is running on the local node
                    // If it is running, then connect via beq protocol to the database
                    // otherwise the check is skipped
                    DatabaseFactoryImpl df = DatabaseFactoryImpl.getInstance();
                    List<DatabaseInstance> dbInstanceList = df.getRunningInstances(VerificationUtil.getLocalNode());
                    if (dbInstanceList != null && !dbInstanceList.isEmpty()) {
                        // Fetching the local database instances dbName and instance SID
                        for (DatabaseInstance dbInst : dbInstanceList) {
                            m_DBInstSIDMap.put(dbInst.getName(), dbInst.getInstanceName());
                        }
                    }
                } catch (SoftwareModuleException | NotExistsException | NotRunningException e) {
                    Trace.out("Exception: " + e.getMessage());
                }
            }
            if (m_DBInstSIDMap.containsKey(dbName)) {
                Trace.out("Database " + dbName + " instance running on local node. Use beq protocol to connect");
                DBUtils dbUtils = new DBUtils(new Version());
                String dbHome = dbUtils.getDatabaseInfo(dbName).getHome();
                String oracleSid = m_DBInstSIDMap.get(dbName);
                String oracleBinary = nativeSystem.getExeName(dbHome + FSEP + "bin" + FSEP + "oracle");
                // Doubled quotes are MessageFormat's escape for one literal quote. With an empty
                // first part, binary path P, SID s1 and home H, the address reads PROGRAM=P,
                // ARGV0=oracles1 and ENVS='ORACLE_HOME=H,ORACLE_SID=s1'.
                final MessageFormat msFm = new MessageFormat(
                        "(DESCRIPTION={0}(ADDRESS_LIST=(ADDRESS=(PROTOCOL=beq)(PROGRAM={1})" +
                                "(ARGV0=oracle{2})(ENVS=''ORACLE_HOME={3},ORACLE_SID={2}'')" +
                                "(ARGS=''(DESCRIPTION=(LOCAL=YES)(ADDRESS=(PROTOCOL=beq)))'')){4}))");
                String connectString = msFm.format(new String[]{security, oracleBinary, oracleSid, dbHome, enableSetuser});
                Trace.out("executing query: " + sqlQuery + " on " + InstanceType.DB.toString());
                // try-with-resources closes the result set, statement and connection in reverse
                // order, even when reading fails.
                try (Connection connection = SQLFactory.getConnection(connectString, null, null, ROLE_DB, false);
                     Statement st = connection.createStatement();
                     java.sql.ResultSet rs = st.executeQuery(sqlQuery)) {
                RowSetFactory aFactory = RowSetProvider.newFactory();
                CachedRowSet rowSet = aFactory.createCachedRowSet();
                rowSet.populate(rs);
                // If several rows came back, the value from the last one decides.
                while (rowSet.next()) {
                    lmCommChannel = rowSet.getString(2);
                    Trace.out("Parameter " + rowSet.getString(1) + " Value = " + lmCommChannel);
                }
                if ((lmCommChannel != null) && (lmCommChannel.equalsIgnoreCase(MSGQ_RDSTCP))) {
                    Trace.out("Database " + dbName + " configured to use IPC protocol RDSTCP");
                    isDBEnabledWithRDSTCP = true;
                }
                }
            }
        } catch (DBUtilsException | DBConnectionException | SQLException e) {
            Trace.out("Exception occured. message:" + e.getMessage() + "\n" + e);
        }
        // Cached for every outcome reached here, so a failed connection keeps returning false
        // until staticCVUCleanUp.
        m_DBEnabledRDSTCPMap.put(dbName, isDBEnabledWithRDSTCP);
        return isDBEnabledWithRDSTCP;
    }

    /**
     * Removes dirPath on the given nodes, but only if it exists on the local file system. Returns
     * false only when the cluster command throws, so a missing local directory counts as success.
     */
    public static boolean cleanUp(String[] node, String dirPath,
                                  boolean isRecurse) {
        ClusterCmd cmd = new ClusterCmd();
        boolean ret = true;
        try {
            if (new File(dirPath).exists()) {
                cmd.removeDirectory(node, dirPath, isRecurse);
            }
        } catch (ClusterException ce) {
            ret = false;
            Trace.out(ce.getMessage());
        }
        return ret;
    }

    // Looks up the message id in the PrveMsgID field named
    // <message type extension>_<task ID> and formats that message.
    public String getPluggableMsg(final PluggableMsgType msgType, final String taskID,
                                  final String[] msgParams, final boolean displayErrCode) {
        String msgStr = null;
        try {
            // With extension E and task ID T the field looked up is E_T. Any reflection failure is
            // traced and null is returned, so callers must handle null.
            final String fieldName = msgType.getMsgIDExtn() + "_" + taskID;
            final Class c = Class.forName("oracle.ops.verification.resources.PrveMsgID");
            final Field f = c.getField(fieldName);
            // Interface constants are static, so the GetPrveMsgID instance passed to get is
            // ignored; the field's String value is the message ID handed to the bundle.
            msgStr = s_msgBundle.getMessage((String) f.get(new GetPrveMsgID()), displayErrCode, msgParams);
        } catch (final ClassNotFoundException e) {
            Trace.out("ClassNotFoundException encountered:" + e);
        } catch (final NoSuchFieldException e) {
            Trace.out("NoSuchFieldException encountered:" + e);
        } catch (final IllegalAccessException e) {
            Trace.out("IllegalAccessException encountered:" + e);
        }

        return msgStr;
    }

    /**
     * Same lookup as above, but the caller supplies the whole field name; returns null when the
     * field is missing.
     */
    public String getPluggableMsg(final String msgIdString, final String[] msgParams, final boolean displayErrCode) {
        String msgStr = null;
        try {
            final Class c = Class.forName("oracle.ops.verification.resources.PrveMsgID");
            final Field f = c.getField(msgIdString);
            msgStr = s_msgBundle.getMessage((String) f.get(new GetPrveMsgID()), displayErrCode, msgParams);
        } catch (final ClassNotFoundException e) {
            Trace.out("ClassNotFoundException encountered:" + e);
        } catch (final NoSuchFieldException e) {
            Trace.out("NoSuchFieldException encountered:" + e);
        } catch (final IllegalAccessException e) {
            Trace.out("IllegalAccessException encountered:" + e);
        }

        return msgStr;
    }


    /**
     * Convenience form that formats without the error code.
     */
    public String getPluggableMsg(final PluggableMsgType msgType, final String taskID,
                                  final String[] msgParams) {
        return getPluggableMsg(msgType, taskID, msgParams, false);
    }

    /**
     * Appends .sh on Unix and .bat elsewhere, e.g. check becomes check.bat on a non-Unix system.
     */
    public static String getScriptNameWithExtension(String scriptFile) {
        NativeSystem nativeSys = new SystemFactory().CreateSystem();
        if (nativeSys.isUnixSystem()) {
            return scriptFile + ".sh";
        } else {
            return scriptFile + ".bat";
        }
    }

    /**
     * Loads packageLocation.className through Class.forName and returns its public constructor
     * whose parameter types exactly match args; lookup failures propagate to the caller.
     */
    public static Constructor getClassConstructFromPackage(String className,
                                                           String packageLocation, Class[] args) throws
            ClassNotFoundException, SecurityException, NoSuchMethodException {

        Class clazz = null;
        String classLocation = packageLocation + "." + className;
        Trace.out("Creating Java object for \nClass: " + classLocation);
        clazz = Class.forName(classLocation);
        Constructor constructor = clazz.getConstructor(args);
        Trace.out("Successfully Created constructor of \nClass: " + constructor.getName() + "\nConstructor Details: " + constructor.toGenericString());
        return constructor;
    }

    /**
     * Formats with no parameters and without the error code.
     */
    public String getPluggableMsg(final PluggableMsgType msgType, final String taskID) {
        return getPluggableMsg(msgType, taskID, null);
    }

    /**
     * Exists only to supply an instance for Field.get on PrveMsgID constants.
     */
    private class GetPrveMsgID implements PrveMsgID {
    }
    
    /**
     * Replaces both static caches, so the next RDSTCP check queries the running instances and the
     * database again.
     */
    public static void staticCVUCleanUp() {
    	m_DBEnabledRDSTCPMap = new HashMap<String, Boolean>();
    	m_DBInstSIDMap = new HashMap<String, String>();
    }
}
