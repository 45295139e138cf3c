/*
 * Checks one kernel parameter on every node by comparing the running value, and outside containers
 * the configured value, against the value the generic task expects, then records per-node results,
 * a report table and optional fixup data. The constructor copies state from a generic
 * TaskKernelParam, so results written here land in that task's result set. performVerification
 * collects values, parses them with getData and getName, judges them with meetsRequirements and
 * builds the report. meetsRequirements may change m_relaxFactor and m_relaxFactorUsed, which
 * performVerification reads after its node loop. getApplicableNodes is a static filter that
 * decides which nodes the check runs on.
 */
package oracle.ops.verification.framework.engine.task;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.deployment.OperatingSystemInfo;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.fixup.FixupData;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.data.SystemParamType;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;
import oracle.ops.verification.framework.util.SystemUtil;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Worker paired with a generic TaskKernelParam: it reads expected values and the fixup request
 * from that task and hands fixup data back to it.
 */
public class sTaskKernelParam extends TaskKernelParam
{
    /**
     * Generic task this worker serves; used for getExpectedValue, isFixupReqd and setFixupData.
     */
    private TaskKernelParam m_pTask;

    static String CONSTRAINT_NAME    = s_msgBundle.getMessage("1060", false);

    /**
     * Fixup data is built only when the task asks for fixup and m_paramName equals one of these
     * short names exactly.
     */
    private static List<String> m_fixableParams = Arrays.asList("semmsl", "semmns", "semopm",
            "semmni", "shmmax", "shmmni", "shmall", "file-max", "ip_local_port_range", "rmem_default",
            "rmem_max", "wmem_default", "wmem_max", "aio-max-nr", "panic_on_oops", "kernel.panic", "swappiness");

    /**
     * Read by getApplicableNodes: in a container environment a parameter named here gets no nodes
     * at all.
     */
    private static List<String> m_kernelParamNotApplicableToLinuxContainer = Arrays.asList("ip_local_port_range");
    
    /**
     * In a container environment these parameters are checked through
     * GlobalExecution.checkSocketBufferCapacity instead of being read as kernel values; both the
     * short and the net.core. forms of each name match.
     */
    private static List<String> m_kernelParamListForDirectCheckOnSocket = Arrays.asList("rmem_default", "net.core.rmem_default",
            "rmem_max", "net.core.rmem_max", "wmem_default", "net.core.wmem_default", "wmem_max", "net.core.wmem_max");

    /**
     * Set by meetsRequirements when a value below the requirement passes only because of the relax
     * factor, and reset whenever a below-requirement value is compared, so after the loop it
     * reflects the last such comparison.
     */
    private boolean m_relaxFactorUsed = false;
    
    /**
     * Fields are assigned by reference, so m_resultSet is the generic task's own result set and
     * every result added here is seen by that task.
     */
    public sTaskKernelParam(TaskKernelParam genTask)
    {
        m_pTask = genTask;

        m_resultSet = genTask.m_resultSet;
        m_nodeList = genTask.m_nodeList;
        m_paramName = genTask.m_paramName;
        m_exepctedRange = genTask.m_exepctedRange;
        m_exactEqualTo = genTask.m_exactEqualTo;
        m_expectedStepList = genTask.m_expectedStepList;
        m_maxVal = genTask.m_maxVal;
        m_relaxFactor = genTask.m_relaxFactor;
        m_taskSeverity = genTask.m_taskSeverity;

    }

    /**
     * Parses a "name = value" line into the value for paramName, returning the string "0" whenever
     * the text cannot be parsed. For ip_local_port_range the two words become an integer range,
     * e.g. "net.ipv4.ip_local_port_range = 9000 65500" gives GE 9000 and LE 65500. For the four
     * semaphore parameters outside HP-UX one word of a four-word line is chosen, e.g. "kernel.sem
     * = 250 32000 100 128" gives "100" for semopm. Every other parameter takes the first word.
     */
    Object getData(String cmdoutput, String paramName)
    {

        // Fallback for every unparseable case; meetsRequirements later reads it as the number 0,
        // so a bad line fails an at-least check rather than raising an error.
        String zero = new String("0");

        // An index of 0 or below covers both a missing '=' and a line that starts with '='.
        if (cmdoutput.indexOf("=") <= 0)
        {
            return zero;
        }

        // Only the text after the first '=' is kept; anything after a second '=' is dropped by the
        // split.
        String[] paramArr = cmdoutput.split("=");
        if (paramArr != null && paramArr.length > 1)
        {

            String tval = paramArr[1].trim();

            if (paramName.equals("ip_local_port_range"))
            {
                // The port range value must hold two whitespace-separated words, low then high;
                // fewer gives "0".
                String[] wordArr = tval.split("\\s+");
                if (wordArr == null || wordArr.length < 2)
                {
                    return zero;
                }

                // use the range
                RangeOfValue rov = new RangeOfValue(RangeType.INTEGER);

                // A failing include is only traced, and the range is returned as far as it was
                // built.
                try
                {
                    rov.include(RangeOperator.GE, wordArr[0], RangeOperator.LE, wordArr[1]);
                }
                catch (InvalidRangeManipulationException e)
                {
                    if (Trace.isTraceEnabled())
                        Trace.out("Ignored error while initializing range for ip_local_port_range:"
                                + e);
                }

                return rov;

            }


            // otherwise pick the word that holds this parameter's value
            int wordInx = 0;
            // On HP-UX wordInx stays 0, so each semaphore parameter is read from the first word of
            // its own line.
            String osName = VerificationUtil.getCurrentOS().toLowerCase();
            if (!osName.contentEquals("hp-ux") && !osName.contentEquals("hp_ux"))
            {

                if (paramName.equals("semmsl"))
                {
                    wordInx = 0;
                }
                else if (paramName.equals("semmns"))
                {
                    wordInx = 1;
                }
                else if (paramName.equals("semopm"))
                {
                    wordInx = 2;
                }
                else if (paramName.equals("semmni"))
                {
                    wordInx = 3;
                }

            }

            String[] wordArr = tval.split("\\s+");
            // The line needs at least wordInx + 1 words, e.g. semmni needs four; a shorter line
            // gives "0".
            if (wordArr == null || wordArr.length < (wordInx + 1))
            {
                return zero;
            }

            tval = wordArr[wordInx];

            // Round-trips the word through a number so the returned text is numeric; text that
            // throws NumberFormatException gives "0".
            try
            {
                double dval = VerificationUtil.parseStringToNumber(tval);
                return VerificationUtil.parseObjectToString(dval);
            }
            catch (NumberFormatException ne)
            {
                return zero;
            }

        }

        return zero;

    }

    /**
     * Returns the trimmed text before the first "= " (an equals sign followed by a space), e.g.
     * "kernel.shmmax = 4294967295" gives "kernel.shmmax"; without that pair it returns null.
     */
    String getName(String cmdoutput, String paramName)
    {

        // split on equal to
        int end = cmdoutput.indexOf("= ");
        if (end < 0)
        {
            return null;
        }

        String tval = cmdoutput.substring(0, end);
        tval = tval.trim();

        return tval;

    }

    /**
     * Runs in phases: collect current values, collect configured values, judge and report each
     * node, then print the table and hand over fixup data. Collection status 1 is treated as a
     * successful read. Nodes get status 2 when the current value could not be read, 3 when a value
     * misses the requirement, and 4 when only the configured value is unknown.
     */
    void performVerification()
    {

        // Declared outside the node loop, so once a Linux node yields a "path:value" entry the
        // path is kept for later nodes that yield none.
        String confFile = null;

        // Two separate result sets: one for running values, one for values found in configuration.
        ResultSet knlparamRsltSet = new ResultSet();
        ResultSet configKnlparamRsltSet = new ResultSet();
        boolean isContainerEnv = SystemUtil.isContainerEnv();
        boolean isSocketBufferParamChecked = false;

        GlobalExecution globalExec = new GlobalExecution();

        // Values cached by SystemUtil are keyed by node; when every node is already cached, all
        // nodes get status 1 and the values are read from the map later instead of being collected
        // again.
        Map<String, String> currentParamNodeValueMap = SystemUtil.getParamNodeValueMap(m_paramName, SystemParamType.KERNEL);
        List<String> currentNodeList = new ArrayList<String>(currentParamNodeValueMap.keySet());
        if (currentNodeList.containsAll(Arrays.asList(m_nodeList)))
        {
            Trace.out("current Kernel param " + m_paramName + " info already retrieved");
            knlparamRsltSet.addResult(m_nodeList, 1);
        }
        else if (isContainerEnv &&
                    m_kernelParamListForDirectCheckOnSocket.contains(m_paramName))
        {
            // rmem versus wmem and default versus max are taken from substrings of the name, and
            // the expected value of the first node is used for all nodes; the measured value is
            // read back from each node's result below.
            Trace.out("Checking the socket buffer capacity using setsocketopt");
            globalExec.checkSocketBufferCapacity(m_nodeList, m_paramName.contains("wmem"), m_paramName.contains("default"),
                    (m_pTask.getExpectedValue(m_nodeList[0])), knlparamRsltSet);
            isSocketBufferParamChecked = true;
        }
        else
        {
            // Regular collection fills knlparamRsltSet with one result per node.
            globalExec.getKerParam(m_nodeList, m_paramName, knlparamRsltSet);
        }

        // Configured values are cached under the parameter name plus ".CONFIG".
        Map<String, String> configParamNodeValueMap = SystemUtil.getParamNodeValueMap(m_paramName + ".CONFIG", SystemParamType.KERNEL); 
        List<String> configNodeList = new ArrayList<String>(configParamNodeValueMap.keySet());
        if (isContainerEnv)
        {
            Trace.out("Configured kernel parameters check not applicable in container environment");
            // Every node gets status 1 so the per-node lookups below find a result; config then
            // stays UNKNOWN and is never compared.
            configKnlparamRsltSet.addResult(m_nodeList, 1);
        }
        else if (configNodeList.containsAll(Arrays.asList(m_nodeList)))
        {
            Trace.out("config kernel param " + m_paramName + " info already retrieved");
            configKnlparamRsltSet.addResult(m_nodeList, 1);
        }
        else
        {
            globalExec.getConfigKerParam(m_nodeList, m_paramName, configKnlparamRsltSet);
        }
        
        // Only the current-value results are merged into the shared result set; the
        // configured-value results stay local.
        m_resultSet.addResultSetData(knlparamRsltSet);

        // Passed rows and non-container rows fill all six columns; failed rows in a container
        // leave out the configured value.
        ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME,
                ReportUtil.CURRENT, ReportUtil.CONFIGURED, ReportUtil.REQUIRED,
                ReportUtil.STATUS, ReportUtil.COMMENT });

        Hashtable resultTable = knlparamRsltSet.getResultTable();
        resultTable.keys();

        String reqdValueInString = null;

        FixupData fixupKernelParamData = null;
        // When no fixup data is created here, the failure branch below skips all fixup work.
        if (m_pTask.isFixupReqd() && m_fixableParams.contains(m_paramName))
        {
            fixupKernelParamData = new FixupData(null);
        }

        HashMap<String, List<String>> nodeWiseExecFailures = new LinkedHashMap<String, List<String>>();

        for (String node : m_nodeList)
        {
            // Set only when a configured value is actually found; it gates the configured
            // comparison.
            boolean isValueConfiguredOnNode = false;
            reqdValueInString = m_pTask.getExpectedValue(node);

            // A node with no expected value is skipped entirely: no result, no collection element
            // and no table row.
            if (reqdValueInString == null)
            {
                continue;
            }

            List<String> nodeExecErrors = new ArrayList<String>();

            // Both lookups expect a result for every node in m_nodeList; the cached and container
            // branches above add all nodes.
            Result currentValueResult = (Result) knlparamRsltSet.getResultTable()
                    .get(node);
            Result configValueResult = (Result) configKnlparamRsltSet.getResultTable()
            	    .get(node);

            Object cur = null;
            // Starts as UNKNOWN so that, when configured values are not read or not retrieved, the
            // ignorable-failure rule further down can recognise it.
            Object config = ReportUtil.UNKNOWN;
            // For the socket buffer check the result itself carries the measured value; if it is
            // unavailable cur stays null and turns into UNKNOWN below.
            if (isSocketBufferParamChecked)
            {
                try
                {
                    cur = currentValueResult.getActualValue();
                } catch (ResultValuesUnavailableException e)
                {
                    // cur stays null
                }
            }

            // One collection element per node, created with the required value; its value and
            // status are filled in after the comparison.
            CollectionElement collectionElement = new CollectionElement(this.getElementName(), null, reqdValueInString, null, getDefaultDescription(), 5);
            m_resultSet.addCollectionElement(node, collectionElement);

            // On a successful read the value comes from the cache or, failing that, from the first
            // info string of the result, where the text inside <CV_CUR> is split on '|' and the
            // second field is used, e.g. "shmmax|4294967295" gives "4294967295".
            if (currentValueResult.getStatus() == 1)
            {
                // available OS param is string (except for
                // ip_local_port_range)
                String current = "";

                if (currentParamNodeValueMap.get(node) != null)
                {
                    current = (currentParamNodeValueMap.get(node)).trim();
                }

                if (!VerificationUtil.isStringGood(current) && currentValueResult.getResultInfoSet().size() > 0)
                {
                    current = (String) currentValueResult.getResultInfoSet().elementAt(0);
                    String paramInfo = VerificationUtil.fetchTextByTags(current, "<CV_CUR>", "</CV_CUR>");
                    if (VerificationUtil.isStringGood(paramInfo))
                    {
                        String[] kerParamInfo = paramInfo.split("\\|");
                        if (kerParamInfo != null && kerParamInfo.length > 1)
                        {
                            current = kerParamInfo[1].trim();
                        }
                    }
                }

                if (VerificationUtil.isStringGood(current))
                {
                    cur = current;
                }

                // For shmall the current text looks like "value,<PAGE_SIZE>n</PAGE_SIZE>" and the
                // required byte count is turned into pages, rounding down: a requirement of
                // 4294967296 with a page size of 4096 gives 1048576, and 10000 gives 2. Only this
                // node's copy of the requirement changes, since it is fetched again on the next
                // iteration.
                if (m_paramName.equals("shmall") && VerificationUtil.isStringGood(current))
                {
                    String[] paramInfo = current.split(",");

                    if (null != paramInfo && paramInfo.length > 1)
                    {
                        cur = paramInfo[0].trim();
                        String pageSizeStr = VerificationUtil.fetchTextByTags(paramInfo[1], "<PAGE_SIZE>", "</PAGE_SIZE>");
                        if (VerificationUtil.isStringGood(pageSizeStr))
                        {
                            // The page size must parse as an int; Integer.parseInt throws
                            // otherwise, and nothing in this method catches it.
                            int pageSize = Integer.parseInt(pageSizeStr.trim());
                            Trace.out("Page size integer: " + pageSize);
                            Trace.out("Expected value of 'shmall' in terms of #bytes: " + reqdValueInString);

                            double reqdValInBytes = VerificationUtil.parseStringToNumber(reqdValueInString);
                            NumberFormat decimalFormatter = new DecimalFormat("0");
                            decimalFormatter.setRoundingMode(RoundingMode.DOWN);

                            reqdValueInString = decimalFormatter.format(reqdValInBytes / pageSize);
                            Trace.out("Expected value of 'shmall' in terms of #pages: " + reqdValueInString);
                        }
                    }
                }
                Trace.out("CURRENT = " + cur);
                // An empty current value marks the node as status 2 and attaches error 7544 to
                // both the node result and the collection element.
                if (cur == null || cur.toString().trim().length() == 0)
                {
                    cur = ReportUtil.UNKNOWN;
                    Trace.out("FAILED:: No value returned for param: " + m_paramName + " on node:" + node);
                    String errMsg = VerificationUtil.getMsgWithExecutionDetails(s_msgBundle.getMessage("7544",true,
                                    new String[] { m_paramName, node }), currentValueResult);
                    nodeExecErrors.add(errMsg);
                    ErrorDescription errDesc = new ErrorDescription(errMsg);
                    m_resultSet.getResult(node).addErrorDescription(errDesc);
                    m_resultSet.addResult(node, 2);
                    collectionElement.setValue(cur);
                    collectionElement.setStatus(2);
                    collectionElement.addErrorDescription(errDesc);
                }
                else if (cur.toString().contains("="))
                {
                    cur = getData(cur.toString(), m_paramName);

                    String fullParamName = getName(cur.toString(), m_paramName);
                    if (fullParamName != null)
                    {
                        m_paramName = fullParamName;

                    }

                }
            }
            else
            {
                // Reading failed. The socket buffer check reports the result's own errors and
                // status; the regular path reports error 7544 with status 2.
                if (cur == null || cur.toString().trim().length() == 0)
                {
                    cur = ReportUtil.UNKNOWN;
                }
                String errMsg = null;
                if (isSocketBufferParamChecked)
                {
                    errMsg = 
                        VerificationUtil.errorCollection2String(currentValueResult.getErrors());
                    collectionElement.setStatus(currentValueResult.getStatus());
                    collectionElement.addErrorDescription(new ErrorDescription(errMsg));
                }
                else
                {
                    errMsg = VerificationUtil.getMsgWithExecutionDetails(s_msgBundle.getMessage("7544",true,
                               new String[] { m_paramName, node }), currentValueResult);
                    nodeExecErrors.add(errMsg);
                    m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(errMsg));
                    m_resultSet.addResult(node, 2);
                    collectionElement.setStatus(2);
                    collectionElement.addErrorDescription(new ErrorDescription(errMsg));
                }

            }

            VerificationUtil.traceAndLog("The kernel parameter (" + m_paramName + ") has Current value (" + cur.toString() + ") on node (" + node
                    + ")");

            // Configured values are neither read nor reported in a container environment.
            if (!isContainerEnv)
            {
                // The configured text comes from the cache or from <CV_CFG> in the first info
                // string. On Linux it is "path:line", split at the last ':', e.g.
                // "/etc/sysctl.conf:kernel.shmmax = 4294967295" gives the file "/etc/sysctl.conf"
                // and config "kernel.shmmax = 4294967295", which getData reduces to "4294967295".
                if (configValueResult.getStatus() == 1)
                {
                    String configured = "";
                    if (configParamNodeValueMap.get(node) != null)
                    {
                        configured = configParamNodeValueMap.get(node).trim();                  
                    }
                    if (!VerificationUtil.isStringGood(configured) && configValueResult.getResultInfoSet().size() > 0)
                    {
                        configured = (String)configValueResult.getResultInfoSet().elementAt(0);

                        // available OS param is string (except for ip_local_port_range)
                        String paramInfo = VerificationUtil.fetchTextByTags(configured, "<CV_CFG>", "</CV_CFG>");
                        if (VerificationUtil.isStringGood(paramInfo))
                        {
                            String[] kerParamInfo = paramInfo.split("\\|");
                            if (null != kerParamInfo && kerParamInfo.length > 1)
                            {
                                configured = kerParamInfo[1].trim();
                            }
                        }
                    }
                    config = configured;
                    if (VerificationUtil.isPlatformLinux() && VerificationUtil.isStringGood(configured))
                    {
                        int index = configured.lastIndexOf(":");
                        if (index != -1)
                        {
                            String paramInfo = configured.substring(index + 1);

                            Trace.out("Configured Kernel Param value : " + paramInfo);

                            config = paramInfo;

                            confFile = configured.substring(0, index);
                            Trace.out("Conf file : " + confFile);
                        }
                    }

                    Trace.out("CONFIGURED = " + config);

                    // A parameter absent from configuration becomes UNDEFINED with message 1206.
                    // isValueConfiguredOnNode stays false, so only the current value decides, and
                    // the ignorable rule, which looks for UNKNOWN, does not apply.
                    if (config == null || config.toString().trim().length() == 0)
                    {
                        config = ReportUtil.UNDEFINED;
                        String errMsg = VerificationUtil.getMsgWithExecutionDetails(s_gMsgBundle.getMessage("1206",true,
                            new String[] { m_paramName, node }), configValueResult);
                        nodeExecErrors.add(errMsg);
                    }
                    else /* The parameter is found in configuration */
                    {
                        isValueConfiguredOnNode = true;
                        config = getData(config.toString(), m_paramName);
                    }
                } /* Config value Result is not successful */
                else
                {
                    if (config == null || config.toString().trim().length() == 0)
                    {
                        config = ReportUtil.UNKNOWN;
                    }
                    // A failed configured read keeps config at UNKNOWN and records message 1206 in
                    // the node's execution errors.
                    String errMsg = VerificationUtil.getMsgWithExecutionDetails(s_gMsgBundle.getMessage("1206",true,
                            new String[] { m_paramName, node }), configValueResult);
                    nodeExecErrors.add(errMsg);
                }
                
                VerificationUtil.traceAndLog("The kernel parameter (" + m_paramName + ") has Configured value (" + config.toString() + ") on node ("
                    + node + ")");   
            }
            boolean currentValueVerified = meetsRequirements(cur, reqdValueInString);
            // Defaults to true, so a node with no configured value found is judged on its current
            // value alone.
            boolean configuredValueVerified = true;
            if (isValueConfiguredOnNode)
            {
                configuredValueVerified = meetsRequirements(config, reqdValueInString);
            }
            
            m_resultSet.getResult(node).setHasResultValues(true);
            m_resultSet.getResult(node).setExpectedValue(reqdValueInString);
            // Becomes "CURRENT=x;" in a container and "CURRENT=x; CONFIGURED=y" elsewhere.
            String actualVal = ReportUtil.CURRENT + "=" + cur + ";";
            if (!isContainerEnv)
            {
                actualVal = ReportUtil.CURRENT + "=" + cur + "; " + ReportUtil.CONFIGURED + "=" + config;
            }
            m_resultSet.getResult(node).setActualValue(actualVal);
            collectionElement.setValue(cur);
            // The element status reflects only the current value, and it replaces the status 2 set
            // earlier when the current value was missing.
            if (currentValueVerified)
            {
                collectionElement.setStatus(1);
            }
            else
            {
                collectionElement.setStatus(3);
            }

            if (currentValueVerified && configuredValueVerified)
            {
                Trace.out("Result.OPERATION_SUCCESSFUL:: available value for kernel parameter '" + m_paramName + "' =" + cur);
                table.addRecord(node, cur.toString(), config.toString(), reqdValueInString, ReportUtil.PASSED);
            }
            else
            {
                // Fixup is prepared only for nodes whose current value was read successfully.
                if (null != fixupKernelParamData && currentValueResult.getStatus() == 1)
                {
                    Trace.out("Generating fixup for param (" + m_paramName + ") on node '" + node + "'");
                    VerificationLogData.logInfo("Generating fixup for param (" + m_paramName + ") on node '" + node + "'");
                    fixupKernelParamData.addParticipatingNode(node);
                    String expectedValue = null;
                    // The expected text is the required value, or the bounded string of the
                    // expected range, wrapped by what failed. A failing current value gives
                    // "CURR(x)CONF(x)" unless a configured value was found and passed, which gives
                    // "CURR(x)"; a passing current value with a failing configured value gives
                    // "CONF(x)".
                    if (m_exepctedRange == null)
                    {
                        expectedValue = reqdValueInString;
                    }
                    else
                    {
                        expectedValue = m_exepctedRange.getBoundedRangeString();
                    }
                    if (!currentValueVerified)
                    {
                        if ((isValueConfiguredOnNode && !configuredValueVerified) || !isValueConfiguredOnNode)
                        {
                            expectedValue = "CURR(" + expectedValue + ")" + "CONF(" + expectedValue + ")";
                        }
                        else
                        {
                            expectedValue = "CURR(" + expectedValue + ")";
                        }
                    }
                    else if (isValueConfiguredOnNode && !configuredValueVerified)
                    {
                        expectedValue = "CONF(" + expectedValue + ")";
                    }

                    Trace.out("Expected Value = '" + expectedValue + "'");
                    if (VerificationUtil.isStringGood(expectedValue))
                    {
                        fixupKernelParamData.setExpectedValue(node, expectedValue);
                    }

                    String actualValue;
                    // Actual values follow the same scheme: "CURR(a)", plus "CONF(b)" only when a
                    // configured value was found.
                    if (cur instanceof RangeOfValue)
                    {
                        actualValue = ((RangeOfValue) cur).getBoundedRangeString();                        
                    }
                    else
                    {
                        actualValue = cur.toString();
                    }
                    String currentActVal = "CURR(" + actualValue + ")";
                    String confActVal;
                    if (isValueConfiguredOnNode)
                    {
                        if (config instanceof RangeOfValue)
                        {
                            actualValue = ((RangeOfValue) config).getBoundedRangeString();
                        }
                        else
                        {
                            actualValue = config.toString();
                        }
                        confActVal = "CONF(" + actualValue + ")";
                        actualValue = currentActVal + confActVal;
                    }
                    else
                    {
                        actualValue = currentActVal;
                    }

                    Trace.out("ActualValue = '" + actualValue + "'");
                    if (VerificationUtil.isStringGood(actualValue))
                    {
                        fixupKernelParamData.setActualValue(node, actualValue);
                    }

                    // The PATH instruction uses confFile, which comes only from a Linux
                    // "path:value" configured entry.
                    if (VerificationUtil.isStringGood(confFile) && !isContainerEnv)
                    {
                        Trace.out("Kernel param " + m_paramName + " need to be fixed on  file " + confFile);
                        fixupKernelParamData.addFixupInstruction("PATH", confFile);
                    }
                    
                }

                // if current value verified but the configured value is unknown
                // then report the failure as ignorable, otherwise as a failure
                String comment = "";
                String nstatus;
                // Status is chosen in order. A passing current value with an UNKNOWN configured
                // value gives status 4 and FAILED_IGNORABLE. A port range parameter in CLI mode
                // with IGNORABLE severity keeps status 3 but is shown as FAILED_IGNORABLE.
                // Anything else gives status 3 and FAILED.
                if (currentValueVerified && ReportUtil.UNKNOWN.equalsIgnoreCase(String.valueOf(config)) && !isContainerEnv)
                {
                    m_resultSet.addResult(node, 4);
                    nstatus = ReportUtil.FAILED_IGNORABLE;
                }
                else if (m_isCLImode
                        && (m_paramName.contains("ip_local_port_range") || m_paramName.contains("tcp_ephemeral_low")
                                || m_paramName.contains("tcp_ephemeral_high")
                                || m_paramName.contains("udp_ephemeral_low") || m_paramName.contains("udp_ephemeral_high")
                                || m_paramName.contains("tcp_smallest_anon_port")
                                || m_paramName.contains("tcp_largest_anon_port")
                                || m_paramName.contains("udp_smallest_anon_port")
                                || m_paramName.contains("udp_largest_anon_port"))
                        && SeverityType.IGNORABLE.equals(m_taskSeverity))
                {
                    // port range parameters with ignorable severity are reported as ignorable in CLI mode
                    m_resultSet.addResult(node, 3);
                    nstatus = ReportUtil.FAILED_IGNORABLE;
                }
                else
                {
                    m_resultSet.addResult(node, 3);
                    nstatus = ReportUtil.FAILED;
                }
                // A failing current value adds message 1203 to the comment, plus an error
                // description built from 1205, or from 0521 of s_hMsgBundle in a container, with
                // name, node, required, current and configured values.
                if (!currentValueVerified)
                {
                    comment += s_gMsgBundle.getMessage("1203", false, new String[] {}) + " ";
                    String error = "1205";
                    MessageBundle msgBundle = s_gMsgBundle;
                    if(isContainerEnv)
                    {
                        error = "0521";
                        msgBundle = s_hMsgBundle;
                    }
                    ErrorDescription errDesc = new ErrorDescription(error, new String[] {m_paramName, node, reqdValueInString,
                            String.valueOf(cur), String.valueOf(config)}, msgBundle); 
                    m_resultSet.getResult(node).addErrorDescription(errDesc);
                    collectionElement.addErrorDescription(errDesc);
                }
                // A failing configured value adds message 1202 to the comment, and error 1201 only
                // to the node result, not to the collection element.
                if (!configuredValueVerified)
                {
                    
                    comment += s_gMsgBundle.getMessage("1202", false, new String[] {}) + " ";

                    ErrorDescription errDesc = new ErrorDescription(s_gMsgBundle.getMessage("1201", true, new String[] { 
                            m_paramName, node, reqdValueInString, String.valueOf(cur),
                            String.valueOf(config)}), s_gMsgBundle, "1201");
                    m_resultSet.getResult(node).addErrorDescription(errDesc);
                }

                if (!isContainerEnv)
                {
                    table.addRecord(node, cur.toString(), config.toString(), reqdValueInString, nstatus, comment);
                }
                else
                {
                    table.addRecord(node, cur.toString(), reqdValueInString, nstatus, comment);                    
                }
            }

            // Only nodes that recorded at least one error get an entry in nodeWiseExecFailures.
            if (nodeExecErrors.size() > 0)
            {
                nodeWiseExecFailures.put(node, nodeExecErrors);

            }
        }

        // After all nodes, the relaxation note carries the final m_relaxFactor, and it is printed
        // only in verbose mode when the last below-requirement comparison passed through
        // relaxation.
        ReportUtil.verbosePrintTable(table);
        if (ReportUtil.isVerbose() && m_relaxFactorUsed)
        {
            ReportUtil.reportFormatPrintln(s_hMsgBundle.getMessage("1567", false,
                                           new String[] { Integer.toString(m_relaxFactor) }), 2); 
        }
        
        // Fixup data goes to the generic task only when at least one node took part; NAME carries
        // m_paramName, including any full name getName set.
        if (null != fixupKernelParamData && fixupKernelParamData.getParticipatingNodes().size() > 0)
        {
            fixupKernelParamData.addFixupInstruction("NAME", m_paramName);
            m_pTask.setFixupData(fixupKernelParamData);
        }
    }

    /**
     * Returns false for a null value, UNKNOWN or a null requirement. A range value must contain
     * the single-value range built from the requirement, or, when an expected range exists, that
     * range must contain it. Any other value is compared against m_exepctedRange if one is set,
     * otherwise as a number: it must be exactly equal when m_exactEqualTo is set, and at least the
     * requirement otherwise.
     */
    boolean meetsRequirements(Object value, String reqdValueInString)
    {
        boolean verified;
        if (value == null || ReportUtil.UNKNOWN.equals(value) || reqdValueInString == null) return false;
        if (value instanceof RangeOfValue)
        {
            if (m_exepctedRange == null)
            {
                // if there is no expectation range present then it is implied
                // that the current value must be the same by all means
                try
                {
                    RangeOfValue rov = new RangeOfValue(RangeType.INTEGER);
                    rov.include(RangeOperator.EQ, reqdValueInString);
                    verified = ((RangeOfValue) value).contains(rov);
                }
                catch (InvalidRangeManipulationException e)
                {
                    verified = false;
                }

            }
            else
            {
                // we have reqd range present lets try compare
                try
                {
                    verified = m_exepctedRange.contains((RangeOfValue) value);
                }
                catch (InvalidRangeManipulationException e)
                {
                    verified = false;
                }
            }
        }
        else
        {
            // it is here implied that the returned value is numeric
            // or equivalent string that can be compared by this function as string
            // check if expected is only exact
            if (m_exepctedRange == null)
            {
                double val = VerificationUtil.parseStringToNumber(value.toString());
                double reqVal = VerificationUtil.parseStringToNumber(reqdValueInString);
                if (m_exactEqualTo)
                {
                    // so lets see is equal works
                    verified = (val == reqVal);
                }
                else
                {
                    // the value must be at least the required value
                    if (val < reqVal)
                    {
                        // Check for relaxFactor value
                        m_relaxFactorUsed = false;
                        // A relax factor of 0 is replaced by the default from VDMUtil; because it
                        // is stored in the field, the lookup happens only once while the default
                        // stays non-zero.
                        if (m_relaxFactor == 0)
                        {
                            // Get default value for relaxFactor & then set m_relaxFactor accordingly
                            String defaultRelaxationFactorStr = VDMUtil.getDefaultRelaxationFactor();
                            if (VerificationUtil.isStringGood(defaultRelaxationFactorStr))
                            {
                                m_relaxFactor = Integer.parseInt(defaultRelaxationFactorStr);
                            }
                        }

                        if (m_relaxFactor > 0)
                        {
                            // Check if the (required value - actual value) is withing the allowed relaxation/deviation
                            double difference = reqVal - val;
                            Trace.out("The difference is " + difference);
                            // Allowed shortfall is a percentage of the requirement: required 4096
                            // with factor 10 allows 409.6, so 3800 (short by 296) passes and sets
                            // m_relaxFactorUsed, while 3600 (short by 496) fails.
                            double relax = (reqVal * m_relaxFactor) / 100;
                            Trace.out("Allowed to relax " + relax + " based on the relaxation factor.");

                            if (difference > relax)
                            {
                                verified = false;
                            }
                            else
                            {
                                verified = true;
                                m_relaxFactorUsed = true;
                            }
                        }
                        else
                        {
                            verified = false;
                        }
                    }
                    else
                    {
                        verified = true;
                    }
                }
            }
            else
            {
                // check if the expected range contains the value
                try
                {
                    // The raw value, possibly a numeric string, is handed to the expected range;
                    // an InvalidRangeManipulationException counts as failure.
                    verified = m_exepctedRange.contains(value);
                }
                catch (InvalidRangeManipulationException e)
                {
                    verified = false;
                }
            }

        }
        return verified;
    }

    /**
     * Returns no nodes for a null or empty array, or in a container environment when paramName
     * equals an entry of the not-applicable list exactly, so "net.ipv4.ip_local_port_range" is not
     * excluded. Otherwise it returns Arrays.asList over the given array, a fixed-size list that
     * writes through to that array.
     */
    public static List<String> getApplicableNodes(String paramName, String[] nodeList)
    {
        List<String> applicableNodes = new ArrayList<String>();

        if (nodeList == null || nodeList.length == 0)
        {
            return applicableNodes;
        }
        if (VerificationUtil.isStringGood(paramName) &&
                m_kernelParamNotApplicableToLinuxContainer.contains(paramName) &&
                OperatingSystemInfo.getInstance().isContainerEnvironment())
        {
            return applicableNodes;
        }

        if (nodeList != null)
            applicableNodes = Arrays.asList(nodeList);

        return applicableNodes;

    }
}
