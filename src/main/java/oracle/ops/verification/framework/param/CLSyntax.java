/*
 * Holds the fixed words and option strings of the command line, which ParamManager compares
 * against the arguments exactly as typed. The two arrays tell it which options consume the next
 * argument and which stand alone. An option listed in neither is rejected as a usage error.
 */
package oracle.ops.verification.framework.param;

/**
 * Words and options of the command line.
 */
public class CLSyntax
{
  /**
   * The first word of the command line. comp is followed by a component name, stage by -pre or
   * -post and then a stage name.
   */
  public static final String STR_COMP = "comp";
  public static final String STR_STAGE = "stage";
  public static final String STR_PRE = "-pre";
  public static final String STR_POST = "-post";

  // stage words
  public static final String STR_CRSINST = "crsinst";
  public static final String STR_HACONFIG = "hacfg";

  // options
  public static final String STR_NODELIST = "-n";
  /**
   * Flag options: ParamManager records only whether each was present.
   */
  public static final String STR_VERBOSE = "-verbose";
  public static final String STR_FIXUP = "-fixup";
  public static final String STR_FIXUP_NO_EXECUTE = "-fixupnoexec";
  public static final String STR_CONFIG_METHOD = "-method";
  public static final String STR_SSHONLY = "-sshonly";
  public static final String STR_JSON = "-json";
  public static final String STR_JSON_FILE_ONLY = "-jsonfileonly";
  public static final String STR_HTML = "-html";
  public static final String STR_TXT = "-txt";
  public static final String STR_UPGRADE = "-upgrade";
  public static final String STR_SRCNODE = "-srcnode";
  public static final String STR_SAVE = "-save";
  public static final String STR_MANDATORY = "-mandatory";
  public static final String STR_BESTPRACTICE = "-bestpractice";
  public static final String STR_DEVIATIONS = "-deviations";
  public static final String STR_COLLECT = "-collect";
  public static final String STR_DB = "-db";
  public static final String STR_SKIP = "-skip";
  public static final String STR_TYPE = "-type";
  // groups and home of the administrative privileges check
  public static final String STR_ORAINV = "-orainv";
  public static final String STR_OSDBA = "-osdba";
  public static final String STR_OSOPER = "-osoper";
  public static final String STR_ASMGRP = "-asmgrp";
  public static final String STR_ASMDBAGRP = "-asmdbagrp";
  /** The ASM disk groups a database install is to use; turns on the ASM device checks. */
  public static final String STR_ASMDG = "-asmdg";
  /**
   * The home directory option is spelled -d. Its value goes into CVUVariables as the Oracle home.
   */
  public static final String STR_ORACLE_HOME = "-d";
  /**
   * The only two values -method accepts. They are compared against the lower-cased value.
   */
  public static final String STR_ROOT = "root";
  public static final String STR_SUDO = "sudo";
  /**
   * Accepted in any case, but only as the very last argument, and never stored as an option.
   */
  public static final String FROM_RUNCLUVFY = "_FROM_RUNCLUVFY";

  // values of the health check "collect" option
  public static final String STR_CLUSTER = "cluster";
  /**
   * Together with STR_CLUSTER, these are the values -collect accepts.
   */
  public static final String STR_DATABASE = "database";
  public static final String STR_ASM = "asm";

  /** Options that take a value. */
  static final String[] VALUE_OPTIONS = { STR_NODELIST, STR_CONFIG_METHOD, STR_SRCNODE,
                                          STR_COLLECT, STR_DB, STR_SKIP, STR_TYPE,
                                          STR_ORAINV, STR_OSDBA, STR_OSOPER, STR_ASMGRP,
                                          STR_ASMDBAGRP, STR_ORACLE_HOME, STR_ASMDG };

  /** Options that stand alone. */
  static final String[] FLAG_OPTIONS = { STR_VERBOSE, STR_FIXUP, STR_FIXUP_NO_EXECUTE,
                                         STR_SSHONLY, STR_JSON, STR_JSON_FILE_ONLY, STR_HTML,
                                         STR_TXT, STR_UPGRADE, STR_SAVE, STR_MANDATORY,
                                         STR_BESTPRACTICE, STR_DEVIATIONS };

  /**
   * Has no body: the class keeps no state that changes.
   */
  public static void staticCVUCleanUp()
  {
  }
}
