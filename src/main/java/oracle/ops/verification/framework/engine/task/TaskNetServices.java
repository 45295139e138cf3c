/*
 * Checks on each node of the task that the net service files (sqlnet.ora, plus tnsnames.ora and
 * listener.ora for databases) point WALLET_LOCATION at an existing directory and IFILE at existing
 * files. init picks the Oracle home and database unique name from the verification type.
 * isTaskApplicable keeps only databases whose wallet_root parameter is empty and stores them in
 * m_dbNames. performTask resolves each configuration directory through getConfigFilePathLocation
 * and hands every file to validateConfigurationFile, which copies remote copies into a scratch
 * area, parses them and records per-node results in m_resultSet.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.DBUtils;
import oracle.cluster.verification.util.DBUtilsException;
import oracle.cluster.verification.util.VerificationType;
import oracle.net.nl.NLException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVNavigator;
import oracle.net.nl.NVPair;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Node list, result set, message bundle and global context come from Task; only the fields below
 * are added here.
 */
@SuppressWarnings("deprecation")
public class TaskNetServices extends Task {

  /**
   * Home whose network/admin directory is the default config location and whose databases are
   * listed when no names are given; set by init, so it stays null for verification types init does
   * not handle.
   */
  private String m_oracleHome = null;

  /**
   * Checked in the database scenarios; the post CRS install scenario checks only sqlnet.ora.
   */
  private final String[] CONFIGURATION_FILES = { "sqlnet.ora", "tnsnames.ora", "listener.ora" };
  private final String WALLET_LOCATION_PARAM = "WALLET_LOCATION";
  /**
   * Database parameter read through DBUtils; a database with a non-empty value is dropped from the
   * check.
   */
  private final String WALLET_ROOT_PARAM = "wallet_root";
  /**
   * Each IFILE entry in a parsed file must name a file that exists on the node being checked.
   */
  private final String IFILE_PARAM = "IFILE";

  /**
   * Databases found by isTaskApplicable without wallet_root, as one string that performTask later
   * splits on commas.
   */
  private String m_dbNames = null;
  /**
   * Cache from database unique name to resolved config directory, filled by
   * getConfigFilePathLocation; lookups with a null database are never cached.
   */
  private HashMap<String, String> m_dbBaseHomeMap = new HashMap<>();

  private String m_dbUniqueName;

  public TaskNetServices(VerificationTaskContext ctx) {
    super(ctx);
  }

  public TaskNetServices(String[] nodeList) {
    super(nodeList);
  }

  /**
   * Leaves context and node list to Task's no-argument constructor; only the database name is
   * stored.
   */
  public TaskNetServices(String dbUniqueName) {
    m_dbUniqueName = dbUniqueName;
  }

  private TaskNetServices(VerificationTaskContext ctx, String dbUniqueName) {
    super(ctx);
    m_dbUniqueName = dbUniqueName;
  }

  @Override
  protected void init() {
    // Sets m_oracleHome, and for POSTREQ_DB_CONFIG also m_dbUniqueName, so isTaskApplicable has
    // something to test.
    switch (m_globalContext.getVerificationType()) {
      case PREREQ_PATCH:
        Trace.out("Initializing Net Service Configuration check for Pre PATCH scenario. "
            + "Checking if WALLET_LOCATION in sqlnet.ora is correct across nodes");
        // Of the executable arguments only ORACLE_HOME is used; any other is traced and ignored.
        if (m_ctx != null && m_ctx.getExecInfo() != null) {
          ExecutableInfo execInfo = m_ctx.getExecInfo();
          for (ExecutableArgument arg : execInfo.getExecutableArgs()) {
            String argName = arg.getArgName();
            String argVal = arg.getArgVal(true);
            if ("ORACLE_HOME".equals(argName)) {
              m_oracleHome = argVal;
            } else {
              Trace.out("unknown argument. name=" + argName + ". value="
                  + argVal);
            }
          }
        }
        break;
      case POSTREQ_DB_CONFIG:
        Trace.out("Initializing Net Service Configuration check for Post POST DB CONFIG scenario. "
            + "Checking if WALLET_LOCATION in sqlnet.ora is correct across nodes");
        // Both values come from CVU variables, so either may be null if the variable is unset.
        m_dbUniqueName = CVUVariables
            .getValue(CVUVariableConstants.DB_NAME);
        m_oracleHome = CVUVariables
            .getValue(CVUVariableConstants.ORACLE_HOME);

        break;
      case POSTREQ_CRS_INST:
        Trace.out("Initializing for Post CRS inst scenario, Checking if WALLET_LOCATION in sqlnet.ora is correct across nodes");
        // The grid home is checked; a null home leaves m_oracleHome null, which makes the task not
        // applicable unless a database name was given.
        String crsHome = VerificationUtil.getCRSHome();
        if (crsHome == null) {
          Trace.out("crsHome is null");
          break;
        }
        m_oracleHome = crsHome;

        break;

      default:

    }

  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException {

    // Nothing to check when neither a database nor a home is known.
    if (!VerificationUtil.isStringGood(m_dbUniqueName)
        && !VerificationUtil.isStringGood(m_oracleHome)) {
      VerificationUtil
          .traceAndLog("Not applicable as the db unique name or oracle home is null");
      return false;
    }
    // A home with no SRC_RAC_HOME variable and no database name is applicable without querying any
    // database; m_dbNames stays null in this case.
    if (VerificationUtil.isStringGood(m_oracleHome)
        && CVUVariables
            .getValue(CVUVariableConstants.SRC_RAC_HOME) == null
        && m_dbUniqueName == null) {
      return true;
    }
    if (VerificationUtil.isOTN()) {
      return false;
    }
    try {

      boolean haConfigured = VerificationUtil
          .isHAConfigured();

      String gridHome = null;

      String clusterwareVersion = null;
      Version clusterwareVersionObject = null;
      // Siha release version is used when HA is configured, otherwise the CRS software version; a
      // null version means no database queries can be made.
      if (haConfigured) {
        clusterwareVersionObject = VerificationUtil
            .getSIHAReleaseVersionObj();
      } else {
        clusterwareVersionObject = VerificationUtil
            .getCRSSoftwareVersionObj();
      }
      if (clusterwareVersionObject == null) {
        return false;
      }

      DBUtils dbUtils = new DBUtils(clusterwareVersionObject);

      // With one named database the answer is just whether wallet_root is empty, e.g. a
      // wallet_root of "/u01/wallets" returns false.
      if (VerificationUtil
          .isStringGood(m_dbUniqueName)) {
        String isWalletRootSet = dbUtils.getDBParameterValue(
            m_dbUniqueName, WALLET_ROOT_PARAM);
        return !VerificationUtil
            .isStringGood(isWalletRootSet);

      }

      if (!VerificationUtil
          .isStringGood(m_oracleHome)) {
        return false;
      }
      // DB_NAME may hold several names, e.g. "orcl,sales" gives two entries; without it the unique
      // names are read from m_oracleHome.
      String dbNames = CVUVariables
          .getValue(CVUVariableConstants.DB_NAME);
      List<String> dbList = null;
      List<String> applicableDBList = new ArrayList<>();
      if (VerificationUtil
          .isStringGood(dbNames)) {
        dbList = Arrays.asList(dbNames.split(","));
      } else {
        dbList = dbUtils
            .getDatabaseUniquesNames(m_oracleHome);
      }

      if (dbList == null || dbList.isEmpty()) {
        return false;
      }

      // Keeps only databases with no wallet_root; the task is applicable when at least one
      // remains.
      for (String dbName : dbList) {

        String isWalletRootSet = dbUtils.getDBParameterValue(
            dbName, WALLET_ROOT_PARAM);
        if (!VerificationUtil
            .isStringGood(isWalletRootSet)) {
          applicableDBList.add(dbName);
        }

      }

      if (applicableDBList.isEmpty()) {
        return false;
      }

      m_dbNames = VerificationUtil
          .strList2List(applicableDBList);

      return true;

    } catch (DBUtilsException e) {
      Trace.out("Failure to determine the applicability of the check "
          + e.getMessage());
      return false;
    }
  }

  @Override
  public boolean performTask() {

    m_resultSet.setStatus(1);
    Version crsActiveVersion = VerificationUtil
        .getCRSActiveVersionObj();
    // Used only in the PREREQ_PATCH branch to list databases when m_dbNames was not set.
    DBUtils dbUtils = new DBUtils(crsActiveVersion);
    String configFilePath = null;
    // Post CRS install checks only sqlnet.ora, as CRS, with the directory taken from the ASM
    // TNS_ADMIN value.
    if (VerificationType.POSTREQ_CRS_INST.equals(m_globalContext.getVerificationType())) {
      configFilePath = getConfigFilePathLocation(null);
      String configFile = "sqlnet.ora";
      validateConfigurationFile(configFilePath, configFile, true, null);
    }

    else if (VerificationType.POSTREQ_DB_CONFIG.equals(m_globalContext.getVerificationType())) {
      // One directory for the configured database, then every file in CONFIGURATION_FILES is
      // checked there.
      configFilePath = getConfigFilePathLocation(m_dbUniqueName);

      for (String configFile : CONFIGURATION_FILES) {
        validateConfigurationFile(configFilePath, configFile, false, m_dbUniqueName);
      }
    }

    else if (VerificationType.PREREQ_PATCH.equals(m_globalContext.getVerificationType())) {

      List<String> dbList = null;
      // Null here when isTaskApplicable returned before querying databases, so the names are
      // fetched from the home now.
      if (m_dbNames == null) {
        Trace.out("Database names were not passed. Attempting to"
            + " obtain the database unique names from home " + m_oracleHome);
        try {
          dbList = dbUtils.getDatabaseUniquesNames(m_oracleHome);
        } catch (
        DBUtilsException dbex) {
          Trace.out("Encountered exception while attempting to get db names "
              + dbex.getMessage());
        }
        if (dbList != null) {

          m_dbNames = VerificationUtil
              .strList2List(dbList);
        }
        Trace.out("Obtained database names " + m_dbNames);
      }

      if (!VerificationUtil
          .isStringGood(m_dbNames)) {
        Trace.out("failed to obtain database information in the cluster");
        // A node-list result is recorded only when the lookup returned null or threw; an empty
        // list adds no result.
        if (dbList == null) {
          m_resultSet.addResult(m_nodeList, 2);
        }
      } else {
        dbList = Arrays.asList(m_dbNames.split(","));
        // Files are the outer loop, so each database's directory is looked up once per file; the
        // cache in getConfigFilePathLocation makes repeats cheap.
        for (String configFile : CONFIGURATION_FILES) {
          for (String db : dbList) {
            configFilePath = getConfigFilePathLocation(db);
            Trace.out("Config file path for database " + db + " is " + configFilePath);

            validateConfigurationFile(configFilePath, configFile, false, db);
          }
        }
      }
    }

    // Success only if no node result recorded during validation counts as a failure.
    return !m_resultSet.anyFailure();
  }

  /**
   * Sorts every node into succeeded, failed or not configured for one file, and records errors per
   * node; for sqlnet.ora it also reports when nodes disagree.
   */
  public void validateConfigurationFile(String configPath, String configFileName, boolean isCRS,
      String db) {

    String scratchPath = VerificationUtil.getCVUSubDirPath() + "scratch";
    String configFilePath = configPath + FSEP + configFileName;
    String nodeConfigFilePath;
    File tempArea = new File(scratchPath);
    boolean walletConfigured = false;
    List<String> succNodes = new ArrayList<String>();
    List<String> failNodes = new ArrayList<String>();
    List<String> notConfigNodes = new ArrayList<String>();

    for (String node : m_nodeList) {
      // The local node parses the file in place; remote nodes switch to a copied file below.
      nodeConfigFilePath = configFilePath;
      try {
        if (!VerificationUtil.isLocalNode(node)) {
          try {
            ClusterCmd clusterCmd = new ClusterCmd();
            // Scratch directory is created only when a remote node is actually reached.
            if (!tempArea.exists()) {
              tempArea.mkdirs();
            }
            // A missing file is counted as not configured, not as a failure.
            boolean fileExists = clusterCmd.fileExists(node, configFilePath);
            if (!fileExists) {
              notConfigNodes.add(node);
              continue;
            }

            Trace.out("File " + configFilePath + " exists on node " + node);

            String dbPrefix = "";
            if (db != null) {
              dbPrefix = db;
            }
            // Copy name joins node, database and file, e.g. node "node2", database "orcl",
            // sqlnet.ora gives node2_orclsqlnet.ora, so copies for different nodes and databases
            // never overwrite each other.
            nodeConfigFilePath = scratchPath + FSEP + node + "_" + dbPrefix + (new File(configFilePath).getName());
            clusterCmd.copyFileFromNode(node, configFilePath, nodeConfigFilePath);

          } catch (
          ClusterException ex) {
            Trace.out("Encountered exception while attempting to get "
                + configFilePath + "from node " + node + " " + ex.getMessage());
            m_resultSet.addErrorDescription(node, new ErrorDescription(ex.getMessage()));
            m_resultSet.addResult(node, 2);
            failNodes.add(node);
            continue;
          }
        }
        // A local file that does not exist also counts as not configured.
        if (new File(nodeConfigFilePath).exists()) {
          Trace.out("Parsing " + configFilePath + " of node " + node);
          NLParamParser nlpp = new NLParamParser(nodeConfigFilePath);
          NVPair nvpWallet = nlpp.getNLPListElement(WALLET_LOCATION_PARAM);
          if (nvpWallet != null) {

            String directoryLocation = resolveWalletLocationParameter(nvpWallet, db);
            // An empty resolved location skips the directory test and goes on to the IFILE
            // entries.
            if (VerificationUtil.isStringGood(directoryLocation)) {

              Trace.out("Parsed wallet location " + directoryLocation + " from file " + nodeConfigFilePath);
              try {
                ClusterCmd clusterCmd = new ClusterCmd();
                // An existing directory marks the node as succeeded and continues to the next
                // node, so its IFILE entries are not examined.
                if (!clusterCmd.dirExists(node, directoryLocation)) {
                  Trace.out(directoryLocation + " does not exist on node " + node);
                  String msg;
                  if (isCRS) {
                    msg = s_hMsgBundle.getMessage("1555", true,
                        new String[] { directoryLocation, WALLET_LOCATION_PARAM, configFilePath, node });
                  } else {
                    msg = s_hMsgBundle.getMessage("1539", true,
                        new String[] { directoryLocation, WALLET_LOCATION_PARAM, configFilePath, db, node });
                  }
                  ErrorDescription errDesc = new ErrorDescription(msg);
                  m_resultSet.addErrorDescription(node, errDesc);
                  // A missing directory adds an error but puts the node in neither succNodes nor
                  // failNodes, so it does not count in the consistency report below.
                  m_resultSet.addResult(node, 3);
                } else {
                  succNodes.add(node);
                  continue;
                }
              } catch (ClusterException ex) {
                Trace.out("Encountered exception while validating wallet "
                    + " location " + ex.getMessage());
                m_resultSet.addErrorDescription(node, new ErrorDescription(ex.getMessage()));
                m_resultSet.addResult(node, 2);
              }

            }

            // Reached when the wallet directory is missing, empty or its test threw; every IFILE
            // entry is checked separately.
            NVPair[] nvpIfiles = nlpp.getNLPListElements(IFILE_PARAM);
            if (nvpIfiles != null) {
              for (NVPair nvpIfile : nvpIfiles) {
                String location = nvpIfile.getAtom();
                if (VerificationUtil.isStringGood(location)) {
                  try {
                    ClusterCmd clusterCmd = new ClusterCmd();
                    if (!clusterCmd.fileExists(node, location)) {
                      Trace.out(location + " does not exist on node " + node);
                      String msg;
                      if (isCRS) {
                        msg = s_hMsgBundle.getMessage("1555", true,
                            new String[] { location, IFILE_PARAM, configFilePath, node });
                      } else {
                        msg = s_hMsgBundle.getMessage("1539", true,
                            new String[] { location, IFILE_PARAM, configFilePath, db, node });
                      }
                      ErrorDescription errDesc = new ErrorDescription(msg);
                      m_resultSet.addErrorDescription(node, errDesc);
                      m_resultSet.addResult(node, 3);
                    }
                  } catch (ClusterException ex) {
                    Trace.out("Encountered exception while validating ifile "
                        + " location " + ex.getMessage());
                    m_resultSet.addErrorDescription(node, new ErrorDescription(ex.getMessage()));
                    m_resultSet.addResult(node, 2);
                  }
                }
              }
            } else {
              Trace.out(IFILE_PARAM + " is not specified");
            }

          } else {
            Trace.out(WALLET_LOCATION_PARAM + " not configured");
            notConfigNodes.add(node);
          }
        } else {
          notConfigNodes.add(node);
        }
      } catch (
      NLException | IOException ex) {
        Trace.out("Encountered exception while parsing for wallet location in " + configFilePath
            + " on node " + node + " " + ex.getMessage());

        String errMsg = s_hMsgBundle.getMessage("1559", true,
            new String[] { configFilePath, WALLET_LOCATION_PARAM, node });
        m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg + LSEP + ex.getMessage()));
        m_resultSet.addResult(node, 2);
        failNodes.add(node);

      }
    }
    // Consistency is judged only for sqlnet.ora: if at least one node has an existing wallet
    // directory and another has no file or no WALLET_LOCATION, one message and a result for all
    // nodes are added.
    if (configFileName.equals("sqlnet.ora")) {
      if (notConfigNodes.size() > 0 && succNodes.size() > 0) {
        VerificationUtil
            .traceAndLog("The nodes where WALLET_LOCATION is configured are " + VerificationUtil.strList2List(succNodes));
        String msg;
        if (isCRS) {
          msg = s_hMsgBundle.getMessage("1556", true,
              new String[] { WALLET_LOCATION_PARAM, configFilePath, VerificationUtil.strList2List(succNodes),
                  VerificationUtil.strList2List(notConfigNodes) });
        } else {
          msg = s_hMsgBundle.getMessage("1557", true,
              new String[] { WALLET_LOCATION_PARAM, db, configFilePath, VerificationUtil.strList2List(succNodes),
                  VerificationUtil.strList2List(notConfigNodes) });
        }
        ErrorDescription errDesc = new ErrorDescription(msg);
        m_resultSet.addErrorDescription(errDesc);
        m_resultSet.addResult(m_nodeList, 3);
      }
    }

  }

  /**
   * Returns the wallet directory text, expanding $NAME references with the database's environment
   * when a database is given.
   */
  private String resolveWalletLocationParameter(NVPair nvpWallet, String dbName) {

    String finalWalletLocationPath = null;
    String walletLocationPath = null;
    NVNavigator nvn = new NVNavigator();
    // Prefers a nested DIRECTORY value, as in (METHOD_DATA=(DIRECTORY=...)); otherwise the atom of
    // WALLET_LOCATION itself is used.
    NVPair nvpDirectory = nvn.findNVPairRecurse(nvpWallet, "directory");
    if (nvpDirectory == null) {
      walletLocationPath = nvpWallet.getAtom();
    } else {
      walletLocationPath = nvpDirectory.getAtom();
    }

    finalWalletLocationPath = walletLocationPath;
    // Without a database, as in the CRS scenario, no expansion is tried.
    if (dbName == null) {
      return finalWalletLocationPath;
    }

    if (walletLocationPath == null || !walletLocationPath.contains("$")) {
      return finalWalletLocationPath;
    }

    DBUtils dbUtils = new DBUtils(new Version());
    String crsHome = VerificationUtil.getCRSHome();

    StringBuilder finalWalletLocationBuilder = new StringBuilder(finalWalletLocationPath);

    int searchStart = 0;

    // Each $ starts a name that ends at the next "/" or the end, e.g. "$ORACLE_BASE/admin/wallet"
    // with ORACLE_BASE "/u01/app/oracle" becomes "/u01/app/oracle/admin/wallet".
    while (searchStart < finalWalletLocationBuilder.length()) {

      int markerIndex = finalWalletLocationBuilder.indexOf("$", searchStart);

      if (markerIndex == -1) {
        break;
      }

      int startIndex = markerIndex + 1;

      int endIndex = finalWalletLocationBuilder.indexOf("/", startIndex);
      if (endIndex == -1) {
        endIndex = finalWalletLocationBuilder.length();
      }

      // A "$" directly before "/" or at the end has no name and is stepped over.
      if (startIndex >= endIndex) {
        searchStart = markerIndex + 1;
        continue;
      }
      String envKey = finalWalletLocationBuilder.substring(startIndex, endIndex);

      Trace.out("Extracted substring: " + envKey);

      String envValue = null;
      try {
        envValue = dbUtils.getDatabaseEnv(crsHome, dbName, envKey);
      } catch (DBUtilsException dbEx) {
        Trace.out("Encountered " + dbEx.getMessage());
      }

      if (envValue != null) {

        finalWalletLocationBuilder.replace(markerIndex, endIndex, envValue);

        // Searching resumes after the inserted value, so a "$" inside that value is not expanded
        // again.
        searchStart = markerIndex + envValue.length();

        Trace.out("Resolved WALLET_LOCATION: " + finalWalletLocationBuilder.toString());

      } else {
        // An unresolved reference stays as written and the search moves past its name.
        searchStart = endIndex; // Move past the unreplaced environment variable
                                // and continue searching
      }
    }
    return finalWalletLocationBuilder.toString();
  }

  /**
   * Picks the directory in order: cached value, the database's TNS_ADMIN (or ASM's when db is
   * null), the Oracle base home's network/admin, and finally m_oracleHome/network/admin.
   */
  private String getConfigFilePathLocation(String db) {

    if (db != null && m_dbBaseHomeMap.containsKey(db)) {
      return m_dbBaseHomeMap.get(db);
    }

    String directory = m_oracleHome + FSEP + "network" + FSEP + "admin";
    DBUtils dbUtils = new DBUtils(new Version());
    String crsHome = VerificationUtil.getCRSHome();
    String tnsAdmVal = null;

    try {
      if (db != null) {

        tnsAdmVal = dbUtils.getDatabaseEnv(crsHome, db, "TNS_ADMIN");
      } else {
        tnsAdmVal = dbUtils.getASMEnv(crsHome, "TNS_ADMIN");
      }

      if (tnsAdmVal != null) {
        directory = tnsAdmVal;
      }
    } catch (DBUtilsException dbEx) {
      Trace.out("Encountered " + dbEx.getMessage());
    }

    // Also taken when the TNS_ADMIN lookup threw, since tnsAdmVal is then still null.
    if (tnsAdmVal == null) {
      try {
        String obasehome = dbUtils.getOracleBaseHome(VerificationUtil.getLocalNode(), m_oracleHome);
        if (obasehome != null) {
          directory = obasehome + FSEP + "network" + FSEP + "admin";
        }

        Trace.out("Oracle basehome is " + obasehome);
      } catch (DBUtilsException dbEx) {
        Trace.out("Encountered " + dbEx.getMessage());
        Trace.out("Falling back to software home network directory");
      }
    }

    // Cached even when only the default directory was found, so later calls for this database skip
    // the lookups.
    if (db != null) {
      m_dbBaseHomeMap.put(db, directory);
    }
    return directory;

  }

  @Override
  public String getDefaultElementName() {
    return s_hMsgBundle.getMessage("1537", false);
  }

  @Override
  public String getDefaultDescription() {
    return s_hMsgBundle.getMessage("1538", false);
  }

  public String getDBUniqueName() {
    return m_dbUniqueName;
  }

  /**
   * Appends the database name so tasks for different databases get distinct IDs, e.g. the task
   * name followed by " orcl".
   */
  @Override
  public String getTaskID() {
    return getTaskName() +
        (VerificationUtil.isStringGood(m_dbUniqueName) ? " " + m_dbUniqueName
            : "");
  }

}
