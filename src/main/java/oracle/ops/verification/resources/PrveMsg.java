package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

/**
 * Base message bundle for the PRVE message range, resolved through ResourceBundle.getBundle, which
 * builds it through the public no-argument constructor, so that constructor must stay public and
 * parameterless. Locale-specific variants would be sibling classes named PrveMsg_<locale>; when
 * none matches, lookups fall back to the texts here. Messages of the pluggable checks, the health
 * check status texts and the HTML report viewer.
 */
public class PrveMsg extends ListResourceBundle {
  /**
   *
   * Creates and initializes a new instance of this class to be used as a
   * ResourceBundle.
   *
   */
  public PrveMsg() {
  }

  /**
   * Get the message contents.
   * @return the array of message ID and message text pairs.
   */
  public Object[][] getContents() {
    // The shared static array is returned as is; treat it as read-only.
    return contents;
  }

  /**
   * Each row pairs a message ID, the plain string the callers pass (for example "0007"), with a
   * String array of three texts: index 0 is the message, index 1 the "*Cause:" text and index 2 the
   * "*Action:" text. Rows whose cause and action hold only the bare labels are headings, table
   * column titles, task names or progress lines rather than errors. Placeholders {0}, {1} and so on
   * are filled by position with the arguments the caller passes, so their count must match.
   * Apostrophes are written plainly, because the message bundle escapes them before formatting. Row
   * order has no effect, but no ID may repeat.
   */
  private static final Object[][] contents =
  {
     {"0004", new String[] {
        "The comparison operator given for the collected value is not supported for its data type.",
        "*Cause: The reference of a pluggable check combines a comparison with a data\n" +
          "         type that it cannot be applied to.",
        "*Action: Correct the reference in the configuration of the pluggable check."}
     },
     {"0005", new String[] {
        "The collected value or the reference value of a numeric comparison is not a number.",
        "*Cause: A pluggable check compared values as numbers, but one of them was not\n" +
          "         numeric.",
        "*Action: Make sure that the check collects a number and that its reference is a\n" +
          "         number."}
     },
     {"10310", new String[] {
        "Linux memory best practices",
        "*Cause:",
        "*Action:"}
     },
     {"10311", new String[] {
        "This is a best practice check that Transparent HugePages are disabled and that the kernel swappiness is low.",
        "*Cause:",
        "*Action:"}
     },
     {"10312", new String[] {
        "The memory settings reported by \"{0}\" (Transparent HugePages \"{1}\", swappiness \"{2}\") do not meet the reference value \"{3}\".",
        "*Cause: A Linux memory setting differs from the recommended value.",
        "*Action: Change the indicated setting to the recommended value."}
     },
     {"10313", new String[] {
        "Transparent HugePages (column TRANSPARENT_HUGEPAGES) are set to \"{0}\" instead of \"{1}\".",
        "*Cause: Transparent HugePages are enabled; they can cause memory allocation\n" +
          "         delays for database instances.",
        "*Action: Disable Transparent HugePages, for example with the kernel boot option\n" +
          "         transparent_hugepage=never."}
     },
     {"10314", new String[] {
        "The kernel swappiness (column VM_SWAPPINESS) is \"{0}\", more than the recommended \"{1}\".",
        "*Cause: The kernel parameter vm.swappiness is higher than recommended, so memory\n" +
          "         of database processes may be swapped out early.",
        "*Action: Lower the kernel parameter vm.swappiness to the indicated value."}
     },
     {"10315", new String[] {
        "Database logging best practices",
        "*Cause:",
        "*Action:"}
     },
     {"10316", new String[] {
        "This is a best practice check that the database runs in ARCHIVELOG mode with force logging.",
        "*Cause:",
        "*Action:"}
     },
     {"10317", new String[] {
        "The logging settings returned by the query \"{0}\" (log mode \"{1}\", force logging \"{2}\") do not meet the reference value \"{3}\".",
        "*Cause: A logging setting of the database differs from the recommended value.",
        "*Action: Change the indicated setting of the database."}
     },
     {"10318", new String[] {
        "The database log mode (column LOG_MODE) is \"{0}\" instead of \"{1}\".",
        "*Cause: The database does not archive its redo logs, so it cannot be recovered to\n" +
          "         a point in time.",
        "*Action: Switch the database to ARCHIVELOG mode."}
     },
     {"10319", new String[] {
        "Force logging of the database (column FORCE_LOGGING) is \"{0}\" instead of \"{1}\".",
        "*Cause: Operations of the database that skip redo logging cannot be recovered\n" +
          "         or applied to a standby database.",
        "*Action: Enable force logging of the database."}
     },
     {"0007", new String[] {
        "The command \"{0}\" does not exist.",
        "*Cause: The executable configured for the pluggable check was not found at the\n" +
          "         indicated path.",
        "*Action: Make sure that the indicated file exists and that the check\n" +
          "         configuration names it correctly."}
     },
     {"0008", new String[] {
        "No executable is configured for the pluggable check.",
        "*Cause: The configuration of the pluggable check does not name a command to\n" +
          "         run.",
        "*Action: Correct the configuration of the pluggable check."}
     },
     {"0009", new String[] {
        "The variable \"{0}\" used as an argument of the pluggable check has no value.",
        "*Cause: The indicated variable could not be resolved to a value.",
        "*Action: Make sure that the information the indicated variable refers to is\n" +
          "         available, then retry."}
     },
     {"0010", new String[] {
        "The output of the pluggable check contains no result: \"{0}\".",
        "*Cause: The check produced output without a result value.",
        "*Action: Examine the indicated output and correct the pluggable check."}
     },
     {"0018", new String[] {
        "An argument of the pluggable check has no value.",
        "*Cause: The configuration of the pluggable check contains an empty argument.",
        "*Action: Correct the configuration of the pluggable check."}
     },
     {"3131", new String[] {
        "No mandatory checks apply to this database.",
        "*Cause:",
        "*Action:"}
     },
     {"3132", new String[] {
        "No best practice checks apply to this database.",
        "*Cause:",
        "*Action:"}
     },
     {"3133", new String[] {
        "No clusterware mandatory checks apply to release {0}.",
        "*Cause:",
        "*Action:"}
     },
     {"3134", new String[] {
        "No clusterware best practice checks apply to release {0}.",
        "*Cause:",
        "*Action:"}
     },
     {"3135", new String[] {
        "No operating system mandatory checks apply to release {0}.",
        "*Cause:",
        "*Action:"}
     },
     {"3136", new String[] {
        "No operating system best practice checks apply to release {0}.",
        "*Cause:",
        "*Action:"}
     },
     {"3137", new String[] {
        "No ASM mandatory checks apply.",
        "*Cause:",
        "*Action:"}
     },
     {"3138", new String[] {
        "No ASM best practice checks apply.",
        "*Cause:",
        "*Action:"}
     },
     {"3158", new String[] {
        "Clusterware best practice checks for release {0} are not run on an application cluster.",
        "*Cause:",
        "*Action:"}
     },
     {"3159", new String[] {
        "Operating system best practice checks for release {0} are not run on an application cluster.",
        "*Cause:",
        "*Action:"}
     },
     {"9904", new String[] {
        "Liveness of daemon \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {"9909", new String[] {
        "Standalone",
        "*Cause:",
        "*Action:"}
     },
     {"10030", new String[] {
        "PASSED",
        "*Cause:",
        "*Action:"}
     },
     {"10031", new String[] {
        "FAILED",
        "*Cause:",
        "*Action:"}
     },
     {"10032", new String[] {
        "WARNING",
        "*Cause:",
        "*Action:"}
     },
     {"10033", new String[] {
        "UNKNOWN",
        "*Cause:",
        "*Action:"}
     },
     {"10034", new String[] {
        "MET",
        "*Cause:",
        "*Action:"}
     },
     {"10035", new String[] {
        "NOT MET",
        "*Cause:",
        "*Action:"}
     },
     {"10058", new String[] {
        "No HTML report file was given to display.",
        "*Cause: The request to open a report in a browser did not name a file.",
        "*Action: Name the HTML report file to display."}
     },
     {"10061", new String[] {
        "The browser \"{0}\" does not exist.",
        "*Cause: The indicated browser program was not found.",
        "*Action: Give the full path of an installed browser."}
     },
     {"10062", new String[] {
        "No web browser was found on this system.",
        "*Cause: No browser program could be found to display the report.",
        "*Action: Install a browser or give the full path of one."}
     },
     {"10063", new String[] {
        "Unable to open the HTML report \"{0}\" in browser \"{1}\": {2}",
        "*Cause: The indicated browser could not be started for the indicated file.",
        "*Action: Examine the indicated error, fix the problem, and retry, or open the\n" +
          "         file manually."}
     },
     {"10064", new String[] {
        "The report was saved to \"{0}\".",
        "*Cause:",
        "*Action:"}
     },
     {"10201", new String[] {
        "No application cluster checks apply to release {0}.",
        "*Cause:",
        "*Action:"}
     }
  };
}
