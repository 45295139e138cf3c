/*
 * Holds shared constants for the report code: platform separators, four message bundles, file name
 * prefixes and extensions, configuration keys with their defaults, report header keys, directory
 * names and the TargetType categories. As interface fields, all are implicitly public static
 * final. Code reaches them by implementing the interface or by qualified reference.
 */
package oracle.ops.verification.framework.report;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.util.VerificationUtil;

public interface ReportUtilConstants
{
  /**
   * These are read from system properties when the interface is initialized. Unlike the literal
   * constants below, they are not compile-time constants and are not inlined into callers.
   */
  String LSEP = System.getProperty("line.separator");
  String FSEP = System.getProperty("file.separator");

  /**
   * Each bundle is loaded once, during interface initialization, keyed by the string passed to
   * getMessageBundle.
   */
  MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");

  MessageBundle s_rptMsgBundle = VerificationUtil.getMessageBundle("Prve");

  MessageBundle s_prvgMsgBundle = VerificationUtil.getMessageBundle("Prvg");

  MessageBundle s_prvhMsgBundle = VerificationUtil.getMessageBundle("Prvh");

  /**
   * String and int literals here are compile-time constants that Java copies into each class that
   * uses them. A changed value takes effect only after those classes are recompiled.
   */
  String XML_REPORT_FILE_EXTN = ".xml";

  String CVU_HTML_TEMPLATE_FILE_PREFIX = "cvureport";

  String CVU_REPORT_FILE_PREFIX = "cvucheckreport";

  String BASELINE_REPORT_FILE_PREFIX = "cvubaseline";

  String CVU_SNAPSHOT_FILE_PREFIX = "cvusnapshot";

  String CVU_BASELINE_HTML_TEMPLATE_FILE_PREFIX = "cvureport_baseline";

  String JSON_REPORT_FILE_EXTN = ".json";

  String ZIP_REPORT_FILE_EXTN = ".zip";

  String HTML_REPORT_FILE_EXTN = ".html";

  String LOG_REPORT_FILE_EXTN = ".log";

  String TEXT_REPORT_FILE_EXTN = ".txt";

  /**
   * This is a configuration key. The int constant after it, 5, is named as its default. The
   * baseline key that follows is likewise named with a default of 10.
   */
  String CV_CONFIG_MAX_REPORT_VALUE = "CV_MAX_REPORT_COUNT";

  int MAX_ALLOWED_CVU_REPORTS_DEFAULT = 5;

  String CV_CONFIG_MAX_BASELINE_VALUE = "CV_MAX_BASELINE_COUNT";

  int MAX_ALLOWED_BASELINE_COUNT_DEFAULT = 10;

  String REPORT_HDR_JSON_RESULT_FILE = "JSON_RESULT_FILE";
  String REPORT_HDR_STATUS = "STATUS";
  String REPORT_HDR_TRACE_FILES = "COMMAND_TRACES";
  String REPORT_ORACHK_RECOMMENDATIONS = "JSON_REC_FILE";
  String REPORT_ORACHK_RESULTS = "JSON_RES_FILE";
  String REPORT_ORACHK_RECOMMENDATIONS_END = "valid_recommendations.json";
  String REPORT_ORACHK_RESULTS_END = "valid_results.json";
  String REPORT_ORACHK_SUMMARY = "summary.json";
  String REPORT_JSON_DIR = "upload";
  String REPORT_STR = "REPORT";

  String REPORT_TIME_CONSUMED_THRESHOLD = "1";

  String CV_DIR = "cv";
  String CVU_DIR = "cvu";
  String CVDATA_DIR = "cvdata";
  String CRSDATA_DIR = "crsdata";
  String REPORT_DIR = "report";
  String JSON_DIR = "json";
  String HTML_DIR = "html";
  String TEXT_DIR = "text";
  String BASELINE_DIR = "baseline";
  String INSTALL_DIR = "install";
  String USERS_DIR = "users";
  String CVURES_DIR = "cvures";
  String ATGLOBAL_DIR = "@global";

  String CLUSTERNAME = "CLUSTER_NAME";
  String DATABASE_NAME_LIST = "DATABASE_NAME_LIST";
  String CRSHOME = "CRS_HOME";
  String CRSUSER = "CRS_USER";
  String CLUSTERWARE_VERSION = "CLUSTERWARE_VERSION";
  String OS_PLATFORM = "OS_PLATFORM";
  String OCHK_REPORT_LINE = "Detailed report";
  String ORA_CLSCMD_OUTPUT_FILE = "ORA_CLSCMD_OUTPUT_FILE";
  String ORA_CLSCMD_CLI_METADATA = "ORA_CLSCMD_CLI_METADATA";
  /**
   * This has the same value as CVU_HTML_TEMPLATE_FILE_PREFIX, so file names built from either
   * prefix begin alike.
   */
  String CVU_REPORT_REST_FILE_PREFIX = "cvureport";

  /**
   * Enum constants keep declaration order, so values() and ordinal() follow the list as written.
   * Inserting a constant mid-list shifts every later ordinal.
   */
  public enum TargetType
  {
    SYSTEM_BASED_CHECKS, CLUSTER_BASED_CHECKS, DATABASE_CHECKS, NETWORK_BASED_CHECKS, STORAGE_BASED_CHECKS, CRS_SOFTWARE_CHECKS, DB_SOFTWARE_CHECKS, CRS_MODEL_BASED_CHECKS, OHASD_MODEL_BASED_CHECKS, DB_INIT_PARAM_BASED_CHECKS, OCR_CHECKS, GPNP_CHECKS, OS_COLLECTION, NETWORK_COLLECTION, OS_KERNEL_PARAM_COLLECTION, OS_PATCH_COLLECTION, OS_PACKAGE_COLLECTION, ENVIRONMENT_VARIABLES, OS_RESOURCE_LIMITS, ENVIRONMENT_VARIABLES_FOR_CRSD, OS_RESOURCE_LIMITS_FOR_CRSD, INITTAB_ENTRIES, CRS_PATCH_COLLECTION, DB_PATCH_COLLECTION, ASM_CHECKS, ASM_INIT_PARAM_BASED_CHECKS, ASM_DISK_GROUP_CONFIGURATION_COLLECTION;
  }
}
