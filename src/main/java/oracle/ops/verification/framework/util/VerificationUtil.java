package oracle.ops.verification.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cluster.common.ClusterException;
import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * Static front of the verification utilities. Platform work is handed to sVerificationUtil, the
 * Linux half.
 */
public class VerificationUtil
{
  public static final String LSEP = VerificationConstants.LSEP;

  private static final String CVU_CONFIG = "cv" + VerificationConstants.FSEP + "cvadmin"
                                           + VerificationConstants.FSEP + "cvu_config";
  private static String s_localHost = null;
  private static Properties s_cvuConfig = null;
  private static String s_cvuSubDir = null;

  public static MessageBundle getMessageBundle(String facility)
  {
    return MessageBundle.getMessageBundle(facility);
  }

  // ---------------------------------------------------------------- strings

  public static boolean isStringGood(String s)
  {
    return s != null && s.trim().length() > 0;
  }

  public static String strArr2List(String[] arr)
  {
    return strArr2List(arr, ",");
  }

  public static String strArr2List(String[] arr, String sep)
  {
    return (arr == null) ? "" : String.join(sep, arr);
  }

  public static String strArr2String(String[] arr)
  {
    return strArr2List(arr, LSEP);
  }

  public static String strVect2List(Vector<String> v)
  {
    return strCollection2String(v);
  }

  public static String[] string2strArr(String s, String sep)
  {
    if (s == null)
    {
      return new String[0];
    }
    java.util.StringTokenizer st = new java.util.StringTokenizer(s, sep);
    String[] arr = new String[st.countTokens()];
    for (int i = 0; i < arr.length; i++)
    {
      arr[i] = st.nextToken();
    }
    return arr;
  }

  /** The tokens of s between the delimiter characters. */
  public static String[] getTokensAsArray(String s, String delim)
  {
    return string2strArr(s, delim);
  }

  public static String errorCollection2String(Collection<VerificationError> errors)
  {
    StringBuilder sb = new StringBuilder();
    for (VerificationError error : errors)
    {
      if (sb.length() > 0)
      {
        sb.append(LSEP);
      }
      sb.append(error.getErrorMessage());
    }
    return sb.toString();
  }

  /** The number in s, ignoring any text after it; 0 when there is none. */
  public static double parseStringToNumber(String s)
  {
    if (s == null)
    {
      return 0;
    }
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?\\d+(\\.\\d+)?")
                                                     .matcher(s.trim());
    return m.lookingAt() ? Double.parseDouble(m.group()) : 0;
  }

  public static String parseObjectToString(Double num)
  {
    if (num == null)
    {
      return null;
    }
    return (num == Math.rint(num) && !num.isInfinite()) ? new java.math.BigDecimal(num).toPlainString()
                                                    : String.valueOf(num);
  }

  /** Text between the first startTag and the following endTag, null when either is missing. */
  public static String fetchTextByTags(String text, String startTag, String endTag)
  {
    if (text == null)
    {
      return null;
    }
    int start = text.indexOf(startTag);
    int end = (start < 0) ? -1 : text.indexOf(endTag, start + startTag.length());
    return (end < 0) ? null : text.substring(start + startTag.length(), end);
  }

  /** The texts between each <tag> and </tag> of the text. */
  public static String[] fetchTextByTagsRepeat(String text, String tag)
  {
    return fetchTextByTagsRepeat(text, "<" + tag + ">", "</" + tag + ">");
  }

  /** Drops the values collected earlier in the run, so that they are read again. */
  public static void clearCache()
  {
    ClusterwareUtil.staticCVUCleanUp();
    SystemUtil.staticCVUCleanUp();
  }

  /** The texts between each startTag and its following endTag, in order; empty when none. */
  public static String[] fetchTextByTagsRepeat(String text, String startTag, String endTag)
  {
    List<String> values = new java.util.ArrayList<String>();
    int from = 0;
    while (text != null)
    {
      int start = text.indexOf(startTag, from);
      int end = (start < 0) ? -1 : text.indexOf(endTag, start + startTag.length());
      if (end < 0)
      {
        break;
      }
      values.add(text.substring(start + startTag.length(), end));
      from = end + endTag.length();
    }
    return values.toArray(new String[0]);
  }

  /**
   * The message of an NLS_MSG text: the message ID (tag ID) of the bundle of the facility (tag
   * FACILITY) with the arguments (tags DATA); a text without those tags is the message itself.
   */
  public static ErrorDescription nlsTagsToErrorDescription(String nlsText, boolean displayFacility)
  {
    String id = fetchTextByTags(nlsText, "<ID>", "</ID>");
    String facility = fetchTextByTags(nlsText, "<FACILITY>", "</FACILITY>");
    if (id == null || facility == null)
    {
      return new ErrorDescription(nlsText);
    }
    String[] data = fetchTextByTagsRepeat(nlsText, "<DATA>", "</DATA>");
    MessageBundle bundle = getMessageBundle(facility.trim());
    return new ErrorDescription(bundle.getMessage(id.trim(), displayFacility, data), bundle,
                                id.trim());
  }

  /** Text between <tag> and </tag>; "" when absent. */
  public static String fetchTextByTags(String text, String tag)
  {
    String value = fetchTextByTags(text, "<" + tag + ">", "</" + tag + ">");
    return (value == null) ? "" : value;
  }

  /** True when exectask ran and reported its result (CV_RESULT 0). */
  public static boolean fetchExecResult(String output)
  {
    return "0".equals(fetchTextByTags(output, "CV_RESULT").trim());
  }

  /** The check code exectask reported (CV_VRES); "" when absent. */
  public static String fetchVerificationResult(String output)
  {
    return fetchTextByTags(output, "CV_VRES").trim();
  }

  /** The value exectask reported (CV_VAL); "" when absent. */
  public static String fetchVerificationValue(String output)
  {
    return fetchTextByTags(output, "CV_VAL");
  }

  /** True when the check code exectask reported is 0. */
  public static boolean fetchVerificationStatus(String output)
  {
    return "0".equals(fetchVerificationResult(output));
  }

  // --------------------------------------------------------------- versions

  public static int compareVersions(String v1, String v2, String delimiter)
  {
    return new VersionComparator(delimiter).compare(v1, v2);
  }

  public static boolean isVersionPre(String version, String ref)
  {
    return new VersionComparator().compare(version, ref) < 0;
  }

  public static boolean isVersionPost(String version, String ref)
  {
    return new VersionComparator().compare(version, ref) >= 0;
  }

  // ------------------------------------------------------------ environment

  public static String getEnv(String name)
  {
    return System.getenv(name);
  }

  /** The CVU home, ending with a file separator: CV_HOME, else the current directory. */
  public static String getCVHome()
  {
    String home = getEnv("CV_HOME");
    if (home == null)
    {
      home = System.getProperty("CV_HOME", System.getProperty("user.dir"));
    }
    return home.endsWith(VerificationConstants.FSEP) ? home : home + VerificationConstants.FSEP;
  }

  /**
   * A setting: the environment variable (when checkEnv), else the system property, else the
   * entry of cv/cvadmin/cvu_config in the CVU home.
   */
  public static synchronized String getConfiguredValue(String name, boolean checkEnv)
  {
    String value = checkEnv ? getEnv(name) : null;
    if (value == null)
    {
      value = System.getProperty(name);
    }
    if (value == null)
    {
      if (s_cvuConfig == null)
      {
        s_cvuConfig = new Properties();
        try (FileInputStream in = new FileInputStream(getCVHome() + CVU_CONFIG))
        {
          s_cvuConfig.load(in);
        }
        catch (IOException e)
        {
          Trace.out("cannot read " + getCVHome() + CVU_CONFIG + ": " + e.getMessage());
        }
      }
      value = s_cvuConfig.getProperty(name);
    }
    return value;
  }

  /** True when run by the CVU resource: -DRUNNING.MODE=cluvfyresource, or marked so by the run. */
  public static boolean isCVUResource()
  {
    return "cluvfyresource".equalsIgnoreCase(System.getProperty("RUNNING.MODE"))
           || "TRUE".equalsIgnoreCase(CVUVariables.getValue(CVUVariableConstants.MODE_CVU_RESOURCE));
  }

  public static boolean isRESTMode()
  {
    return "TRUE".equalsIgnoreCase(getConfiguredValue("CV_REST_MODE", true));
  }

  /**
   * True when running from the standalone distribution rather than from a Grid home; the CVU
   * resource always runs from the Grid home.
   */
  public static boolean isOTN()
  {
    return !isCVUResource()
           && !new File(getCVHome() + "bin" + VerificationConstants.FSEP + "crsctl").exists();
  }

  public static boolean isPlatformWindows()
  {
    return System.getProperty("os.name").startsWith("Windows");
  }

  /**
   * The sudo or pbrun program from the CVU config file (CV_SUDO_LOC, CV_PBRUN_LOC), else its
   * usual place.
   */
  public static String getSudoPbrunLocationFromConfigFile(
    oracle.cluster.install.ConfigurationSetup.ConfigMethod method)
  {
    boolean sudo = method == oracle.cluster.install.ConfigurationSetup.ConfigMethod.SUDO;
    String loc = getConfiguredValue(sudo ? "CV_SUDO_LOC" : "CV_PBRUN_LOC", false);
    return isStringGood(loc) ? loc : (sudo ? "/usr/bin/sudo" : "/usr/bin/pbrun");
  }

  public static boolean isCVUTestEnv()
  {
    return "TRUE".equalsIgnoreCase(getEnv("CV_TEST_ENV"));
  }

  public static String getTZFileLoc()
  {
    return sVerificationUtil.getTZFileLoc();
  }

  public static boolean isExadataSystem()
  {
    return sVerificationUtil.isExadataSystem();
  }

  public static boolean isExadataCloud()
  {
    return isExadataSystem() && "TRUE".equalsIgnoreCase(getConfiguredValue("CV_EXA_CLOUD", true));
  }

  public static void enableXMLSecureProcessing(DocumentBuilderFactory factory)
    throws ParserConfigurationException
  {
    factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    factory.setExpandEntityReferences(false);
  }

  // -------------------------------------------------------------- platform

  public static boolean checkPlatform()
  {
    return sVerificationUtil.checkPlatform(sVerificationUtil.getCurrentOS(),
                                           sVerificationUtil.getCurrentArch());
  }

  public static VerificationConstants.OSType getSupportedOSPlatform()
  {
    return sVerificationUtil.getSupportedOSPlatform();
  }

  public static String getSupportedArch()
  {
    return sVerificationUtil.getSupportedArch();
  }

  // ------------------------------------------------------------ nodes, homes

  public static String getLocalHost() throws UnknownHostException
  {
    return InetAddress.getLocalHost().getHostName();
  }

  public static void setLocalHostName(String host)
  {
    s_localHost = host;
  }

  /** The local node name: the host name without its domain. */
  public static String getLocalNode()
  {
    if (s_localHost == null)
    {
      try
      {
        s_localHost = getLocalHost();
      }
      catch (UnknownHostException e)
      {
        s_localHost = "localhost";
      }
    }
    int dot = s_localHost.indexOf('.');
    return (dot > 0 && !Character.isDigit(s_localHost.charAt(0))) ? s_localHost.substring(0, dot)
                                                                  : s_localHost;
  }

  /** The local node name; NodelistNotFoundException when the host name cannot be had. */
  public static String getLocalNodename() throws NodelistNotFoundException
  {
    try
    {
      getLocalHost();
    }
    catch (UnknownHostException e)
    {
      throw new NodelistNotFoundException(e.getMessage());
    }
    return getLocalNode();
  }

  public static boolean isLocalNode(String node)
  {
    return node != null && (node.equalsIgnoreCase(getLocalNode())
                            || node.equalsIgnoreCase(s_localHost));
  }

  public static String getCRSHome()
  {
    return sVerificationUtil.getCRSHome(getLocalNode(), new Result(getLocalNode()));
  }

  /** ORACLE_BASE of the CRS home, from its orabase tool; null when unknown. */
  public static String getOracleBase()
  {
    String crsHome = getCRSHome();
    if (crsHome == null)
    {
      return getEnv("ORACLE_BASE");
    }
    try
    {
      return ClusterwareUtil.getOracleBase(getLocalNode(), crsHome).getCollectedValue();
    }
    catch (oracle.cluster.verification.CollectionValueUnavailableException e)
    {
      return getEnv("ORACLE_BASE");
    }
  }

  public static String getCurrentProcessPID()
  {
    return String.valueOf(ProcessHandle.current().pid());
  }

  public static String getCVUResourcePidFile()
  {
    return getDestLoc() + VerificationConstants.FSEP + "cvures.pid";
  }

  // ------------------------------------------------------------- reachability

  /** A node is reachable when it answers the CommandHandler reachability ping from here. */
  public static boolean isNodeReachable(String node)
  {
    return oracle.ops.verification.framework.network.CommandHandler.isReachable(getLocalNode(),
                                                                                  node);
  }

  /** User equivalence holds when a command can be run on the node as this user. */
  public static boolean isUserEquivalenceOnNode(String node, boolean verbose)
  {
    try
    {
      return new ClusterCmd().dirExists(node, "/");
    }
    catch (ClusterException e)
    {
      traceAndLog("user equivalence to " + node + " failed: " + e.getMessage());
      return false;
    }
  }

  // ---------------------------------------------------------------- work area

  /** The CVU work area on the nodes: CV_DESTLOC, else <tmp>/CVU_<version>_<user>. */
  public static String getDestLoc()
  {
    String dest = getConfiguredValue("CV_DESTLOC", true);
    if (!isStringGood(dest))
    {
      dest = System.getProperty("java.io.tmpdir") + VerificationConstants.FSEP + "CVU_"
             + new Version() + "_" + System.getProperty("user.name");
    }
    return dest;
  }

  /** This run's own directory inside the work area, ending with a file separator. */
  public static synchronized String getCVUSubDirPath()
  {
    if (s_cvuSubDir == null)
    {
      s_cvuSubDir = getDestLoc() + VerificationConstants.FSEP + "cvu_" + getCurrentProcessPID()
                    + VerificationConstants.FSEP;
      new File(s_cvuSubDir).mkdirs();
    }
    return s_cvuSubDir;
  }

  public static synchronized void cleanupCVUSubDirectory()
  {
    if (s_cvuSubDir != null)
    {
      try
      {
        new ClusterCmd().removeDirectory(new String[] { getLocalNode() }, s_cvuSubDir, true);
      }
      catch (ClusterException e)
      {
        Trace.out(e);
      }
      s_cvuSubDir = null;
    }
  }

  /**
   * Makes sure the work area exists on each node, filling the success and failure lists and the
   * result set; true when every node has it.
   */
  public static boolean checkDestLoc(String[] nodes, ResultSet rs, Vector succNodes,
                                     Vector failNodes, boolean create)
  {
    ClusterCmd clusterCmd = new ClusterCmd();
    String dest = getDestLoc();
    for (String node : nodes)
    {
      try
      {
        if (!clusterCmd.dirExists(node, dest) && create)
        {
          clusterCmd.createDirWithPermissionsOnNodes(new String[] { node }, dest, "0755");
        }
        if (clusterCmd.dirExists(node, dest))
        {
          succNodes.add(node);
          rs.addResult(node, 1);
          continue;
        }
        rs.addErrorDescription(node, new ErrorDescription(
          getMessageBundle("Prvh").getMessage("1572", true, new String[] { dest, node })));
      }
      catch (ClusterException e)
      {
        rs.addErrorDescription(node, new ErrorDescription(e.getMessage()));
      }
      failNodes.add(node);
      rs.addResult(node, 2);
    }
    return failNodes.isEmpty();
  }

  // ------------------------------------------------------------------ tracing

  /** Trace file settings of a command-line run; errors go into the returned result. */
  public static Result setupTracingCLIMode()
  {
    Result result = new Result(getLocalNode());
    result.setStatus(1);
    String traceLoc = System.getProperty("CV_TRACELOC", getEnv("CV_TRACELOC"));
    if (traceLoc != null && !new File(traceLoc).isDirectory() && !new File(traceLoc).mkdirs())
    {
      result.setStatus(2);
      result.addErrorDescription(new ErrorDescription(
        getMessageBundle("Prvf").getMessage("8504", true, new String[] { traceLoc })));
    }
    return result;
  }

  // ------------------------------------------------- system checks

  public static void traceAndLogWarning(String msg)
  {
    Trace.out(msg);
    VerificationLogData.log("WARNING: " + msg);
  }

  public static boolean isPlatformLinux()
  {
    return "Linux".equalsIgnoreCase(getCurrentOS());
  }

  /** The host name of this machine (the local node). */
  public static String getLocalHostName()
  {
    return getLocalNode();
  }

  /** The message followed by the execution errors recorded in the result, if any. */
  public static String getMsgWithExecutionDetails(String msg, Result result)
  {
    String details = (result == null) ? null : result.getExecutionErrorDetails();
    return isStringGood(details) ? msg + LSEP + details : msg;
  }

  /**
   * Compares the actual value to the expected one by the operator. A value that misses a GE (LE)
   * bound by no more than relaxPercent percent of the expected value still matches, with the
   * relaxation marked as used.
   */
  public static oracle.ops.verification.framework.engine.factory.data.ComparisonResult
    compareByOperatorWithResult(RangeOperator op, long expected, long actual, int relaxPercent)
  {
    boolean match;
    switch (op)
    {
      case EQ: match = actual == expected; break;
      case NE: match = actual != expected; break;
      case GT: match = actual > expected; break;
      case LT: match = actual < expected; break;
      case LE: match = actual <= expected; break;
      default: match = actual >= expected; break;
    }
    boolean relaxed = false;
    if (!match && relaxPercent > 0 && (op == RangeOperator.GE || op == RangeOperator.LE))
    {
      double allowed = (double) expected * relaxPercent / 100;
      relaxed = Math.abs((double) expected - actual) <= allowed;
      match = relaxed;
    }
    return new oracle.ops.verification.framework.engine.factory.data.ComparisonResult(match,
      relaxPercent, relaxed);
  }

  /** Status 1 on nodes where the path is absent, 3 where it exists, 2 where it cannot be told. */
  public static void checkFileAbsence(String[] nodes, String path, ResultSet rs)
  {
    ResultSet fileRs = new ResultSet();
    new oracle.ops.verification.framework.global.GlobalExecution().checkFileExistence(nodes, path,
                                                                                     fileRs);
    for (String node : nodes)
    {
      Result result = fileRs.getResult(node);
      if (result != null && result.getStatus() == 3)
      {
        result.setStatus(1);
      }
      else if (result != null && result.getStatus() == 1)
      {
        result.setStatus(3);
        result.addErrorDescription(new ErrorDescription(getMessageBundle("Prvg").getMessage(
          "1236", true, new String[] { path, node })));
      }
    }
    rs.uploadResultSet(fileRs);
  }

  public static void checkDirAbsence(String[] nodes, String path, ResultSet rs)
  {
    checkFileAbsence(nodes, path, rs);
  }

  public static String getInitdLoc()
  {
    return sVerificationUtil.getInitdLoc();
  }

  public static String getInitTabLoc()
  {
    return sVerificationUtil.getInitTabLoc();
  }

  /** The primary group of root on this machine; null (status 2 in the set) when unknown. */
  public static String getLocalRootGroup(ResultSet rs)
  {
    return sVerificationUtil.getLocalRootGroup(rs);
  }

  public static String getCurrentGroup() throws InvalidEnvironmentException
  {
    return sVerificationUtil.getCurrentGroup();
  }

  /** The inventory pointer file (oraInst.loc): CV_ORAINST_LOC, else the platform's path. */
  public static String getInventoryConfigFilePointer() throws InventoryFilePointerException
  {
    String ptr = sVerificationUtil.getInventoryConfigFilePointer();
    if (!isStringGood(ptr))
    {
      throw new InventoryFilePointerException(getMessageBundle("Prvf").getMessage("4025", true,
        new String[] { String.valueOf(ptr) }));
    }
    return ptr;
  }

  /**
   * The inventory group: inst_group of the inventory pointer file, else "oinstall" when that
   * group exists here; null (with the reason in the result) when neither is there.
   */
  public static String getDefaultOraInvGroup(Result result)
  {
    try (FileInputStream in = new FileInputStream(getInventoryConfigFilePointer()))
    {
      Properties props = new Properties();
      props.load(in);
      String group = props.getProperty("inst_group");
      if (isStringGood(group))
      {
        return group.trim();
      }
    }
    catch (IOException | InventoryFilePointerException e)
    {
      result.addErrorDescription(new ErrorDescription(e.getMessage()));
    }
    RuntimeExec re = new RuntimeExec(new String[] { "getent", "group", "oinstall" }, null, null);
    re.runCommand();
    return (re.getExitValue() == 0) ? "oinstall" : null;
  }

  public static String getDefaultDbaGroup()
  {
    return "dba";
  }

  public static String getDefaultAsmAdminGroup()
  {
    return "asmadmin";
  }

  public static String getDefaultAsmDbaGroup()
  {
    return "asmdba";
  }

  /** Status 1 on nodes where the Oracle home exists, 3 where it does not, 2 when not given. */
  public static void validateOracleHome(String[] nodes, String oracleHome, ResultSet rs)
  {
    if (!isStringGood(oracleHome))
    {
      rs.addResult(nodes, 2);
      rs.addErrorDescription(new ErrorDescription(getMessageBundle("Prvf").getMessage("4013",
        true, new String[] { String.valueOf(oracleHome) })));
      return;
    }
    checkFileExistence(nodes, oracleHome, rs);
  }

  // ------------------------------------------------- network and name checks

  public static String strList2List(List<String> list)
  {
    return strCollection2String(list);
  }

  public static String strCollection2String(Collection<String> c)
  {
    return strCollection2String(c, ",");
  }

  public static String strCollection2String(Collection<String> c, String sep)
  {
    return (c == null) ? "" : String.join(sep, c);
  }

  public static String objArr2String(Object[] arr)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; arr != null && i < arr.length; i++)
    {
      sb.append(i > 0 ? "," : "").append(arr[i]);
    }
    return sb.toString();
  }

  public static String[] string2strArr(String s)
  {
    return string2strArr(s, ",");
  }

  public static String strArr2String(String[] arr, String sep)
  {
    return strArr2List(arr, sep);
  }

  /** Adds the node to the vector of nodes kept under the key. */
  @SuppressWarnings("unchecked")
  public static void updateResultMap(java.util.Hashtable map, String key, String node)
  {
    Vector<String> nodes = (Vector<String>) map.get(key);
    if (nodes == null)
    {
      nodes = new Vector<String>();
      map.put(key, nodes);
    }
    if (!nodes.contains(node))
    {
      nodes.add(node);
    }
  }

  public static String getCurrentOS()
  {
    return sVerificationUtil.getCurrentOS();
  }

  public static String getUniqueDistributionID()
  {
    return sVerificationUtil.getUniqueDistributionID(new Result(getLocalNode()));
  }

  public static boolean isChronySupported()
  {
    return sVerificationUtil.isChronySupported();
  }

  /** True when run through the programming interface (CV_API_MODE), not the command line. */
  public static boolean isAPIMode()
  {
    return "TRUE".equalsIgnoreCase(getConfiguredValue("CV_API_MODE", true));
  }

  public static boolean isBaselineMode()
  {
    return "TRUE".equalsIgnoreCase(CVUVariables.getValue(CVUVariableConstants.MODE_BASELINE));
  }

  public static boolean isHealthCheckMode()
  {
    return "TRUE".equalsIgnoreCase(CVUVariables.getValue(CVUVariableConstants.MODE_HEALTH_CHECK));
  }

  /** True when the task's ID is in the comma list of checks to skip (CV_SKIP_TASKS). */
  public static boolean skipTask(oracle.ops.verification.framework.engine.task.Task task)
  {
    String skip = getConfiguredValue("CV_SKIP_TASKS", true);
    return isStringGood(skip)
           && java.util.Arrays.asList(skip.split("\\s*,\\s*")).contains(task.getTaskID());
  }

  /** True when the clusterware is installed on this node (a CRS home is known). */
  public static boolean isCRSConfigured()
  {
    return getCRSHome() != null;
  }

  /**
   * True when a single-node high availability stack is configured: a CRS home is known but its
   * clusterware has no cluster (olsnodes lists no node).
   */
  public static boolean isHAConfigured()
  {
    return isCRSConfigured() && ClusterwareUtil.getClusterNodes().isEmpty();
  }

  /** The clusterware versions, as the CRS home's crsctl gives them; null when unknown. */
  public static Version getSIHAReleaseVersionObj()
  {
    return ClusterwareUtil.queryVersion("has", "releaseversion");
  }

  public static Version getCRSSoftwareVersionObj()
  {
    return ClusterwareUtil.queryVersion("crs", "softwareversion");
  }

  public static Version getCRSActiveVersionObj()
  {
    return ClusterwareUtil.queryVersion("crs", "activeversion");
  }

  /** True when the host name resolves to IPv6 addresses only. */
  public static boolean isIPV6Host(String host)
    throws oracle.cluster.verification.common.CVUException
  {
    try
    {
      for (InetAddress a : InetAddress.getAllByName(host))
      {
        if (a instanceof java.net.Inet4Address)
        {
          return false;
        }
      }
      return true;
    }
    catch (UnknownHostException e)
    {
      throw new oracle.cluster.verification.common.CVUException(e.getMessage());
    }
  }

  /** Seconds a ping waits for its answer: CV_PING_TIMEOUT, 3 by default. */
  public static int getDefaultPingMaxTimeout()
  {
    String t = getConfiguredValue("CV_PING_TIMEOUT", true);
    return (t != null && t.trim().matches("\\d+")) ? Integer.parseInt(t.trim()) : 3;
  }

  public static void logNetworkInterfaces(java.util.Set<?> networks)
  {
    for (Object network : networks)
    {
      traceAndLog("network interface: " + network);
    }
  }

  /** The first "CRS-nnnn: text" message in the output; null when there is none. */
  public static String getCRSErrorMessage(String output)
  {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("CRS-\\d+:[^\\r\\n<]*")
      .matcher(output == null ? "" : output);
    return m.find() ? m.group().trim() : null;
  }

  /**
   * The DNS query tool and its environment: crsctl of the CRS home when the clusterware is
   * installed, else cvunetquery; result errors when it cannot be found.
   */
  public static CvunetQueryData getCvunetqueryLocation(Result result)
  {
    String tool = CommandsUtil.getStubTool("CV_CVUNETQUERY", "dns", "cvunetquery");
    if (!new File(tool).canExecute())
    {
      result.setStatus(2);
      result.addErrorDescription(new ErrorDescription(getMessageBundle("Prvf")
        .getMessage("5493", true, new String[] { tool })));
      return null;
    }
    result.setStatus(1);
    String crsHome = getCRSHome();
    File crsctl = new File(crsHome + VerificationConstants.FSEP + "bin" + VerificationConstants.FSEP
                           + "crsctl");
    if (crsHome == null || !crsctl.canExecute())
    {
      return new CvunetQueryData(true, tool, null);
    }
    List<String> env = new java.util.ArrayList<String>();
    System.getenv().forEach((k, v) -> env.add(k + "=" + v));
    env.add("ORACLE_HOME=" + crsHome);
    env.add("CV_CVUNETQUERY=" + tool);
    return new CvunetQueryData(false, crsctl.getPath(), env.toArray(new String[0]));
  }

  /**
   * The addresses DNS gives for the name (IPv4 or IPv6), asked of the name server of the setting
   * CV_DNS_SERVER (host[:port], an IPv6 host in brackets, 127.0.0.1 by default); empty when it
   * gives none. A server that is not an address of this machine is not asked.
   */
  public static List<String> resolveIPAddressbyName(String name, boolean ipv4, Result result)
  {
    List<String> addrs = new java.util.ArrayList<String>();
    String server = getConfiguredValue("CV_DNS_SERVER", true);
    server = isStringGood(server) ? server.trim() : "127.0.0.1";
    String host = null;
    try
    {
      host = new java.net.URI("dns://" + server).getHost();
    }
    catch (java.net.URISyntaxException e)
    {
      Trace.out(e);
    }
    if (host == null || !oracle.ops.mgmt.nativesystem.NativeSystem.isLocalNode(host))
    {
      traceAndLog("DNS server " + server + " is not an address of this machine; not asked");
      return addrs;
    }
    java.util.Hashtable<String, String> env = new java.util.Hashtable<String, String>();
    env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
    env.put("java.naming.provider.url", "dns://" + server);
    env.put("com.sun.jndi.dns.timeout.retries", "1");
    javax.naming.directory.InitialDirContext ctx = null;
    try
    {
      ctx = new javax.naming.directory.InitialDirContext(env);
      javax.naming.directory.Attribute attr = ctx
        .getAttributes(name, new String[] { ipv4 ? "A" : "AAAA" }).get(ipv4 ? "A" : "AAAA");
      for (int i = 0; attr != null && i < attr.size(); i++)
      {
        addrs.add(attr.get(i).toString());
      }
    }
    catch (javax.naming.NamingException e)
    {
      traceAndLog("DNS query of " + name + " failed: " + e);
    }
    finally
    {
      if (ctx != null)
      {
        try
        {
          ctx.close();
        }
        catch (javax.naming.NamingException e)
        {
          Trace.out(e);
        }
      }
    }
    return addrs;
  }

  // ------------------------------------------------- clusterware

  private static String[] s_nodelist = null;

  /**
   * The nodes of the run: those of -n, else the cluster's nodes when the clusterware is
   * configured, else the local node.
   */
  public static String[] getStaticNodelist() throws NodelistNotFoundException
  {
    String[] nodes = null;
    try
    {
      nodes = oracle.ops.verification.framework.param.ParamManager.getInstance().getNodeList();
    }
    catch (oracle.ops.verification.framework.param.UninitializedParamManagerException e)
    {
      Trace.out(e);
    }
    if (nodes == null && isCRSConfigured())
    {
      List<String> clusterNodes = ClusterwareUtil.getClusterNodes();
      nodes = clusterNodes.isEmpty() ? null : clusterNodes.toArray(new String[0]);
    }
    return (nodes != null) ? nodes : new String[] { getLocalNodename() };
  }

  /** The node list the checks of this run work on. */
  public static void setNodelist(String[] nodes)
  {
    s_nodelist = nodes;
  }

  /** Whether the run works on the local node alone; no check of this build asks it. */
  public static void setLocalNodeOperation(boolean localOnly)
  {
  }

  /**
   * The nodes on which the clusterware is installed (inventory and OLR); the others get status 2
   * with the reason in rs. Null when there is none.
   */
  public static String[] getNodesWithCRSInstall(String[] nodes, ResultSet rs)
  {
    List<String> crsNodes = new java.util.ArrayList<String>();
    for (String node : nodes)
    {
      Result result = new Result(node);
      if (sVerificationUtil.getCRSHome(node, result) != null)
      {
        crsNodes.add(node);
      }
      else
      {
        rs.addResult(node, result);
      }
    }
    return crsNodes.isEmpty() ? null : crsNodes.toArray(new String[0]);
  }

  /** The elements of a that are not in b, in a's order. */
  public static String[] diffStringArr(String[] a, String[] b)
  {
    List<String> diff = new java.util.ArrayList<String>(java.util.Arrays.asList(a));
    diff.removeAll(java.util.Arrays.asList(b));
    return diff.toArray(new String[0]);
  }

  /** Status 1 where the file exists, 3 with the reason where it does not, 2 where unknown. */
  public static void checkFileExistence(String[] nodes, String path, ResultSet rs)
  {
    ResultSet fileRs = new ResultSet();
    new oracle.ops.verification.framework.global.GlobalExecution().checkFileExistence(nodes, path,
                                                                                     fileRs);
    for (String node : nodes)
    {
      Result result = fileRs.getResult(node);
      if (result != null && result.getStatus() == 3)
      {
        result.addErrorDescription(new ErrorDescription(getMessageBundle("Prvf").getMessage(
          "5605", true, new String[] { path, node })));
      }
    }
    rs.uploadResultSet(fileRs);
  }

  /**
   * The details of the path on each node where it could be looked up: node to FileInfo. The
   * other nodes' results go to rs.
   */
  public static java.util.Hashtable<String, FileInfo> getFileAttributes(String path, String[] nodes,
                                                                       ResultSet rs)
  {
    java.util.Hashtable<String, FileInfo> attrs = new java.util.Hashtable<String, FileInfo>();
    new oracle.ops.verification.framework.global.GlobalExecution()
      .getFileInfo(nodes, java.util.Collections.singletonList(path), false, rs);
    for (String node : nodes)
    {
      Result result = rs.getResult(node);
      if (result != null && result.getStatus() == 1 && !result.getResultInfoSet().isEmpty())
      {
        FileInfo fi = ((java.util.Hashtable<String, FileInfo>) result.getResultInfoSet()
                         .firstElement()).get(path);
        if (fi != null)
        {
          attrs.put(node, fi);
        }
      }
    }
    return attrs;
  }

  /**
   * True on a system of the systemd era, which has no /etc/inittab to respawn daemons from: any
   * Linux but Oracle Linux, Red Hat or CentOS before release 7.
   */
  public static boolean isPostOL7OrRHEL7System()
  {
    if (sVerificationUtil.isDebianDistribution(false))
    {
      return true;
    }
    String dist = CVUVariables.getValue(CVUVariableConstants.OS_DIST_NAME);
    String version = CVUVariables.getValue(CVUVariableConstants.OS_DIST_VERSION);
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(
      version == null ? "" : version);
    return !(dist != null && dist.replace("\"", "").matches("(?i)ol|rhel|centos") && m.find()
             && Integer.parseInt(m.group()) < 7);
  }

  /** The directory of the system's init scripts: the setting CV_INITD_DIR, /etc/init.d by default. */
  public static String getInitScriptDir()
  {
    String dir = getConfiguredValue("CV_INITD_DIR", true);
    return (dir != null) ? dir : "/etc/init.d";
  }

  /** The file of the ownership and permission constraints of the Grid home's paths. */
  public static String getGIFileDirPermOwnerConstraintsPath()
  {
    return getCVHome() + "cv" + VerificationConstants.FSEP + "cvdata" + VerificationConstants.FSEP
           + "gi_path_constraints.txt";
  }

  // ------------------------------------------------- reports and collections

  private static final java.util.Calendar s_sessionTimeStamp = java.util.Calendar.getInstance();

  /** The time this session started. */
  public static java.util.Calendar getCurrentSessionTimeStamp()
  {
    return (java.util.Calendar) s_sessionTimeStamp.clone();
  }

  /** The session start time for file names, as yyyyMMdd_HHmmss. */
  public static String getCurrentSessionTimeStampStr()
  {
    return new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(s_sessionTimeStamp.getTime());
  }

  /** The command that exectask ran (CV_CMD); "" when absent. */
  public static String fetchCommandValue(String output)
  {
    return fetchTextByTags(output, "CV_CMD");
  }

  /** This run's own directory in the work area, without the trailing separator. */
  public static String getCVUSubDir()
  {
    String dir = getCVUSubDirPath();
    return dir.substring(0, dir.length() - VerificationConstants.FSEP.length());
  }

  /** The operating system: its name, release and architecture. */
  public static String getOperatingSystemName()
  {
    return System.getProperty("os.name") + " " + System.getProperty("os.version") + " "
           + System.getProperty("os.arch");
  }

  /** The user running this program. */
  public static String getDefaultOracleUser()
  {
    return System.getProperty("user.name");
  }

  /** The active clusterware version; null when no clusterware is configured. */
  public static String getCRSActiveVersion()
  {
    Version v = getCRSActiveVersionObj();
    return (v == null) ? null : v.toString();
  }

  public static void traceAndLog(String msg)
  {
    Trace.out(msg);
    VerificationLogData.log(msg);
  }

  public static void traceAndLogError(String msg)
  {
    Trace.out(msg);
    VerificationLogData.logError(msg);
  }

  // ----------------------------------------------------------- health check

  /** True when -skip names the check utility (orachk, exachk). */
  public static boolean isCheckUtilitySkipped(
    oracle.ops.verification.framework.engine.factory.data.CheckUtilityType type)
  {
    try
    {
      for (String s : oracle.ops.verification.framework.param.ParamManager.getInstance()
                        .getSkipList())
      {
        if (s.trim().equalsIgnoreCase(type.name()))
        {
          return true;
        }
      }
    }
    catch (oracle.ops.verification.framework.param.UninitializedParamManagerException e)
    {
      Trace.out(e.getMessage());
    }
    return false;
  }

  /** The orachk home (or zip) of the run: CV_ORACHK_HOME; null when none is set. */
  public static String getOraChkLocation()
  {
    String loc = CVUVariables.getValue(CVUVariableConstants.CV_ORACHK_HOME);
    if (!isStringGood(loc))
    {
      loc = getConfiguredValue("CV_ORACHK_HOME", true);
    }
    return isStringGood(loc) ? loc : null;
  }

  /** True while a baseline collection runs. */
  public static boolean isBaselineCollectionMode()
  {
    return isBaselineMode();
  }

  /** Marks the run as a check of a container host; no check of this build asks it. */
  public static void setContainerHostCheck(boolean containerHostCheck)
  {
  }

  /** The trace of a run on many nodes grows with them; the stand-in trace has no size limit. */
  public static void adjustTraceSize(int nodeCount)
  {
    Trace.out("run on " + nodeCount + " nodes");
  }

  /** The home of the single-node high availability stack; null when there is none. */
  public static String getHAHome()
  {
    try
    {
      return sVerificationUtil.getHAHomeWithException();
    }
    catch (HAHomeNotFoundException e)
    {
      Trace.out(e.getMessage());
      return null;
    }
  }

  public static String getSIHAReleaseVersion()
  {
    Version v = getSIHAReleaseVersionObj();
    return (v == null) ? null : v.toString();
  }

  /** The software version of the clusterware home on the node; null when unknown. */
  public static String getCRSSoftwareVersion(String node)
  {
    Version v = getCRSSoftwareVersionObj();
    return (v == null) ? null : v.toString();
  }

  /** The owner of the clusterware (or HA) home; null, with status 2 in result, when unknown. */
  public static String getCRSUser(Result result, boolean haConfigured)
  {
    return getOracleUser(haConfigured ? getHAHome() : getCRSHome(), getLocalNode(), result);
  }

  /**
   * The owner of the Oracle home on the node (of its bin/oracle when there is one); status 1 in
   * result when found, else 2 with the reason.
   */
  public static String getOracleUser(String home, String node, Result result)
  {
    try
    {
      File oracle = new File(home, "bin" + File.separator + "oracle");
      String owner = java.nio.file.Files.getOwner((oracle.exists() ? oracle : new File(home))
                                                    .toPath()).getName();
      result.setStatus(1);
      return owner;
    }
    catch (IOException | RuntimeException e)
    {
      result.setStatus(2);
      result.addErrorDescription(new ErrorDescription("cannot find the owner of " + home + ": "
                                                      + e.getMessage()));
      return null;
    }
  }

  /** True when the run should report the time each check took (CV_PERF_METRICS=true). */
  public static boolean isCVUPerformanceMetricsRequested()
  {
    return "TRUE".equalsIgnoreCase(getConfiguredValue("CV_PERF_METRICS", true));
  }

  /** A duration as seconds with milliseconds, e.g. "1.234 seconds". */
  public static String timeInMillisToString(long millis)
  {
    return String.format("%d.%03d seconds", millis / 1000, millis % 1000);
  }

  public static String strList2List(List<String> list, String sep)
  {
    return strCollection2String(list, sep);
  }

  public static String getOraInventoryGroup()
  {
    return sVerificationUtil.getOraInventoryGroup();
  }

  /** The nodes of the run whose CVU work area is set up. */
  public static Collection<String> getNodesWithFrameworkSetup()
  {
    Vector<String> succ = new Vector<String>();
    String[] nodes = (s_nodelist != null) ? s_nodelist : new String[] { getLocalNode() };
    checkDestLoc(nodes, new ResultSet(), succ, new Vector(), false);
    return succ;
  }

  /**
   * Keeps the newest CV_MAX_REPORT_COUNT (5) files with the extension in the directory of each
   * node and deletes the older ones; a node that cannot be reached gets status 2 in rs.
   */
  public static void purgeFiles(String[] nodes, String dir, String ext, ResultSet rs)
  {
    for (String node : nodes)
    {
      if (!oracle.ops.mgmt.nativesystem.NativeSystem.isLocalNode(node))
      {
        rs.addResult(node, 2);
        continue;
      }
      File[] files = new File(dir).listFiles((d, n) -> n.endsWith(ext));
      if (files != null && files.length > 5)
      {
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = 5; i < files.length; i++)
        {
          files[i].delete();
        }
      }
      rs.addResult(node, 1);
    }
  }

  /** Deletes the files with the extension in the local directory older than the days. */
  public static void purgeOlderFiles(int days, String dir, String ext)
  {
    long limit = System.currentTimeMillis() - days * 24L * 3600 * 1000;
    File[] files = new File(dir).listFiles((d, n) -> n.endsWith(ext) && new File(d, n)
                                                      .lastModified() < limit);
    for (File f : (files == null) ? new File[0] : files)
    {
      f.delete();
    }
  }

  /** Deletes the log files (*.log) that runs left in the CVU work area of this node. */
  public static void deleteLogFiles()
  {
    File[] logs = new File(getCVUSubDirPath()).listFiles((d, n) -> n.endsWith(".log"));
    for (File log : (logs == null) ? new File[0] : logs)
    {
      log.delete();
    }
  }

  /** The default ASM discovery paths of the release. */
  public static String[] getDefaultDiscoveryDevice(String version)
  {
    return new sVerificationUtil().getDefaultDiscoveryDevice(version);
  }

  /** True for a path inside an ASM disk group ("+DG/..."). */
  public static boolean isASMPath(String path)
  {
    return path != null && path.startsWith("+");
  }

  /** The directory of the kfod to run: bin of the Grid home. */
  public static String getKFODLocation(String node, boolean isPreCheck)
    throws oracle.cluster.verification.VerificationException
  {
    String crsHome = getCRSHome();
    if (crsHome == null)
    {
      throw new oracle.cluster.verification.VerificationException(
        getMessageBundle("Prvf").getMessage("5301", true));
    }
    return crsHome + VerificationConstants.FSEP + "bin";
  }

  public static boolean isASMLibInstallConsistent(String[] nodeList, ResultSet rs,
                                                  Vector<String> notInstalledNodes,
                                                  Vector<String> failedNodes)
  {
    return sVerificationUtil.isASMLibInstallConsistent(nodeList, rs, notInstalledNodes,
                                                       failedNodes);
  }

  public static boolean isASMLibConfiguredConsistently(String[] nodeList, ResultSet rs,
                                                       Vector<String> notConfiguredNodes,
                                                       Vector<String> failedNodes)
  {
    return sVerificationUtil.isASMLibConfiguredConsistently(nodeList, rs, notConfiguredNodes,
                                                            failedNodes);
  }

  /** The ACFS driver state tool of the Grid home. */
  public static String getUSMDriverStatePath()
  {
    return getCRSHome() + VerificationConstants.FSEP + "bin" + VerificationConstants.FSEP
           + new sVerificationUtil().getUSMDriverScript();
  }

  /** The release the checks are for (CVU variable RELEASE); null for the current one. */
  public static String getRequestedRelease()
  {
    return CVUVariables.getValue(CVUVariableConstants.RELEASE);
  }

  /** The cluster's nodes as the clusterware lists them. */
  public static String[] getNodelistFromOlsnodesWithException() throws NodelistNotFoundException
  {
    List<String> nodes = ClusterwareUtil.getClusterNodes();
    if (nodes.isEmpty())
    {
      throw new NodelistNotFoundException(getMessageBundle("Prvf").getMessage("5301", true));
    }
    return nodes.toArray(new String[0]);
  }

  public static String[] getNodelist() throws NodelistNotFoundException
  {
    return getStaticNodelist();
  }

  /**
   * True when the cvuqdisk package is installed on every node (dpkg where the node has it, else
   * rpm); status 3 where it is not.
   */
  public static boolean isCVUQDiskAvailable(String[] nodes, ResultSet rs,
    oracle.ops.verification.framework.engine.task.Task task)
  {
    new oracle.ops.verification.framework.global.GlobalExecution().runExeWithOutput(nodes,
      "if command -v dpkg-query >/dev/null 2>&1; then [ \"$(dpkg-query -W -f='${db:Status-Status}'"
      + " cvuqdisk 2>/dev/null)\" = installed ] || { echo 'package cvuqdisk is not installed';"
      + " exit 1; }; else rpm -q cvuqdisk; fi", rs);
    for (String node : nodes)
    {
      Result r = rs.getResult(node);
      if (r != null && r.getStatus() == 1 && !fetchVerificationStatus(r.getExectaskOutput()))
      {
        r.setStatus(3);
        rs.addErrorDescription(node, new ErrorDescription(fetchVerificationValue(
          r.getExectaskOutput())));
      }
    }
    rs.setStatus();
    return rs.allSuccess();
  }

  public static String getSIHAReleaseVersion(boolean fromHome)
  {
    return getSIHAReleaseVersion();
  }

  /** Traces and logs the message made of the format and its arguments. */
  public static void traceAndLog(String format, Object... args)
  {
    traceAndLog(String.format(format, args));
  }

  /** Forgets the cached host, settings, work sub-directory and node list of the last run. */
  public static synchronized void staticCVUCleanUp()
  {
    s_localHost = null;
    s_cvuConfig = null;
    s_cvuSubDir = null;
    s_nodelist = null;
  }
}
