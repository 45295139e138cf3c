/*
 * Checks that ASMLIB is installed, configured and set up alike on every node in the owning
 * TaskASMLibChecks' node list, recording results and consistency flags back on that owner.
 * performVerification runs the stages in order: init script presence, mount point presence, config
 * file presence (the link path first, then the fallback path), config parameter comparison,
 * oracleasm command path resolution, and a comparison of each node's listdisks output. Most stages
 * run only when the stage before succeeded everywhere, and one ResultSet is cleared and reused
 * between stages. Caller-supplied Vectors and a Hashtable collect failing node names and each
 * node's missing disks. isASMLIBPath separately runs querydisk to decide whether a path is
 * ASMLIB-managed, and generateFixups builds fixup instructions from the local node's parameter
 * values.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.cluster.verification.fixup.FixupData;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * 
 * The class to perform ASM lib consistency checks
 */

public class sTaskASMLibChecks
{
    // A stub file from ASM lib package providing the functionality of
    // initializing the ASM lib to read the configuration file
    private final String    m_asmLibInitDPath             = "/etc/init.d/oracleasm";

    // Path of the oracleasm command utility used for retrieving the ASM lib
    // information, resolved once and then reused
    private String          m_asmLibCommandPath           = null;

    // A common path (symbolic link) for the file containing the mount
    // information of Disks configured in ASMLIB
    private final String    m_asmLibMountPath             = "/dev/oracleasm";

    // The command acronym to get the list of disks configured in the ASM lib
    private final String    m_asmListDisksCommand         = " listdisks";

    // The command acronym to query the path for the disk configuration in ASM.
    private final String    m_asmQueryDiskCommand         = " querydisk ";

    // ASM lib stores the configuration in a file against the command used for
    // getting
    // the disk information
    private final String    m_asmLibConfigFilePath_link   = "/etc/sysconfig/oracleasm";
    /**
     * Fallback config file, checked on every node only when any node lacks the link path above;
     * when used, it becomes the file whose parameters are compared and fixed up.
     */
    private final String    m_asmLibConfigFilePath        = "/etc/sysconfig/oracleasm-_dev_oracleasm";

    // The parameters to be checked for consistency across the user specified
    // nodes
    private final String[]  m_asmLibConfigParameters      = { "ORACLEASM_ENABLED", "ORACLEASM_UID", "ORACLEASM_GID", "ORACLEASM_SCANBOOT", "ORACLEASM_SCANORDER", "ORACLEASM_SCANEXCLUDE" };
    /**
     * Fixup instruction key that carries the config file path alongside the parameter values, so
     * the fixup knows which file to edit.
     */
    private final String    ATTR_CONFIGFILEPATH           = "CONFIGFILEPATH";
    /**
     * querydisk output is lower-cased before the search, so these markers must stay lower case;
     * finding either one means the queried path is managed by ASMLIB.
     */
    private final String    OASM_QDISK_SUCCESS_OP         = "is marked";
    private final String    OASM_QDISK_SUCCESS_OP_OLD         = "valid asm disk";

    /**
     * Filled by checkASMLibConfigParamConsistency only when at least one parameter differs, and
     * read later by generateFixups; it stays null if no mismatch was ever found.
     */
    private String[]        missMatchConfigParams;

    /**
     * Owning task; it supplies the node list, the overall result set, the consistency flags set
     * here and the fixup state.
     */
    private TaskASMLibChecks m_taskASMLib;

    private static MessageBundle s_msgBundle  = VerificationUtil.getMessageBundle("Prvf");
    private static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");

    /**
     * class Constructor
     * 
     * @param taskASMLib
     */
    public sTaskASMLibChecks(TaskASMLibChecks taskASMLib)
    {
        m_taskASMLib = taskASMLib;
    }

    /**
     * The Vector and Hashtable arguments are outputs that the stages fill; operationFailedNode is
     * shared by all stages, so a node added early stays in it for the later checks.
     */
    public void performVerification(Vector<String> asmLibNotInstallNodes,
            Vector<String> asmLibNotConfiguredNodes,
            Vector<String> asmLibCommandPathInconsistentNodes,
            Vector<String> asmLibDiskNotConsistentNodes,
            Vector<String> operationFailedNode,
            Hashtable<String,Vector<String>> nodeAbsentDisksPair)
    {

        GlobalExecution globalExec = new GlobalExecution();
        boolean result = false;

        // A single result set serves every stage; it is cleared before each new stage so one
        // stage's node results never mix with the next.
        ResultSet asmLibChkRsltSet = new ResultSet();

        Task anonymousTask = null;

        // First stage: installation, judged on each node by the init script; nodes lacking it go
        // into asmLibNotInstallNodes.
        m_taskASMLib.isASMLibInstallConsistent = VerificationUtil
                .isASMLibInstallConsistent(m_taskASMLib.m_nodeList,
                        asmLibChkRsltSet, asmLibNotInstallNodes,
                        operationFailedNode);

        // Builds a proxy task labelled with the quoted init script path over this stage's results
        // and performs it before the next stage runs.
        anonymousTask = new TaskAnonymousProxy("'" + m_asmLibInitDPath + "'",
                m_taskASMLib.m_nodeList, m_taskASMLib, asmLibChkRsltSet);
        anonymousTask.perform();

        // Proceeding to ASMLIB configration checks only if
        // it is installed on all the nodes
        if (m_taskASMLib.isASMLibInstallConsistent && asmLibNotInstallNodes.size() == 0)
        {
            // Cleared so the configuration stage starts with no install results left in the set.
            asmLibChkRsltSet.clear();
            m_taskASMLib.isASMLibConfigConsistent = VerificationUtil
                    .isASMLibConfiguredConsistently(m_taskASMLib.m_nodeList,
                            asmLibChkRsltSet, asmLibNotConfiguredNodes,
                            operationFailedNode);

            // Stage result labelled with the quoted mount path, the same way the install stage was
            // labelled.
            anonymousTask = new TaskAnonymousProxy("'" + m_asmLibMountPath + "'",
                    m_taskASMLib.m_nodeList, m_taskASMLib, asmLibChkRsltSet);
            anonymousTask.perform();

            // Moving furthur only if ASMLIB is mounted consistently on all the nodes
            if (m_taskASMLib.isASMLibConfigConsistent && asmLibNotConfiguredNodes.size() == 0)
            {
                asmLibChkRsltSet.clear();

                // first to ASMLIB configuration file path
                String configInfoFilePath = m_asmLibConfigFilePath_link;

                // The link path is checked first; when it is present on every node, that path is
                // the one whose parameters get compared.
                result = globalExec.checkFileExistence(m_taskASMLib.m_nodeList,
                        configInfoFilePath, asmLibChkRsltSet);

                Task configParam = null;

                configParam = new TaskAnonymousProxy("'" + configInfoFilePath + "'",
                            m_taskASMLib.m_nodeList, m_taskASMLib, asmLibChkRsltSet);
                configParam.perform();

                // If any node lacks the link file, the check is redone with the fallback file on
                // all nodes, and configInfoFilePath switches to it for the parameter read and for
                // the fixups.
                if (asmLibChkRsltSet.anyFailure())
                {
                    asmLibChkRsltSet.clear();

                    configInfoFilePath = m_asmLibConfigFilePath;

                    VerificationUtil.checkFileExistence(m_taskASMLib.m_nodeList,
                            configInfoFilePath, asmLibChkRsltSet);
                    // Running user task to analyse the output
                    anonymousTask = new TaskAnonymousProxy("'" + configInfoFilePath + "'",
                            m_taskASMLib.m_nodeList, m_taskASMLib, asmLibChkRsltSet);
                    anonymousTask.perform();
                }

                // Tests whichever file was checked last. For example, if the link is missing on
                // one node but the fallback file exists everywhere, the parameters are read from
                // the fallback file.
                if (asmLibChkRsltSet.allSuccess())
                {
                    asmLibChkRsltSet.clear();

                    // Fills asmLibChkRsltSet with one result per node and returns false when any
                    // node failed the read, any parameter differs, or operationFailedNode was
                    // already non-empty.
                    result = checkASMLibConfigParamConsistency(m_taskASMLib.m_nodeList,
                            configInfoFilePath,
                            asmLibNotConfiguredNodes,
                            operationFailedNode,
                            asmLibChkRsltSet);

                    // calculating the ASMLIB command path only if configuration is consistent
                    if (result && asmLibChkRsltSet.allSuccess())
                    {
                        asmLibChkRsltSet.clear();

                        // Nodes that lack /usr/sbin/oracleasm while other nodes have it are added
                        // to asmLibCommandPathInconsistentNodes.
                        String asmLibCommandPath = getASMLibCommandPath(m_taskASMLib.m_nodeList,
                                asmLibCommandPathInconsistentNodes,
                                asmLibChkRsltSet);

                        // A command path inconsistency is recorded on the owner, but it does not
                        // stop the disk comparison below, which still runs on the nodes that have
                        // the command.
                        if (asmLibCommandPathInconsistentNodes.size() > 0)
                        {
                            m_taskASMLib.isASMLibCommandPathConsistent = false;
                            m_taskASMLib.m_resultSet.addResultSetData(asmLibChkRsltSet);

                        }

                        // These are the nodes where the command was found; in the cached and
                        // init-script fallback cases every node was marked successful.
                        String[] commandAvailableNodes = asmLibChkRsltSet.getSuccNodes();
                        if (VerificationUtil.isStringGood(asmLibCommandPath)
                                && commandAvailableNodes != null
                                && commandAvailableNodes.length > 0)
                        {
                            asmLibChkRsltSet.clear();

                            // The disk check runs only on nodes with the command, so its result
                            // set covers only those nodes.
                            m_taskASMLib.isASMLibDisksConsistent = isASMDiskListConsistent(
                                    commandAvailableNodes,
                                    asmLibCommandPath,
                                    asmLibChkRsltSet,
                                    asmLibDiskNotConsistentNodes,
                                    operationFailedNode,
                                    nodeAbsentDisksPair);
                            m_taskASMLib.m_resultSet.addResultSetData(asmLibChkRsltSet);

                        }

                    }
                    else
                    {
                        // Reached when a node's config file could not be read or a parameter
                        // differed; both cases clear the config consistency flag.
                        m_taskASMLib.isASMLibConfigConsistent = false;
                        m_taskASMLib.m_resultSet.addResultSetData(asmLibChkRsltSet);
                        Trace.out("ASM lib config params are not consistent");

                        if (m_taskASMLib.isFixupReqd())
                        {
                            Trace.out("generating fixups for asm lib config paramerters consistency");
                            // generateFixups reads the owner's result set, so it must run after
                            // the addResultSetData call above, which puts the status 3 nodes
                            // there.
                            generateFixups(configInfoFilePath);
                        }
                    }

                }
                else
                {
                    // The config file was missing on some node under both candidate paths.
                    m_taskASMLib.isASMLibConfigConsistent = false;
                    m_taskASMLib.m_resultSet.addResultSetData(asmLibChkRsltSet);
                }
            }
            else
            {
                m_taskASMLib.m_resultSet.addResultSetData(asmLibChkRsltSet);
            }
        }
        else
        {
            m_taskASMLib.m_resultSet.addResultSetData(asmLibChkRsltSet);
        }
    }

    /**
     * This method returns the path of the command to be used for retrieving the
     * ASM library related information.
     * We first test for the presence of the oracleasm command utility
     * (/usr/sbin/oracleasm).
     * If it is found on any of the nodes, then the same is used for
     * running the commands for retrieving the ASM library information, and the
     * nodes missing it are reported.
     * Otherwise we return the init script provided by the ASM library
     * (/etc/init.d/oracleasm) @see m_asmLibInitDPath.
     * The resolved path is cached in m_asmLibCommandPath.
     * 
     * @param nodeList
     * @param asmLibCommandPathInconsistentNodes
     * @param asmLibCommandRsltSet
     * @return
     */

    private String getASMLibCommandPath(String[] nodeList,
            Vector<String> asmLibCommandPathInconsistentNodes,
            ResultSet asmLibCommandRsltSet)
    {
        Trace.out("ENTRY");
        // A cached path skips the file checks; every node is marked successful (status 1) and no
        // inconsistent nodes are reported on this call.
        if (VerificationUtil.isStringGood(m_asmLibCommandPath))
        {
            asmLibCommandRsltSet.addResult(nodeList, 1);
        }
        else
        {

            GlobalExecution globalExec = new GlobalExecution();

            boolean result = false;

            // With a null argument, a local set is created and its results are not seen by the
            // caller.
            if (null == asmLibCommandRsltSet)
            {
                asmLibCommandRsltSet = new ResultSet();
            }

            Trace.out("Determining the existence of " + "an oracleasm command utility at path ("
                    + "/usr/sbin/oracleasm"
                    + ") on nodes "
                    + VerificationUtil.strArr2List(nodeList));
            VerificationLogData.logInfo("Determining the existence of "
                    + "an oracleasm command utility at path (" + "/usr/sbin/oracleasm"
                    + ") on nodes "
                    + VerificationUtil.strArr2List(nodeList));

            result = globalExec.checkFileExistence(nodeList, "/usr/sbin/oracleasm",
                    asmLibCommandRsltSet);

            // Present on every node: the utility path is used with no errors recorded.
            if (result && asmLibCommandRsltSet.allSuccess())
            {
                Trace.out("Found oracleasm command utility at path ("
                        + "/usr/sbin/oracleasm"
                        + ") on all the nodes "
                        + asmLibCommandRsltSet.getSuccessfulNodes());
                VerificationLogData.logInfo("Found oracleasm command utility at path ("
                        + "/usr/sbin/oracleasm" + ") on all the nodes "
                        + asmLibCommandRsltSet.getSuccessfulNodes());
                m_asmLibCommandPath = "/usr/sbin/oracleasm";
            }
            else if (asmLibCommandRsltSet.anySuccess())
            {
                // Partial presence still selects /usr/sbin/oracleasm, and each node lacking it
                // gets message 10123 and is listed as inconsistent.
                Trace.out("Found oracleasm command utility at path ("
                        + "/usr/sbin/oracleasm"
                        + ") on some nodes "
                        + asmLibCommandRsltSet.getSuccessfulNodes());
                VerificationLogData.logInfo("Found oracleasm command utility at path ("
                        + "/usr/sbin/oracleasm" + ") on some nodes "
                        + asmLibCommandRsltSet.getSuccessfulNodes());

                String[] asmLibCommandAbsentNodes = asmLibCommandRsltSet.getFailureNodes();
                if (null != asmLibCommandAbsentNodes && asmLibCommandAbsentNodes.length > 0)
                {
                    for (String failedNode : asmLibCommandAbsentNodes)
                    {
                        Trace.out("Not Found oracleasm command utility at path ("
                                + "/usr/sbin/oracleasm" + ") on node " + failedNode);
                        VerificationLogData.logInfo("Not Found oracleasm command utility at path ("
                                + "/usr/sbin/oracleasm" + ") on node " + failedNode);

                        String errMsg = s_gMsgBundle.getMessage("10123", true, new String[] {"/usr/sbin/oracleasm", failedNode});
                        // Listing the node here is what makes performVerification clear
                        // isASMLibCommandPathConsistent.
                        asmLibCommandPathInconsistentNodes.add(failedNode);
                        asmLibCommandRsltSet.addErrorDescription(failedNode,
                                new ErrorDescription(errMsg));
                    }
                }

                m_asmLibCommandPath = "/usr/sbin/oracleasm";
            }
            else
            {
                Trace.out("Not Found oracleasm command utility at path ("
                        + "/usr/sbin/oracleasm"
                        + ") on any of the "
                        + "node, hence returning the ("
                        + m_asmLibInitDPath
                        + ") as a fallback");
                VerificationLogData.logInfo("Not Found oracleasm command utility at path ("
                        + "/usr/sbin/oracleasm"
                        + ") on any of the "
                        + "node, hence returning the ("
                        + m_asmLibInitDPath
                        + ") as a fallback");

                // No node has the utility, so the init script, whose presence the install stage
                // already checked, is used as the command path.
                m_asmLibCommandPath = m_asmLibInitDPath;

                // The failure results are replaced by success on all nodes, so callers treat the
                // fallback command as available on every node.
                asmLibCommandRsltSet.clear();
                asmLibCommandRsltSet.addResult(nodeList, 1);
            }
        }
        Trace.out("EXIT");
        // Whichever branch ran, the path is now cached in the field for later calls on this
        // instance.
        return m_asmLibCommandPath;
    }

    /**
     * This method checks for the presence of disks on the nodeList list given.
     * The out put of the disk list is parsed, and the detected disk list is
     * used for the comparison. Any disk not present on all the nodes will lead
     * to an error.
     * 
     * @param nodeList
     * @param asmLibCommandPath
     * @param asmListDisksRsltSet
     * @param asmLibDiskNotConsistentNodes
     * @param operationFailedNode
     * @param nodeAbsentDisksPair
     * @return
     */
    private boolean isASMDiskListConsistent(String[] nodeList,
            String asmLibCommandPath,
            ResultSet asmListDisksRsltSet,
            Vector<String> asmLibDiskNotConsistentNodes,
            Vector<String> operationFailedNode,
            Hashtable<String, Vector<String>> nodeAbsentDisksPair)
    {
        Trace.out("ENTRY");

        boolean diskListConsistent = true;

        GlobalExecution globalExec = new GlobalExecution();

        // The action constant starts with a space, so the result is, for example,
        // "/usr/sbin/oracleasm listdisks".
        String command = asmLibCommandPath + m_asmListDisksCommand;

        if (null == asmListDisksRsltSet)
        {
            asmListDisksRsltSet = new ResultSet();
        }

        Hashtable<String, String> nodeOutputPair = globalExec.runExeWithOutput(nodeList, command,
                asmListDisksRsltSet, true);

        // Maps each disk name to the non-failed nodes that are missing it; a disk present
        // everywhere is left out of the map.
        Hashtable<String, List<String>> diskNodesPair = verifyDisksOnNodes(nodeList, nodeOutputPair,
                asmListDisksRsltSet);

        if (diskNodesPair != null && diskNodesPair.size() > 0)
        {

            Set<String> diskSet = diskNodesPair.keySet();
            Object[] disksList = diskSet.toArray();

            for (int i = 0; i < disksList.length; i++)
            {
                String diskName = (String) disksList[i].toString();

                List<String> tempnodes = (List<String>) diskNodesPair.get(diskName);

                String nodeName = null;

                // Any disk with a non-empty list of missing nodes makes the whole list
                // inconsistent.
                if (tempnodes != null && tempnodes.size() != 0)
                {
                    diskListConsistent = false;
                    if (Trace.isLevelEnabled(5))
                    {
                        Trace.out("The Disk : " + diskName + " found missing on following nodes:");
                    }
                    VerificationLogData.log("The Disk : " + diskName
                            + " found missing on following nodes:");

                    for (int j = 0; j < tempnodes.size(); j++)
                    {
                        nodeName = (String) tempnodes.get(j);

                        // Adds the disk to the node's absent list, creating the list on first use
                        // and skipping duplicates, so a node missing several disks gets one merged
                        // list.
                        if (nodeAbsentDisksPair.size() > 0
                                && nodeAbsentDisksPair.containsKey(nodeName))
                        {
                            if (!nodeAbsentDisksPair.get(nodeName).contains(diskName))
                            {
                                nodeAbsentDisksPair.get(nodeName).add(diskName);
                            }
                        }
                        else
                        {
                            Vector<String> absentDisksOnNode = new Vector<String>();
                            absentDisksOnNode.add(diskName);
                            nodeAbsentDisksPair.put(nodeName, absentDisksOnNode);
                        }
                        // Status 3 marks the node inconsistent; the node must already have a
                        // result in this set, which runExeWithOutput is expected to have created.
                        asmListDisksRsltSet.getResult(nodeName).setStatus(3);

                        if (Trace.isLevelEnabled(5))
                        {
                            Trace.out("Node : " + nodeName);
                        }
                        VerificationLogData.log("Node : " + nodeName);

                        if (!asmLibDiskNotConsistentNodes.contains(nodeName))
                        {
                            asmLibDiskNotConsistentNodes.add(nodeName);
                        }
                    }
                }
            }
        }

        // Second pass: this turns the statuses set above, and in verifyDisksOnNodes, into error
        // messages for the nodes.
        Hashtable ht = asmListDisksRsltSet.getResultTable();
        for (Enumeration e = ht.keys(); e.hasMoreElements();)
        {
            String node = (String) e.nextElement();
            Result resultNode = (Result) ht.get(node);
            // The membership check makes sure a node given status 3 elsewhere has an entry in
            // nodeAbsentDisksPair before its disk list is read.
            if (resultNode.getStatus() == 3
                    && asmLibDiskNotConsistentNodes.contains(node))
            {

                // Vector.toString gives a bracketed list, for example "[DATA1, DATA2]", which goes
                // into message 10112.
                String missingDisks = nodeAbsentDisksPair.get(node).toString();
                String errMsg = s_msgBundle
                        .getMessage("10112", true, new String[] { missingDisks, node });
                asmListDisksRsltSet.addErrorDescription(node, new ErrorDescription(errMsg));
                diskListConsistent = false;
            }
            else if (resultNode.getStatus() == 2)
            {
                // Status 2 means the listdisks command failed or gave unusable output on that
                // node; the node also counts as an operation failure.
                String errMsg = s_msgBundle.getMessage("10108", true, new String[] { node });
                asmListDisksRsltSet.addErrorDescription(node, new ErrorDescription(errMsg));
                operationFailedNode.add(node);
                diskListConsistent = false;
            }

        }

        Trace.out("EXIT");
        return diskListConsistent;
    }

    /**
     * This method verifies whether the given path is managed by ASMLIB or not.
     * 
     * @param path
     * @return true if ASMLIB is managing the given path else false.
     */
    public boolean isASMLIBPath(String path)
    {
        // 1. ASMLIB installed on any of the nodes
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet asmLibInstallRsltSet = new ResultSet();
        // Stage 1: nodes that have the init script count as installed; one such node is enough to
        // go on.
        globalExec.checkFileExistence(m_taskASMLib.m_nodeList, m_asmLibInitDPath, asmLibInstallRsltSet);
        if (asmLibInstallRsltSet.anySuccess())
        {
            // 2. ASMLIB configured on any of the installed nodes
            String[] asmLibInstNodes = asmLibInstallRsltSet.getSuccNodes();
            // The owner's flag is set to true once any node has the init script, even if other
            // nodes do not.
            m_taskASMLib.isASMLibInstallConsistent = true;
            ResultSet asmLibconfiguredRsltSet = new ResultSet();
            // Stage 2 checks the mount point only on the nodes that have the init script.
            globalExec.checkFileExistence(asmLibInstNodes, m_asmLibMountPath, asmLibconfiguredRsltSet);
             if (asmLibconfiguredRsltSet.anySuccess())
             {
                 // 3. oracleasm command available on the path : '/usr/sbin/oracleasm'
                 Vector<String> asmLibCommandPathInconsistentNodes = new Vector<String>();
                 ResultSet asmQueryDiskRsltSet = new ResultSet();
                 // The command path result set marks which configured nodes can run the query; it
                 // may reuse a path cached by an earlier call.
                 String asmLibcommandPath = getASMLibCommandPath(asmLibconfiguredRsltSet.getSuccNodes(),
                                                                 asmLibCommandPathInconsistentNodes,
                                                                 asmQueryDiskRsltSet);
                 // 4. Check if the path is being managed by ASMLIB
                 String command = asmLibcommandPath + m_asmQueryDiskCommand + path;
                 if(asmQueryDiskRsltSet.anySuccess())
                 {
                     String[] asmLibConfigNodes = asmQueryDiskRsltSet.getSuccNodes();
                     asmQueryDiskRsltSet.clear();
                     // The result set was cleared just above, so it now holds only the querydisk
                     // outcomes for these nodes.
                     Hashtable<String, String> nodeOutputPair = globalExec.runExeWithOutput(asmLibConfigNodes, command, asmQueryDiskRsltSet);
                     String etOutput = null;
                     for (String node : asmLibConfigNodes)
                     {
                         Result nodeResult = asmQueryDiskRsltSet.getResult(node);
                         // Nodes where the command failed are logged and skipped; they do not by
                         // themselves make the answer false.
                         if (nodeResult.getStatus() != 1)
                         {
                             Trace.out("oracleasm command failed on node: " + node);
                             VerificationLogData.logError("oracleasm command failed on node: " + node);
                         }
                         else
                         {
                             Trace.out("Checking if the path '" + path + "' is being managed by ASMLIB on node '" + node + "'");
                             etOutput = (String)nodeOutputPair.get(node);
                             Trace.out("oracleasm querydisk output is: '" + etOutput + "'");
                             // The first node whose output holds either marker ends the search
                             // with true; the nodes after it are not queried.
                             if (etOutput.toLowerCase().contains(OASM_QDISK_SUCCESS_OP)
                                     ||  etOutput.toLowerCase().contains(OASM_QDISK_SUCCESS_OP_OLD))
                             {
                                 return true;
                             }
                         }
                     }
                 }
                 else
                 {
                     Trace.out("Failed to run query for the disk path");
                 }
             }
             else
             {
                 Trace.out("ASMLib not found configured on any of the nodes");
             }
        }
        else
        {
            Trace.out("ASMLib not found installed on any of the nodes");
        }
        // Reached when a stage found no eligible node or no node's output held a marker.
        return false;
    }

    /**
     * This method returns a Hashtable after mapping the listed disks per node,
     * with the nodes for which this disknames is absent.
     * 
     * @param nodeList
     * @param nodeOutputPair
     * @param nodeListResults
     * @return
     */
    private Hashtable<String, List<String>> verifyDisksOnNodes(String[] nodeList,
            Hashtable<String, String> nodeOutputPair,
            ResultSet nodeListResults)
    {
        String node = null;
        String eOutput = null;

        Vector<String> failedNodes = new Vector<String>();

        // First pass: a node with no output entry, or whose output either helper reports as
        // failed, gets status 2 and is listed as failed.
        for (int i = 0; i < nodeList.length; i++)
        {
            node = nodeList[i];
            if (nodeOutputPair.containsKey(node))
            {
                eOutput = (String) nodeOutputPair.get(node);
                if (!VerificationUtil.fetchExecResult(eOutput)
                        || !VerificationUtil.fetchVerificationStatus(eOutput))
                {
                    if (Trace.isLevelEnabled(5))
                    {
                        Trace.out("Verification/Operation failed on the node: "
                                + node
                                + " updating the result set as operation failed");
                    }
                    VerificationLogData.logError("Verification/Operation failed on the node: "
                            + node + " updating the result set as operation failed");
                    nodeListResults.getResult(node).setStatus(2);
                    failedNodes.add(node);
                }
            }
            else
            {
                nodeListResults.getResult(node).setStatus(2);
                failedNodes.add(node);
            }
        }

        Hashtable<String, List<String>> diskNodesPair = new Hashtable<String, List<String>>();

        // With no successful node there are no disk names to compare, so an empty map is returned.
        if (!nodeListResults.anySuccess())
            return diskNodesPair;

        // Second pass builds disk name -> nodes that list it, using only nodes with status 1.
        for (Enumeration e = nodeListResults.getResultTable().keys(); e.hasMoreElements();)
        {
            node = (String) e.nextElement();
            Result result = (Result) nodeListResults.getResultTable().get(node);

            if (Trace.isLevelEnabled(5))
            {
                Trace.out("retrieving the Disk names from Node : " + node);
            }
            if (result.getStatus() == 1)
            {

                // The first element of the node's result info is taken as the array of listed disk
                // names.
                String[] listDisksOutput = (String[]) result.getResultInfoSet().elementAt(0);

                if (listDisksOutput == null || listDisksOutput.length == 0)
                {
                    continue;
                }

                for (int i = 0; i < listDisksOutput.length; i++)
                {
                    String diskName = (String) listDisksOutput[i];
                    if (Trace.isLevelEnabled(5))
                    {
                        Trace.out("the Disk[" + i + "] on Node : " + node + " is: " + diskName);
                    }
                    List<String> nodes = null;

                    // The node is appended only if it is not already there, so a disk printed
                    // twice by one node is counted once.
                    if (diskNodesPair.containsKey(diskName))
                    {
                        nodes = (List<String>) diskNodesPair.get(diskName);
                        diskNodesPair.remove(diskName);
                        if (!nodes.contains(node))
                        {
                            nodes.add(node);
                        }
                        diskNodesPair.put(diskName, nodes);
                    }
                    else
                    {
                        nodes = new Vector<String>();
                        nodes.add(node);
                        diskNodesPair.put(diskName, nodes);
                    }

                }
            }
            else
            {
                if (!failedNodes.contains(node))
                {
                    failedNodes.add(node);
                }
            }
        }

        if (Trace.isLevelEnabled(5))
        {
            Trace.out("DiskSet is {"
                    + VerificationUtil.strCollection2String(diskNodesPair.keySet())
                    + "}");
        }

        // Turn each disk's list of nodes having it into the list of
        // non-failed nodes missing it; disks present everywhere are dropped

        Set<String> diskSet = diskNodesPair.keySet();
        // Keys are copied to an array first because the loop below removes and re-adds map
        // entries.
        Object[] disksList = diskSet.toArray();

        for (int cnt1 = 0; cnt1 < disksList.length; cnt1++)
        {
            String diskName = (String) disksList[cnt1].toString();

            // The cast holds because every list in this map was created as a Vector above.
            Vector<String> tempnodes = (Vector<String>) diskNodesPair.get(diskName);

            // A list as long as nodeList means every node has the disk. Otherwise the list is
            // turned around: for nodes {n1,n2,n3}, a disk seen only on n1, and n3 failed, n1 is
            // removed, n2 is added, and n3 is skipped, which gives [n2].
            if (nodeList.length != tempnodes.size())
            {
                for (int cnt2 = 0; cnt2 < nodeList.length; cnt2++)
                {
                    node = nodeList[cnt2];
                    if (tempnodes.contains(node))
                    {
                        tempnodes.remove(node);
                    }
                    else
                    {
                        if (!failedNodes.contains(node))
                        {
                            tempnodes.add(node);
                        }
                    }
                }
            }
            else
            {
                if (Trace.isLevelEnabled(5))
                {
                    Trace.out("Found same Disk " + diskName
                            + " on all nodes and hence removing it from the table");
                }
                tempnodes.removeAllElements();
            }

            // The entry is put back only when some non-failed node is missing the disk, so the
            // returned map holds only disks that are inconsistent.
            diskNodesPair.remove(diskName);
            if (tempnodes.size() > 0)
            {
                if (Trace.isLevelEnabled(5))
                {
                    Trace.out("Nodes " + VerificationUtil.strCollection2String(tempnodes)
                            + " are missing the disk " + diskName);
                }
                VerificationLogData.log("Nodes " + VerificationUtil.strCollection2String(tempnodes)
                        + " are missing the disk " + diskName);
                diskNodesPair.put(diskName, tempnodes);
            }
        }

        if (Trace.isLevelEnabled(5))
        {
            Trace.out("Returning the table of size " + diskNodesPair.size());
        }

        return diskNodesPair;
    }

    /**
     * This method reads the file mentioned in {@code configInfoFilePath} on all the nodes in
     * {@code nodeList} and verifies if values of all the parameter, mentioned in
     * {@code m_asmLibConfigParameters} are consistent across the nodes.
     * 
     * @param nodeList
     * @param configInfoFilePath
     * @param asmLibConfigNotConsistentNodes
     * @param operationFailedNode
     * @param asmLibconfiguredRsltSet
     * @return
     */

    private boolean checkASMLibConfigParamConsistency(String[] nodeList,
            String configInfoFilePath,
            Vector<String> asmLibConfigNotConsistentNodes,
            Vector<String> operationFailedNode,
            ResultSet asmLibconfiguredRsltSet)
    {
        Trace.out("ENTRY");
        Hashtable<String, HashMap<String, String>> nodeParamTable = new Hashtable<String, HashMap<String, String>>();
        HashMap<String, String> paramValue = null;
        String errMsg = null;
        Vector<String> goodNodes = new Vector<String>();

        Trace.out("Checking the consistency of configuration of ASMLib on all nodes.");
        // Collecting the parameter Name-Value pairs from all the nodes in the Node List, also
        // List of the nodes from where the file is read successfully.
        for (String node : nodeList)
        {
            // Each node gets a fresh Result that is added to the set whether or not the read
            // works, so every node in nodeList has an entry.
            Result nodeRes = new Result(node);
            paramValue = getPropertyValue(node, configInfoFilePath, m_asmLibConfigParameters,
                    nodeRes, false);
            if (nodeRes.getStatus() == 1)
            {
                goodNodes.add(node);
                nodeParamTable.put(node, paramValue);
                asmLibconfiguredRsltSet.addResult(node, nodeRes);
            }
            else
            {
                Trace.out("Failed to read the configuration file from node " + node);
                errMsg = s_gMsgBundle.getMessage("10121", true, new String[] {configInfoFilePath, node});
                nodeRes.addErrorDescription(new ErrorDescription(errMsg));
                asmLibconfiguredRsltSet.addResult(node, nodeRes);
                // The node goes into the shared operation failure list, which alone makes this
                // method return false.
                operationFailedNode.add(node);
            }
        }

        Hashtable<String, Vector<String>> missMatchParamNodesPair = new Hashtable<String, Vector<String>>();
        // Each parameter is compared only across nodes whose file was read.
        for (String param : m_asmLibConfigParameters)
        {
            Trace.out("Checking consistency of parameter " + param + " on all the nodes");
            String prevValue = null;
            String curValue = null;
            boolean misMatch = false;
            boolean first = true;

            for (String node : goodNodes)
            {
                curValue = nodeParamTable.get(node).get(param);
                if (first)
                {
                    prevValue = nodeParamTable.get(node).get(param);
                    first = false;
                }
                else
                {
                    // Each value is compared with the last non-missing value seen before it in
                    // goodNodes. A missing (null) value on either side skips that comparison and
                    // never replaces the reference value, so an absent parameter is never counted
                    // as a mismatch by itself.
                    if (prevValue != null && curValue != null && !prevValue.contentEquals(curValue))
                    {
                        // For example, values "y", "y", "n" on three nodes stop at the third node
                        // and mark the parameter as mismatched.
                        misMatch = true;
                        break;
                    }
                    else if (curValue != null)
                    {
                        prevValue = nodeParamTable.get(node).get(param);
                    }
                }
            }

            if (misMatch)
            {
                Trace.out("Parameter " + param + " is not consistent on nodes"
                        + goodNodes.toString());
                // Every readable node is recorded for the parameter, not just the ones that
                // differ, so all of them are later flagged.
                missMatchParamNodesPair.put(param, goodNodes);
            }
        }

        if (missMatchParamNodesPair.size() > 0)
        {
            Set<String> missMatchparams = missMatchParamNodesPair.keySet();
            // Keeps the names of the mismatched parameters so generateFixups can read just those
            // from the local node.
            missMatchConfigParams = missMatchparams.toArray(new String[0]);
            for (String param : missMatchparams)
            {
                for (String node : goodNodes)
                {
                    Trace.out("Setting the error message for missmatching Param " + param
                            + " on node " + node);

                    errMsg = s_gMsgBundle.getMessage("10122", true, new String[] {param, node});
                    // Status 3 marks a parameter inconsistency, as opposed to the status 2 used
                    // for read failures; each mismatched parameter adds its own 10122 message to
                    // every readable node.
                    asmLibconfiguredRsltSet.getResult(node).setStatus(3);
                    asmLibconfiguredRsltSet
                            .getResult(node)
                            .addErrorDescription(new ErrorDescription(errMsg));

                    if (!asmLibConfigNotConsistentNodes.contains(node))
                    {
                        asmLibConfigNotConsistentNodes.add(node);
                    }

                }
            }
        }
        Trace.out("EXIT");
        // Both lists are shared with earlier stages, so entries added before this call also give
        // false here.
        if (operationFailedNode.size() == 0 && asmLibConfigNotConsistentNodes.size() == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * This method returns the values for the properties mentioned in
     * {@code propNameList} on node mentioned in {@code nodeName} from the file
     * mentioned in {@code cnfgFilePath}.
     * 
     * @param nodeName
     * @param cnfgFilePath
     * @param propNameList
     * @param result
     * @param ignoreCase
     * @return
     */
    private HashMap<String, String> getPropertyValue(String nodeName,
            String cnfgFilePath,
            String[] propNameList,
            Result result,
            boolean ignoreCase)
    {
        ErrorDescription errDesc = null;

        NativeSystem nativeSys = new SystemFactory().CreateSystem();
        String destinationFullPath = null;

        HashMap<String, String> propNameValPair = null;

        // Empty or missing arguments give status 2 and null with no error text; generateFixups
        // relies on this when no parameter names were recorded.
        if (cnfgFilePath == null || cnfgFilePath.trim().length() == 0 || propNameList == null
                || propNameList.length == 0 || nodeName == null || nodeName.trim().length() == 0)
        {
            result.setStatus(2);
            return null;
        }

        // For "/etc/sysconfig/oracleasm" the short name is "oracleasm", so each node's copy is
        // stored under the node name plus ".oracleasm" and copies from different nodes do not
        // overwrite each other.
        String shortFileName = cnfgFilePath.substring(cnfgFilePath.lastIndexOf(File.separator) + 1);

        destinationFullPath = VerificationUtil.getCVUSubDirPath() + nodeName + "."
                + shortFileName;
        File localCnfgFileCopy = new File(destinationFullPath);

        try
        {
            // The local file is created before the copy; a failure here is reported with message
            // 7706 and status 2.
            localCnfgFileCopy.createNewFile();
        }
        catch (Exception e)
        {
            Trace.out("Error creating file" + destinationFullPath);
            Trace.out(e.getMessage());
            errDesc = new ErrorDescription(s_msgBundle.getMessage("7706", false, new String[] {destinationFullPath}));
            result.addErrorDescription(errDesc);
            result.setStatus(2);
            return null;
        }

        // Copies the node's file to the local node; if the copy fails or leaves no file, any
        // partial local copy is removed before returning.
        boolean copied = nativeSys.copyFile(nodeName, cnfgFilePath, "localnode", destinationFullPath);

        if (!copied || !localCnfgFileCopy.exists())
        {
            if (Trace.isLevelEnabled(5))
            {
                Trace.out(destinationFullPath + " does not exist");
            }
            errDesc = new ErrorDescription(s_msgBundle.getMessage("5311", false, new String[] { destinationFullPath, nodeName }));
            nativeSys.removeFile("localnode", localCnfgFileCopy.getAbsolutePath());
            result.addErrorDescription(errDesc);
            result.setStatus(2);
            return null;
        }

        try
        {
            propNameValPair = new HashMap<String, String>();
            String propValue = null;
            for (String propName : propNameList)
            {
                propValue = Utils.getPropertyValue(localCnfgFileCopy.getAbsolutePath(),
                        propName,
                        ignoreCase);
                propNameValPair.put(propName, propValue);
            }
        }
        catch (FileNotFoundException e)
        {
            // Each failure path deletes the local copy, sets status 2 and returns null, so callers
            // check the status before they use the map.
            errDesc = new ErrorDescription(s_msgBundle.getMessage("5311", false, new String[] { localCnfgFileCopy.getAbsolutePath(), nodeName }));
            nativeSys.removeFile("localnode", localCnfgFileCopy.getAbsolutePath());
            result.addErrorDescription(errDesc);
            result.setStatus(2);
            Trace.out(e);
            return null;
        }
        catch (IOException e)
        {
            errDesc = new ErrorDescription(e.getMessage());
            nativeSys.removeFile("localnode", localCnfgFileCopy.getAbsolutePath());
            result.addErrorDescription(errDesc);
            Trace.out(e);
            result.setStatus(2);
            return null;
        }

        // The local copy is deleted on success as well, so repeated checks do not leave copies
        // behind.
        nativeSys.removeFile("localnode", localCnfgFileCopy.getAbsolutePath());

        // Status 1 is what checkASMLibConfigParamConsistency and generateFixups test before
        // trusting the returned map.
        result.setStatus(1);
        return propNameValPair;
    }

    /**
     * This method generates the fix up for ASM lib config paarmeter consistency.
     * Parameter value from liocal node is used for fix up on other nodes.
     * 
     * @param configInfoFilePath
     */
    private void generateFixups(String configInfoFilePath)
    {
        FixupData fixGrpMemShpData = new FixupData(null);
        List<String> configParamInconsistentNodes = new ArrayList<String>();
        HashMap<String, String> paramValueTable = new HashMap<String, String>();

        // At this point the owner's result set holds the parameter stage results, where status 3
        // marks the nodes with mismatched values.
        Hashtable ht = m_taskASMLib.m_resultSet.getResultTable();
        for (Enumeration e = ht.keys(); e.hasMoreElements();)
        {
            String node = (String) e.nextElement();
            Result result = (Result) ht.get(node);
            if (result.getStatus() == 3)
            {
                configParamInconsistentNodes.add(node);
            }
        }

        // Local node values are the target the other nodes are fixed up to match.
        String localNode = TaskASMLibChecks.m_localNode;
        Result nodeRslt = new Result(localNode);
        // Only the mismatched parameters are read; if the failure came from a read error instead,
        // missMatchConfigParams may be null, and this call then gives status 2 and the else
        // branch.
        paramValueTable = getPropertyValue(localNode,
                                           configInfoFilePath,
                                           missMatchConfigParams,
                                           nodeRslt,
                                           false);
       
        if (nodeRslt.getStatus() == 1)
        {
            Trace.out("generating fixups for asm lib config parameters consistency");
            VerificationLogData.logInfo("generating fixups for asm lib config parameters consistency");
            for (String node : configParamInconsistentNodes)
            {
                fixGrpMemShpData.addParticipatingNode(node);
            }

            Set<String> missMatchParamSet = paramValueTable.keySet();


            for (String param : missMatchParamSet)
            {
                fixGrpMemShpData.addFixupInstruction(param,paramValueTable.get(param));
            }

            // Added after the parameter values so the fixup carries the file that was actually
            // compared, which may be the fallback path.
            fixGrpMemShpData.addFixupInstruction(ATTR_CONFIGFILEPATH, configInfoFilePath);
        }
        else
        { // error handling
            Trace.out("Not generating fixup for asm lib config paramters consistency: Failed to read the configureation file from the local node " + localNode);
            VerificationLogData.logInfo("Not Generating fixup for asm lib config paramters consistency: Failed to read the configureation file from the local node " + localNode);
            for (String node : configParamInconsistentNodes)
            {
                // Without local values, each inconsistent node is marked as one whose fixup could
                // not be generated.
                fixGrpMemShpData.addFixupGenerationFailedNode(node);
            }
        }
        // The fixup data is handed to the owner in both branches, whether it holds instructions or
        // failed nodes.
        m_taskASMLib.setFixupData(fixGrpMemShpData);

    }
}
