package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

/**
 * Base message bundle for the PRVP message range, resolved through ResourceBundle.getBundle, which
 * builds it through the public no-argument constructor, so that constructor must stay public and
 * parameterless. Locale-specific variants would be sibling classes named PrvpMsg_<locale>; when
 * none matches, lookups fall back to the texts here. Messages of the command-line driver and the
 * container host checks.
 */
public class PrvpMsg extends ListResourceBundle {
  /**
   *
   * Creates and initializes a new instance of this class to be used as a
   * ResourceBundle.
   *
   */
  public PrvpMsg() {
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
   * Each row pairs a message ID, the plain string the callers pass (for example "1070"), with a
   * String array of three texts: index 0 is the message, index 1 the "*Cause:" text and index 2 the
   * "*Action:" text. Rows whose cause and action hold only the bare labels are headings, table
   * column titles, task names or progress lines rather than errors. Placeholders {0}, {1} and so on
   * are filled by position with the arguments the caller passes, so their count must match.
   * Apostrophes are written plainly, because the message bundle escapes them before formatting. Row
   * order has no effect, but no ID may repeat.
   */
  private static final Object[][] contents =
  {
     {"1070", new String[] {
        "The option \"{0}\" is not supported in REST mode. Options not supported: {1}",
        "*Cause: The command line contained an option that cannot be used when the tool\n" +
          "         runs in REST mode.",
        "*Action: Remove the indicated option from the command line, then retry."}
     },
     {"3768", new String[] {
        "Unable to determine the container manager of the host.",
        "*Cause: No container manager type was given and none could be detected on the\n" +
          "         host.",
        "*Action: Give the container manager type explicitly, or make sure that a\n" +
          "         supported container manager is configured on the host."}
     }
  };
}
