/*
 * Checks before an upgrade how ASM disk discovery is set and, where the default discovery applies,
 * whether the ASM member disks have the expected permission, owner and group. performTask picks
 * the clusterware or SIHA home and active version, then takes one of two routes: before 11.2 it
 * asks ASMUtils whether the default discovery string is used, otherwise it parses asmcmd dsget and
 * lsdsk output. If that stage does not settle the check and cvuqdisk is available,
 * performDiskPermissionCheck lists member disks per node through kfod, resolves each to its block
 * device via ASMMemberDiskData and compares its attributes. Results and error descriptions
 * accumulate in the inherited m_resultSet.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.cluster.cmdtools.ASMCMDUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.KFODUtil;
import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.storage.StorageException;
import oracle.ops.verification.framework.storage.StorageInfo;
import oracle.ops.verification.framework.storage.TypeFinder;
import oracle.ops.verification.framework.util.ASMUtils;
import oracle.ops.verification.framework.util.ASMUtilsException;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Check that if ASM discovery string is set, it is set to default
 */
public class sTaskUpgCheckASMDiscoveryString extends Task
{
    /**
     * Command text used as a message argument when dsget output is empty, erroneous or malformed;
     * the output itself comes from ASMCMDUtil.
     */
    final String ASMCMD_DSGET_CMD = "asmcmd dsget --normal";
    /**
     * Command text used as a message argument when lsdsk output is empty, erroneous or malformed.
     */
    final String ASMCMD_LSDSK_CMD = "asmcmd lsdsk -k";
    /**
     * A dsget line starting with this prefix supplies the profile string, taken verbatim after the
     * colon including any leading blank.
     */
    final String ASMCMD_DSGET_PROF = "profile:"; // output lead string
    /**
     * A dsget line starting with this prefix supplies the parameter string, taken verbatim after
     * the colon.
     */
    final String ASMCMD_DSGET_PARAM = "parameter:"; // output lead string
    /**
     * Compared case-insensitively with the LIBRARY field of each lsdsk line; any match sends the
     * task on to the cvuqdisk and permission checks.
     */
    final String ASM_LSDSK_LIB_WARN_VALUE = "SYSTEM"; // output warning value
    /**
     * Any dsget or lsdsk line beginning with this prefix is collected as an error instead of being
     * parsed.
     */
    final String ASMCMD_ERR_STR = "ASMCMD-"; // prefix of asmcmd error lines
    /**
     * Splits lsdsk lines on runs of whitespace; a line with leading whitespace yields an empty
     * first field, which still counts toward the nine-field minimum.
     */
    final String ASMCMD_LSDKS_SPLIT_PATTERN = "[\\s]+";
    /**
     * Expected block device permission string, read once when the task object is built and
     * compared case-insensitively with each device.
     */
    final String ASM_MEMBER_PERMISSION = VDMUtil.getDefaultAsmDisksPermissions();

    /**
     * Subdirectory joined to the home with FSEP to locate kfod.
     */
    private final String EXE_LOC = "bin";
    /**
     * Chooses the home, version source, error messages and CRS user lookup; stays false unless
     * setSIHAMode is called before performTask.
     */
    private boolean m_isSIHA = false;
    /**
     * Default discovery strings for 11.2 and 12.1, each joined into one string; in this class they
     * only fill the task description.
     */
    private final String m_dfltDiscStrPre12c = VerificationUtil.strArr2List(VerificationUtil.getDefaultDiscoveryDevice("11.2"));
    private final String m_dfltDiscStrPost12c = VerificationUtil.strArr2List(VerificationUtil.getDefaultDiscoveryDevice("12.1"));

    public sTaskUpgCheckASMDiscoveryString(
        String[] nodelist)
    {
        // Task keeps the node list as m_nodeList, which every result below is recorded against.
        super(nodelist);
    }

    @Override
    public boolean performTask()
    {
        boolean cvuqdiskAvailable = false;
        boolean status = true;
        // Receives the results of the cvuqdisk package check so they can be merged into
        // m_resultSet afterwards.
        ResultSet pkgRsltSet = new ResultSet();

        String crsHome = null;
        // A null home skips all checks and reaches the home error at the end of the method.
        if (!m_isSIHA)
        {
            crsHome = VerificationUtil.getCRSHome();
        }
        else
        {
            crsHome = VerificationUtil.getHAHome();
        }

        if (crsHome != null)
        {
            Trace.out("crsHome = '" + crsHome + "'");

            String version = null;
            if (!m_isSIHA)
            {
                version = VerificationUtil.getCRSActiveVersion();
            }
            else
            {
                version = VerificationUtil.getSIHAReleaseVersion(true);
            }

            if (version != null)
            {
                Trace.out("crs version = " + version);
            } else
            {
                Trace.out("crs version couldn't be determined");
                // A missing version records status 2 on all nodes but does not return here, so the
                // version comparison below still runs with version null.
                ErrorDescription errDesc = null;
                if (!m_isSIHA)
                {
                    errDesc = new ErrorDescription("5300", s_msgBundle);
                }
                else
                {
                    errDesc = new ErrorDescription("5325", s_msgBundle);
                }

                m_resultSet.addErrorDescription(errDesc);
                m_resultSet.addResult(m_nodeList, 2);
            }

            KFODUtil kfodcmd = null;
            // Stays a default Version unless the pre-11.2 branch sets it; the same value is handed
            // to kfod for every node.
            Version kfodVersion = new Version();
            // Versions before 11.2 use cvuhelper and ASMUtils; 11.2 and later parse asmcmd output.
            if (VerificationUtil.isVersionPre(version, "11.2"))
            {
                Trace.out("running check for pre 11.2 home");
                Result result = new Result(m_nodeList[0]);
                // getASMhome records its errors in result, which is read below when the home comes
                // back null.
                String asmHome = CVUHelperUtil.getASMhome(result);

                // For example a 10.2 version selects the 102 kfod version and an 11.1 version
                // selects the 111 one.
                if (VerificationUtil.isVersionPre(version, "11.1"))
                {
                    kfodVersion = Version.get102Version();
                }
                else
                {
                    kfodVersion = Version.get111Version();
                }

                if (asmHome == null)
                {
                    Trace.out("asm home couldn't be determined by cvuhelper");
                    List<VerificationError> errDescList = result.getErrors();
                    String errMesg = "";
                    // Each error message is followed by LSEP, giving one text used for the log and
                    // the ErrorDescription.
                    for (VerificationError errDesc : errDescList)
                    {
                        errMesg += errDesc.getErrorMessage() + LSEP;
                    }
                    VerificationLogData.logError(errMesg);
                    m_resultSet.addResult(m_nodeList, 2);
                    ErrorDescription errDesc = new ErrorDescription(errMesg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }

                Trace.out("asm home is " + asmHome);

                HashMap<String,Boolean> discoveryStringHM;
                try {
                    // The kfod object is only needed later by the permission check, but a failure
                    // here already ends the task with status 2.
                    kfodcmd = new KFODUtil(asmHome + FSEP + EXE_LOC);
                } catch (CmdToolUtilException e) {
                    Trace.out("exception while trying to get kfod object" + e.getMessage());
                    VerificationLogData.logError(e.getMessage());
                    String msg = e.getMessage();
                    m_resultSet.addResult(m_nodeList, 2);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }

                try
                {
                    // Maps each discovery string to a flag telling whether it is the default.
                    discoveryStringHM = ASMUtils.getASMDiscoveryStringInfo();
                    Iterator<Map.Entry<String,Boolean>> it = discoveryStringHM.entrySet().iterator();
                    boolean isDefaultStringUsed = false;
                    String discoveryString = null;

                    // Each entry overwrites both locals, so after the loop they hold the entry
                    // visited last; a null or blank string counts as default. An empty map leaves
                    // the flag false and the task passes below.
                    while (it.hasNext())
                    {
                        Map.Entry<String,Boolean> entry = it.next();
                        discoveryString = entry.getKey();
                        isDefaultStringUsed = entry.getValue().booleanValue();
                        Trace.out("discovery string is " + discoveryString + " is it default " + isDefaultStringUsed);
                        if (discoveryString == null || "".equalsIgnoreCase(discoveryString.trim()))
                        {
                            isDefaultStringUsed = true; // disco string is null => default
                        }
                    }
                    // A non-default string passes with status 1 and skips the disk permission
                    // check; the default string falls through to it.
                    if (!isDefaultStringUsed)
                    {
                        Trace.out("default discovery string is not in use");
                        m_resultSet.addResult(m_nodeList, 1);
                        return true;
                    }
                }
                catch (ASMUtilsException e)
                {
                    Trace.out("exception while trying to get asm discovery string" + e.getMessage());
                    VerificationLogData.logError(e.getMessage());
                    String msg = e.getMessage();
                    m_resultSet.addResult(m_nodeList, 2);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }
            }
            else
            {
                // dsget and lsdsk -k check
                ASMCMDUtil asmcmd = null;
                List<String> discoveryStringList = null;
                List<String> diskList = null;
                try {
                    Trace.out("creating instance of ascmcmdutil");
                    // All three tool calls share one try, so any failure ends the task with status
                    // 2 before any output is parsed.
                    asmcmd = new ASMCMDUtil(crsHome);
                    discoveryStringList = asmcmd.getAllDiscoveryStrings();
                    diskList = asmcmd.getASMDisks();
                    kfodcmd = new KFODUtil(crsHome + FSEP + EXE_LOC);
                    Trace.out("got all data");
                } catch (CmdToolUtilException e) {
                    Trace.out("exception while trying to get discovery string " + e.getMessage());
                    VerificationLogData.logError(e.getMessage());
                    String msg = e.getMessage();
                    m_resultSet.addResult(m_nodeList, 2);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }

                // With no dsget output there is nothing to compare, so the task fails with status
                // 2.
                if (discoveryStringList == null || discoveryStringList.size() == 0)
                {
                    Trace.out("discovery string list is empty");
                    VerificationLogData.logError("empty discovery string list");
                    String msg = s_msgBundle.getMessage(
                            "5713",
                            true, new String[] {ASMCMD_DSGET_CMD, m_nodeList[0]});
                    m_resultSet.addResult(m_nodeList, 2);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }

                // Well-formed dsget output has at most the profile and parameter lines; longer
                // output starting with an ASMCMD- line is reported as command errors with status
                // 3.
                if (discoveryStringList.size() > 2 && discoveryStringList.get(0).startsWith(ASMCMD_ERR_STR))
                {
                    Trace.out("discovery string list conatins errors");
                    String discErrList = VerificationUtil.strList2List(discoveryStringList, LSEP);
                    VerificationLogData.logError("discovery String list contains errors " + discErrList);

                    String msg = s_gMsgBundle.getMessage(
                            "4655",
                            true, new String [] {ASMCMD_DSGET_CMD}) + LSEP + discErrList;
                    m_resultSet.addResult(m_nodeList, 3);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }

                // Longer output without a leading error is an unexpected format: each line is
                // logged and the task ends with status 3.
                if (discoveryStringList.size() > 2)
                {
                    Trace.out("discoveryString list size is larger than expected " + discoveryStringList.size());
                    VerificationLogData.logError("discoveryString list size is larger than expected " + discoveryStringList.size());
                    for (String line :discoveryStringList)
                    {
                        VerificationLogData.logError(line);
                    }
                    String msg = s_msgBundle.getMessage(
                            "5714",
                            true, new String[] {ASMCMD_DSGET_CMD, VerificationUtil.strList2List(discoveryStringList, LSEP)});
                    m_resultSet.addResult(m_nodeList, 3);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }

                String profileString = null;
                String paramString = null;

                // Parse the asmcmd dsget --normal output
                ArrayList<String> errList = new ArrayList<String>();
                // Example: "profile:/dev/sd*" sets profileString to "/dev/sd*", while a bare
                // "parameter:" leaves paramString null; lines of any other form land in errList.
                for (int i = 0; i < discoveryStringList.size(); i++)
                {
                    String line = discoveryStringList.get(i);
                    Trace.out("dsget output line = " + line);
                    VerificationLogData.logInfo(line);
                    if (line.startsWith(ASMCMD_ERR_STR))
                    {
                        errList.add(line);
                    }
                    else if (line.startsWith(ASMCMD_DSGET_PROF))
                    {
                        int beginIndex = ASMCMD_DSGET_PROF.length();
                        // "profile:" may not have any further string
                        if (line.length() > beginIndex)
                        {
                            profileString = line.substring(beginIndex);
                        }
                    }
                    else if (line.startsWith(ASMCMD_DSGET_PARAM))
                    {
                        int beginIndex = ASMCMD_DSGET_PARAM.length();
                        // "parameter:" may not have any further string
                        if (line.length() > beginIndex)
                        {
                            paramString = line.substring(beginIndex);
                        }
                    }
                    else
                    {
                        // add unhandled asmcmd dsget output to error list
                        errList.add(line);
                    }
                }

                // Any error or unrecognised line fails the task with status 3 before the strings
                // are compared, even if both were parsed.
                if (errList.size() != 0)
                {
                    String msg = s_gMsgBundle.getMessage(
                        "4655", true, new String[] {ASMCMD_DSGET_CMD}) + LSEP +
                        VerificationUtil.strList2List(errList, LSEP);
                    m_resultSet.addResult(m_nodeList, 3);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }

                // The discovery strings may be completely null. A missing parameter string
                // with a present profile string is a mismatch; if both are null the
                // lsdsk output is checked instead
                boolean nullDiscCoveryString = false;
                Trace.out("profile string = " + profileString + " parameter string = " + paramString);
                // A non-null profile with a null parameter is a mismatch, both null defers to
                // lsdsk, and a non-null parameter is compared below, where a null profile fails
                // equals and is also a mismatch.
                if (paramString == null)
                {
                    if (profileString != null) // one is null but the other is not
                    {
                        displayDiscoveryStringNotSame(profileString, paramString);
                        return false;
                    }
                    else // both are null
                    {
                        nullDiscCoveryString = true;
                    }
                }
                if (!nullDiscCoveryString)
                {
                    // Example: parameter "/dev/a, /dev/b" becomes "/dev/a,/dev/b" and must equal
                    // the profile string exactly, case included. Each ", " pair collapses once, so
                    // "a,  b" becomes "a, b".
                    String modifiedParamString = paramString.replaceAll(", ", ",");

                    // the parameter string without blanks after commas must match the profile string
                    if(!modifiedParamString.equals(profileString))
                    {
                        displayDiscoveryStringNotSame(profileString, paramString);
                        return false;
                    }
                    Trace.out("discovery string is not null");
                    // Matching, non-null strings pass with status 1 and skip the disk permission
                    // check.
                    m_resultSet.addResult(m_nodeList, 1);
                    return true;
                }

                // profile and parameter strings are both null
                if (diskList == null || diskList.size() == 0)
                {
                    Trace.out("disk list is empty");
                    VerificationLogData.logError("empty disk list");
                    String msg = s_msgBundle.getMessage(
                            "5713",
                            true, new String[] {ASMCMD_LSDSK_CMD, m_nodeList[0]});
                    m_resultSet.addResult(m_nodeList, 2);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }

                Trace.out("parsing lsdsk output for LIBRARY column");
                ArrayList<String> parseErrList = new ArrayList<String>();
                ArrayList<String> systemDiskList = new ArrayList<String>();
                // errList is empty on entry, since any earlier entry returned, so it now collects
                // only lsdsk error lines.
                for (String line : diskList)
                {
                    Trace.out("lsdisk output line : " + line);
                    VerificationLogData.logInfo(" lsdisk output line" + line);
                    if (line.startsWith("ASMCMD-"))
                    {
                        errList.add(line);
                    }
                    else
                    {
                        String[] lineArr = line.split(ASMCMD_LSDKS_SPLIT_PATTERN);
                        // Example: a line split into 10 fields has its LIBRARY value at index 7
                        // and its disk name at index 9, the last field.
                        Trace.out("length = " + lineArr.length);

                        // lines with fewer than 9 fields cannot be parsed
                        if (lineArr.length < 9)
                        {
                            Trace.out("lsdsk output not in correct format");
                            parseErrList.add(line);
                            continue;
                        }

                        // check if LIBRARY value is SYSTEM
                        int libField = lineArr.length - 3;

                        if (ASM_LSDSK_LIB_WARN_VALUE.equalsIgnoreCase(lineArr[libField]))
                        {
                            // keep the corresponding disk name
                            systemDiskList.add(lineArr[lineArr.length - 1]);
                        }
                    }
                }

                // ASMCMD error lines are reported before format errors, both with status 3.
                if (errList.size() != 0)
                {
                    String msg = s_gMsgBundle.getMessage(
                        "4656", true, new String[] {ASMCMD_LSDSK_CMD}) + LSEP +
                        VerificationUtil.strList2List(errList, LSEP);
                    m_resultSet.addResult(m_nodeList, 3);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }
                if (parseErrList.size() != 0)
                {
                    String msg = s_msgBundle.getMessage(
                        "5714",
                        true, new String[] {ASMCMD_LSDSK_CMD, VerificationUtil.strList2List(parseErrList, LSEP)});
                    m_resultSet.addResult(m_nodeList, 3);
                    ErrorDescription errDesc = new ErrorDescription(msg);
                    m_resultSet.addErrorDescription(errDesc);
                    return false;
                }

                // No disk using the SYSTEM library passes with status 1 and skips cvuqdisk and
                // permissions; at least one such disk continues below.
                if (systemDiskList.size() == 0)
                {
                    s_gMsgBundle.getMessage("4658", false);
                    m_resultSet.addResult(m_nodeList, 1);
                    return true;
                }
            }

            // Reached from the pre-11.2 branch when the default string is used, or from the asmcmd
            // branch when a SYSTEM library disk exists.
            cvuqdiskAvailable = VerificationUtil.
                isCVUQDiskAvailable(m_nodeList, pkgRsltSet, this);

            m_resultSet.uploadResultSet(pkgRsltSet);
            if (cvuqdiskAvailable)
            {
                Trace.out("performing disk permission check");
                status = performDiskPermissionCheck(crsHome, kfodcmd, kfodVersion);
            }
            else
            {
                Trace.out("cvuqdisk rpm is not installed. Skipping validation of ASM disk permissions");
                // Without cvuqdisk the permission check does not run and the task returns false.
                status = cvuqdiskAvailable;
            }

            return status;
        }
        else
        {
            Trace.out("crshome is null");
            String errMsg = null;
            // SIHA mode selects a different home error message.
            if (!m_isSIHA)
            {
                errMsg = s_msgBundle.getMessage("5301", true);
            }
            else
            {
                errMsg = s_msgBundle.getMessage("5307", true);
            }
            ErrorDescription errorDesc = new ErrorDescription(errMsg);
            m_resultSet.addResult(m_nodeList, 2);
            // Unlike the earlier errors, this description is attached to the node list explicitly.
            m_resultSet.addErrorDescription(m_nodeList, errorDesc);
            return false;
        }
    }

    /**
     * Needs the CRS user and the inventory group, then lists member disks on each node with kfod
     * and checks each disk's block device. Returns false when any node's kfod call fails, any disk
     * lookup fails or any attribute mismatches; at the first block device not under /dev/sd it
     * returns false at once without printing the table.
     */
    private boolean performDiskPermissionCheck(String crshome, KFODUtil kfodcmd, Version kfodVersion)
    {
        boolean status = true;
        ArrayList<ASMMemberDiskData> diskDataList = new ArrayList<ASMMemberDiskData>();
        List<String> diskList = null;

        HashMap<String, ArrayList<String>> nodeBlockDeviceMap = new HashMap<String, ArrayList<String>>();

        Result crsUserResult = new Result(m_nodeList[0]);
        String crsUser = null;
        crsUser = VerificationUtil.getCRSUser(crsUserResult, m_isSIHA);
        String crsUserGroup = VerificationUtil.getOraInventoryGroup();

        // Both user and group must be known, since every disk comparison below calls
        // equalsIgnoreCase on them.
        if (crsUser != null && crsUserResult.getStatus() == 1)
        {
            if (crsUserGroup == null)
            {
                m_resultSet.addResult(m_nodeList, 2);
                String errMsg = s_msgBundle.getMessage("0049", true);
                ErrorDescription errDesc = new ErrorDescription(errMsg);
                m_resultSet.addErrorDescription(errDesc);
                return false;
            }
            Trace.out("crsuser = " + crsUser + " crsGroup = " + crsUserGroup);
        }
        else
        {
            m_resultSet.addResult(m_nodeList, 2);
            String errMsg = s_msgBundle.getMessage("5322", true, new String[] {crshome});

            ErrorDescription errDesc = new ErrorDescription(errMsg);
            m_resultSet.addErrorDescription(errDesc);
            return false;
        }

        // A kfod failure marks only that node with status 2 and moves on, while the overall status
        // becomes false.
        for (String node : m_nodeList)
        {
            ArrayList<String> blockList = new ArrayList<String>();
            try {
                // fetch the ASM member disks separately on each node so that kfod
                // failures can be reported per node
                diskList = kfodcmd.getASMMemberDiskList(node, kfodVersion);
                Trace.out("kfod returned " + diskList.size() + " disks on node " + node);
                for (String rawDisk : diskList)
                {
                    // The constructor does both storage lookups at once and keeps any exception,
                    // so disks that fail lookup stay in the list to be reported below.
                    ASMMemberDiskData diskData = new ASMMemberDiskData(node, rawDisk);
                    diskDataList.add(diskData);
                    if (!diskData.isStorageException())
                    {
                        // collecting block devices from all nodes
                        blockList.add(diskData.getBlockDevicePath());
                    }
                }
            } catch (CmdToolUtilException e) {
                Trace.out("exception while trying to get member disk list: " + e.getMessage());
                VerificationLogData.logError(e.getMessage());
                String msg = e.getMessage();
                m_resultSet.addResult(node, 2);
                ErrorDescription errDesc = new ErrorDescription(msg);
                m_resultSet.addErrorDescription(errDesc);
                status = false; // even if for one node it returns false, the overall result is false
                continue;
            }
            nodeBlockDeviceMap.put(node, blockList);
        }

        String rawPathHdr = s_gMsgBundle.getMessage("4659", false);
        String blockPathHdr = s_gMsgBundle.getMessage("4660", false);
        String permissionHdr = s_gMsgBundle.getMessage("4661", false);
        String ownerHdr = s_gMsgBundle.getMessage("4662", false);
        String groupHdr = s_gMsgBundle.getMessage("4663", false);
        // Seven columns; each addRecord below passes its values in this order.
        String[] headers = {ReportUtil.NODENAME, rawPathHdr, blockPathHdr, permissionHdr, ownerHdr, groupHdr, ReportUtil.COMMENT};

        ReportTable table = new ReportTable(headers);

        // Each buffer gathers one category of message, with LSEP only between entries.
        StringBuffer exceptMsg = new StringBuffer();
        StringBuffer permissionMsg = new StringBuffer();
        StringBuffer ownerMsg = new StringBuffer();
        StringBuffer groupMsg = new StringBuffer();

        // We'll need to check for permission/owner/group of persisted disk list
        for (ASMMemberDiskData asmdd : diskDataList)
        {
            String node = asmdd.getNode();
            String rawPath = asmdd.getRawDiskPath();
            // A failed lookup gives status 2 and no table row; the attribute getters must not be
            // reached, since the block device info may be null.
            if (asmdd.isStorageException())
            {
                String errMsg =
                    s_gMsgBundle.getMessage("4664", true, new String[] {rawPath, node}) + LSEP
                    + asmdd.getStrorageException().getMessage();
                m_resultSet.addResult(node, 2);
                m_resultSet.setStatus();
                m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
                if (exceptMsg.length() != 0)
                {
                    exceptMsg.append(LSEP);
                }
                exceptMsg.append(errMsg);
                status = false;
                continue;
            }

            String blockPath = asmdd.getBlockDevicePath();

            /* If the block device path is set and is not a "/dev/sd*" device,
             * do not continue this check and report the status as UNKNOWN */
            if(VerificationUtil.isStringGood(blockPath) && !blockPath.startsWith("/dev/sd"))
            {
                String errMsg =
                    s_gMsgBundle.getMessage("4671", true, new String[] {blockPath});
                m_resultSet.addResult(node, 3);
                m_resultSet.setStatus();
                m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
                return false;
            }

            String blockPermission = asmdd.getBlockDevicePermission();
            String blockOwner = asmdd.getBlockDeviceOwner();
            String blockGroup = asmdd.getBlockDeviceGroup();

            String comment = ReportUtil.PASSED;

            Trace.out("checking permission for device " + blockPath + " Permission = " + blockPermission);

            // Permission, owner and group are compared independently and case-insensitively, so
            // one disk can record up to three status 3 errors. Example: matching permission but a
            // different owner gives one error and a FAILED comment.
            if (!ASM_MEMBER_PERMISSION.equalsIgnoreCase(blockPermission))
            {
                String errMsg =
                    s_gMsgBundle.getMessage("4657", true, new String[] {blockPath, node, ASM_MEMBER_PERMISSION, blockPermission});
                m_resultSet.addResult(node, 3);
                m_resultSet.setStatus();
                m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
                if (permissionMsg.length() != 0)
                {
                    permissionMsg.append(LSEP);
                }
                permissionMsg.append(errMsg);
                comment = ReportUtil.FAILED;
                status = false;
            }

            Trace.out("owner = " + blockOwner);
            if (!crsUser.equalsIgnoreCase(blockOwner))
            {
                String errMsg =
                    s_gMsgBundle.getMessage("4665", true, new String[] {blockPath, node, crsUser, blockOwner});
                m_resultSet.addResult(node, 3);
                m_resultSet.setStatus();
                m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
                if (ownerMsg.length() != 0)
                {
                    ownerMsg.append(LSEP);
                }
                ownerMsg.append(errMsg);
                comment = ReportUtil.FAILED;
                status = false;
            }

            Trace.out("group = " + blockGroup);
            if (!crsUserGroup.equalsIgnoreCase(blockGroup))
            {
                String errMsg =
                    s_gMsgBundle.getMessage("4666", true, new String[] {blockPath, node, crsUserGroup, blockGroup});
                m_resultSet.addResult(node, 3);
                m_resultSet.setStatus();
                m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
                if (groupMsg.length() != 0)
                {
                    groupMsg.append(LSEP);
                }
                groupMsg.append(errMsg);
                comment = ReportUtil.FAILED;
                status = false;
            }

            // Status 1 is added only when all three attributes match, so a node can carry status 1
            // and status 3 from different disks.
            if(comment.equalsIgnoreCase(ReportUtil.PASSED))
            {
                m_resultSet.addResult(node, 1);
                m_resultSet.setStatus();
            }
            table.addRecord(node, rawPath, blockPath, blockPermission, blockOwner, blockGroup, comment);
        }

        // Printed only when every disk was examined; the early return above skips it.
        ReportUtil.verbosePrintTable(table);
        return status;
    }

    private void displayDiscoveryStringNotSame(String profileString,
        String paramString)
    {
        // Either argument may be null and is passed to the message as it stands; the mismatch is
        // recorded with status 3 on all nodes.
        String msg = s_gMsgBundle.getMessage(
            "4654", true, new String[] {profileString, paramString});
        m_resultSet.addResult(m_nodeList, 3);
        ErrorDescription errDesc = new ErrorDescription(msg);
        m_resultSet.addErrorDescription(errDesc);
    }


    /**
     * Called when this task is to be run for SIHA
     */
    void setSIHAMode()
    {
        // Must run before performTask so the SIHA home, release version, messages and user lookup
        // are used.
        m_isSIHA = true;
    }

    /**
     * @see Task#getDefaultDescription()
     */
    @Override
    public String getDefaultDescription()
    {
        // Shows both default discovery strings so the description covers homes before and after
        // 12c.
        return s_gMsgBundle.getMessage("4651", false, new String[] {m_dfltDiscStrPre12c, m_dfltDiscStrPost12c});
    }

    /**
     * @see Task#getDefaultElementName()
     */
    @Override
    public String getDefaultElementName()
    {
        return s_gMsgBundle.getMessage("4673", false);
    }

    /**
     * Resolves one kfod-reported raw disk on one node to its real path and to the storage info of
     * that path.
     */
    class ASMMemberDiskData
    {
        String m_rawDisk;
        String m_node;
        /**
         * Stays null until the second lookup succeeds.
         */
        StorageInfo m_blockDeviceInfo = null;
        String m_realPath;
        /**
         * Non-null marks a failed lookup; m_realPath may already be set if only the second lookup
         * failed.
         */
        StorageException m_storageException = null;

        ASMMemberDiskData(String node, String rawDisk)
        {
            this.m_rawDisk = rawDisk;
            this.m_node = node;
            try
            {
                // The first lookup maps the raw disk to its real path; the second reads that
                // path's storage info, which supplies owner, group and permission.
                StorageInfo sInfo = new TypeFinder().getStorageInstance(rawDisk, node);
                m_realPath = sInfo.getPath();

                this.m_blockDeviceInfo = new TypeFinder().getStorageInstance(
                    m_realPath, node);
            } catch (StorageException e1)
            {
                Trace.out("StorageException encountered: "
                    + e1.getMessage() + VerificationConstants.LSEP +
                    "Path does not exist " + rawDisk + " on node " + node);
                // Kept rather than thrown so the caller can report this disk and go on with the
                // others.
                m_storageException = e1;
                VerificationLogData.logError(e1.getMessage());
            }
        }

        String getRawDiskPath()
        {
            return this.m_rawDisk;
        }

        String getNode()
        {
            return this.m_node;
        }

        StorageException getStrorageException()
        {
            return this.m_storageException;
        }

        boolean isStorageException()
        {
            if (m_storageException != null)
            {
                return true;
            }
            return false;
        }

        String getBlockDevicePath()
        {
            // Null when the first lookup failed.
            return this.m_realPath;
        }

        String getBlockDeviceOwner()
        {
            // Callers must first check isStorageException, since a failed lookup leaves
            // m_blockDeviceInfo null; the same holds for the permission and group getters.
            return this.m_blockDeviceInfo.getOwner();
        }

        String getBlockDevicePermission()
        {
            return this.m_blockDeviceInfo.getPermissions();
        }

        String getBlockDeviceGroup()
        {
            return this.m_blockDeviceInfo.getGroup();
        }
    }
}
