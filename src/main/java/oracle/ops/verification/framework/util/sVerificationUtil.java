/*
 * Linux-side helpers for a cluster verification tool: they locate inventory and OLR configuration
 * files, identify the running distribution, validate remote shell and copy settings, resolve
 * condition variables, total shared memory across nodes, probe for virtualization and check ASMLib
 * presence on node lists. Distribution detection carries the most state: isDebianDistribution
 * parses os-release style files and stores OS_DIST_NAME and OS_DIST_VERSION in CVUVariables,
 * getUniqueDistributionID then queries rpm packages in a fixed order and may clear or overwrite
 * those values, and resolve and isChronySupported build on its result. Multi-node work goes
 * through GlobalExecution result sets keyed by node name, with per-node statuses read back
 * afterwards. Two static caches persist between calls: the uname -m architecture and the ASMLib
 * install result set, the latter reset by staticCVUCleanUp.
 */
package oracle.ops.verification.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.KFODUtil;
import oracle.cluster.verification.DiskInfoResultSet;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationResult;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.cluster.RemoteDirException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;

/**
 * Most members are static and are called directly. The instance methods (inventory location,
 * discovery strings, wildcard and file-list helpers, USM defaults) need an object, which only this
 * class or a subclass can create through the protected constructor; getCRSHome creates one for
 * itself.
 */
public class sVerificationUtil
{
  // OUI inventory relevant variables.
  static final String INVENTORY_LOC_PROPERTY       = "inventory_loc";
  /**
   * Appended verbatim to the inventory_loc value from the pointer file; with '/' as separator,
   * inventory_loc=/u01/app/oraInventory yields /u01/app/oraInventory/ContentsXML/inventory.xml.
   */
  static final String INVENTORY_XML_PATH_EXTENSION = VerificationConstants.FILE_SEPARATOR + "ContentsXML"
                                                     + VerificationConstants.FILE_SEPARATOR + "inventory.xml";

  // SSH/SCP Environment variable
  static final String ORACLE_SRVM_REMOTESHELL = "ORACLE_SRVM_REMOTESHELL";
  /**
   * Together with the shell name above, these are the configured values that
   * getExecutionEnvironment reads; a non-blank value must be a path whose last component is ssh or
   * rsh for the shell and scp or rcp for the copy program.
   */
  static final String ORACLE_SRVM_REMOTECOPY  = "ORACLE_SRVM_REMOTECOPY";

  // SRVM java setting indicating the SSH location.
  static final String SRVM_PROPERTY_REMOTESHELL = "oracle.srvm.remoteshell";
  /**
   * System properties that getExecutionEnvironment sets, either to a validated user value or,
   * under the sshonly flag, to the VDMUtil default ssh and scp locations.
   */
  static final String SRVM_PROPERTY_REMOTECOPY  = "oracle.srvm.remotecp";

  // SSH/SCP/version programs default location
  static final String DEFAULT_SSH_LOC = "CV_DEFAULT_SSH_LOC";
  static final String DEFAULT_SCP_LOC = "CV_DEFAULT_SCP_LOC";

  // file listing supported OS versions for USM
  static final String OS_VER_COMPAT_XML_FILENAME = "usm_oscompat.xml";
  /**
   * The trailing space lets a caller append a path directly; -d lists a matching directory itself
   * instead of its contents and -1 prints one name per line, which parseFileListOutput relies on
   * to get one path per array element.
   */
  static final String LS_C1_COMMAND              = "ls -dc1 ";
  static final String NEW_LINE_STRING            = "\\n";
  /**
   * Only these two characters count as wildcards in containsWildCard, so a path that uses only '?'
   * is treated as literal.
   */
  static final String[] WILD_CARD_CHARACTERS = {
                                                 "*", "["
  };
  static final String USM_DRIVER_SCRIPT = "acfsdriverstate";
  static final String STR_USMDEV_OWNER  = "root";
  static final String STR_USMDEV_PERMS  = "0770";
  static final String TZ_FILE_LOC       = "/usr/share/zoneinfo/";
  static final String CSSDPATH          = "/etc/init.d/init.cssd";

  static final String ROOT_USER      = "root";
  static final String EXADATA_FILE   = "/opt/oracle.cellos/ORACLE_CELL_OS_IS_SETUP";
  static final String EXADATA_FILE1  = "/etc/oracle/cell/network-config/cellip.ora";

  /**
   * Fallback ASM discovery patterns from getDefaultDiscoveryDevice: the first for versions not
   * after 12.1 and for development environments, the second when no CRS home is known or the
   * discovery tool fails.
   */
  static final String DEFAULT_ASM_DISKS_PRE_12C  = "/dev/raw/*";
  static final String DEFAULT_ASM_DISKS_POST_12C = "/dev/sd*";

  // ASMLib locations
  private static final String m_asmLibraryPath   = "/opt/oracle/extapi/64/asm/orcl/1/libasm.so";
  private static final String m_asmLibBinaryPath = "/sbin/oracleasm";
  /**
   * Existence of /dev/oracleasm is what isASMLibConfiguredConsistently counts as a configured
   * ASMLib, while the library path above is the per-node test for an install.
   */
  private static final String m_asmLibMountPath  = "/dev/oracleasm";

  private static final String INVENTORY_GROUP_PROPERTY = "inst_group";

  /**
   * Message bundles resolved once when the class loads; the error and exception texts in this
   * class are looked up from them by message id.
   */
  private static MessageBundle s_msgBundle  = VerificationUtil.getMessageBundle("Prvf");
  private static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");

  protected sVerificationUtil()
  {
  }

  /**
   * Reads the pointer file named by getInventoryConfigFilePointer as a Java properties file and
   * returns its inventory_loc value with the ContentsXML inventory path appended. It throws
   * InvalidOUIInventoryDataException when the pointer file is missing or unreadable, or has no
   * inventory_loc key; a blank value yields just the suffix.
   */
  protected String getInventoryFileLocation() throws InvalidOUIInventoryDataException
  {

    String invCfgFilePtr = getInventoryConfigFilePointer();
    if (Trace.isLevelEnabled(5))
    {
      Trace.out("Inventory Config File's name is:'" + invCfgFilePtr + "'");
    }
    File configFile = new File(invCfgFilePtr);
    // Checked up front, so a missing pointer file is reported through message 4026 with its path
    // rather than as a FileNotFoundException from the stream.
    if (!configFile.exists())
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("Inventory Config File '" + invCfgFilePtr + "'   doesn't exist");
      }
      throw new InvalidOUIInventoryDataException(s_msgBundle.getMessage("4026", false, new String[]
      {
          invCfgFilePtr
      }));
    }

    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(configFile.getAbsolutePath());
      Properties props = new Properties();
      props.load(fis);
      // Keys are walked one by one instead of using getProperty because the match trims the key
      // and ignores case, so " INVENTORY_LOC" also matches; if several keys differ only in case,
      // the first one in enumeration order wins.
      Enumeration e = props.propertyNames();
      String propName = null;
      String propValue = null;
      while (e.hasMoreElements())
      {
        propName = (String) e.nextElement();
        propValue = props.getProperty(propName);
        if (propName.trim().equalsIgnoreCase(INVENTORY_LOC_PROPERTY))
        {
          if (Trace.isLevelEnabled(5))
          {
            Trace.out(propName + "=" + propValue);
          }
          String invFileLocation = propValue + INVENTORY_XML_PATH_EXTENSION;
          if (Trace.isLevelEnabled(5))
          {
            Trace.out("Inventory File Location is-->" + invFileLocation);
          }
          return invFileLocation;
        }
      }
    }
    catch (IOException e)
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out(e);
      }
      throw new InvalidOUIInventoryDataException(s_msgBundle.getMessage("4026", false, new String[]
      {
          invCfgFilePtr
      }));
    }
    finally
    {
      // The finally block closes the stream on every exit, including the early return from inside
      // the loop; a failure to close is only traced and does not replace the result.
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException e)
        {
          if (Trace.isLevelEnabled(5))
          {
            Trace.out(e);
          }
        }
      }
    }

    // ***************** EXIT PT: Didn't find the property requested *************
    throw new InvalidOUIInventoryDataException("Property '" + INVENTORY_LOC_PROPERTY + "' wasn't found in inventory config file '" + invCfgFilePtr
                                               + "'");
  }

  /**
   * Resolution order: a configured CV_ORAINST_LOC value wins outright. Otherwise the architecture
   * from getCurrentArch decides: an arch such as "sparcv9" selects the /var/opt location, and
   * anything else, including an unknown arch, selects /etc/oraInst.loc.
   */
  public static String getInventoryConfigFilePointer()
  {
    /*
     * This is the place where we might want to distinguish among the different archs.
     */
    String setting = VerificationUtil.getConfiguredValue("CV_ORAINST_LOC", true);
    if (setting != null)
    {
      return setting;
    }

    String currentArch = getCurrentArch();
    if (VerificationUtil.isStringGood(currentArch) && currentArch.trim().toLowerCase().startsWith("sparc"))
    {
      return "/var/opt/oracle/oraInst.loc";
    }
    else
    {
      return "/etc/oraInst.loc";
    }
  }

  /**
   * Tries to get the assigned unique tag.
   * 
   * @return Unique Distribution ID
   */
  public static String getUniqueDistributionID(Result result)
  {
    // Major-version form, yielding ids such as "RHEL8" or "OL9". OS_DIST_NAME and OS_DIST_VERSION
    // are left cleared afterwards unless the system is Debian-based, in which case they hold the
    // major version.
    return getUniqueDistributionID(false, result);
  }

  /**
   * Determines the type of distribution and tries to get the assigned unique tag.
   * 
   * @return Unique Distribution ID
   */
  public static String getUniqueDistributionID(boolean includeMinorVersion, Result result)
  {
    // Detection runs in three stages. First, isDebianDistribution returns "<name><version>" for
    // Debian or Ubuntu. Otherwise six rpm queries run in order until one exits 0, and the index of
    // that query picks the family whose output is mapped below. If none succeeds, a name and
    // version stored earlier by isDebianDistribution are used; failing that, status 2 and an error
    // are set and null is returned. With includeMinorVersion the id carries a minor number, such
    // as "OL8.6", and the values stay in CVUVariables for resolve.
    String distributionId = null;
    String distName = null;
    String distVersion = null;
    String version = null;
    String release = null;
    String[] outArr = null;
    String[] releaseArr = null;
    String[] output = null;
    String[] version_cmd_arr = new String[6];
    String[] error = null;
    int retVal = 0;

    // Besides its return value, isDebianDistribution stores the name and version of any
    // distribution it can parse, so those variables may be set even when it returns false; the
    // fallback further down depends on that.
    if (isDebianDistribution(includeMinorVersion)) // Check for Debian-based distributions (Debian and Ubuntu)
    {
      distName = CVUVariables.getValue(CVUVariableConstants.OS_DIST_NAME);
      distVersion = CVUVariables.getValue(CVUVariableConstants.OS_DIST_VERSION);
      distributionId = distName + distVersion;
      result.setStatus(1);
      Trace.out("==== Distribution Id determined to be " + distributionId);
      VerificationLogData.logInfo("==== Distribution Id determined to be " + distributionId);
      return distributionId;
    }

    // Minor mode asks rpm for "version release" separated by a space, so the parsing below can
    // take the first release component; major mode prints only the version. The first three
    // queries use --whatprovides, so any package that provides the named capability answers.
    if (includeMinorVersion)
    {
      String[] minorVersion_cmd_arr = {
          "/bin/rpm -q --whatprovides --qf '%{V} %{R}' oraclelinux-release", // oraclelinux-release will be there on oracle linux
                                                                             // systems
          "/bin/rpm -q --whatprovides --qf '%{V} %{R}' enterprise-release", // enterprise-release will be there on OUL systems
          "/bin/rpm -q --whatprovides --qf '%{V} %{R}' redhat-release",    // redhat-release will be there on RHEL Systems
          "/bin/rpm -q --qf '%{version} %{release}' SLES-for-VMware-release",
          "/bin/rpm -q --qf '%{version} %{release}' sles-release",
          "/bin/rpm -q --qf '%{version} %{release}' asianux-release"
      };
      version_cmd_arr = minorVersion_cmd_arr;
    }
    else
    {
      String[] majorVersion_cmd_arr = {
          "/bin/rpm -q --whatprovides --qf  %{V} oraclelinux-release", // oraclelinux-release will be there on oracle linux
                                                                       // systems
          "/bin/rpm -q --whatprovides --qf  %{V} enterprise-release",  // enterprise-release will be there on OUL systems
          "/bin/rpm -q --whatprovides --qf  %{V} redhat-release",     // redhat-release will be there on RHEL Systems
          "/bin/rpm -q --qf  %{version} SLES-for-VMware-release",
          "/bin/rpm -q --qf  %{version} sles-release",
          "/bin/rpm -q --qf  %{version} asianux-release"
      };
      version_cmd_arr = majorVersion_cmd_arr;
    }
    // Each query runs through /bin/sh -c so the shell handles the quoted --qf format strings and
    // the spaces inside them.
    String[] cmd = new String[3];
    cmd[0] = "/bin/sh";
    cmd[1] = "-c";
    boolean distributionFound = false;
    int i;
    // The array order is part of the contract. After the loop, i is the index of the first
    // successful query, and the mapping below is keyed on it; reordering or inserting commands
    // changes which branch parses the output. If nothing succeeds, i ends at 6.
    for (i = 0; i < version_cmd_arr.length; i++)
    {
      cmd[2] = version_cmd_arr[i];

      RuntimeExec runtimeExec = new RuntimeExec(cmd, null, null);
      runtimeExec.runCommand();
      error = runtimeExec.getError();
      output = runtimeExec.getOutput();
      retVal = runtimeExec.getExitValue();

      // Exit status 0 stops the search at the first package found. Output and error then hold that
      // query's lines; when every query fails they hold the last query's lines.
      if (retVal == 0)   // As soon as first command works successfully, break and process
      {
        distributionFound = true;
        break;
      }
      else
      {

        if (Trace.isLevelEnabled(5))
        {
          Trace.out("Non-zero exit status for cmd: " + cmd[0]);
        }
        VerificationLogData.logError(cmd[0]);
        if (output != null && output.length != 0)
        {
          for (int j = 0; j < output.length; j++)
          {
            VerificationLogData.logError(output[j]);
            if (Trace.isLevelEnabled(5))
            {
              Trace.out(output[j]);
            }
          }
        }
        if (error != null && error.length != 0)
        {
          for (int j = 0; j < error.length; j++)
          {
            VerificationLogData.logError(error[j]);
            if (Trace.isLevelEnabled(5))
            {
              Trace.out(error[j]);
            }
          }
        }
      }
    }

    // Fallback for systems with none of the queried packages: it uses a name and version left by
    // isDebianDistribution, e.g. ID=fedora and VERSION_ID=39 give "fedora39". In major mode the
    // variables are cleared after use; in minor mode they stay set.
    if (!distributionFound)   // check for Unknown Linux distribution
    {
      distName = CVUVariables.getValue(CVUVariableConstants.OS_DIST_NAME);
      distVersion = CVUVariables.getValue(CVUVariableConstants.OS_DIST_VERSION);
      if (VerificationUtil.isStringGood(distName) && VerificationUtil.isStringGood(distVersion))
      {
        distributionId = distName + distVersion;
        Trace.out("==== Distribution Id determined to be " + distributionId);
        VerificationLogData.logInfo("==== Distribution Id determined to be " + distributionId);
        if (!includeMinorVersion)
        {
          CVUVariables.clear(CVUVariableConstants.OS_DIST_NAME);
          CVUVariables.clear(CVUVariableConstants.OS_DIST_VERSION);
        }
        return distributionId;
      }
    }

    // remove the set distribution name and distribution version of Debian-based distributions
    CVUVariables.clear(CVUVariableConstants.OS_DIST_NAME);
    CVUVariables.clear(CVUVariableConstants.OS_DIST_VERSION);

    // Reached only when no query succeeded and no fallback values existed. The stderr lines of the
    // last attempted query are appended to the message, and null, not an empty string, marks this
    // case.
    if (!distributionFound)
    {
      String cmdError = "";
      if (error != null)
      {
        cmdError = VerificationUtil.strArr2String(error);
      }
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("==== Could not retrieve unique distribution tag");
      }
      String errorMsg = s_gMsgBundle.getMessage("0282", true) + VerificationConstants.LSEP + cmdError;
      result.setStatus(2);
      result.addErrorDescription(new ErrorDescription(errorMsg));
      return null;
    }
    if (Trace.isLevelEnabled(5))
    {
      Trace.out("Successfully executed command: '" + VerificationUtil.strArr2List(cmd, " ") + "'");
    }

    // A successful query with an empty first line is reported differently: status 2, a message
    // naming the rpm command, the local node and the exit value, and an empty string instead of
    // null.
    if (output == null || output.length == 0 || output[0] == null || output[0].length() == 0)
    {
      Trace.out("The command output is empty");
      result.setStatus(2);

      result.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2035", true, new String[]
      {
          "/bin/rpm -q --qf", VerificationUtil.getLocalNode(), Integer.toString(retVal)
      })));
      return "";
    }

    result.setStatus(1);
    /* Capture the Linux VERSION ID */
    if (Trace.isLevelEnabled(5))
    {
      Trace.out("The command output is: '" + output[0] + "'");
    }
    VerificationLogData.logInfo("DistributionID[" + i + "]:" + output[0]);

    // this could mean the loop finished on the first command. Relies on the order of elements in cmd_arr
    if (i == 0) {
      if (includeMinorVersion) {
        outArr = VerificationUtil.string2strArr(output[0].trim(), " ");
        if (outArr != null && outArr.length > 1) {
          version = outArr[0].trim();
          releaseArr = VerificationUtil.string2strArr(outArr[1].trim(), ".");
          if (releaseArr != null && releaseArr.length > 0) {
            release = releaseArr[0].trim();
          }
        }
        if (VerificationUtil.isStringGood(version) && VerificationUtil.isStringGood(release)) {
          if (version.startsWith("5")) {
            distVersion = "5." + release;
            distName = "OEL";
          }
          else if (version.startsWith("6")) {
            distVersion = "6." + release;
            distName = "OEL";
          }
          else if (version.startsWith("7")) {
            if (version.contains(".")) {
              distVersion = version;
            }
            else if (release != null) {
              distVersion = "7." +release;
            }
            distName = "OL";
          }
          else if (version.startsWith("8")) {
            if (version.contains(".")) {
              distVersion = version;
            }
            else if (release != null) {
              distVersion = "8." +release;
            }
            distName = "OL";
          }
          else if (version.startsWith("9")) {
            if (version.contains(".")) {
              distVersion = version;
            }
            else if (release != null) {
              distVersion = "9." +release;
            }
            distName = "OL";
          }
          else if (version.startsWith("10")) {
            if (version.contains(".")) {
              distVersion = version;
            }
            else if (release != null) {
              distVersion = "10." +release;
            }
            distName = "OL";
          }
        }
      }
      else {
        if (output[0].startsWith("5")) {
          distributionId = "OEL5";
        }
        else if (output[0].startsWith("6")) {
          distributionId = "OEL6";
        }
        // Oracle Linux 7
        else if (output[0].startsWith("7")) {
          distributionId = "OL7";
        }
        // Oracle Linux 8
        else if (output[0].startsWith("8")) {
          distributionId = "OL8";
        }
        // Oracle Linux 9
        else if (output[0].startsWith("9")) {
          distributionId = "OL9";
        }
        // Oracle Linux 10
        else if (output[0].startsWith("10")) {
          distributionId = "OL10";
        }
      }
    }
    else if (i == 1)
    {
      // Second query: only versions starting with 3, 4 or 5 get a version string, while the name
      // "OEL" is set whenever version and release parse. An unlisted version therefore leaves
      // distVersion null, the combining step at the end is skipped, and null is returned.
      if (includeMinorVersion) {
        outArr = VerificationUtil.string2strArr(output[0].trim(), " ");
        if (outArr != null && outArr.length > 1) {
          version = outArr[0].trim();
          releaseArr = VerificationUtil.string2strArr(outArr[1].trim(), ".");
          if (releaseArr != null && releaseArr.length > 0) {
            release = releaseArr[0].trim();
          }
        }
        if (VerificationUtil.isStringGood(version) && VerificationUtil.isStringGood(release)) {
          if (version.startsWith("3")) {
            distVersion = "3." + release;
          }
          else if (version.startsWith("4")) {
            distVersion = "4." + release;
          }
          else if (version.startsWith("5")) {
            distVersion = "5." + release;
          }
          distName = "OEL";
        }
      }
      else {
        if (output[0].startsWith("3")) {
          distributionId = "OEL3";
        }
        else if (output[0].startsWith("4")) {
          distributionId = "OEL4";
        }
        else if (output[0].startsWith("5")) {
          distributionId = "OEL5";
        }
      }
    }
    else if (i == 2)
    {
      // Third query, same scheme, except that version 6 uses the second release component: release
      // "6.10.el6" gives "6.10", and a release with a single component leaves the version null.
      // Versions 7 to 10 use a dotted version as it is, or "<major>.<first release part>"
      // otherwise. The name "RHEL" is set whenever version and release parse.
      if (includeMinorVersion) {
        outArr = VerificationUtil.string2strArr(output[0].trim(), " ");
        if (outArr != null && outArr.length > 1) {
          version = outArr[0].trim();
          releaseArr = VerificationUtil.string2strArr(outArr[1].trim(), ".");
          if (releaseArr != null && releaseArr.length > 0) {
            release = releaseArr[0].trim();
          }
        }
        if (VerificationUtil.isStringGood(version) && VerificationUtil.isStringGood(release)) {
          if (version.startsWith("3")) {
            distVersion = "3." + release;
          }
          else if (version.startsWith("4")) {
            distVersion = "4." + release;
          }
          else if (version.startsWith("5")) {
            distVersion = "5." + release;
          }
          else if (version.startsWith("6")) {
            if (releaseArr != null && releaseArr.length > 1) {
              distVersion = "6." + releaseArr[1].trim();
            }
          }
          // RHEL 7
          else if (version.startsWith("7")) {
            if (version.contains(".")) {
              distVersion = version;
            }
            else if (release != null) {
              distVersion = "7." + release;
            }
          }
          // RHEL 8
          else if (version.startsWith("8")) {
            if (version.contains(".")) {
              distVersion = version;
            }
            else if (release != null) {
              distVersion = "8." + release;
            }
          }
          // RHEL9
          else if (version.startsWith("9")) {
            if (version.contains(".")) {
              distVersion = version;
            }
            else if (release != null) {
              distVersion = "9." + release;
            }
          }
          // RHEL10
          else if (version.startsWith("10")) {
            if (version.contains(".")) {
              distVersion = version;
            }
            else if (release != null) {
              distVersion = "10." + release;
            }
          }
          distName = "RHEL";
        }
      }
      else {
        // Major mapping for the third query, from prefix 2 upward; "2" yields "RH2.1AS". Output
        // such as "10.0" reaches only the last test because no earlier prefix is "1".
        if (output[0].startsWith("2")) {
          distributionId = "RH2.1AS";
        }
        else if (output[0].startsWith("3")) {
          distributionId = "RHEL3";
        }
        else if (output[0].startsWith("4")) {
          distributionId = "RHEL4";
        }
        else if (output[0].startsWith("5")) {
          distributionId = "RHEL5";
        }
        else if (output[0].startsWith("6")) {
          distributionId = "RHEL6";
        }
        // RHEL 7
        else if (output[0].startsWith("7")) {
          distributionId = "RHEL7";
        }
        // RHEL 8
        else if (output[0].startsWith("8")) {
          distributionId = "RHEL8";
        }
        // RHEL 9
        else if (output[0].startsWith("9")) {
          distributionId = "RHEL9";
        }
        // RHEL 10
        else if (output[0].startsWith("10")) {
          distributionId = "RHEL10";
        }
      }
    }

    else if (i == 3 || i == 4)
    {
      // The fourth and fifth queries share this parsing. "9" is tested before "10", "11", "12" and
      // "15", and since none of those begins with 9 the order does not misclassify. Output "12
      // 1.1" gives "12.1" and so "SUSE12.1"; a major version such as 13 leaves distVersion null.
      if (includeMinorVersion) {
        outArr = VerificationUtil.string2strArr(output[0].trim(), " ");
        if (outArr != null && outArr.length > 1) {
          version = outArr[0].trim();
          releaseArr = VerificationUtil.string2strArr(outArr[1].trim(), ".");
          if (releaseArr != null && releaseArr.length > 0) {
            release = releaseArr[0].trim();
          }
        }
        if (VerificationUtil.isStringGood(version) && VerificationUtil.isStringGood(release)) {
          if (version.startsWith("9")) {
            distVersion = "9." + release;
          }
          else if (version.startsWith("10")) {
            distVersion = "10." + release;
          }
          else if (version.startsWith("11")) {
            distVersion = "11." + release;
          }
          else if (version.startsWith("12")) {
            distVersion = "12." + release;
          }
          else if (version.startsWith("15")) {
            distVersion = "15." + release;
          }
          distName = "SUSE";
        }
      }
      else {
        if (output[0].startsWith("9")) {
          distributionId = "SUSE9";
        }
        else if (output[0].startsWith("10")) {
          distributionId = "SUSE10";
        }
        else if (output[0].startsWith("11")) {
          distributionId = "SUSE11";
        }
        else if (output[0].startsWith("12")) {
          distributionId = "SUSE12";
        }
        else if (output[0].startsWith("15")) {
          distributionId = "SUSE15";
        }
      }
    }

    else if (i == 5)
    {
      // Minor mode maps a leading 1, 2 or 3 under the name "ASIANUX". In major mode, any output
      // that does not start with 1, 2 or 3 falls through to the final else and becomes "RHEL4".
      if (includeMinorVersion) {
        outArr = VerificationUtil.string2strArr(output[0].trim(), " ");
        if (outArr != null && outArr.length > 1) {
          version = outArr[0].trim();
          releaseArr = VerificationUtil.string2strArr(outArr[1].trim(), ".");
          if (releaseArr != null && releaseArr.length > 0) {
            release = releaseArr[0].trim();
          }
        }
        if (VerificationUtil.isStringGood(version) && VerificationUtil.isStringGood(release)) {
          if (version.startsWith("1")) {
            distVersion = "1." + release;
          }
          else if (version.startsWith("2")) {
            distVersion = "2." + release;
          }
          else if (version.startsWith("3")) {
            distVersion = "3." + release;
          }
          distName = "ASIANUX";
        }
      }
      else {
        if (output[0].startsWith("1")) {
          distributionId = "ASIANUX1";
        }
        else if (output[0].startsWith("2")) {
          distributionId = "ASIANUX2";
        }
        else if (output[0].startsWith("3")) {
          distributionId = "ASIANUX3";
        }
        else {
          distributionId = "RHEL4";
        }
      }
    }
    // Only the minor-mode branches set distName, so this step applies only there. It stores name
    // and version for resolve and replaces distributionId; "RHEL" and "8.6" give "RHEL8.6". In
    // major mode, distributionId keeps the value chosen above and the variables stay cleared.
    if (VerificationUtil.isStringGood(distName) && VerificationUtil.isStringGood(distVersion)) {
      Trace.out("Setting distribution information");
      CVUVariables.setValue(CVUVariableConstants.OS_DIST_NAME, distName);
      CVUVariables.setValue(CVUVariableConstants.OS_DIST_VERSION, distVersion);
      distributionId = distName + distVersion;
    }

    Trace.out("==== Distribution Id determined to be " + distributionId);
    VerificationLogData.logInfo("==== Distribution Id determined to be " + distributionId);
    
    return distributionId;

  }

  /*
   * Method to check the /etc/os-release file for information about distribution name and version
   * @param includeMinorVersion boolean indicating if the returned distribution version should include all numbers or only the first one and a dot
   * @return true if a Debian-based distribution has been discovered
   *         false otherwise
   */
  public static boolean isDebianDistribution(boolean includeMinorVersion)
  {
    // The files are tried in this order, but only an exception moves on to the next one. The first
    // file that opens and loads decides the result, and a missing ID or VERSION_ID returns false
    // without consulting the remaining files.
    String[] filepaths = {
        "/etc/os-release",
        "/usr/lib/os-release",
        "/etc/lsb-release"
    };
    FileReader file = null;
    Properties p = new Properties();

    for(int i = 0; i < filepaths.length; i++)
    {
      try
      {
        // open the file
        file = new FileReader(filepaths[i]);
  
        if(file == null)
        {
          continue;       // try to open the next file in filepaths
        }
        // load the properties from the file
        p.load(file);
  
        String distName = null;
        String distVersion = null;
  
        distName = p.getProperty("ID");
        distVersion = p.getProperty("VERSION_ID");
  
        // Both keys must be present; lsb-release style files that use other key names therefore
        // end detection here with false.
        if(distName == null || distVersion == null)
        {
          return false;
        }
        // clear the misplaced double quotes
        if(distName.charAt(0) == '\"')
        {
          // Properties keeps os-release quoting, so ID="ubuntu" arrives with its quotes; a leading
          // quote causes the first and last characters to be dropped, leaving ubuntu.
          distName = distName.substring(1, distName.length() - 1);  // remove the first and last character of distName
        }
        if(distVersion.charAt(0) == '\"')
        {
          distVersion = distVersion.substring(1, distVersion.length() - 1);     // remove the first and last character of distVersion
        }
  
        // retain only the first part before the dot, if minor-version is not required
        if(!includeMinorVersion)
        {
          // Major mode keeps the text before the first dot: "22.04" becomes "22", so Ubuntu yields
          // "Ubuntu22". A version without a dot, such as "12", is kept whole.
          if(distVersion.contains("."))
          {
            distVersion = distVersion.substring(0, distVersion.indexOf('.'));
          }
        }
        
        // Only these two IDs count as Debian-based. They are compared ignoring case and rewritten
        // to a fixed spelling, so the id built by getUniqueDistributionID is stable, e.g.
        // "Debian12".
        boolean isDebian = false;
    
        // To make the identification case-insensitive
        if(distName.equalsIgnoreCase("ubuntu"))
        {
          distName = "Ubuntu";
          isDebian = true;
        }
        else if(distName.equalsIgnoreCase("debian"))
        {
          distName = "Debian";
          isDebian = true;
        }
        
        Trace.out("Linux Distribution Name: " + distName);
        Trace.out("Linux Distribution Version: " + distVersion);
        file.close();
  
        if(!VerificationUtil.isStringGood(distName) || !VerificationUtil.isStringGood(distVersion))
        {
          return false;
        }

        // Stored for every parsed distribution, not only Debian-based ones (for example ID=ol).
        // getUniqueDistributionID falls back on these values when no rpm query succeeds.
        CVUVariables.setValue(CVUVariableConstants.OS_DIST_NAME, distName);
        CVUVariables.setValue(CVUVariableConstants.OS_DIST_VERSION, distVersion);
          
        return isDebian;
        
      }
      catch(FileNotFoundException e)
      {
        Trace.out("Exception occurred while attempting to open file" + filepaths[i] + " for distribution id");
        Trace.out(e.getMessage());
      }
      catch(IOException e)
      {
        Trace.out("Exception occurred while attempting to parse file" + filepaths[i] + " for distribution id");
        Trace.out(e.getMessage());
      }
      catch(IllegalArgumentException e)
      {
        Trace.out("Exception occurred while attempting to load properties from file" + filepaths[i]
                  + " for distribution id");
        Trace.out(e.getMessage());
      }
      finally
      {
        if(file != null)
        {
          try
          {
            file.close();
          }
          catch(IOException e)
          {
            Trace.out(e.getMessage());
          }
        }
      }
  
    }
    return false;
  }

  /**
   * Validates user-configured remote shell and copy programs, publishes them as system properties,
   * then applies the sshonly flag. A configured value must have a last path component of exactly
   * ssh or rsh (for the copy program, scp or rcp), must exist and must be a regular file. Each
   * failure throws InvalidEnvironmentException before that value's property is set. If
   * ParamManager is not initialized, sshonly is treated as off.
   */
  public static void getExecutionEnvironment() throws InvalidEnvironmentException
  {
    String remoteShellFileName = null, remoteCopyFileName = null;

    // first get remote shell
    String val = VerificationUtil.getConfiguredValue(ORACLE_SRVM_REMOTESHELL, true);
    if (val != null && val.trim().length() != 0)
    {
      String[] fileArg = {
        val
      };
      java.io.File userFile = new java.io.File(val);
      // Only the last path component is compared, so "/usr/local/bin/ssh" passes and
      // "/usr/bin/ssh2" is rejected before its existence is tested.
      String fileName = userFile.getName();

      if (Trace.isLevelEnabled(5))
      {
        Trace.out("User specified remote shell command=" + val);
      }
      if (!(fileName.equals("ssh") || fileName.equals("rsh")))
      {
        throw new InvalidEnvironmentException(MessageBundle.getMessageBundle("Prkc").getMessage("1042", false, fileArg));
      }

      // validate the remote shell
      if (!userFile.exists())
      {
        throw new InvalidEnvironmentException(s_msgBundle.getMessage("0040", true, fileArg));
      }

      if (!userFile.isFile())
      {
        throw new InvalidEnvironmentException(s_msgBundle.getMessage("0041", true, fileArg));
      }
      // save filename for sshonly check
      remoteShellFileName = fileName;
      // now set oracle.srvm.remoteshell to the specified remote shell
      System.setProperty(SRVM_PROPERTY_REMOTESHELL, val);
    }

    // now get remote copy
    val = VerificationUtil.getConfiguredValue(ORACLE_SRVM_REMOTECOPY, true);
    if (val != null && val.trim().length() != 0)
    {
      String[] fileArg = {
        val
      };

      java.io.File userFile = new java.io.File(val);
      String fileName = userFile.getName();

      if (Trace.isLevelEnabled(5))
      {
        Trace.out("User specified remote copy command=" + val);
      }
      if (!(fileName.equals("scp") || fileName.equals("rcp")))
      {
        throw new InvalidEnvironmentException(MessageBundle.getMessageBundle("Prkc").getMessage("1043", false, fileArg));
      }

      // validate the remote copy
      if (!userFile.exists())
      {
        throw new InvalidEnvironmentException(s_msgBundle.getMessage("0042", true, fileArg));
      }

      if (!userFile.isFile())
      {
        throw new InvalidEnvironmentException(s_msgBundle.getMessage("0051", true, fileArg));
      }
      // save the filename for sshonly check
      remoteCopyFileName = fileName;
      // now set oracle.srvm.remotecp to the specified remote copy program
      System.setProperty(SRVM_PROPERTY_REMOTECOPY, val);
    }

    boolean bSshonly = false;
    try
    {
      ParamManager pm = ParamManager.getInstance();
      bSshonly = pm.checkArgSshonly();
    }
    catch (UninitializedParamManagerException e)
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out(e);
      }
    }

    // Check if SSH ONLY
    if (bSshonly == true)
    {

      // Under sshonly, an unset shell gets the VDMUtil default ssh. A user-set rsh makes the whole
      // flag ignored, leaving both properties as validated above.
      if (remoteShellFileName == null || (remoteShellFileName != null && remoteShellFileName.equalsIgnoreCase("ssh")))
      {
        if (remoteShellFileName == null)
        {
          String sshLoc = VDMUtil.getDefaultSsh();
          // set SSH location
          System.setProperty(SRVM_PROPERTY_REMOTESHELL, sshLoc);
          if (Trace.isLevelEnabled(5))
          {
            Trace.out("==== SSH Location set as :" + sshLoc);
          }
        }
        // The copy program is replaced by the default scp unless the user set scp itself, so a
        // validated rcp value is overwritten here. This point is reached only when the shell is
        // ssh or unset.
        if (remoteCopyFileName == null || (remoteCopyFileName != null && !remoteCopyFileName.equalsIgnoreCase("scp")))
        {
          // If environment variable isn't set or it's set with an unacceptable value, set it to
          // default location
          String scpLoc = VDMUtil.getDefaultScp();
          // set SCP location
          System.setProperty(SRVM_PROPERTY_REMOTECOPY, scpLoc);
          if (Trace.isLevelEnabled(5))
          {
            Trace.out("==== SCP Location set as :" + scpLoc);
          }
        }
      }
      else
      {
        if (Trace.isLevelEnabled(5))
        {
          Trace.out("==== Ignored sshonly flag since the specified remote shell was not SSH");
        }
      }
    }
  }

  /**
   * Get current user's effective group name
   * 
   * @return Current user's effective group name
   */
  public static String getCurrentGroup() throws InvalidEnvironmentException
  {
    // The effective group comes from the native layer. On NativeException, the text of message
    // 0281, plus the native message when it is non-blank, is traced, logged and thrown as
    // InvalidEnvironmentException.
    NativeSystem nativeSys = new SystemFactory().CreateSystem();
    String curGrp = null;
    try
    {
      curGrp = nativeSys.getEffectiveGroup();
      return curGrp;
    }
    catch (NativeException ne)
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("getEffectiveGroup failed!");
      }
      if (Trace.isLevelEnabled(5))
      {
        Trace.out(ne);
      }
      String errorMsg = s_gMsgBundle.getMessage("0281", true);
      if (VerificationUtil.isStringGood(ne.getMessage()))
      {
        errorMsg += VerificationUtil.LSEP + ne.getMessage();
      }
      VerificationUtil.traceAndLogError(errorMsg);
      throw new InvalidEnvironmentException(errorMsg);
    }
  }

  /**
   * Presence of the configuration file alone counts as configured; its contents are not read.
   * resolve uses this and the OCFS2 variant below for its OCFS conditions.
   */
  private static boolean isOCFSConfigured()
  {
    String ocfsConfFileStr = "/etc/ocfs.conf";
    File ocfsConfFile = new File(ocfsConfFileStr);
    return ocfsConfFile.exists();
  }
  
  private static boolean isOCFS2Configured()
  {
    String ocfs2ConfFileStr = "/etc/ocfs2/cluster.conf";
    File ocfs2ConfFile = new File(ocfs2ConfFileStr);
    return ocfs2ConfFile.exists();
  }

  public static String getPreReqXmlPath() throws XmlFilePathException
  {
    // The environment value wins over the system property of the same name. Unlike
    // getCompSoftwareConfigXmlPath, finding no location returns null instead of throwing.
    String xmlFile = VerificationUtil.getEnv("CV_PREREQ_XML");
    if (xmlFile == null)
    {
      xmlFile = System.getProperty("CV_PREREQ_XML");
    }
    return xmlFile;
  }

  /**
   * Get the comp_software_config xml file name and path.
   * 
   * @return file name and path
   */
  public static String getCompSoftwareConfigXmlPath() throws XmlFilePathException
  {
    // Same lookup order as getPreReqXmlPath, but when neither source is set it throws
    // XmlFilePathException with setup guidance.
    String xmlFile = VerificationUtil.getEnv("CV_SOFTWARE_XML");
    if (xmlFile == null)
    {
      xmlFile = System.getProperty("CV_SOFTWARE_XML");
    }
    if (xmlFile == null)
    {
      throw new XmlFilePathException("Unable to find the location for comp software config xml file."
                                     + VerificationConstants.LINE_SEPARATOR
                                     + "Set CV_SOFTWARE_XML environment variable to the correct location.");
    }
    if (Trace.isLevelEnabled(5))
    {
      Trace.out("software distribution config xml file is: '" + xmlFile + "'");
    }
    return xmlFile;
  }

  /**
   * Get the file name and path that lists supported OS versions for USM.
   * 
   * @return file name and path
   */
  public static String getOSVersionCompatXmlPath()
  {
    // Lookup order is environment, then system property, then a default under the CV home. The
    // default concatenates getCVHome() directly with "cv", so the home must end with a separator:
    // "/u01/grid/" gives /u01/grid/cv/cvdata/usm_oscompat.xml.
    String xmlFile = VerificationUtil.getEnv("CV_OSVERCOMPAT_XML");

    if (xmlFile == null)
    {
      xmlFile = System.getProperty("CV_OSVERCOMPAT_XML");
    }

    if (xmlFile == null)
    {
      // default os version compatibility xml file
      String s_fsep = System.getProperty("file.separator");
      String cvhome = VerificationUtil.getCVHome();
      xmlFile = cvhome + "cv" + s_fsep + "cvdata" + s_fsep + OS_VER_COMPAT_XML_FILENAME;
    }
    Trace.out("====  File listing supported OS versions for USM: " + xmlFile);
    return xmlFile;
  }

  /*
   * Resolves the value of the CVUVariable @param CVUVariableConstants
   */
  public static String resolve(CVUVariableConstants variable)
  {
    // Maps a condition variable to a string, computing it afresh on each call. Variables without a
    // case trace a message and yield null, as do cases whose lookup fails.
    String returnValue = null;
    boolean condRes = false;
    switch (variable)
    {
      case SHELL:
        // SHELL is reduced to its upper-cased last path component: "/bin/bash" splits into "",
        // "bin" and "bash" and gives "BASH". An unset SHELL leaves null.
        String shellPath = VerificationUtil.getEnv("SHELL");
        if (shellPath == null)
        {
          break;
        }
        String[] shellPathArr = shellPath.split(File.separator);
        returnValue = shellPathArr[shellPathArr.length - 1].toUpperCase();
        break;

      case PROCESSOR_NAME:
        returnValue = getProcessorName();
        break;

      case KERNEL_RELEASE:
        returnValue = getKernelRelease();
        break;

      case SUSE_PATCHLEVEL:
        returnValue = getSuSEPatchLevel();
        break;

      case KERNEL_TYPE:
        // A "SUSE" distribution name already in CVUVariables wins. Otherwise KERNEL_VER decides:
        // only a lowercase "uek" substring yields "UEK", and everything else, including an unset
        // version, is reported as "RHCK".
        String osDistName = CVUVariables.getValue(CVUVariableConstants.OS_DIST_NAME);
        if (VerificationUtil.isStringGood(osDistName) && osDistName.equalsIgnoreCase("SUSE"))
        {
          returnValue = "SUSE";
        }
        else
        {
          String kernelVersion = CVUVariables.getValue(CVUVariableConstants.KERNEL_VER);
          if (kernelVersion != null && kernelVersion.indexOf("uek") >= 0)
          {
            returnValue = "UEK";
          }
          else
          {
            returnValue = "RHCK";
          }
        }
        break;

      case OCFS:
        condRes = isOCFSConfigured();
        returnValue = Boolean.toString(condRes);
        break;

      case OCFS2:
        condRes = isOCFS2Configured();
        returnValue = Boolean.toString(condRes);
        break;
      /**
       * Distribution info is set as system variables:- 
       * 1) OS_DIST_NAME - distribution name
       * 2) OS_DIST_VERSION - distribution version
       */
      case OS_DIST_NAME:
        // The distribution call is made for its side effect of storing OS_DIST_NAME and
        // OS_DIST_VERSION in minor-version form. The Result is local and discarded, and the stored
        // value is read back only when a non-blank id came out.
        Result result = new Result(VerificationUtil.getLocalNode());
        String distId = getUniqueDistributionID(true, result);
        Trace.out("Distribution ID " + distId);
        if(VerificationUtil.isStringGood(distId))
        {
          returnValue = CVUVariables.getValue(CVUVariableConstants.OS_DIST_NAME);
        }
        break;

      case OS_DIST_VERSION:
      {
        // Switch cases share one scope, so the result variable declared in the OS_DIST_NAME case
        // is visible here and is assigned a fresh Result. The full detection runs again rather
        // than reusing an earlier run.
        result = new Result(VerificationUtil.getLocalNode());
        String distributionID = getUniqueDistributionID(true, result);
        Trace.out("Distribution ID " + distributionID);
        if(VerificationUtil.isStringGood(distributionID))
        {
          returnValue = CVUVariables.getValue(CVUVariableConstants.OS_DIST_VERSION);
        }
        break;
      }

      default:
        Trace.out("condition variable " + variable.name() + " not handled ");
        break;
    }

    return returnValue;
  }

  /**
   * Runs uname -r through a shell. A non-zero exit is logged with its output, but the first output
   * line is still returned if one exists, so only empty output yields null.
   */
  public static String getKernelRelease()
  {
    String[] error = null;
    String[] output = null;
    String osReleaseCmd = "/bin/uname -r";

    String[] cmd = new String[3];
    cmd[0] = "/bin/sh";
    cmd[1] = "-c";
    cmd[2] = osReleaseCmd;
    RuntimeExec runtimeExec = new RuntimeExec(cmd, null, null);
    runtimeExec.runCommand();
    error = runtimeExec.getError();
    output = runtimeExec.getOutput();
    if (runtimeExec.getExitValue() != 0)
    {
      VerificationLogData.logError(cmd[0]);
      Trace.out(5, "Non-zero exit status for cmd: " + cmd[0]);
      if (output != null && output.length != 0)
      {
        for (int j = 0; j < output.length; j++)
        {
          VerificationLogData.logError(output[j]);
          Trace.out(5, output[j]);
        }
      }
      if (error != null && error.length != 0)
      {
        for (int j = 0; j < error.length; j++)
        {
          VerificationLogData.logError(error[j]);
          Trace.out(5, error[j]);
        }
      }
    }
    if (output == null || output.length == 0 || output[0] == null || output[0].length() == 0)
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("Command output is empty");
        Trace.out("Could not retrieve kernel release");
      }
      return null;
    }
    else
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("The command output is: '" + output[0] + "'");
      }
    }
    String osRelease = output[0];
    return osRelease;
  }

  /**
   * Classifies by the last dot-separated token of the kernel release. Because matches() needs the
   * whole token, "EL", "ELsmp" and "ELhugemem" must be the entire token, in any case:
   * "2.6.9-42.ELsmp" gives "smp". "2.6.18-8.el5xen" gives "xen" through the substring rule, and
   * "5.15.0-200.el8uek.x86_64" returns "x86_64" unchanged.
   */
  private static String getProcessorName()
  {
    // Get the kernel release from system
    String osRelease = getKernelRelease();
    // Get the last token and compare it with "EL", "ELsmp", "ELhugemem"
    String[] osReleaseTokens = osRelease.split(Pattern.quote("."));
    String osReleaseLastToken = osReleaseTokens[osReleaseTokens.length - 1];

    if (Pattern.compile("EL$", Pattern.CASE_INSENSITIVE).matcher(osReleaseLastToken).matches())
    {
      return ("uniprocessor");
    }
    if (Pattern.compile("ELsmp$", Pattern.CASE_INSENSITIVE).matcher(osReleaseLastToken).matches())
    {
      return ("smp");
    }
    if (Pattern.compile("ELhugemem$", Pattern.CASE_INSENSITIVE).matcher(osReleaseLastToken).matches())
    {
      return ("hugemem");
    }
    if (Pattern.compile(".*xen.*", Pattern.CASE_INSENSITIVE).matcher(osReleaseLastToken).matches())
    {
      return ("xen");
    }

    return osReleaseLastToken;
  }

  /**
   * Get the OUI CONFIG FILE and then the Oracle Inventory group
   * 
   * @return Oracle Inventory group
   */

  public static String getOraInventoryGroup()
  {
    // Same pointer-file parsing as getInventoryFileLocation, but for inst_group. The value must be
    // non-blank, so an empty inst_group= line is skipped, and it is returned trimmed. A missing
    // file, a read error or an absent key all return null instead of throwing.
    String invCfgFilePtr = getInventoryConfigFilePointer();
    Trace.out("Inventory Config File's name is:'" + invCfgFilePtr + "'");
    String errMsg = null;
    File configFile = new File(invCfgFilePtr);

    if (!configFile.exists())
    {
      Trace.out("Inventory Config File '" + invCfgFilePtr + "' doesn't exist");
      errMsg = s_msgBundle.getMessage("4025", true, new String[]
                  {
                      invCfgFilePtr
                  });
      return null;
    }

    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(configFile.getAbsolutePath());
      Properties props = new Properties();
      props.load(fis);
      Enumeration e = props.propertyNames();
      String propName = null;
      String propValue = null;
      while (e.hasMoreElements())
      {
        propName = (String) e.nextElement();
        propValue = props.getProperty(propName);
        if (propName.trim().equalsIgnoreCase(INVENTORY_GROUP_PROPERTY) && VerificationUtil.isStringGood(propValue))
        {
          Trace.out("Oracle Inventory Group is-->" + propValue);
          return (propValue.trim());
        }
      }
    }
    catch (IOException e)
    {
      Trace.out(e);
      errMsg = s_msgBundle.getMessage("4026", false, new String[]
                  {
                      invCfgFilePtr
                  });
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException e)
        {
          Trace.out(e);
        }
      }
    }
    // ***************** EXIT PT: Didn't find the property requested *************
    errMsg = s_msgBundle.getMessage("4027", false, new String[]
                {
                    INVENTORY_GROUP_PROPERTY, invCfgFilePtr
                });
    return null;
  }

  /**
   * Get the default Discovery Device String.
   * 
   * @return default Discovery Device String for the specified version
   */
  public String[] getDefaultDiscoveryDevice(String version)
  {
    if (VerificationUtil.isVersionPost(version, "12.1"))
    {
      if (Utils.isDevelopmentEnv())
      {
        return (new String[]{DEFAULT_ASM_DISKS_PRE_12C});
      }
      else
      {
        String defaultStr = null;
        String crsHome = VerificationUtil.getCRSHome();
        if (crsHome == null)
        {
          return (new String[]{DEFAULT_ASM_DISKS_POST_12C});
        }
        try
        {
          KFODUtil kfodUtl = new KFODUtil(crsHome + File.separator + "bin");
          kfodUtl.setOracleBaseLocation(GlobalVerificationContext.getInstance().getOracleBase());
          defaultStr = kfodUtl.getASMDefaultDiscoveryString();
          return (new String[]{defaultStr});
        }
        catch (CmdToolUtilException e)
        {
          Trace.out("cmd tool didn't run " + e.getMessage());
          return (new String[]{DEFAULT_ASM_DISKS_POST_12C});
        }
      }
    }
    return (new String[]{DEFAULT_ASM_DISKS_PRE_12C});
  }

  /**
   * Check whether the specified path contains wild cards like * or [] brackets etc.
   * 
   * @return true if the path contains wild cards
   */
  public boolean containsWildCard(String path)
  {
    // only '*' and '[' are checked, as some of the OSes don't support other wild card characters
    for (String wildCard : WILD_CARD_CHARACTERS)
    {
      // A plain substring test, so "/dev/sd*" and "/dev/sd[ab]" return true while "/dev/sda?"
      // returns false.
      if (path.contains(wildCard))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the file list command for resolving wild cards and/or checking file existence.
   * 
   * @return |fileListCmd + filename| is returned
   */
  public String getFileListCommand()
  {
    // Callers append the path, giving a command such as "ls -dc1 /dev/sd*" that lists each match
    // on its own line.
    return LS_C1_COMMAND;
  }

  /**
   * Parse the output of file list command written to standard output and store it in the list.
   * 
   * @param cmdOut Output of ls command executed for resolving wild characters
   * @return List<String> containing the resolved filenames
   */
  public List<String> parseFileListOutput(String[] cmdOut)
  {
    // Arrays.asList wraps cmdOut without copying it. The list is fixed-size, so add or remove
    // throws UnsupportedOperationException, and a set call writes through to the caller's array.
    // Lines are neither trimmed nor filtered.
    List<String> fList = Arrays.asList(cmdOut);
    if (Trace.isLevelEnabled(5))
    {
      Trace.out("Size of parsed output list is = " + fList.size());
      for (int i = 0; i < fList.size(); i++)
      {
        Trace.out("Output " + i + " : " + fList.get(i));
      }
    }
    return fList;
  }

  /**
   * This getter and the two USM getters below return a new String copy of their constant each
   * time, so an identity comparison with the constant is false even though equals holds.
   */
  public String getUSMDriverScript()
  {
    return (new String(USM_DRIVER_SCRIPT));
  }

  public String getUSMDeviceOwner()
  {
    return (new String(STR_USMDEV_OWNER));
  }

  public String getDefaultUSMDevPerms()
  {
    return (new String(STR_USMDEV_PERMS));
  }

  // Supports only LINUX OS and x86_64 architecture
  private static String[] m_supportedArchs = {
    "*86_64",
  };
  /**
   * Run by getCurrentArch; its output, such as x86_64 or a sparc value, decides the default in
   * getInventoryConfigFilePointer.
   */
  private static final String ARCH_COMMAND = "/bin/uname -m";
  /**
   * Cache for getCurrentArch. It stays null after a failed command, so the next call retries.
   */
  private static String m_currentArch = null;

  /**
   * isDisplayEnabled tries the /usr/bin program first and falls back to the X11R6 one.
   */
  private static final String XDPYINFO_COMMAND_X11R6 = "/usr/X11R6/bin/xdpyinfo";
  private static final String XDPYINFO_COMMAND       = "/usr/bin/xdpyinfo";

  // command to get the patchlevel
  private static final String SUSE_PATCHLEVEL_COMMAND = "/bin/sed -n 's/\\(.*\\)PATCHLEVEL\\([ \\t]*\\)=\\([ \\t]*\\)\\([0-9]*\\)\\(.*\\)/\\4/p' /etc/SuSE-release";

  private static final String LINUX_HYPERVISOR_TYPE_FILE_PATH = "/sys/hypervisor/type";

  /**
   * Both arguments must be non-blank. Each supported pattern is turned from a glob into a regex
   * ('*' becomes ".*", '?' becomes ".?") and must match the whole arch, so "*86_64" matches
   * "x86_64" but not "i686". The OS name must also equal the Linux OSType's Java name, ignoring
   * case.
   */
  public static boolean checkPlatform(String osname, String osarch)
  {
    boolean match = false;
    if (!(VerificationUtil.isStringGood(osname) && VerificationUtil.isStringGood(osarch)))
    {
      Trace.out("Returning false. Null OS name or Architecture passed");
      return match;
    }
    else
    {
      for (String arch : m_supportedArchs)
      {
        String archRegEx = arch.replaceAll("\\*", ".*");
        archRegEx = archRegEx.replaceAll("\\?", ".?");
        if (Pattern.matches(archRegEx, osarch))
        {
          match = true;
        }
      }
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("Match = " + match);
      }
      if ((osname.equalsIgnoreCase(getSupportedOSPlatform().getJavaOSName()) && match))
      {
        if (Trace.isLevelEnabled(5))
        {
          Trace.out("Return value = true");
        }
        return true;
      }
      else
      {
        if (Trace.isLevelEnabled(5))
        {
          Trace.out("Return value = false");
        }
        return false;
      }
    }
  }

  /**
   * OS-only form of checkPlatform. osname must be non-null because it is dereferenced directly;
   * the comparison ignores case.
   */
  public static boolean checkPlatformOS(String osname)
  {
    if ((osname.equalsIgnoreCase(getSupportedOSPlatform().getJavaOSName())))
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("Return value = true");
      }
      return true;
    }
    else
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("Return value = false");
      }
      return false;
    }
  }

  /**
   * Fixed to LINUX; checkPlatform and checkPlatformOS compare against its Java OS name.
   */
  public static VerificationConstants.OSType getSupportedOSPlatform()
  {
    return VerificationConstants.OSType.LINUX;
  }

  /**
   * Arrays.toString renders the patterns for messages, giving "[*86_64]".
   */
  public static String getSupportedArch()
  {
    return Arrays.toString(m_supportedArchs);
  }

  /**
   * The raw os.name value from the JVM; isUDEVSupported lowercases it before testing.
   */
  public static String getCurrentOS()
  {
    return (System.getProperty("os.name"));
  }

  public static String getCurrentArch()
  {
    // In the CVU test environment the cache is cleared first, so every call reruns the command.
    if (VerificationUtil.isCVUTestEnv())
      m_currentArch = null;
    if (!VerificationUtil.isStringGood(m_currentArch))
    {
      NativeSystem nativeSystem = new SystemFactory().CreateSystem();
      NativeResult result = new NativeResult();
      // Get the CPU architecture - i.e x86_64/sparc/i86pc
      nativeSystem.runRemoteExecCmd(ARCH_COMMAND, null, null, result);
      if (result.getStatus())
      {
        String[] res = result.getResultString();
        if (res != null && res.length > 0)
        {
          // Output lines are joined with no separator and trimmed, so a single "x86_64" line
          // becomes "x86_64".
          m_currentArch = VerificationUtil.strArr2List(res, "").trim();
        }
        else
        {
          Trace.out("runCmd failed to return successful status");
        }
      }
      else
      {
        Trace.out("runCmd failed to return successful status");
      }
    }
    return m_currentArch;
  }

  // Tokenize and parse the /etc/SuSE-release
  public static String getSuSEPatchLevel()
  {
    // The sed command prints only the digits after "PATCHLEVEL" and an equals sign in
    // /etc/SuSE-release, so "PATCHLEVEL = 3" yields "3". Output lines are joined and trimmed; a
    // failed run or empty output gives null.
    String patchLevel = null;
    // Get the SuSE patchlevel from /etc/SuSE-release
    NativeSystem nativeSystem = new SystemFactory().CreateSystem();
    NativeResult result = new NativeResult();
    nativeSystem.runRemoteExecCmd(SUSE_PATCHLEVEL_COMMAND, null, null, result);
    if (result.getStatus())
    {
      String[] res = result.getResultString();
      // split output into array of strings
      if (res != null && res.length > 0)
      {
        patchLevel = VerificationUtil.strArr2List(res, "").trim();
      }
      else
      {
        Trace.out("runCmd failed to return successful status");
      }
    }
    else
    {
      Trace.out("runCmd failed to return successful status");
    }
    return patchLevel;
  }

  /**
   * Get the shared memory (kernel.shmall plus huge pages memory) on each of the nodes
   */
  public static ResultSet getSharedMemory(String[] nodeList, StorageUnit unit)
  {

    // Per-node shared memory is kernel.shmall pages times page size, plus huge-page memory,
    // converted to unit. Both GlobalExecution result sets are merged into the returned set, and
    // each node with a computed value gets it as its actual value. A node whose shmall parsing
    // failed but whose huge-page parsing succeeded reports huge pages alone; a node that failed
    // both gets no value.
    GlobalExecution globalExec = new GlobalExecution();

    ResultSet resultSet = new ResultSet();

    Double sharedMem = 0d;
    Double hugePageMemInUnit = 0d;
    HashMap<String, Double> nodeMemMap = new HashMap<String, Double>();

    // get kernel param check for 'kernel.shmall'
    ResultSet kerParamRs = new ResultSet();
    globalExec.getKerParam(nodeList, "shmall", kerParamRs);
    resultSet.addResultSetData(kerParamRs);

    // Both result tables are keyed by node name, and only nodes whose Result has status 1 are
    // parsed.
    Hashtable t = kerParamRs.getResultTable();
    Enumeration e = t.keys();
    while (e.hasMoreElements())
    {
      String node = (String) e.nextElement();
      Result result = (Result) t.get(node);
      if (result.getStatus() == 1)
      {
        String pageSizeValue = null;
        String shmInPages = null;
        String sharedMemValue = null;
        String current = "";
        int resInfoSetSize = result.getResultInfoSet().size();
        if (resInfoSetSize > 0)
        {
          // Get 0th index from the result info set table which has the current value
          // along with other details
          current = (String) result.getResultInfoSet().elementAt(0);
          // current looks like this:
          // <CV_CUR>Current KernelParameters |kernel.shmall= 33554432, <PAGE_SIZE>Page Size
          // =4096</PAGE_SIZE>|</CV_CUR><CV_EXP></CV_EXP>
          String paramInfo = VerificationUtil.fetchTextByTags(current, "<CV_CUR>", "</CV_CUR>");
          // The CV_CUR text splits on '|' into a label, the values part and a trailing piece.
          // Element 1, such as "kernel.shmall= 33554432, <PAGE_SIZE>Page Size =4096</PAGE_SIZE>",
          // is kept; without two pieces, current keeps the whole first info entry.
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
          // The comma separates the page count from the tagged page size: "kernel.shmall=
          // 33554432" and "<PAGE_SIZE>Page Size =4096</PAGE_SIZE>", whose tags fetchTextByTags
          // strips. Both parts are then cut after '=' to "33554432" and "4096".
          String[] paramInfo = current.split(",");
          if (paramInfo != null && paramInfo.length > 1)
          {
            shmInPages = paramInfo[0].trim();
            pageSizeValue = VerificationUtil.fetchTextByTags(paramInfo[1], "<PAGE_SIZE>", "</PAGE_SIZE>");
            if (pageSizeValue != null)
            {
              pageSizeValue = pageSizeValue.trim();
            }
          }

          if (pageSizeValue != null && pageSizeValue.contains("="))
          {// strip out only the size value
            pageSizeValue = pageSizeValue.split("=")[1].trim();
          }
          if (shmInPages != null && shmInPages.contains("="))
          {// strip out only the size value
            shmInPages = shmInPages.split("=")[1].trim();
          }
          // Calculate shared memory size from the output
          if (pageSizeValue != null && shmInPages != null)
          {
            Trace.out("The shared memory on node (" + node + ") is (" + shmInPages + ") in pages");
            Trace.out("Page size is : " + pageSizeValue);
            // Bytes are pages times page size: 33554432 × 4096 = 137438953472 bytes before
            // conversion to unit. sharedMem is reused for each node, so only the map keeps
            // per-node values.
            sharedMem = new StorageSize(VerificationUtil.parseStringToNumber(pageSizeValue) * VerificationUtil.parseStringToNumber(shmInPages), StorageUnit.BYTE)
                        .sizeIn(unit);
            nodeMemMap.put(node, sharedMem);
          }
        }
      }
    }

    ResultSet hugePageRs = new ResultSet();
    globalExec.getHugePagesMemory(nodeList, hugePageRs);
    resultSet.addResultSetData(hugePageRs);

    t = hugePageRs.getResultTable();
    e = t.keys();
    while (e.hasMoreElements())
    {
      String node = (String) e.nextElement();
      Result result = (Result) t.get(node);
      if (result.getStatus() == 1)
      {
        String paramInfo ="";
        int resInfoSetSize = result.getResultInfoSet().size();
        // Get 0th index from the result info set table which has the current value
        // along with other details
        if (resInfoSetSize > 0) {
          paramInfo = (String) result.getResultInfoSet().elementAt(0);
        }

        if (VerificationUtil.isStringGood(paramInfo))
        {
            Trace.out("Processing exectask memory output " +paramInfo);
          String hpTotal = null;
          String hpSize = null;
          String limit = null;
          double hugepageMem = 0;
          double cgroupLimit = 0;
          Trace.out("Processing ("+paramInfo+")");
          // paramInfo has the complete output of the exectask
          if (paramInfo.contains(",")) {
            // The huge-page output is comma-separated key=value tokens, such as
            // "HugePages_Total=1024, Hugepagesize=2048, limit=max". Only these three keys are
            // read, each trimmed, and output without any comma is ignored entirely.
            String[] tokens = paramInfo.split(",");
            for (String token:tokens) {
              Trace.out("Processing ("+token+")");
              if (token.contains("=")) {
                String[] fields = token.split("=");
                if (fields.length >=2) {
                  if (fields[0].trim().equals("HugePages_Total")) {
                      hpTotal = fields[1].trim();
                      Trace.out("Total hugepages ="+hpTotal);
                  } else if (fields[0].trim().equals("Hugepagesize")) {
                      hpSize = fields[1].trim();
                      Trace.out("Hugepages size ="+hpSize);
                  } else if (fields[0].trim().equals("limit")) {
                      limit = fields[1].trim();
                      Trace.out("cgroup limit ="+limit);
                  }
                }
            }
          }
        }
        // Huge-page memory is computed in kilobytes: 1024 pages × 2048 gives 2097152 KB. A limit
        // other than "max" is treated as bytes and divided by 1024 for the comparison, so
        // limit=1073741824 gives 1048576 KB and caps the total there. Both counts must be present,
        // or the node gets no huge-page share.
        if (hpSize != null && hpTotal != null) {
            hugepageMem = VerificationUtil.parseStringToNumber(hpTotal) * VerificationUtil.parseStringToNumber(hpSize);
            if (limit != null && !limit.equals("max")) {
                cgroupLimit = VerificationUtil.parseStringToNumber(limit) / 1024.0;
                if (hugepageMem > cgroupLimit) {
                    hugepageMem = cgroupLimit;
                }
            }
            hugePageMemInUnit = new StorageSize(hugepageMem, StorageUnit.KBYTE)
                                            .sizeIn(unit);
            Trace.out("Hugepages memory is "+ hugePageMemInUnit + unit);
            // Adds to any shmall value already stored for the node, starting from 0 when there is
            // none.
            nodeMemMap.put(node, nodeMemMap.getOrDefault(node, 0d)+hugePageMemInUnit);   
        }
    }
  }
    }

    // Only nodes in the map get values. resultSet.getResult(node) is expected to exist for them
    // because both per-node result sets were merged in above.
    for (String node : nodeMemMap.keySet()) {
        resultSet.getResult(node).setHasResultValues(true);
        resultSet.getResult(node).setActualValue(VerificationUtil.parseObjectToString(nodeMemMap.get(node)));
    }

    return resultSet;
  }

  /**
   * isVirtualEnvironment runs each probe through /bin/sh -c in declaration order. Exit status 0
   * means detected: for the grep probes that means a matching line, and for systemd-detect-virt
   * that it found virtualization.
   */
  private enum VirtualEnvCheckCommand
  {
    VM("/usr/bin/systemd-detect-virt"), UML("/bin/grep 'UML' /proc/cpuinfo"), LINUX_VSERVER("/bin/cat /proc/self/status | /bin/grep \"VxID: [0-9]*\""), IBM_POWERVM("/bin/grep '^vendor_id.*PowerVM Lx86' /proc/cpuinfo"), QEMU("/bin/grep 'QEMU' /proc/cpuinfo");

    private String m_command = null;

    VirtualEnvCheckCommand(String command)
    {
      m_command = command;
    }

    public String getCommand()
    {
      return m_command;
    }
  };

  /**
   * Method to check whether the application is running in virtualised environment. Linux - Ubuntu, Red Hat Enterprise
   * Linux, SUSE, Debian, CentOS, OracleLinux
   * 
   * @return true if virtual environment, else false
   */
  public static boolean isVirtualEnvironment()
  {
    // The cheap file checks run before any probe process is spawned, and the first positive check
    // returns true. A missing probe program makes the shell exit non-zero, so it counts as not
    // detected.
    if (isHypervisorEnvironment())
    {
      Trace.out("Detected Linux Hypervisor environment. Returning true");
      return true;
    }
    else if (isOpenVZEnvironment())
    {
      Trace.out("Detected Open VZ/Virtuozzo environment. Returning true");
      return true;
    }

    for (VirtualEnvCheckCommand command : VirtualEnvCheckCommand.values())
    {
      Trace.out("Checking for " + command.name() + " environment.");
      String[] cmd = new String[3];
      cmd[0] = "/bin/sh";
      cmd[1] = "-c";
      cmd[2] = command.getCommand();
      RuntimeExec runtimeExec = new RuntimeExec(cmd, null, null);
      runtimeExec.runCommand();
      if(runtimeExec.getExitValue() == 0)
      {
        String output = VerificationUtil.strArr2String(runtimeExec.getOutput());
        Trace.out("Detected " + command.name() + " ( " + output + " ) environment. Returning true");
        return true;
      }
      else
      {
        Trace.out("Not " + command.name() + " environment.");
      }
    }
    return false;
  }

  /**
   * Existence of /sys/hypervisor/type alone counts as a hypervisor; the file is not read.
   */
  private static boolean isHypervisorEnvironment()
  {
    File hypervisorTypeFile = new File("/sys/hypervisor/type");
    if (hypervisorTypeFile.exists())
    {
      return true;
    }
    return false;
  }

  /**
   * A /proc/vz directory without /proc/bc counts as an OpenVZ environment; a system that exposes
   * both is not counted here.
   */
  private static boolean isOpenVZEnvironment()
  {
    File vzDir = new File("/proc/vz");
    File bcDir = new File("/proc/bc");
    if (vzDir.exists() && vzDir.isDirectory() && !bcDir.exists())
    {
      return true;
    }
    return false;
  }

  /**
   * To set permissions on a file
   * @param permStr a 3 digit string that represents the permissions
   * @param fileDir fully qualified path to the file
   */
  public static void setFileDirPerm(String permStr, String fileDir)
  {
    // Only exactly three octal digits are accepted, so "750" runs /bin/chmod 750 while "0750" or
    // "8" are rejected with a trace. chmod's exit status is not checked; only a failure to start
    // it or an interrupted wait is traced.
    if(!permStr.matches("[0-7]{3}"))
    {
      Trace.out("Invalid permission string");
      return;
    }

    try {
      ProcessBuilder pb = new ProcessBuilder("/bin/chmod",permStr, fileDir);
      Process proc = pb.start();
      proc.waitFor();
    } catch (IOException | InterruptedException e) {
      Trace.out(e);
    }
    return;
  }

  public static float getCTSSOffsetLimit()
  {
    return 1000.0F;
  }

  public static String getHAHomeWithException() throws HAHomeNotFoundException
  {
    // Reads crs_home from the local OLR configuration file whose path NativeSystem gives for
    // "localnode". A missing file throws HAHomeNotFoundException with message 9406, and read
    // errors are rethrown as the same exception type carrying the I/O message.
    String haHome = null;
    NativeSystem nativeSys = new SystemFactory().CreateSystem();
    String olrFileName = nativeSys.getOLRConfigLocation("localnode", new Version());
    if (Trace.isLevelEnabled(5))
    {
      Trace.out("olrFileName=" + olrFileName);
    }

    File cnfgFile = new File(olrFileName);
    if (!cnfgFile.exists())
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out(olrFileName + " does not exist");
      }
      throw new HAHomeNotFoundException(s_msgBundle.getMessage("9406", false, new Object[]
                  {
                      new String(olrFileName)
                  }));
    }
    else
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("configFile=" + cnfgFile.getAbsolutePath());
      }
    }
    try
    {
      // get value of crs_home for future comparisons
      String olrCrsHomePropertyValue = Utils.getPropertyValue(cnfgFile.getAbsolutePath(), "crs_home", true);
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("crs_home=" + olrCrsHomePropertyValue);
      }
      return olrCrsHomePropertyValue;
    }
    catch (FileNotFoundException fnfe)
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("FileNotFoundException is caught:" + fnfe.getMessage());
      }
      throw new HAHomeNotFoundException(fnfe.getMessage());
    }
    catch (IOException ie)
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out("IO Exception is caught");
      }
      throw new HAHomeNotFoundException(ie.getMessage());
    }
  }

  /**
   * Retrieve the login shell for the current user by parsing /etc/passwd and the NIS passwd map
   * 
   * @return login shell of the current user, or null if it could not be determined
   */
  public static String getLoginShell()
  {
    // Looks up the current Java user's shell in /etc/passwd and then in the NIS passwd map. awk
    // prints field 7 of the first line whose field 1 equals the user and exits, so
    // "dbuser:x:1001:1001::/home/dbuser:/bin/bash" gives "/bin/bash". A pipeline's status is
    // awk's, so a missing ypcat still exits 0; no matching user gives exit 0 with no output, which
    // returns null.
    String user = System.getProperty("user.name");
    String[] output = null;
    String[] error = null;
    String[] cmd = new String[3];

    cmd[0] = "/bin/sh";
    cmd[1] = "-c";
    // check '/etc/passwd' and the NIS passwd map for user-account information
    cmd[2] = "(/bin/cat /etc/passwd;/usr/bin/ypcat passwd)|/bin/awk -F: '{if ($1==\"" + user + "\") {print $7;exit 0;} }'";
    Trace.out("cmd[2] is: " + cmd[2]);

    RuntimeExec runtimeExec = new RuntimeExec(cmd, null, null);
    runtimeExec.runCommand();
    error = runtimeExec.getError();
    output = runtimeExec.getOutput();

    if (runtimeExec.getExitValue() == 0 && output != null && output.length != 0)
    {
      Trace.out("Login shell for user '" + user + "' is: " + output[0]);
      return output[0];
    }
    else
    {
      VerificationLogData.logError(cmd[0]);
      if (runtimeExec.getExitValue() != 0)
      {
        Trace.out(5, "Non-zero exit for cmd: " + cmd[0]);
      }
      if (output != null && output.length != 0)
      {
        for (int j = 0; j < output.length; j++)
        {
          VerificationLogData.logError(output[j]);
          Trace.out(5, output[j]);
        }
      }
      else
      {
        Trace.out(5, "output is NULL/EMPTY");
      }
      if (error != null && error.length != 0)
      {
        for (int j = 0; j < error.length; j++)
        {
          VerificationLogData.logError(error[j]);
          Trace.out(5, error[j]);
        }
      }
    }
    return null;
  }

  public static boolean isUDEVSupported()
  {
    // Depends only on os.name starting with "linux", ignoring case.
    if (getCurrentOS().toLowerCase().startsWith("linux"))
    {
      Trace.out("UDEV supported on this OS");
      return true;
    }

    return false;
  }

  public static String getCRSHome(String node, Result result)
  {
    // Resolves the CRS home for node. The local inventory is loaded first, and a failure sets
    // status 2 and returns null. If the OLR configuration file is absent on the node, or its
    // existence check throws, the node is treated as pre-TB and the inventory's CRS home is
    // returned with status 1. Otherwise the inventory must list CRS on the node, and crs_home is
    // read from that node's OLR file, with status 1 only for a non-blank value; a node without CRS
    // gets message 7593 and null.
    ErrorDescription errDesc = null;
    String inventoryFile = null;
    OUIData ouid = null;

    // getInventoryFileLocation is an instance method, so a temporary instance is created through
    // the protected constructor.
    sVerificationUtil sVerUtil = new sVerificationUtil();
    try
    {
      inventoryFile = sVerUtil.getInventoryFileLocation();
      ouid = OUIData.getInstance(inventoryFile);
    }
    catch (InvalidOUIInventoryDataException e)
    {
      errDesc = new ErrorDescription(e.getMessage());
      result.addErrorDescription(errDesc);
      result.setStatus(2);
      Trace.out(e);
      return null;
    }

    if (ouid == null)
    {
      Trace.out("sVerificationUtil::getCRSHome(node, result): ERROR instantiating the OUIData object");
      result.setStatus(2);
      return null;
    }

    //
    // Is it Pre-TB System??
    //
    NativeSystem nativeSys = new SystemFactory().CreateSystem();
    String olrFileName = nativeSys.getOLRConfigLocation(node, new Version());
    boolean fileExist = false;

    if (Trace.isLevelEnabled(5))
    {
      Trace.out("sVerificationUtil::olrFileName=" + olrFileName);
    }
    try
    {

      fileExist = nativeSys.pathExists(node, olrFileName, 2);

    }
    catch (RemoteDirException rde)
    {
      Trace.out(rde.getMessage());
    }
    if (!fileExist)
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out(olrFileName + " does not exist, Hence considering pre-TB returning CRS Home of Local Node.");
      }
      result.setStatus(1);
      VerificationLogData.logInfo("ouid.CRSHome:" + ouid.getCRSHomeLocation());
      return ouid.getCRSHomeLocation();
    }

    if (ouid.isCRSInstalledOnNode(node))
    {
      Trace.out("sVerificationUtil::CRS found installed  on node: " + node);
      String olrCrsHome = null;
      olrCrsHome = getOLRPropertyValue(node, "crs_home", result, true);
      if (VerificationUtil.isStringGood(olrCrsHome))
      {
        result.setStatus(1);
      }
      else
      {
        result.setStatus(2);
      }
      VerificationLogData.logInfo("olrCRSHome:" + olrCrsHome);
      return olrCrsHome;
    }
    else
    {
      Trace.out("sVerificationUtil::CRS wasn't found installed  on node: " + node);
      errDesc = new ErrorDescription(s_msgBundle.getMessage("7593", false, new String[]
                  {
                      node
                  }));
      result.addErrorDescription(errDesc);
      result.setStatus(2);
      return null;
    }

  }

  /**
   * "localnode" in any case is replaced by the real local node name, because the node name becomes
   * part of the local copy's file name in getPropertyValue. The OLR file must exist on the node.
   * Status then becomes 1 only when getPropertyValue did not set 2 and the value is non-blank; a
   * blank value leaves whatever status the Result already had.
   */
  public static String getOLRPropertyValue(String nodeName, String propertyName, Result result, boolean ignoreCase)
  {
    String node = null;
    if ("localnode".equalsIgnoreCase(nodeName))
    {
      try
      {
        node = VerificationUtil.getLocalNodename();
      }
      catch (NodelistNotFoundException nlnfe)
      {
        result.addErrorDescription(new ErrorDescription(nlnfe.getMessage()));
        result.setStatus(2);
        return null;
      }

    }
    else
    {
      node = nodeName;
    }

    NativeSystem nativeSys = new SystemFactory().CreateSystem();
    String olrFileName = nativeSys.getOLRConfigLocation(node, new Version());
    boolean fileExist = false;
    try
    {
      fileExist = nativeSys.pathExists(node, olrFileName, 2);
    }
    catch (RemoteDirException rde)
    {
      Trace.out(rde.getMessage());
      result.addErrorDescription(new ErrorDescription(rde.getMessage()));
      result.setStatus(2);
      return null;
    }
    if (!fileExist)
    {
      String errMsg = s_msgBundle.getMessage("5311", true, new String[]
                  {
                      olrFileName, node
                  });
      result.addErrorDescription(new ErrorDescription(errMsg));
      result.setStatus(2);
      return null;
    }

    String olrPropertyValue = getPropertyValue(node, olrFileName, propertyName, result, ignoreCase);

    if (Trace.isLevelEnabled(5))
    {
      Trace.out(propertyName + "=" + olrPropertyValue);
    }

    if (result.getStatus() != 2 && VerificationUtil.isStringGood(olrPropertyValue))
    {
      result.setStatus(1);
    }

    VerificationLogData.logInfo("OLRPropterty:" + propertyName + " Value: " + olrPropertyValue);

    return olrPropertyValue;
  }

  public static String getPropertyValue(String nodeName, String cnfgFilePath, String propName, Result result,
                                        boolean ignoreCase)
  {
    ErrorDescription errDesc = null;
    String propValue = null;
    NativeSystem nativeSys = new SystemFactory().CreateSystem();
    String destinationFullPath = null;
    if (cnfgFilePath == null || cnfgFilePath.trim().length() == 0 || propName == null || propName.trim().length() == 0
        || nodeName == null || nodeName.trim().length() == 0)
    {
      result.setStatus(2);
      return null;
    }

    String shortFileName = cnfgFilePath.substring(cnfgFilePath.lastIndexOf(java.io.File.separator) + 1);
    destinationFullPath = VerificationUtil.getCVUSubDirPath() + nodeName + "." + shortFileName;
    File localCnfgFileCopy = new File(destinationFullPath);
    try
    {
      // createNewFile returns false without error when the file already exists, so a copy left
      // from an earlier run becomes the target again.
      localCnfgFileCopy.createNewFile();
    }
    catch (Exception e)
    {
      Trace.out("Error creating file" + destinationFullPath);
      Trace.out(e.getMessage());
      errDesc = new ErrorDescription(s_msgBundle.getMessage("7706", false, new String[]
                  {
                      destinationFullPath
                  }));
      result.addErrorDescription(errDesc);
      result.setStatus(2);
      return null;
    }

    nativeSys.copyFile(nodeName, cnfgFilePath, "localnode", destinationFullPath);

    if (!localCnfgFileCopy.exists())
    {
      if (Trace.isLevelEnabled(5))
      {
        Trace.out(destinationFullPath + " does not exist");
      }
      errDesc = new ErrorDescription(s_msgBundle.getMessage("5311", false, new String[]
                  {
                      destinationFullPath, nodeName
                  }));
      result.addErrorDescription(errDesc);
      result.setStatus(2);
      return null;
    }
    try
    {
      // ignoreCase is passed on to Utils.getPropertyValue for matching the property name.
      propValue = Utils.getPropertyValue(localCnfgFileCopy.getAbsolutePath(), propName, ignoreCase);
    }
    catch (FileNotFoundException e)
    {
      errDesc = new ErrorDescription(s_msgBundle.getMessage("5311", false, new String[]
                  {
                      localCnfgFileCopy.getAbsolutePath(), nodeName
                  }));
      result.addErrorDescription(errDesc);
      result.setStatus(2);
      Trace.out(e);
      return null;
    }
    catch (IOException e)
    {
      errDesc = new ErrorDescription(e.getMessage());
      result.addErrorDescription(errDesc);
      Trace.out(e);
      result.setStatus(2);
      return null;
    }

    nativeSys.removeFile("localnode", localCnfgFileCopy.getAbsolutePath());

    VerificationLogData.logInfo("Propterty:" + propName + " Value: " + propValue);

    return propValue;
  }

  public static String getTZFileLoc()
  {
    return TZ_FILE_LOC;
  }

  public static String getCSSDFileLoc()
  {
    return CSSDPATH;
  }

  /**
   * A new one-element array is built on each call, so a caller may change it freely.
   */
  public static String[] getLdLibraryStrings()
  {
    String[] ldLibArray = {
      "LD_LIBRARY_PATH="
    };
    return ldLibArray;
  }

  /**
   * Fixed false on this platform; node is not used.
   */
  public static boolean isAutoMountEnabled(String node)
  {
    Trace.out("NOT SUPPORTED ON UNIX!");
    return false;
  }

  /**
   * The second command runs only when the first fails or prints nothing. Success means the native
   * command reported success and printed at least one line.
   */
  public static boolean isDisplayEnabled()
  {
    boolean displayEnabled = isDisplayEnabled(XDPYINFO_COMMAND);
   
    if(displayEnabled) {
      return displayEnabled;
    }
     
   return isDisplayEnabled(XDPYINFO_COMMAND_X11R6);  
 }

  private static boolean isDisplayEnabled(String displayCheckCommand) {
    NativeSystem nativeSystem = new SystemFactory().CreateSystem();
    NativeResult result = new NativeResult();

    String command = displayCheckCommand;
    nativeSystem.runRemoteExecCmd(command, null, null, result);

    if (result.getStatus()) {
      String[] res = result.getResultString();
      if (res != null && res.length > 0) {
        return true;
      } else {
        Trace.out("DISPLAY variable is not set properly");
        return false;
      }
    } else {
      Trace.out("DISPLAY variable is not set properly");
      return false;
    }

  }

  /**
   * Runs "id root" and reads stdout to the end before waitFor, which keeps the child from blocking
   * on a full pipe. For "uid=0(root) gid=0(root) groups=0(root)", the second space-separated field
   * "gid=0(root)" is taken and the text between its parentheses, "root", is returned. On I/O
   * failure or interruption, an error is added to rootGrpRS and null is returned.
   */
  static String getLocalRootGroup(ResultSet rootGrpRS)
  {

    String s = "";
    StringBuffer sb = new StringBuffer();
    try
    {
      ProcessBuilder pb = new ProcessBuilder("/usr/bin/id", "root");
      Process p = pb.start();
      InputStream is = p.getInputStream();
      int c;
      while ((c = is.read()) != -1)
        sb.append((char) c);
      p.waitFor();
      is.close();
      p.getErrorStream().close();
      p.getOutputStream().close();
    }
    catch (IOException | InterruptedException e)
    {
      Trace.out(e.getMessage());
      rootGrpRS.addErrorDescription(new ErrorDescription(e.getMessage()));
      return null;
    }

    s = sb.toString();
    String j = s.split(" ")[1];
    return j.substring(j.indexOf('(') + 1, j.indexOf(')'));

  }

  public static String getRootUsername()
  {
    return ROOT_USER;
  }

  /**
   * Get the disk information for the specified path on all nodes
   * 
   * @param String[] nodeList
   * @param String path
   * @return DiskInfoResultSet
   */
  public static DiskInfoResultSet getDiskInfoForPath(String[] nodeList, String path) throws InvalidPathException
  {
    // Always null on this platform, after a trace.
    Trace.out("NOT SUPPORTED ON UNIX!");
    return null;
  }

  /**
   * Presence of either marker file is enough; neither file is read.
   */
  public static boolean isExadataSystem()
  {
    File exaDataFile = new File(EXADATA_FILE);
    File exaDataFile1 = new File(EXADATA_FILE1);
    return (exaDataFile.exists() || exaDataFile1.exists());
  }

  /**
   * Cache of the last ASMLib install check, shared by all callers until staticCVUCleanUp runs or a
   * request for nodes it does not cover replaces it.
   */
  private static ResultSet m_asmLibInstallRsltSet = null;
  private static Map<String, Boolean> m_containerNodeStatusMap = new HashMap<String, Boolean>();

  /*
   * Checks whether ASMLib install is consistent on all the nodes (or not) on which we are trying validate ASMLib setup,
   * by checking for the ASMLib library on each node. The result is cached and reused when the method is called again
   * for the same nodes.
   * 
   * @param asmLibInstallRsltSet - if null a local result set is used; otherwise it is overwritten with the result
   * 
   * @return boolean true if ASMLib is installed consistently (or is not installed at all) else false
   */
  public static boolean isASMLibInstallConsistent(String[] nodeList,
                                ResultSet asmLibInstallRsltSet,
                                Vector<String> asmLibNotInstallNodes,
                                Vector<String> operationFailedNode)
  {
    // Decides whether ASMLib is installed on all of nodeList or on none. A cached result is reused
    // when its nodes cover every requested node; otherwise the library file is checked on each
    // node and the result cached. If the file is present everywhere, it returns true. Otherwise
    // nodes at status 3 go to asmLibNotInstallNodes and other non-1 nodes to operationFailedNode,
    // each with an error, so both vectors must be non-null. If every node is at status 3, the set
    // is rebuilt with status 1 per node and true is returned.
    Trace.out("ENTRY");
    boolean isASMLibInst = false;
    if ((null == nodeList) || (nodeList.length == 0))
    {
      return isASMLibInst;
    }

    // A null result set is replaced by a local one, so the caller cannot see the results, but the
    // cache below is still filled.
    if (null == asmLibInstallRsltSet)
    {
      Trace.out("ResultSet cannot be returned to caller!!");
      asmLibInstallRsltSet = new ResultSet();
    }

    if (m_asmLibInstallRsltSet != null)
    {
      Set<String> resultAvailableNodes = new HashSet<String>(); 
      try
      {
        if (m_asmLibInstallRsltSet.hasNodeResults())
        {
          // We already checked for the ASMlib installation , there are two possibility
          // 1. this was called with different node list
          // 2. with same node list.
          // In first case we need to again fetch result for current the nodes
          List<VerificationResult> availabelNodeResult = m_asmLibInstallRsltSet.getNodeResults();
          for (VerificationResult nodeResult : availabelNodeResult) {
            resultAvailableNodes.add(nodeResult.getNode());
          }
          // Reuse needs a superset: a cache of {n1,n2,n3} serves a request for {n1,n2}, and
          // overwriteResultSet then brings all cached nodes, n3 included, into the caller's set. A
          // request for {n1,n4} drops the cache and triggers a recheck.
          if (resultAvailableNodes.size() >= nodeList.length && resultAvailableNodes.containsAll(Arrays.asList(nodeList))) {
               Trace.out("Returning based on the earlier validation of ASMLib install consistency on nodes "
                  + VerificationUtil.strArr2List(nodeList));
                VerificationLogData
                  .log("Returning based on the earlier validation of ASMLib install consistency on nodes "
                     + VerificationUtil.strArr2List(nodeList));
              asmLibInstallRsltSet.overwriteResultSet(m_asmLibInstallRsltSet);
          } else {
              Trace.out("retrieving the status of ASMLib consistency again as the method was called with different node list earlier \nCurrent node list ="
                       + VerificationUtil.strArr2List(nodeList) + "\nPrevious node list=" + resultAvailableNodes);
              m_asmLibInstallRsltSet = null;
          }
        }
      }
      catch (NodeResultsUnavailableException e)
      {
        // A cache with no node results counts as a miss and is dropped.
        Trace.out("Caught NodeResultsUnavailableException - ignoring");
        // setting it to null as we are going to test this condition below so enough to set it to null
        m_asmLibInstallRsltSet = null;
      }
    }

    if (m_asmLibInstallRsltSet == null) // couldn't fetch from cache, hence try appending
    {
      m_asmLibInstallRsltSet = new ResultSet();
      // check for /opt/oracle/extapi/64/asm/orcl/1/libasm.so (on all 64 bit)
      GlobalExecution globalExec = new GlobalExecution();
      globalExec.checkFileExistence(nodeList, m_asmLibraryPath, m_asmLibInstallRsltSet);
      // The fresh check is stored in the cache before being handed to overwriteResultSet for the
      // caller's set.
      asmLibInstallRsltSet.overwriteResultSet(m_asmLibInstallRsltSet); // overwriting the returned resultset with the newly acquired ones
    }

    if (asmLibInstallRsltSet.allSuccess())
    {
      Trace.out("ASMLib is found installed on all the nodes : " + VerificationUtil.strArr2List(nodeList));
      VerificationLogData.logFine("ASMLib is found installed on all the nodes : "
                             + VerificationUtil.strArr2List(nodeList));
      isASMLibInst = true;
    }
    else // find nodes where ASMLib are not installed. Right now we don't check
         // if it is installed in PARTIAL_SUCCESS mode
    {
      Hashtable htInst = asmLibInstallRsltSet.getResultTable();
      Enumeration e = htInst.keys();
      while (e.hasMoreElements())
      {
        String node = (String) e.nextElement();
        Result resultNode = (Result) htInst.get(node);
        // Status 1 means the file was found and status 3 is logged as not installed; any other
        // status counts as a failed check on that node.
        if (resultNode.getStatus() == 1)
        {
          Trace.out("ASMLib is found installed on node (" + node + ")");
          VerificationLogData.logFine("ASMLib is found installed on node (" + node + ")");
        }
        else
          if (resultNode.getStatus() == 3)
          {
            Trace.out("ASMLib not found installed on node (" + node + ")");
            VerificationLogData.logFine("ASMLib not found installed on node (" + node + ")");
            asmLibNotInstallNodes.add(node);
            String errMsg = s_msgBundle.getMessage("10106", true, new String[]
            {
                node
            });
            asmLibInstallRsltSet.addErrorDescription(node, new ErrorDescription(errMsg));
          }
          else
          { // the operation failed on this node
            operationFailedNode.add(node);
            Trace.out("Failed to determine the status of ASMLib installation on node (" + node + ")");
            VerificationLogData.logFine("Failed to determine the status of ASMLib installation on node (" + node + ")");
            String errMsg = s_msgBundle.getMessage("10108", true, new String[]
            {
                node
            });
            asmLibInstallRsltSet.addErrorDescription(node, new ErrorDescription(errMsg));
          }
      }
      // Consistency by absence needs every requested node at status 3; a mix of found and missing,
      // or any failed node, returns false. The count compares the vector's size with nodeList's
      // length, so the vector is expected to start empty.
      if (asmLibNotInstallNodes.size() == nodeList.length) // in this case consistent only if all the nodes returned
                                                             // NOTAPPLICABLE
      {
        isASMLibInst = true;
        Trace.out("ASMLib is not installed on any of the nodes : " + VerificationUtil.strArr2List(nodeList));
        VerificationLogData.logFine("ASMLib is not installed on any of the nodes : "
                               + VerificationUtil.strArr2List(nodeList));
        asmLibInstallRsltSet.clear();
        for (String node : nodeList)
        {
          Result nodeResult = new Result(node);
          nodeResult.setStatus(1);
          asmLibInstallRsltSet.addResult(node, nodeResult);
        }
      }
    }
    Trace.out("EXIT");
    return isASMLibInst;
  }

  /**
   * Check whether the ASMLib configuration are in consistent state i.e either all the nodes have ASMLib configured or
   * none.
   */
  public static boolean isASMLibConfiguredConsistently(String[] nodeList,
                                                 ResultSet asmLibconfiguredRsltSet,
                                                 Vector<String> asmLibNotConfiguredNodes,
                                                 Vector<String> operationFailedNode)
  {
    // Same shape as isASMLibInstallConsistent but without a cache. /dev/oracleasm is checked on
    // each node, and true is returned when it is present everywhere or every node is at status 3.
    // The failed-node message comes from the Prvg bundle. Existence of the mount path, not of the
    // package, is what counts as configured.
    Trace.out("ENTRY");
    boolean isASMLibConfig = false;
    if ((null == nodeList) || (nodeList.length == 0))
    {
      return isASMLibConfig;
    }

    if (null == asmLibconfiguredRsltSet)
    {
      Trace.out("ResultSet cannot be returned to caller!!");
      asmLibconfiguredRsltSet = new ResultSet();
    }

    GlobalExecution globalExec = new GlobalExecution();
    /*** Check if ASMLib is configured on the node by checking /dev/oracleasm, as ASMLib's package installation doesn't
     * adds /dev/oracleasm, hence to check for this file make sure that the package is configured successfully ***/
    globalExec.checkFileExistence(nodeList, m_asmLibMountPath, asmLibconfiguredRsltSet);

    if (asmLibconfiguredRsltSet.allSuccess())
    {
      Trace.out("ASMLib found configured on all the nodes : " + VerificationUtil.strArr2List(nodeList));
      VerificationLogData.logFine("ASMLib found configured on all the nodes : "
                             + VerificationUtil.strArr2List(nodeList));
      isASMLibConfig = true;
    }
    else // find nodes where ASMLib is not configured
    {
      Hashtable htConf = asmLibconfiguredRsltSet.getResultTable();
      Enumeration e = htConf.keys();
      while (e.hasMoreElements())
      {
        String node = (String) e.nextElement();
        Result resultNode = (Result) htConf.get(node);
        if (resultNode.getStatus() == 1)
        {
          Trace.out("ASMLib found configured on node (" + node + ")");
          VerificationLogData.logFine("ASMLib found configured on node (" + node + ")");
        }
        else
          if (resultNode.getStatus() == 3)
          {
            asmLibNotConfiguredNodes.add(node);
            Trace.out("ASMLib not found configured on node (" + node + ")");
            VerificationLogData.logError("ASMLib not found configured on node (" + node + ")");
            String errMsg = s_msgBundle.getMessage("10110", true, new String[]
            {
                node
            });
            asmLibconfiguredRsltSet.addErrorDescription(node, new ErrorDescription(errMsg));
          }
          else
          { // the operation failed on this node
            operationFailedNode.add(node);
            Trace.out("Failed to determine the status of ASMLib configuration on node (" + node + ")");
            VerificationLogData.logError("Failed to determine the status of ASMLib configuration on node (" + node + ")");
            String errMsg = s_gMsgBundle.getMessage("10120", true, new String[]
            {
                node
            });
            asmLibconfiguredRsltSet.addErrorDescription(node, new ErrorDescription(errMsg));

          }
      }
      // As with installs, true here means configured nowhere; the result set is then replaced by a
      // status 1 result per node.
      if (asmLibNotConfiguredNodes.size() == nodeList.length) // all the nodes are not configured
      {
        isASMLibConfig = true;
        Trace.out("ASMLib is not configured on any of the nodes : " + VerificationUtil.strArr2List(nodeList));
        VerificationLogData.logFine("ASMLib is not configured on any of the nodes : "
                               + VerificationUtil.strArr2List(nodeList));
        asmLibconfiguredRsltSet.clear();
        for (String node : nodeList)
        {
          Result nodeResult = new Result(node);
          nodeResult.setStatus(1);
          asmLibconfiguredRsltSet.addResult(node, nodeResult);
        }

      }
    }

    Trace.out("EXIT");
    return isASMLibConfig;
  }

  /**
   * added support only for checking whether the ASMLibs are correctly installed on all the node provided. If not
   * installed on all the nodes then it would return the result of the operation completed partially i.e it anyone of
   * the nodes had it not installed then we would return false.
   * 
   * @return boolean - true if ASMLib is configured consistently on all the nodes or not configured on any of the nodes
   *         else false
   */
  public static boolean isASMLibConfigured(String[] nodeList)
  {
    // Returns true only when the configuration check succeeds on every node. Any node reported
    // without the library stops early with false, even when no node has it. After the install
    // check, the shared result set is cleared before the configuration check runs, and "configured
    // nowhere" is also turned into false. Nodes whose checks failed are collected but not
    // consulted.
    ResultSet asmLibChkRsltSet = new ResultSet();
    Vector<String> asmLibNotInstallNodes = new Vector<String>();
    Vector<String> operationFailedNodes = new Vector<String>();
    Vector<String> asmLibNotConfigNodes = new Vector<String>();
    Trace.out("checking if installation is consistent");
    isASMLibInstallConsistent(nodeList, asmLibChkRsltSet, asmLibNotInstallNodes, operationFailedNodes);
    if (!asmLibNotInstallNodes.isEmpty())
    {
      Trace.out("ASMLib is not installed on the nodes " + VerificationUtil.strVect2List(asmLibNotInstallNodes));
      return false;
    }
    Trace.out("checking if configuration is consistent");
    asmLibChkRsltSet.clear();
    boolean isConfigConsistent = isASMLibConfiguredConsistently(nodeList, asmLibChkRsltSet, asmLibNotConfigNodes, operationFailedNodes);
    if (isConfigConsistent && asmLibNotConfigNodes.size() > 0)
    {
      Trace.out("ASMLib is not configured on nodes " + VerificationUtil.strVect2List(asmLibNotConfigNodes));
      return false;
    }
    else
    {
      return isConfigConsistent;
    }
  }

  /**
   * Both executable names come from NativeSystem.getExeName once, at class initialization.
   * getAFDDriverCommandPath and getAFDToolCommandPath append them to <giHome>/bin.
   */
  private static final String m_afdDriverStateCommand = (new SystemFactory().CreateSystem())
                                      .getExeName("afddriverstate");

  private static final String m_afdToolCommand = (new SystemFactory().CreateSystem())
                                   .getExeName("afdtool");

  public static String getAFDDriverCommandPath(String giHome)
  {
    return (giHome + VerificationConstants.FILE_SEPARATOR + "bin" + VerificationConstants.FILE_SEPARATOR + m_afdDriverStateCommand);
  }

  public static String getAFDToolCommandPath(String giHome)
  {
    return (giHome + VerificationConstants.FILE_SEPARATOR + "bin" + VerificationConstants.FILE_SEPARATOR + m_afdToolCommand);
  }

  public static String getInitTabLoc()
  {
    return "/etc/inittab";
  }

  public static String getInitdLoc()
  {
    return "/etc/init.d";
  }

	/**
	 * Always throws on this platform; no node is checked.
	 */
	public void doSolarisNonGlobalZoneDaemonCheck(String[] nodeList, ResultSet locrs) {
		throw new UnsupportedOperationException(
				"Operation 'doSolarisNonGlobalZoneDaemonCheck' is not supported on this platform");
	}

  
  /**
   * Marks every node with status 2 in resultSet and returns an empty array, so callers see no zone
   * nodes on this platform.
   */
  public static String[] filterSolarisZoneNodes(String[] nodeList, boolean globalZone, ResultSet resultSet)
  {

    resultSet.addResult(nodeList, 2);

    // Returns empty string array
    Set<String> inZoneNodes = new HashSet<String>(); // Added to send back
                                                     // list of nodes that
                                                     // are in different
                                                     // running zones.
    return inZoneNodes.toArray(new String[0]);
  }

  
  /**
   * Same marking as filterSolarisZoneNodes; the answer is always false.
   */
  public static boolean isSolarisKernelZone(String[] nodeList, ResultSet resultSet)
  {
    resultSet.addResult(nodeList, 2);
    return false;
  }
  
  /**
   * Returns true if chrony can be supported
   * 
   * @return boolean value indicating whether chrony is supported
   */
  public static boolean isChronySupported()
  {
    // Based on the major-version id. Ids starting with "RH" are supported except RH2.1AS and RHEL3
    // to RHEL6, so "RHEL8" gives true. Ids starting with "O" are supported except OEL3 to OEL6,
    // and among "S" ids only "SUSE15" is. Debian-based ids, Asianux ids, other ids, an empty id
    // and null all give false. Detection also clears the stored distribution variables on
    // non-Debian systems.
    Result result = new Result(VerificationUtil.getLocalNode());
    String distId = getUniqueDistributionID(result);
    if(distId != null)
    {
      if(distId.startsWith("RH"))
      {
        if(distId.equals("RH2.1AS") || distId.equals("RHEL3") || distId.equals("RHEL4") || distId.equals("RHEL5")
           || distId.equals("RHEL6"))
        {
          return false;
        }
        else
        {
          return true;
        }
      }
      else if(distId.startsWith("O"))
      {
        if(distId.equals("OEL3") || distId.equals("OEL4") || distId.equals("OEL5") || distId.equals("OEL6"))
        {
          return false;
        }
        else
        {
          return true;
        }
      }
      else if(distId.startsWith("S"))
      {
        if(distId.equals("SUSE15"))
        {
          return true;
        }
      }
    }
    return false;
  }

  //HAIP is not supported on Exa
  public static boolean isHAIPSupported(){
    // Returns false when either VerificationUtil platform check is true, and true otherwise.
    if(VerificationUtil.isExadataSystem() || VerificationUtil.isExadataCloud()){
      Trace.out("HAIP is not supported on Exadata. Return false");
      return false;
    }
    return true;
  }

  /**
   * Retrieves the name and path of the file that contains information about the network host addresses
   *
   * @return a string representing the host information file. On Unix it is always /etc/hosts
   */
  public static String getHostsFile() {
    return "/etc/hosts";
  }

  /**
   * Resets the ASMLib install cache and the container status map, so the next ASMLib check queries
   * the nodes again. The cached architecture in m_currentArch is not reset here.
   */
  public static void staticCVUCleanUp() {
    m_asmLibInstallRsltSet = null;
    m_containerNodeStatusMap = new HashMap<String, Boolean>();
  }
}
