package oracle.ops.verification.resources;

/**
 * PRVE message IDs of the pluggable checks, looked up by field name: "<message type>_<task ID>"
 * (TASK_NAME, TASK_DESC, TASK_VFAIL; see PluggableMsgType) and the override messages that a
 * COLUMN of the task XML data names in its EMSG attribute.
 */
public interface PrveMsgID
{
  String TASK_NAME_OS_MEMORY_BP = "10310";
  String TASK_DESC_OS_MEMORY_BP = "10311";
  String TASK_VFAIL_OS_MEMORY_BP = "10312";
  String OS_MEMORY_BP_THP = "10313";
  String OS_MEMORY_BP_SWAPPINESS = "10314";
  String TASK_NAME_DB_LOGGING_BP = "10315";
  String TASK_DESC_DB_LOGGING_BP = "10316";
  String TASK_VFAIL_DB_LOGGING_BP = "10317";
  String DB_LOGGING_BP_LOG_MODE = "10318";
  String DB_LOGGING_BP_FORCE_LOGGING = "10319";
}
