package oracle.ops.verification.framework.engine.factory.context;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * What the checks of a run share: the verification type, the homes, and the checks that failed
 * fatally.
 */
public class GlobalVerificationContext
{
  private static GlobalVerificationContext s_instance = null;
  private static final List<Task> s_fatalFailures = new ArrayList<Task>();

  private VerificationType m_verificationType = null;

  public static synchronized GlobalVerificationContext getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new GlobalVerificationContext();
    }
    return s_instance;
  }

  /** The checks of this run whose failure stops an upgrade. */
  public static List<Task> getFatalFailures()
  {
    return s_fatalFailures;
  }

  public VerificationType getVerificationType()
  {
    return m_verificationType;
  }

  public void setVerificationType(VerificationType type)
  {
    m_verificationType = type;
  }

  public String getOracleBase()
  {
    return VerificationUtil.getOracleBase();
  }

  public String getCRSHome()
  {
    return VerificationUtil.getCRSHome();
  }

  /** True for the checks of a clusterware upgrade (-upgrade). */
  public static boolean isUpgrade()
  {
    try
    {
      return oracle.ops.verification.framework.param.ParamManager.getInstance()
        .checkArgGIUpgrade();
    }
    catch (oracle.ops.verification.framework.param.UninitializedParamManagerException e)
    {
      return false;
    }
  }

  /**
   * True when the CRS home is enabled to configure cluster databases, as its cvuhelper says;
   * InstallException when that cannot be told.
   */
  public static boolean isRACEnabled() throws oracle.cluster.install.InstallException
  {
    String answer = CVUHelperUtil.runCVUHelperTool("-israc");
    if (answer == null)
    {
      throw new oracle.cluster.install.InstallException(VerificationUtil
        .getMessageBundle("Prvf").getMessage("5301", true));
    }
    return Boolean.parseBoolean(answer.trim());
  }

  /** True when the cluster is a Domain Services Cluster (crsctl get cluster class). */
  public static boolean isDomainServicesCluster()
  {
    return clusterClass().contains("Domain Services Cluster");
  }

  /** The first line of "crsctl get cluster class"; "" when there is none. */
  private static String clusterClass()
  {
    String[] out = ClusterwareUtil.runCRSTool("crsctl", "get", "cluster", "class");
    return (out != null && out.length > 0) ? out[0] : "";
  }

  public static boolean isNodeLocal(String node)
  {
    return VerificationUtil.isLocalNode(node);
  }

  /** True for an upgrade of a running cluster, node by node. */
  public boolean isRollingUpgrade()
  {
    return isUpgrade() && VerificationUtil.isCRSConfigured();
  }

  /** True for the patch stages. */
  public boolean isPatchOperation()
  {
    return m_verificationType == VerificationType.PREREQ_PATCH
           || m_verificationType == VerificationType.POSTREQ_PATCH;
  }

  /**
   * True when the OCR is in an ASM disk group: the ocrconfig_loc of the OCR location file
   * (setting CV_OCR_LOC, /etc/oracle/ocr.loc by default) starts with "+".
   */
  public boolean isOCROrVdiskOnASM()
  {
    String loc = VerificationUtil.getConfiguredValue("CV_OCR_LOC", true);
    try (java.io.FileInputStream in = new java.io.FileInputStream(
           (loc != null) ? loc : "/etc/oracle/ocr.loc"))
    {
      java.util.Properties p = new java.util.Properties();
      p.load(in);
      return p.getProperty("ocrconfig_loc", "").startsWith("+");
    }
    catch (java.io.IOException e)
    {
      return false;
    }
  }

  /** The ASM disk groups the checks are for (-asmdg, comma separated); null when none. */
  public String[] getASMDiskGroups()
  {
    String dgs = null;
    try
    {
      dgs = oracle.ops.verification.framework.param.ParamManager.getInstance()
        .getOptionValue(oracle.ops.verification.framework.param.CLSyntax.STR_ASMDG);
    }
    catch (oracle.ops.verification.framework.param.UninitializedParamManagerException e)
    {
      oracle.ops.mgmt.trace.Trace.out(e.getMessage());
    }
    return VerificationUtil.isStringGood(dgs) ? dgs.trim().split("\\s*,\\s*") : null;
  }

  /** True when the cluster is an application cluster (crsctl get cluster class). */
  public boolean isApplicationCluster()
  {
    return clusterClass().contains("Application Cluster");
  }

  /** True before the clusterware is installed: the pre-install stage of the clusterware. */
  public boolean isPreCRS()
  {
    return m_verificationType == VerificationType.PREREQ_CRS_INST;
  }

  /** True when the node addresses come from DHCP (a GNS cluster): CV_DHCP_CONFIGURED. */
  public boolean isDHCPConfigured()
  {
    return "TRUE".equalsIgnoreCase(VerificationUtil.getConfiguredValue("CV_DHCP_CONFIGURED",
                                                                         true));
  }

  /** The stage parameters of the request (such as the nodes to add): none in this program. */
  public Object getParamPrereq()
  {
    return null;
  }

  /** The release the request is for (RELEASE); null for the current one. */
  public String getRequestedRelease()
  {
    return oracle.ops.verification.framework.util.CVUVariables
      .getValue(oracle.ops.verification.framework.util.CVUVariableConstants.RELEASE);
  }

  /** True for a software-only install of the clusterware (INSTALL_OPTION CRS_SWONLY). */
  public boolean isCRSSoftwareOnlyInstall()
  {
    return "CRS_SWONLY".equalsIgnoreCase(oracle.ops.verification.framework.util.CVUVariables
      .getValue(oracle.ops.verification.framework.util.CVUVariableConstants.INSTALL_OPTION));
  }

  /** True on the cloud infrastructure (CV_ORACLE_CLOUD). */
  public boolean isOracleCloud()
  {
    return "TRUE".equalsIgnoreCase(VerificationUtil.getConfiguredValue("CV_ORACLE_CLOUD", true));
  }

  public boolean isExaCloudEnv()
  {
    return VerificationUtil.isExadataCloud();
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_instance = null;
    s_fatalFailures.clear();
  }
}
