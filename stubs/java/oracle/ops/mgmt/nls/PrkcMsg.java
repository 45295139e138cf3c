/* Stand-in for the outside PRKC message bundle: only the messages this program asks for. */
package oracle.ops.mgmt.nls;

import java.util.ListResourceBundle;

/**
 * Stand-in for the PRKC message bundle of the outside cluster management layer, resolved through
 * ResourceBundle.getBundle as oracle.ops.mgmt.nls.PrkcMsg, so the public no-argument constructor
 * must stay. It holds only the messages this program asks for: the checks of the configured remote
 * shell and remote copy programs.
 */
public class PrkcMsg extends ListResourceBundle {
  /**
   *
   * Creates and initializes a new instance of this class to be used as a
   * ResourceBundle.
   *
   */
  public PrkcMsg() {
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
   * Each row pairs a message ID, the plain string the callers pass (for example "1042"), with a
   * String array of three texts: index 0 is the message, index 1 the "*Cause:" text and index 2 the
   * "*Action:" text. Rows whose cause and action hold only the bare labels are headings, table
   * column titles, task names or progress lines rather than errors. Placeholders {0}, {1} and so on
   * are filled by position with the arguments the caller passes, so their count must match.
   * Apostrophes are written plainly, because the message bundle escapes them before formatting. Row
   * order has no effect, but no ID may repeat.
   */
  private static final Object[][] contents =
  {
     {"1042", new String[] {
        "The remote shell \"{0}\" is not supported. Only ssh and rsh can be used.",
        "*Cause: The configured remote shell program is not named ssh or rsh.",
        "*Action: Configure the full path of an ssh or rsh program as the remote shell."}
     },
     {"1043", new String[] {
        "The remote copy program \"{0}\" is not supported. Only scp and rcp can be used.",
        "*Cause: The configured remote copy program is not named scp or rcp.",
        "*Action: Configure the full path of an scp or rcp program as the remote copy\n" +
          "         program."}
     }
  };
}
