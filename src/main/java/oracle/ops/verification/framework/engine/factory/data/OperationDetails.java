/*
 * Collects details about one CVU operation: cluster name, homes, user, platform, versions, command
 * line, node list and the databases involved. Setters store explicit values, and most getters fall
 * back to an environment lookup when the stored string fails VerificationUtil.isStringGood. The
 * getters for platform, CVU version, command line and CVU home save the looked-up value in the
 * field, so later calls reuse it. The clusterware version, CRS home, Oracle base and CRS user
 * getters repeat the lookup on every call and never store the result.
 */
package oracle.ops.verification.framework.engine.factory.data;

import java.util.Calendar;
import java.util.Vector;

import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.util.FileDirectoryPathUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Provides the information about the CVU operation.
 * 
 *
 */
public class OperationDetails
{

  private String m_clusterName          = null;
  private String m_crsHome              = null;
  private String m_crsUserName          = null;
  private String m_osPlatform           = null;
  private String m_clusterwareVersion   = null;

  private Vector<DatabaseDetails> m_dbList = null;
  
  /**
   * Starts as the session timestamp taken when the object is built; setTimeStamp can replace it.
   */
  private Calendar m_timeStamp          = VerificationUtil.getCurrentSessionTimeStamp();
  private String   m_cvuOperation       = null;
  private String   m_commandline        = null;
  private String   m_cvuHome            = null;
  private String   m_cvuVersion         = null;
  private String   m_nodeListStr        = null;
  private String   m_oracleBase         = null;

  public OperationDetails()
  {
    m_dbList          = new Vector<DatabaseDetails>();
  }

  public OperationDetails(String cvuOperation, String[] nodeList)
  {
    // Chains to the no-argument constructor so the database list exists before the other fields
    // are set.
    this();
    m_cvuOperation = cvuOperation;
    // The node array is reduced to one string here, and the array itself is not kept.
    m_nodeListStr = VerificationUtil.strArr2List(nodeList);
  }

  public void setClusterName(String clusterName)
  {
    m_clusterName = clusterName;
  }

  public void setClusterwareVersion(String clusterwareVersion)
  {
    m_clusterwareVersion = clusterwareVersion;
  }

  public void setCrsHome(String crsHome)
  {
    m_crsHome = crsHome;
  }

  public void setCrsUserName(String crsUserName)
  {
    m_crsUserName = crsUserName;
  }

  public void setOsPlatform(String osPlatform)
  {
    m_osPlatform = osPlatform;
  }

  public String getClusterName()
  {
    return m_clusterName;
  }

  public String getClusterwareVersion()
  {
    // Falls back to the active CRS version without saving it, so each call without an explicit
    // value does the lookup again.
    if (!VerificationUtil.isStringGood(m_clusterwareVersion)) {
      return VerificationUtil.getCRSActiveVersion();
    } else {
      return m_clusterwareVersion;
    }
  }

  public String getCrsHome()
  {
    if (!VerificationUtil.isStringGood(m_crsHome)) {
      return GlobalVerificationContext.getInstance().getCRSHome();
    } else {
      return m_crsHome;
    }
  }
  
  public String getOracleBase()
  {
    if (!VerificationUtil.isStringGood(m_oracleBase)) {
      return GlobalVerificationContext.getInstance().getOracleBase();
    } else {
      return m_oracleBase;
    }
  }

  public String getCrsUserName()
  {
    if (!VerificationUtil.isStringGood(m_crsUserName)) {
      return VerificationUtil.getDefaultOracleUser();
    } else {
      return m_crsUserName;
    }
  }

  public String getOsPlatform()
  {
    if(!VerificationUtil.isStringGood(m_osPlatform)) {
      // Unlike the getters above, this one saves the OS name in the field, so the lookup runs at
      // most once after a good value is found.
      m_osPlatform = VerificationUtil.getOperatingSystemName();
    }
    return m_osPlatform;
  }
  public void addDatabaseDetails(String dbName, String dbHome, String dbVersion)
  {
    m_dbList.add(new DatabaseDetails(dbName, dbHome, dbVersion));
  }

  public int getDatabaseCount()
  {
    return m_dbList.size();
  }

  public Vector<DatabaseDetails> getDatabases()
  {
    // Returns the internal Vector itself, so a caller that adds to it also changes
    // getDatabaseCount.
    return m_dbList;
  }

  public void setTimeStamp(Calendar timeStamp)
  {
    m_timeStamp = timeStamp;
  }

  public Calendar getTimeStamp()
  {
    return m_timeStamp;
  }

  public String getCVUOperation()
  {
    return m_cvuOperation;
  }

  public void setCVUOperation(String cvuOperation)
  {
    m_cvuOperation = cvuOperation;
  }

  public String getCVUVersion()
  {
    if (!VerificationUtil.isStringGood(m_cvuVersion)) {
      try {
        // Built once and then saved: the FullVersion text, prefixed by message 9909 in OTN mode,
        // then followed by the build tag in parentheses.
        m_cvuVersion = new FullVersion().toString();
        // In OTN, prefix the CVU version with message 9909
        if (VerificationUtil.isOTN()) {
          MessageBundle prveMsgBundle = VerificationUtil.getMessageBundle("Prve");
          m_cvuVersion = prveMsgBundle.getMessage("9909", false) + " " + m_cvuVersion ;
        }
        // The build tag is a fixed string with its underscores removed before it is appended.
        String build = "03_29_26_x86_64".replaceAll("_", "");
        if (VerificationUtil.isStringGood(build)) {
          m_cvuVersion = m_cvuVersion + " (" + build + ")";
        }
      } catch (FullVersionException fve) {
        Trace.out("failed to get FullVersion " + fve.getMessage());
        // On failure a fixed fallback version is saved without the OTN prefix or build tag, so
        // later calls do not retry FullVersion.
        m_cvuVersion = "23.0.0.0.0";
      }
    }
    Trace.out("CVU Version : " + m_cvuVersion);
    return m_cvuVersion;
  }

  public void setCVUVersion(String cvuVersion)
  {
    m_cvuVersion = cvuVersion;
  }

  public String getCommandLine()
  {
    if (!VerificationUtil.isStringGood(m_commandline)) {
      try {
        // If ParamManager is not initialized, the exception is swallowed and the field keeps its
        // old value, possibly null, so a later call tries again.
        m_commandline = ParamManager.getInstance().getCommandlineAsString();
      } catch (UninitializedParamManagerException e) {
      }
    } 
    return m_commandline;
  }

  public void setCommandLine(String cmdLineStr)
  {
    m_commandline = cmdLineStr;
  }

  public String getnodeListStr() {
    return m_nodeListStr;
  }

  public void setnodeListStr(String nodeListStr) {
    m_nodeListStr = nodeListStr;
  }

  public String getCVUHome() {
    if (!VerificationUtil.isStringGood(m_cvuHome)) {
      m_cvuHome = VerificationUtil.getCVHome();
    } 
    
    // The path is made canonical on every call, including a value set through setCVUHome, and the
    // field is overwritten with the canonical form.
    if(VerificationUtil.isStringGood(m_cvuHome)) {
      m_cvuHome = FileDirectoryPathUtil.getCanonicalPath(m_cvuHome);
    }
    return m_cvuHome;
  }

  public void setCVUHome(String cvuHome) {
    this.m_cvuHome = cvuHome;
  }
  
  public void setOracleBase(String oracleBase) {
    this.m_oracleBase = oracleBase;
  }
}
