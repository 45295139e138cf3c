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
    return (v == null) ? "" : String.join(",", v);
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
    return (num == Math.rint(num)) ? String.valueOf(num.longValue()) : String.valueOf(num);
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

  public static boolean isCVUResource()
  {
    return "TRUE".equalsIgnoreCase(CVUVariables.getValue(CVUVariableConstants.MODE_CVU_RESOURCE));
  }

  public static boolean isRESTMode()
  {
    return "TRUE".equalsIgnoreCase(getConfiguredValue("CV_REST_MODE", false));
  }

  /** True when running from the standalone distribution rather than from a Grid home. */
  public static boolean isOTN()
  {
    return !new File(getCVHome() + "bin" + VerificationConstants.FSEP + "crsctl").exists();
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
    RuntimeExec re = new RuntimeExec(new String[] { crsHome + "/bin/orabase" },
                                     new String[] { "ORACLE_HOME=" + crsHome }, null);
    re.runCommand();
    return (re.getExitValue() == 0 && re.getOutput().length > 0) ? re.getOutput()[0].trim()
                                                                 : getEnv("ORACLE_BASE");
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

  /** A node is reachable when it answers one ping from this node. */
  public static boolean isNodeReachable(String node)
  {
    RuntimeExec re = new RuntimeExec(new String[] { "ping", "-c", "1", "-W", "3", node }, null,
                                     null);
    re.runCommand();
    traceAndLog("ping " + node + " exit " + re.getExitValue());
    return re.getExitValue() == 0;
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
}
