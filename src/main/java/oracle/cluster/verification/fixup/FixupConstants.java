/*
 * Declares shared names for the fixup code: file name prefixes and extensions, directory names,
 * the command option, XML tag and attribute names, attribute values and script kinds. As interface
 * members they are implicitly public static final, so implementing classes can read them without
 * qualification. All are string or int literals except FIXUP_DESTLOC_DIR_PATH, which is computed
 * by a method call when the interface is initialized.
 */
package oracle.cluster.verification.fixup;

import oracle.ops.verification.framework.util.VerificationUtil;

public interface FixupConstants {
  
  String SPACE = " ";
  String EQUALSIGN = " ";
  /**
   * A line break followed by a two-space indent.
   */
  String XML_FORMAT_INDENT = "\n"+"  ";

  // Result XML files, xsd, instruction files
  String FIXUP_DATA_FILE_PREFIX = "cvufixupdata";
  String FIXUP_DATA_FILE_EXTN = ".xml";
  String FIXUP_INSTRUCTION_FILE_NAME = "fixup.conf";
  String FIXUP_XSD_FILE_PREFIX = "cvufixup";
  String FIXUP_XSD_FILE_EXTN= ".xsd";

  String FIXUP_OUTPUT_FILE_PREFIX = "cvufixupoutput";
  String AUTO_FIXUP_RESULTS_FILE = "cvuautofixupresults";

  String FIXUP_JSON_FILE_EXTN = ".json";
  String FIXUP_TEXT_FILE_EXTN = ".txt";

  // Fixup directories
  String FIXUP_DIR = "fixup";
  String FIXUP_OPTION = "-runfixup";
  /**
   * Evaluated once, at interface initialization, so later changes to the CVU subdirectory path are
   * not picked up.
   */
  String FIXUP_DESTLOC_DIR_PATH = VerificationUtil.getCVUSubDirPath();
  String FIXUP_NATIVE_SCRIPT_PREFIX = "runfixup";

  // CVU data gathering directories
  String CRSDATA_DIR = "crsdata";
  String CVU_DIR = "cvu";
  String CVUTRC_DIR = "cvutrc";

  // Fixup results retain days
  int FIXUP_RESULTS_RETAIN_DAYS = 30;

  // TAG names for fixup data xml
  String TAG_CVU_FIXUP_ROOT = "CVU_FIXUP_ROOT";
  String TAG_TASK_LIST = "TASK_LIST";
  String TAG_TASK = "TASK";
  String TAG_OVERALL_STATUS= "OVERALL_STATUS";
  String TAG_NODE = "NODE";
  String TAG_NODELIST = "NODE_LIST";
  String TAG_FIXUP_DATA = "FIXUP_DATA";
  String TAG_FIXUP_DATA_LIST = "FIXUP_DATA_LIST";
  String TAG_DATA_LIST = "DATA_LIST";
  String TAG_DATA = "DATA";
  String TAG_FIXUP_SCRIPTS = "FIXUP_SCRIPTS";
  String TAG_SCRIPT = "SCRIPT";
  String TAG_ARG_LIST = "ARG_LIST";
  String TAG_ARG = "ARG";

  // TAG names for fixup output xml
  String TAG_FIXUP_OUTPUT_DATA = "FIXUP_OUTPUT_DATA";

  // Common TAG for both xmls
  String TAG_STATUS = "STATUS";
  String TAG_ERROR_DETAILS = "ERROR_DETAILS";
  String TAG_NATIVE_ERRORS = "NATIVE_ERRORS";
  String TAG_ERROR = "ERROR";
  String TAG_NLS_ERRORS = "NLS_ERRORS";
  String TAG_NLS_MSG = "NLS_MSG";
  String TAG_MSG_ARG_LIST = "MSG_ARG_LIST";
  String TAG_MSG_ARG = "MSG_ARG";

  // ATTR names for fixup data xml
  String ATTR_NAME = "NAME";
  String ATTR_TYPE = "TYPE";

  String ATTR_ID = "ID";
  String ATTR_UID = "UID";
  String ATTR_GID = "GID";
  String ATTR_SHELL = "SHELL";

  String ATTR_VAL = "VAL";
  String ATTR_PATH= "PATH";
  String ATTR_LOC=  "LOC";

  String ATTR_MODE=  "MODE";
  String ATTR_USER=  "USER";
  String ATTR_GROUP = "GROUP";

  String ATTR_FACILITY = "FACILITY";
  String ATTR_DISP_FACILITY = "DISP_FACILITY";
  String ATTR_DISPLAY_ID = "DISPLAY_ID";
  /**
   * The written attribute names differ from the constant names here, e.g. ATTR_ACTUAL_VAL holds
   * ACT_VAL.
   */
  String ATTR_ACTUAL_VAL = "ACT_VAL";
  String ATTR_EXPECTED_VAL = "EXP_VAL";
  String ATTR_CRSHOME = "CRSHOME";
  String ATTR_PERMISSIONS="PERMISSIONS";

  // ATTR values possible
  String VAL_ON = "ON";
  String VAL_OFF = "OFF";
  String VAL_TRUE = "TRUE";
  String VAL_FALSE = "FALSE";
  
  /**
   * Nested enum, implicitly static, listing the script kinds a fixup may use.
   */
  enum ScriptType { SHELL, PERL, BATCH, SQL, PLSQL } 
  
  String FIXUP_DATA_FILE = "FIXUP_DATA_FILE";
  String FIXUP_TRACE_LEVEL = "FIXUP_TRACE_LEVEL";
}
