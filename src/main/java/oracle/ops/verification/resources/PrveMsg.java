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
     {"10201", new String[] {
        "No application cluster checks apply to release {0}.",
        "*Cause:",
        "*Action:"}
     }
  };
}
