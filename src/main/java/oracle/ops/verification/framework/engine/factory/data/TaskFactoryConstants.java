/*
 * Names the XML element tags and attribute names used in the task data files, plus a default Java
 * package for task classes. The constants sit in two nested static classes, XMLTags and
 * XMLAttributes, so callers write forms such as XMLTags.TASK or XMLAttributes.ID. Every constant's
 * string value is spelled exactly like its field name. As an interface field,
 * DEFAULT_JAVA_TASK_PACKAGE is implicitly public, static and final, and the nested classes are
 * implicitly public static members.
 */
package oracle.ops.verification.framework.engine.factory.data;

/**
 * The interface holds the names of the XML tags and attributes used
 * in the task XML data files.
 *   
 *
 */
public interface TaskFactoryConstants
{
  /**
   * A dotted package name with no trailing dot, so code that joins it to a class name must add the
   * separator itself.
   */
  public static final String DEFAULT_JAVA_TASK_PACKAGE = "oracle.ops.verification.framework.engine.task";

  /**
   * XML names are case-sensitive, so these upper-case values must match the tags in the data files
   * exactly.
   */
  public static class XMLTags
  {
    public static String SOFTWARE               = "SOFTWARE";
    public static String TARGET                 = "TARGET";
    public static String TASK                   = "TASK";
    public static String TASK_LIST              = "TASK_LIST";
    public static String TASK_DEFINITION        = "TASK_DEFINITION";
    public static String CONDITION              = "CONDITION";
    public static String VAR_TASK               = "VAR_TASK";
    public static String COMPARATOR             = "COMPARATOR";
    public static String COLUMN                 = "COLUMN";
    public static String REFERENCE_COLUMN       = "REFERENCE_COLUMN";
    public static String SQL_ANALYZER           = "SQL_ANALYZER";
    public static String STANDARD_ANALYZER      = "STANDARD_ANALYZER";
    public static String ANALYZER               = "ANALYZER";
    public static String VAL                    = "VAL";
    public static String EXECUTABLE_ARGUMENTS   = "EXECUTABLE_ARGUMENTS";
    public static String EXCLUDE_SUBTASKS       = "EXCLUDE_SUBTASKS";
    public static String ELSE                   = "ELSE";
    public static String ARG                    = "ARG";
    public static String INLINE                 = "INLINE";
    public static String JAVA                   = "JAVA";
    public static String RESULT_TYPE            = "RESULT_TYPE";
    public static String EXECUTABLE_INFO        = "EXECUTABLE_INFO";
    public static String OPERATING_SYSTEM       = "OPERATING_SYSTEM";
    public static String DB_INSTALLED           = "DB_INSTALLED";
    public static String CRS_INSTALLED          = "CRS_INSTALLED";
    public static String REFERENCE              = "REFERENCE";
    public static String COLLECTION             = "COLLECTION";
   }


  /**
   * Plain attribute names share this class with operator keywords such as EQ, GE and IN, and
   * nothing here marks which kind a name is.
   */
  public static class XMLAttributes
  {
    public static String VERSION                = "VERSION";
    public static String ID                     = "ID";
    public static String SYNONYM                = "SYNONYM";
    public static String VAR                    = "VAR";
    /**
     * EQ_NO_CASE and EQ are distinct strings, so a lookup for one never matches the other.
     */
    public static String EQ_NO_CASE             = "EQ_NO_CASE";
    public static String EQ                     = "EQ";
    public static String GE                     = "GE";
    public static String GT                     = "GT";
    public static String LE                     = "LE";
    public static String LT                     = "LT";
    /**
     * ATLEAST, ATMOST, GREATER_THAN and LESS_THAN are separate values from GE, LE, GT and LT, and
     * this interface does not link them.
     */
    public static String ATLEAST                = "ATLEAST";
    public static String ATMOST                 = "ATMOST";
    public static String GREATER_THAN           = "GREATER_THAN";
    public static String LESS_THAN              = "LESS_THAN";
    public static String RE                     = "RE";
    public static String NE                     = "NE";
    public static String IN                     = "IN";
    public static String NOT_IN                 = "NOT_IN";
    public static String IS_TARGET              = "IS_TARGET";
    public static String NAME                   = "NAME";
    public static String TYPE                   = "TYPE";
    public static String VALUE                  = "VALUE";
    public static String KEY                    = "KEY";
    public static String ARCHITECTURE           = "ARCHITECTURE";
    public static String MORE_DETAILS_ID        = "MORE_DETAILS_ID";
    public static String PACKAGE                = "PACKAGE";
    public static String FIXABLE                = "FIXABLE";
    public static String FIXUP_REBOOT           = "FIXUP_REBOOT";
    public static String ID_MSG_PARAMS          = "ID_MSG_PARAMS";
    public static String SEVERITY               = "SEVERITY";
    public static String ROOT_PRIVILEGE_REQUIRED = "ROOT_PRIVILEGE_REQUIRED";
    public static String PREFERRED_USER_ROLE    = "PREFERRED_USER_ROLE";
    public static String APPLICABILITY          = "APPLICABILITY";
    public static String NODE_APPLICABILITY     = "NODE_APPLICABILITY";
    public static String DISABLED               = "DISABLED";
    public static String FAIL_UPGRADE           = "FAIL_UPGRADE";
    /**
     * The longest attribute name; like the rest, its value repeats the field name letter for
     * letter.
     */
    public static String EMPTY_RESULTSET_IMPLIES_SUCCESS = "EMPTY_RESULTSET_IMPLIES_SUCCESS";
    public static String GLOBAL_ANALYZER        = "GLOBAL_ANALYZER";
    public static String EXTERNAL_ANALYZER      = "EXTERNAL_ANALYZER";
    public static String DEFAULT                = "DEFAULT";
    public static String COMPARISON_TYPE        = "COMPARISON_TYPE";
    public static String CHECK_TYPE             = "CHECK_TYPE";
    public static String CHECK_FREQUENCY        = "CHECK_FREQUENCY";
    public static String INTERVAL               = "INTERVAL";
    public static String EMSG                   = "EMSG";
    public static String MSG_ARGS               = "MSG_ARGS";
  }

}
