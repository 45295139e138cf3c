package oracle.ops.verification.framework.engine.factory.parser.json;

/**
 * Names shared by the JSON report classes: the status words written for the result status codes
 * (1 passed, 2 could not run, 3 failed, 4 warning, 5 unknown, 6 informational).
 */
public interface VerificationJsonConstants
{
  String STATUS_PASSED = "PASSED";
  String STATUS_ERROR = "ERROR";
  String STATUS_FAILED = "FAILED";
  String STATUS_WARNING = "WARNING";
  String STATUS_UNKNOWN = "UNKNOWN";
  String STATUS_INFORMATION = "INFORMATION";

  /** The status words indexed by status code; index 0 is unused. */
  String[] STATUS_WORDS = { STATUS_UNKNOWN, STATUS_PASSED, STATUS_ERROR, STATUS_FAILED,
                            STATUS_WARNING, STATUS_UNKNOWN, STATUS_INFORMATION };
}
