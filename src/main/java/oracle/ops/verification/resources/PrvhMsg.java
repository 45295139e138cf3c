/*
 * Supplies the text for one family of verification-utility messages as a Java resource bundle.
 * Each key maps to a three-element String array holding the message text, a "*Cause:" explanation
 * and a "*Action:" remedy. Most keys are constants inherited from the implemented ID interface;
 * two are written as string literals. Callers look up an entry by key through the ResourceBundle
 * API, and ResourceBundle reaches the data only through getContents, so the single static table
 * below is the sole source of the text. Numbered placeholders such as {0} and doubled apostrophes
 * follow java.text.MessageFormat pattern syntax, so the text is meant to be filled in by a
 * formatting step after lookup.
 */
package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

/**
 * The public no-argument constructor lets ResourceBundle.getBundle create this class by reflection
 * as the base bundle for this base name. Because every value is a String[] and not a String,
 * ResourceBundle.getString on any key would throw ClassCastException, so lookups go through
 * getObject or getStringArray. A localized variant would be a sibling class with a locale suffix,
 * and keys it lacks fall back to this table.
 */
public class PrvhMsg extends ListResourceBundle implements PrvhMsgID {
  /**
   *
   * Creates and initializes a new instance of this class to be used as a
   * ResourceBundle.
   *
   */
  public PrvhMsg() {
  }

  /**
   * Get the message contents.
   * @return the array of message ID and message text pairs.
   */
  public Object[][] getContents() {
    // This returns the shared static array itself and not a copy, so any change a caller makes to
    // a row would be seen by every later lookup. ListResourceBundle reads this array once, lazily,
    // into a hash map. A null key or value makes that load throw NullPointerException, and when a
    // key repeats, the row read last replaces the earlier one.
    return contents;
  }

  /**
   * Each row is {key, String[] {text, cause, action}}, and the rows do not have to be in key order
   * because the bundle indexes them by key; for example, PRVH_1513 sits before PRVH_1510 and both
   * are still found. The text in slot 0 takes arguments by position, as in PRVH_0105, where {0} is
   * the path, {1} its permissions and {2} the node. Rows whose cause and action are only "*Cause:"
   * and "*Action:" hold progress lines, task titles or descriptions and not errors. In
   * MessageFormat, '' becomes one apostrophe, as in "file''s group".
   */
  private static final Object[][] contents =
  {
     {PRVH_0100, new String[] {
        "Restricted deletion flag is not set for path \"{0}\" on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated path did not have restricted deletion flag (sticky bit)\n" +
          "         set on the indicated node.",
        "*Action: Ensure that the indicated path has the restricted deletion flag set.\n" +
          "         Use the operating system command ''chmod +t <path>'' to set the\n" +
          "         restricted deletion flag for the indicated file system path."}
     },
     {PRVH_0101, new String[] {
        "Restricted deletion flag is set for path \"{0}\" on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the indicated\n" +
          "         path had a restricted deletion flag (sticky bit) set on the\n" +
          "         indicated node.",
        "*Action: Ensure that the indicated path does not have the restricted deletion\n" +
          "         flag set. Use the operating system command ''chmod -t <path>'' to\n" +
          "         remove the restricted deletion flag for the indicated file\n" +
          "         system path."}
     },
     {PRVH_0102, new String[] {
        "File \"{0}\" does not exist on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated file did not exist on the indicated node.",
        "*Action: Ensure that the indicated file exists."}
     },
     {PRVH_0103, new String[] {
        "Directory \"{0}\" does not exist on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated directory did not exist on the indicated node.",
        "*Action: Ensure that the indicated directory exists."}
     },
     {PRVH_0104, new String[] {
        "Link \"{0}\" does not exist on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated file system link did not exist on the indicated node.",
        "*Action: Ensure that the indicated file system link exists."}
     },
     {PRVH_0105, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have read permissions for the owner on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions for the owner."}
     },
     {PRVH_0106, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have write permissions for the owner on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions for the owner."}
     },
     {PRVH_0107, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the owner on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions for the owner."}
     },
     {PRVH_0108, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for the file''s group on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions for the file''s group."}
     },
     {PRVH_0109, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for the file''s group on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions for the file''s group."}
     },
     {PRVH_0110, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the file''s group on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions for the file''s group."}
     },
     {PRVH_0111, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for others on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions for others."}
     },
     {PRVH_0112, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for others on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions for others."}
     },
     {PRVH_0113, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for others on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions for others."}
     },
     {PRVH_0114, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner, file''s group, and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for the owner, file''s group and\n" +
          "         other on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions for user, file''s group and others."}
     },
     {PRVH_0115, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner, file''s group, and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for the owner, file''s group and\n" +
          "         others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions for the owner, file''s group and others."}
     },
     {PRVH_0116, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner, file''s group, and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the owner, file''s group and\n" +
          "         others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions for the owner, file''s group and others."}
     },
     {PRVH_0117, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner and file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for the owner and file''s group\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions for the owner and file''s group."}
     },
     {PRVH_0118, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner and file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for the owner and file''s group\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions for the owner and file''s group."}
     },
     {PRVH_0119, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner and file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the owner and file''s group\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions for the owner and file''s group."}
     },
     {PRVH_0120, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for the owner and others\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions for the owner and others."}
     },
     {PRVH_0121, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for the owner and others\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions for the owner and others."}
     },
     {PRVH_0122, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the owner and others\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions for the owner and others."}
     },
     {PRVH_0123, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the file''s group and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for the file''s group and others\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions for the file''s group and others."}
     },
     {PRVH_0124, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the file''s group and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for the file''s group and others\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions for the file''s group and others."}
     },
     {PRVH_0125, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the file''s group and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the file''s group and\n" +
          "         others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions for the file''s group and others."}
     },
     {PRVH_0126, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner or file''s group, or others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for the owner, file''s group\n" +
          "         and others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions either for the owner or file''s group or others."}
     },
     {PRVH_0127, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner or file''s group, or others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for the owner, file''s group\n" +
          "         and others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions either for the owner or file''s group or others."}
     },
     {PRVH_0128, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner or file''s group, or others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the owner, file''s group\n" +
          "         and others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions either for the owner or file''s group or others."}
     },
     {PRVH_0129, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner or file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for the owner and file''s group\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions either for the owner or file''s group."}
     },
     {PRVH_0130, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner or file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for the owner and file''s group\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions either for the owner or file''s group."}
     },
     {PRVH_0131, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner or file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the owner and file''s group\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions either for the owner or file''s group."}
     },
     {PRVH_0132, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner or others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for the owner and others on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions either for the owner or others."}
     },
     {PRVH_0133, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner or others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for the owner and others on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions either for the owner or others."}
     },
     {PRVH_0134, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner or others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the owner and others on the\n" +
          "         indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions either for the owner or others."}
     },
     {PRVH_0135, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the file''s group or others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions for the file''s group and others\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions either for the file''s group or others."}
     },
     {PRVH_0136, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the file''s group or others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions for the file''s group and others\n" +
          "         on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions either for the file''s group or others."}
     },
     {PRVH_0137, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the file''s group or others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions for the file''s group and\n" +
          "         others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions either for the file''s group or others."}
     },
     {PRVH_0138, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner or file''s group and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions either for the owner or owning\n" +
          "         group and others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions either for the owner or file''s group and others."}
     },
     {PRVH_0139, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner or file''s group and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions either for the owner or owning\n" +
          "         group and others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions either for the owner or file''s group and others."}
     },
     {PRVH_0140, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner or file''s group and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions either for the owner or owning\n" +
          "         group and others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions either for the owner or file''s group and others."}
     },
     {PRVH_0141, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the file''s group or owner and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions either for the file''s group or\n" +
          "         the owner and others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions either for the file''s group or the owner and others."}
     },
     {PRVH_0142, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the file''s group or owner and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions either for the file''s group or\n" +
          "         the owner and others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions either for the file''s group or the owner and others."}
     },
     {PRVH_0143, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the file''s group or owner and others on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions either for the file''s group or\n" +
          "         the owner and others on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions either for the file''s group or the owner and others."}
     },
     {PRVH_0144, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have read permissions for others or the owner and file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the read permissions either for others or the owner\n" +
          "         and file''s group on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the read\n" +
          "         permissions either for others or the owner and file''s group."}
     },
     {PRVH_0145, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have write permissions for others or the owner and file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the write permissions either for others or the owner\n" +
          "         and file''s group on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the write\n" +
          "         permissions either for others or the owner and file''s group."}
     },
     {PRVH_0146, new String[] {
        "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for others or the owner and file''s group on node \"{2}\".",
        "*Cause: A check for file system attributes found that the indicated path\n" +
          "         did not have the execute permissions either for others or the owner\n" +
          "         and file''s group on the indicated node.",
        "*Action: Change the permissions of the indicated path to grant the execute\n" +
          "         permissions either for others or the owner and file''s group."}
     },
     {PRVH_0147, new String[] {
        "Set group ID bit is not set for file \"{0}\" on node \"{1}\".",
        "*Cause: The set group ID bit was not set for the identified file on the\n" +
          "         indicated node.",
        "*Action: Log in as the root user and set the set group ID bit for the\n" +
          "         identified file using command ''chmod g+s < file>''."}
     },
     {PRVH_0148, new String[] {
        "Set group ID bit is set for file \"{0}\" on node \"{1}\".",
        "*Cause: The set group ID bit was set for the identified file on the\n" +
          "         indicated node.",
        "*Action: Log in as the root user and remove the set group ID bit for the\n" +
          "         identified file using command ''chmod g-s < file>''."}
     },
     {PRVH_0149, new String[] {
        "Set user ID bit is set for file \"{0}\" on node \"{1}\".",
        "*Cause: The set user ID bit was set for the identified file on the\n" +
          "         indicated node.",
        "*Action: Log in as the root user and remove the set user ID bit for the\n" +
          "         identified file using command ''chmod -s < file>''."}
     },
     {PRVH_0150, new String[] {
        "failure to open file \"{0}\" to read on node \"{1}\". Operation failed with error \"{2}\"",
        "*Cause: An attempt to read the specified file failed on the indicated\n" +
          "         node because of the indicated error.",
        "*Action: Ensure that the file exists at the indicated path and the user\n" +
          "         running diagnostics operations has read permissions on the indicated\n" +
          "         file."}
     },
     {PRVH_0151, new String[] {
        "Directory \"{0}\" is not empty on node \"{1}\".",
        "*Cause: The identified directory path was found to be not empty on the\n" +
          "         indicated node.",
        "*Action: Ensure that the identified directory path is empty on the indicated\n" +
          "         node ."}
     },
     {PRVH_0152, new String[] {
        "Directory \"{0}\" is an empty directory on node \"{1}\".",
        "*Cause: The identified directory path was found to be an empty directory\n" +
          "         on the indicated node.",
        "*Action: Ensure that the identified directory path is not an empty directory\n" +
          "         on the indicated node ."}
     },
     {PRVH_0153, new String[] {
        "File \"{0}\" is not empty on node \"{1}\".",
        "*Cause: The identified path was found to be a non empty file on the\n" +
          "         indicated node.",
        "*Action: Ensure that the identified file path is empty on the indicated\n" +
          "         node ."}
     },
     {PRVH_0154, new String[] {
        "File \"{0}\" is empty on node \"{1}\".",
        "*Cause: The identified path was found to be zero bytes file on the\n" +
          "         indicated node.",
        "*Action: Ensure that the identified file path is not empty on the indicated\n" +
          "         node ."}
     },
     {PRVH_0155, new String[] {
        "Diagnostics operations are already in progress on node \"{0}\". Wait for \"{1}\" seconds for the results to be made available under \"{2}\" directory.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0156, new String[] {
        "Diagnosing file and directory permissions.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0157, new String[] {
        "File and directory permissions diagnosis complete.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0158, new String[] {
        "User ID \"{0}\" does not exist on node \"{1}\".",
        "*Cause: The specified user ID did not exist on the specified node.",
        "*Action: Create the user with specified ID on the specified node."}
     },
     {PRVH_0159, new String[] {
        "Group ID \"{0}\" does not exist on node \"{1}\".",
        "*Cause: The specified group ID did not exist on the specified node.",
        "*Action: Create the group with specified group ID on the specified node."}
     },
     {PRVH_0160, new String[] {
        "Constraints are not defined for path \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0161, new String[] {
        "File \"{0}\" is not expected on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated file already existed on the indicated node.",
        "*Action: Ensure that the indicated file does not exist."}
     },
     {PRVH_0162, new String[] {
        "Directory \"{0}\" is not expected on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated directory already existed on the indicated node.",
        "*Action: Ensure that the indicated directory does not exist."}
     },
     {PRVH_0163, new String[] {
        "Link \"{0}\" is not expected on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated file system link already existed on the indicated node.",
        "*Action: Ensure that the indicated file system link does not exist."}
     },
     {PRVH_0164, new String[] {
        "Diagnosing network configuration.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0165, new String[] {
        "Network diagnosis complete.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0166, new String[] {
        "Diagnosing operating system configuration.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0167, new String[] {
        "Operating system diagnosis complete.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0168, new String[] {
        "Path \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0169, new String[] {
        "Checksum of the file \"{0}\" is inconsistent across nodes. [Found = \"{1}\"]",
        "*Cause: The Configuration Verification Utility (CVU) determined the checksum\n" +
          "         of the indicated file was not the same on all cluster nodes.",
        "*Action: Ensure the content of the indicated file is consistent on all nodes."}
     },
     {PRVH_0180, new String[] {
        "Path \"{0}\" is not a file on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated path was not a file but a directory on the identified node.",
        "*Action: Ensure that the indicated path exists as file on the\n" +
          "         identified node."}
     },
     {PRVH_0181, new String[] {
        "Path \"{0}\" is not a directory on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated path was not a directory on the indicated node.",
        "*Action: Ensure that the indicated path exists as directory on the\n" +
          "         identified node."}
     },
     {PRVH_0182, new String[] {
        "Path \"{0}\" is not a link on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated path was not a file system link on the identified node.",
        "*Action: Ensure that the indicated path exists as file system link on the\n" +
          "         identified node."}
     },
     {PRVH_0183, new String[] {
        "Path \"{0}\" is not expected to be owned by user \"{1}\" on node \"{2}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated path was incorrectly owned by the indicated user\n" +
          "         on the identified node.",
        "*Action: Ensure that the indicated path is not owned by the indicated user\n" +
          "         on the identified node."}
     },
     {PRVH_0184, new String[] {
        "Path \"{0}\" is not expected to be owned by group \"{1}\" on node \"{2}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated path was incorrectly owned by the indicated group\n" +
          "         on the identified node.",
        "*Action: Ensure that the indicated path is not owned by the indicated group\n" +
          "         on the identified node."}
     },
     {PRVH_0185, new String[] {
        "Path \"{0}\" does not allow execution on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated path did not allow execution of any executable\n" +
          "         on the identified node.",
        "*Action: Ensure that the indicated path does not have security settings\n" +
          "         restricting the execution of binaries on the identified node.\n" +
          "         Security enforced restrictions or Access Control Lists configuration\n" +
          "         limits the ability to execute binaries from the file system\n" +
          "         location. Examine the accompanying messages for details on the\n" +
          "         cause of the failure."}
     },
     {PRVH_0186, new String[] {
        "Path \"{0}\" is not owned by user \"{1}\" and user is not the member of group \"{2}\" of the path on node \"{3}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated path was not owned by the indicated user and the user was\n" +
          "         not a member of the group of the path on the indicated node.",
        "*Action: Ensure that the indicated path is either owned by the indicated user\n" +
          "         or by a group of which the user is a member on the indicated node."}
     },
     {PRVH_0500, new String[] {
        "Server categories \"{0}\" exist with a leaf role.",
        "*Cause: Indicated server categories were found to be configured with a leaf role.\n" +
          "         An attribute setting of ''ACTIVE_CSS_ROLE=leaf'' was found for each of these\n" +
          "         server categories. Nodes with CSS role of leaf are not supported in Oracle\n" +
          "         Clusterware 19c onward.",
        "*Action: Modify each of the indicated server categories to have an attribute setting of\n" +
          "         ''ACTIVE_CSS_ROLE=hub''.  Otherwise, delete the indicated server categories\n" +
          "         after performing one of the following two corrective actions for each of the\n" +
          "         server pools which uses any of the indicated server categories: (1) Delete that\n" +
          "         server category from its SERVER_CATEGORY attribute, if multiple categories are\n" +
          "         indicated.  Otherwise, delete the server pool. (2) Modify the SERVER_CATEGORY\n" +
          "         of the server pool to replace the indicated server category with a server\n" +
          "         category that is not configured with a leaf role."}
     },
     {PRVH_0501, new String[] {
        "ASM filter driver discovery diskstring \"{0}\" is invalid.",
        "*Cause: Configuration Verification Utility check found that the indicated ASM\n" +
          "         filter driver discovery diskstring contains path names that are\n" +
          "         invalid OS path names.",
        "*Action: Use the command ''asmcmd afd_dsget'' to get the current discovery\n" +
          "         string. Ensure that the discovery string is set correctly to the\n" +
          "         path names that the OS accepts using the command ''asmcmd afd_dsset\n" +
          "         <afd_diskstring>'' and retry the operation."}
     },
     {PRVH_0510, new String[] {
        "IPC protocol used by ASM instances is inconsistent across the cluster nodes. ASM instances use the \"{0}\" protocol on nodes \"{1}\" and \"{2}\" protocol on nodes \"{3}\".",
        "*Cause: Configuration Verification Utility (CVU) found that IPC protocol used by\n" +
          "         ASM instances was not consistent across the cluster nodes.",
        "*Action: Ensure that ASM instances use the same protocol on all the cluster\n" +
          "         nodes for IPC communication. Run the command ''make -f\n" +
          "         $ORACLE_HOME/rdbms/lib/ins_rdbms.mk ipc_rds ioracle'' to change the\n" +
          "         protocol to ''rds'' or command ''make -f\n" +
          "         $ORACLE_HOME/rdbms/lib/ins_rdbms.mk ipc_g ioracle'' to change the\n" +
          "         protocol to ''udp'' on the applicable nodes to make the IPC protocol\n" +
          "         consistent across the cluster nodes. Refer to MOS note 2345406.1\n" +
          "         for more details."}
     },
     {PRVH_0511, new String[] {
        "ASM instances do not use the IPC protocol ''RDS'' for IPC communication on nodes \"{0}\".",
        "*Cause: Configuration Verification Utility (CVU) found that IPC protocol used by\n" +
          "         ASM instances was not RDS on the indicated nodes.",
        "*Action: Ensure that the ASM instances use the RDS protocol for IPC\n" +
          "         communication on the indicated nodes by running the command\n" +
          "         ''make -f $ORACLE_HOME/rdbms/lib/ins_rdbms.mk ipc_rds ioracle''.\n" +
          "         Refer to MOS note 2345406.1 for more details."}
     },
     {PRVH_0512, new String[] {
        "ASM instances use the IPC protocol ''UDP'' for IPC on nodes \"{0}\".",
        "*Cause: The Configuration Verification Utility (CVU) found that the Inter-process\n" +
          "         Communication (IPC) protocol used by ASM instances was not Reliable\n" +
          "         Datagram Sockets (RDS) on the indicated nodes. The User Datagram\n" +
          "         Protocol (UDP) linked Oracle binary upgrade failed on Oracle\n" +
          "         Exadata environments.",
        "*Action: Ensure that the ASM instances use the RDS protocol for IPC\n" +
          "         on the indicated nodes by running the command\n" +
          "         ''make -f $ORACLE_HOME/rdbms/lib/ins_rdbms.mk ipc_rds ioracle''.\n" +
          "         Refer to MOS note 2345406.1 for more details."}
     },
     {PRVH_0513, new String[] {
        "ASM instances use the IPC protocol ''RDS'' for IPC on nodes \"{0}\".",
        "*Cause: The Configuration Verification Utility (CVU) found that the Inter-process\n" +
          "         Communication (IPC) protocol used by ASM instances was not User\n" +
          "         Datagram Protocol (UDP) on the indicated nodes. The Reliable\n" +
          "         Datagram Sockets (RDS) linked Oracle binary upgrade failed on\n" +
          "         non-Oracle Exadata environments.",
        "*Action: Ensure that the ASM instances use the UDP protocol for IPC\n" +
          "         on the indicated nodes by running the command\n" +
          "         ''make -f $ORACLE_HOME/rdbms/lib/ins_rdbms.mk ipc_g''."}
     },
     {PRVH_0514, new String[] {
        "ASM Network",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0515, new String[] {
        "This task verifies ASM Network configuration.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0516, new String[] {
        "failed to retrieve CVU remote execution framework version from node \"{1}\" during an attempt to setup remote execution framework directory \"{0}\"",
        "*Cause: An operation requiring remote execution could not complete because\n" +
          "         the attempt to retrieve CVU remote execution framework version\n" +
          "         failed. The accompanying message provides detailed failure\n" +
          "         information.",
        "*Action: Ensure that the user executing the checks has sufficient\n" +
          "         permissions to execute an executable under the indicated directory.\n" +
          "         Refer to the accompanying error messages for execution failure\n" +
          "         information, resolve the issues and retry the operation."}
     },
     {PRVH_0517, new String[] {
        " ...",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0518, new String[] {
        "Performing following verification checks ...",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0519, new String[] {
        "complete",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0520, new String[] {
        "failed to generate HTML report",
        "*Cause: Error occurred while generating the requested HTML report for the\n" +
          "         Configuration Verification Utility operation.",
        "*Action: Examine the accompanying error message for details, resolve issues\n" +
          "         identified and retry the operation."}
     },
     {PRVH_0521, new String[] {
        "OS kernel parameter \"{0}\" does not have expected current value on node \"{1}\" [Expected = \"{2}\" ; Current = \"{3}\";].",
        "*Cause: The Configuration Verification Utility (CVU) found that the current value\n" +
          "         for an OS kernel parameter did not match the expected value.",
        "*Action: Modify the indicated kernel parameter current value to match the\n" +
          "         required value."}
     },
     {PRVH_0525, new String[] {
        "The specified command is only supported from the configured Cluster Ready Services (CRS) or High Availability (HA) home.",
        "*Cause: The specified command was not run from the configured CRS or HA\n" +
          "         home. The command is supported only from configured Cluster Ready\n" +
          "         Services (CRS) or High Availability (HA) home.",
        "*Action: Run the command from the configured CRS or HA home."}
     },
     {PRVH_0550, new String[] {
        "If the Grid Infrastructure Management Repository was selected to be configured during Oracle Clusterware installation then it must be configured once the Oracle Clusterware is successfully configured.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0551, new String[] {
        "Grid Infrastructure Management Repository is configured.",
        "*Cause:",
        "*Action:"}
     },
     {"0052", new String[] {
        "Checks whether the Grid Infrastructure Management Repository if selected by user during Oracle Clusterware installation is configured after the installation.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0553, new String[] {
        "Grid Infrastructure Management Repository check passed.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0554, new String[] {
        " Grid Infrastructure Management Repository is not yet installed and configured on this cluster.",
        "*Cause: Grid Infrastructure Management Repository was selected during\n" +
          "         Install, however it was not found to be installed or configured.",
        "*Action: Ensure that the Grid Infrastructure Management Repository is\n" +
          "         installed and configured for this cluster."}
     },
     {PRVH_0555, new String[] {
        "Error encountered while trying to determine whether the Grid Infrastructure Management Repository is configured for the CRS home \"{0}\".",
        "*Cause: The current configuration status of Grid Infrastructure Management\n" +
          "         Repository for the indicated CRS home was not determined.",
        "*Action: Ensure that the Grid Infrastructure Management Repository is\n" +
          "         installed and configured for the indicated CRS home.\n" +
          "         Examine the accompanying error message, resolve the problems\n" +
          "         indicated there, and then retry the operation."}
     },
     {PRVH_0556, new String[] {
        "The specified command is not compatible with the configured home \"{0}\". Run command from the location \"{1}\".",
        "*Cause: The specified command was not compatible with the home from which it\n" +
          "         was run.",
        "*Action: Ensure that the command is run from the specified configured home."}
     },
     {PRVH_0557, new String[] {
        "The specified command is not compatible with the configured home \"{0}\". This command is only supported from the configured CRS home.",
        "*Cause: The specified command was not compatible with the home from which it\n" +
          "         was run. The command is supported only from configured Cluster Ready Services (CRS) home.",
        "*Action: Run the command from the configured CRS home."}
     },
     {PRVH_0558, new String[] {
        "TCP connectivity failed for the SCAN listeners on cluster \"{0}\" with SCAN name \"{1}\" on node \"{2}\".",
        "*Cause: Configuration Verification Utility (CVU) found that connection to SCAN\n" +
          "         listeners of shared SCAN client failed from the indicated node.",
        "*Action: Ensure that SCAN listeners on the indicated shared SCAN server\n" +
          "         cluster are running. Also, examine the accompanying messages for\n" +
          "         more details on the cause of failure."}
     },
     {PRVH_0559, new String[] {
        "ORAchk health score",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0560, new String[] {
        "This task runs ORAchk checks.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0561, new String[] {
        "EXAchk checks",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0562, new String[] {
        "This task runs EXAchk checks.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0563, new String[] {
        "The reported device \"{0}\" is represented with the device path \"{1}\" on the node \"{2}\".",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0564, new String[] {
        "Collecting ASM mandatory requirements",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0565, new String[] {
        "Collecting ASM best practices",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0570, new String[] {
        "Oracle ACFS was found configured with resources \"{0}\" from CRS home \"{1}\" but is not available in Oracle Clusterware release version \"{2}\" for the current operating system platform.",
        "*Cause: The Oracle Advanced Cluster File System (Oracle ACFS) was found\n" +
          "         configured, but was not supported on the current operating system\n" +
          "         platform by the targeted Oracle Clusterware release.",
        "*Action: Ensure that the Oracle ACFS is not in use and that no ACFS\n" +
          "         resources such as volumes or file system resources are present in\n" +
          "         the current configuration. Deconfigure and remove the indicated\n" +
          "         Oracle ACFS resources before proceeding.\n" +
          "         No data will be available to be recovered after installation, as\n" +
          "         Oracle ACFS is not available in the latest release.\n" +
          "         Refer to My Oracle Support note 1369107.1 for more information\n" +
          "         regarding this requirement."}
     },
     {PRVH_0571, new String[] {
        "Failed to determine if Oracle ACFS resources are configured from CRS home \"{0}\" on node \"{1}\", command \"{2}\" with error {3}",
        "*Cause: An attempt to query Oracle Advanced Cluster File System\n" +
          "         (Oracle ACFS) resources failed with the indicated error.",
        "*Action: Examine the accompanying error message, resolve the problems\n" +
          "         indicated there, and then retry the operation."}
     },
     {PRVH_0572, new String[] {
        "Oracle ACFS Remote was found configured on Indirect Storage Member Cluster with resources \"{0}\" from CRS home \"{1}\" but is not available in Oracle Clusterware release version \"{2}\" .",
        "*Cause: The Oracle Advanced Cluster File System Remote (Oracle ACFS Remote)\n" +
          "         was found configured, but was not supported for Indirect Storage\n" +
          "         Member Clusters on the current operating system platform by the\n" +
          "         targeted Oracle Clusterware release.",
        "*Action: Contact Oracle Support."}
     },
     {PRVH_0573, new String[] {
        "Oracle ACFS driver from CRS home \"{0}\" is supported on the current kernel version of the operating system, but will not be supported on the specified target kernel \"{1}\"",
        "*Cause: The Oracle Advanced Cluster File System (Oracle ACFS)\n" +
          "         was found supported on the current operating system kernel\n" +
          "         version, but was not compatible with the indicated kernel\n" +
          "         of the operating system.",
        "*Action: Ensure that the operating system is only upgraded to the Oracle\n" +
          "         Advanced Cluster File System (Oracle ACFS) supported\n" +
          "         kernel version. Upgrading the operating system to an\n" +
          "         unsupported kernel will result in complete loss of ACFS\n" +
          "         functionality."}
     },
     {PRVH_0574, new String[] {
        "Failed to determine if Oracle ACFS driver from CRS home \"{0}\" is compatible with kernel \"{1}\" , command \"{2}\" failed with error:",
        "*Cause: An attempt to check if Oracle Advanced Cluster File System\n" +
          "         (Oracle ACFS) driver is compatible with the specified\n" +
          "         kernel failed with the indicated error.",
        "*Action: Examine the accompanying error message, resolve the problems\n" +
          "         indicated there, and then retry the operation."}
     },
     {PRVH_0575, new String[] {
        "Vendor cluster check",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0576, new String[] {
        "This task checks for the presence of vendor cluster.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0577, new String[] {
        "Vendor cluster is detected from CRS home \"{0}\" but is not supported in Oracle Clusterware release version \"{1}\".",
        "*Cause: Configuration Verification Utility (CVU) detected that the indicated\n" +
          "         Cluster Ready Services (CRS) home has a vendor cluster configuration\n" +
          "         which is not supported in the target version of Oracle Clusterware.",
        "*Action: Ensure that the vendor cluster configuration is removed after the\n" +
          "         successful upgrade to the target version of Oracle Clusterware.\n" +
          "         Refer to My Oracle Support note 2638525.1 for more information\n" +
          "         regarding this requirement."}
     },
     {PRVH_0578, new String[] {
        "Vendor cluster is detected but is not supported in Oracle Clusterware release version \"{0}\".",
        "*Cause: Configuration Verification Utility (CVU) detected the vendor cluster\n" +
          "         configuration which is not supported in the installed version of\n" +
          "         Oracle Clusterware.",
        "*Action: Ensure that the vendor cluster configuration is removed.\n" +
          "         Refer to My Oracle Support note 2638525.1 for more information\n" +
          "         regarding this requirement."}
     },
     {PRVH_0579, new String[] {
        "Checking if Oracle ACFS driver from CRS home \"{0}\" is compatible with kernel \"{1}\"",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0580, new String[] {
        "Oracle ACFS mount points \"{0}\" are configured with ACFS replication version older than \"{1}\" release.",
        "*Cause: Configuration Verification Utility (CVU) detected that the indicated mount\n" +
          "         points of Oracle Advanced Cluster File System (Oracle ACFS) were\n" +
          "         configured with the ACFS replication version which is older than\n" +
          "         the indicated minimum supported version.",
        "*Action: Ensure that the Oracle Advanced Cluster File System (Oracle ACFS)\n" +
          "         is configured with newer than the indicated version of ACFS\n" +
          "         replication.\n" +
          "         Examine the accompanying messages for more details.\n" +
          "         Refer to My Oracle Support note 2608560.1 for more information\n" +
          "         regarding this requirement."}
     },
     {PRVH_0585, new String[] {
        "Oracle ACFS mount points \"{0}\" were found with Oracle ACFS security feature enabled which is not supported in the target Oracle Clusterware release version \"{1}\".",
        "*Cause: Configuration Verification Utility (CVU) detected that the indicated mount\n" +
          "         points of Oracle Advanced Cluster File System (Oracle ACFS) were\n" +
          "         found with Oracle ACFS security feature enabled which is not\n" +
          "         supported on the indicated target release version.",
        "*Action: Ensure that Oracle ACFS has the security feature disabled for all\n" +
          "         of the identified mount points.\n" +
          "         The security feature may be disabled by issuing the command\n" +
          "         ''acfsutil sec disable -m mount_point''.\n" +
          "         Refer to the desupport notice in the section entitled ''Changes in\n" +
          "         Oracle ACFS and Oracle ADVM in Oracle ASM 21c'' in the Oracle Automatic\n" +
          "         Storage Management Cluster File System Administrator''s Guide.\n" +
          "         Refer to My Oracle Support note 2688565.1 for more information\n" +
          "         regarding this requirement."}
     },
     {PRVH_0586, new String[] {
        "Oracle ACFS mount points \"{0}\" were found with Oracle ACFS auditing feature enabled which is not supported in the target Oracle Clusterware release version \"{1}\".",
        "*Cause: Configuration Verification Utility (CVU) detected that the indicated\n" +
          "         mount points of Oracle Advanced Cluster File System (Oracle ACFS)\n" +
          "         were found with Oracle ACFS auditing feature enabled which is not\n" +
          "         supported on the indicated target release version.",
        "*Action: Ensure that Oracle ACFS has the auditing feature disabled for all of\n" +
          "         the identified mount points.\n" +
          "         The auditing feature may be disabled by issuing the command\n" +
          "         ''acfsutil audit disable -m mount_point -s '{'encr |sec'}'.\n" +
          "         Refer to the desupport notice in the section entitled ''Changes in\n" +
          "         Oracle ACFS and Oracle ADVM in Oracle ASM 21c'' in the Oracle Automatic\n" +
          "         Storage Management Cluster File System Administrator''s Guide.\n" +
          "         Refer to My Oracle Support note 2688565.1 for more information\n" +
          "         regarding this requirement."}
     },
     {PRVH_0587, new String[] {
        "Oracle ACFS mount point \"{0}\" has less than 10% space left on the file system. Total size is \"{1}\" and available free space is \"{2}\".",
        "*Cause: Configuration Verification Utility (CVU) detected that the indicated\n" +
          "         Oracle Advanced Cluster File System (Oracle ACFS) had less than\n" +
          "         10 percent of free space available.",
        "*Action: Ensure that indicated Oracle ACFS mount point does not contain old\n" +
          "         snapshots, old snapshots may consume significant storage on the\n" +
          "         actively used file systems."}
     },
     {PRVH_0588, new String[] {
        "Oracle ACFS mount point \"{0}\" contains snapshots \"{1}\" which are older than six months. Old snapshots can consume significant storage on actively used file systems.",
        "*Cause: Configuration Verification Utility (CVU) detected that the indicated\n" +
          "         Oracle Advanced Cluster File System (Oracle ACFS) had the indicated\n" +
          "         snapshots which were older than 6 months.",
        "*Action: Ensure that older snapshots are cleaned up if not required, cleaning\n" +
          "         up of the older snapshot will help freeing available space at the\n" +
          "         indicated Oracle ACFS file system."}
     },
     {PRVH_0589, new String[] {
        "ADVM proxy resource \"ora.proxy_advm\" was found configured when Oracle Advanced Cluster File System drivers were not loaded.",
        "*Cause: Configuration Verification Utility (CVU) detected that the ADVM\n" +
          "         proxy resource was configured where as the Oracle Advanced Cluster\n" +
          "         File System (Oracle ACFS) drivers were not loaded.",
        "*Action: Ensure that ADVM proxy resource is not configured when Oracle\n" +
          "         Advanced Cluster File System (Oracle ACFS) is not in use.\n" +
          "         Use 'srvctl remove asm -proxy' command from configured CRS home to\n" +
          "         remove the unused ADVM proxy resource."}
     },
     {PRVH_0590, new String[] {
        "Checking if Oracle ASM Filter Driver (AFD) from CRS home \"{0}\" is compatible with kernel \"{1}\"",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0591, new String[] {
        "Oracle ASM Filter Driver (AFD) from CRS home \"{0}\" is supported on the current kernel version of the operating system, but will not be supported on the specified target kernel \"{1}\"",
        "*Cause: The Oracle ASM Filter Driver (AFD) was found supported on the\n" +
          "         current operating system kernel version, but was not compatible with\n" +
          "         the indicated kernel of the operating system.",
        "*Action: Ensure that the operating system is only upgraded to the Oracle\n" +
          "         Oracle ASM Filter Driver (AFD) supported kernel version. Upgrading the\n" +
          "         operating system to an unsupported kernel will result in complete\n" +
          "         loss of Oracle Automatic Storage Management functionality."}
     },
     {PRVH_0592, new String[] {
        "Failed to determine if Oracle ASM Filter Driver (AFD) from CRS home \"{0}\" is compatible with kernel \"{1}\" , command \"{2}\" failed with error:",
        "*Cause: An attempt to check if Oracle ASM Filter Driver (AFD) is compatible\n" +
          "         with the specified kernel failed with the indicated error.",
        "*Action: Examine the accompanying error message, resolve the problems\n" +
          "         indicated there, and then retry the operation."}
     },
     {PRVH_0600, new String[] {
        "Exascale files \"{0}\" are not accessible on node \"{1}\".",
        "*Cause: The indicated Exascale paths were found to be not accessible on\n" +
          "         the indicated node.",
        "*Action: Ensure that the indicated Exascale vault and files are present and\n" +
          "         accessible on the indicated node and retry the operation."}
     },
     {PRVH_0601, new String[] {
        "The legacy domain sockets directory path \"{0}\" is not a filesystem symbolic link to the domain sockets directory \"{1}\" on nodes \"{2}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated symbolic link did not exist on the indicated nodes.",
        "*Action: Ensure that the indicated symbolic link exists. If the indicated\n" +
          "         legacy domain sockets directory exists with contents, then stop\n" +
          "         the databases and other applications that are using SQL*Net,\n" +
          "         clear the contents of the directory, create the indicated\n" +
          "         symbolic link and restart the applications."}
     },
     {PRVH_0602, new String[] {
        "failed to set up passwordless SSH connectivity on nodes \"{0}\"",
        "*Cause: An operation to perform passwordless SSH connectivity setup failed.\n" +
          "         The accompanying message provides detailed failure information.",
        "*Action: Examine the accompanying error messages, resolve the problems\n" +
          "         indicated there, and then retry the operation. If the accompanying\n" +
          "         error messages suggest issues with invalidity or incompatibility\n" +
          "         of public or private keys, then refer to the Oracle Clusterware\n" +
          "         documentation to configure SSH manually on the cluster nodes."}
     },
     {PRVH_0603, new String[] {
        "The first two reports specified in the comma-separated list of reports \"{0}\" will be considered for comparison.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0611, new String[] {
        "IP addresses \"{0}\" of network interfaces \"{1}\" on the node \"{2}\" conflicted with High Availability IP (HAIP) usage.",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated network interfaces had IP addresses in the range\n" +
          "         169.254.0.0/19 with netmask 255.255.224.0, the range used\n" +
          "         by HAIP which can create routing conflicts.",
        "*Action: Ensure that there are no IP addresses in the range 169.254.0.0/19\n" +
          "         on any network interfaces."}
     },
     {PRVH_0612, new String[] {
        "GIMR is not online.",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         Grid Infrastructure Management Repository (GIMR) was not\n" +
          "         online.",
        "*Action: Ensure that the GIMR is enabled and running for the Oracle\n" +
          "         Clusterware upgrade operation to succeed and retry the\n" +
          "         operation."}
     },
     {PRVH_0615, new String[] {
        "Path existence, ownership, permissions and attributes",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0616, new String[] {
        "Verifies the existence, ownership, permissions and attributes of a path",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0621, new String[] {
        "vital health checks component",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0622, new String[] {
        "operating system upgrade checks",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0623, new String[] {
        "container host checks component",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0624, new String[] {
        "Detected \"{0}\" container manager configured on the host.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0650, new String[] {
        "Network connectivity",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0651, new String[] {
        "This task verifies the network connectivity in repeated manner",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0652, new String[] {
        "Ping connectivity",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0653, new String[] {
        "TCP connectivity",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0654, new String[] {
        "Multicast connectivity",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0655, new String[] {
        "Iteration",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0656, new String[] {
        "User with root privileges attempted to perform Configuration Verification Utility operation.",
        "*Cause: User with root privileges attempted an operation which is not\n" +
          "         supported to be performed as a root user.",
        "*Action: Retry the operation with a non-root user."}
     },
     {PRVH_0657, new String[] {
        "Software checks for software home \"{0}\" with software owner \"{1}\" is performed by user \"{2}\" with insufficient privileges.",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         software checks for the indicated software home were not\n" +
          "         performed by the indicated software owner.",
        "*Action: Ensure that the operation is performed by the indicated\n" +
          "         software owner."}
     },
     {PRVH_0660, new String[] {
        "Oracle Virtual Machine (OVM) resource",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0661, new String[] {
        "Verifies the Oracle Virtual Machine (OVM) resources",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0662, new String[] {
        "VM resources exist which are registered with Oracle Virtual Machine Manager (OVMM)",
        "*Cause: Configuration Verification Utility (CVU) determined that there were\n" +
          "         Oracle Virtual Machine resources registered which were no longer\n" +
          "         supported.",
        "*Action: Remove all the Oracle Virtual Machine resources of type\n" +
          "         'ora.vm.type' with the command 'srvctl remove vm' and retry\n" +
          "         the upgrade. Run 'srvctl config vm' command to find all the\n" +
          "         configured Virtual Machine (VM) resources."}
     },
     {PRVH_0663, new String[] {
        "Oracle Clusterware software patch level \"{0}\" value in Oracle Cluster Registry (OCR) does not match the value \"{1}\" in Oracle Local Registry (OLR) on node \"{2}\".",
        "*Cause: The Configuration Verification Utility (CVU) found that the indicated\n" +
          "         Oracle Clusterware software patch level values in OCR and OLR\n" +
          "         did not match. The patching operation was either in progress or\n" +
          "         not complete on the indicated node.",
        "*Action: Complete the patching operation to ensure the consistency of\n" +
          "         Oracle Clusterware software patch level and retry the\n" +
          "         operation."}
     },
     {PRVH_0664, new String[] {
        "Oracle Clusterware active patch level \"{0}\" does not match release patch level \"{1}\" on node \"{2}\".",
        "*Cause: The Configuration Verification Utility (CVU) found that the indicated\n" +
          "         Oracle Clusterware active patch level did not match the indicated\n" +
          "         release patch level on the indicated node. The patching operation\n" +
          "         was either in progress or not complete on the indicated node",
        "*Action: Complete the patching operation to ensure the consistency of\n" +
          "         Oracle Clusterware release patch level and retry the operation."}
     },
     {PRVH_0665, new String[] {
        "Oracle Clusterware upgrade state is not NORMAL. [Found = \"{0}\"]",
        "*Cause: The Configuration Verification Utility (CVU) pre-check found that\n" +
          "         Oracle Clusterware was in the middle of an upgrade with the\n" +
          "         indicated state.",
        "*Action: Use the command ''crsctl query crs activeversion -f'' to check the\n" +
          "         upgrade state of the cluster. If the cluster is not intended to\n" +
          "         be in the middle of an upgrade, then complete the operation to\n" +
          "         ensure that the cluster is in NORMAL state and retry the operation."}
     },
     {PRVH_0666, new String[] {
        "No swap devices configured on node \"{0}\"",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         swap devices were not configured on the indicated node.",
        "*Action: Ensure that swap devices configured on the indicated node\n" +
          "         to get the swap space information."}
     },
     {PRVH_0667, new String[] {
        "SPFILE \"{0}\" and SPFILE backup \"{1}\" for ASM are on the same Oracle ASM disk group.",
        "*Cause: The Configuration Verification Utility (CVU) check found that the\n" +
          "         indicated ASM SPFILE backup file was on the same Oracle ASM\n" +
          "         disk group as the SPFILE.",
        "*Action: Ensure that the ASM SPFILE backup is on a different\n" +
          "         Oracle ASM disk group than the SPFILE."}
     },
     {PRVH_0668, new String[] {
        "Version consistency check failed for OPatch utility of the software home \"{0}\".",
        "*Cause: The Configuration Verification Utility (CVU) check found that the\n" +
          "         version of OPatch utility was not consistent across the cluster.",
        "*Action: Refer to accompanying messages for node-wise information of OPatch\n" +
          "         utility version. Ensure that the OPatch utility version is\n" +
          "         consistent across the cluster."}
     },
     {PRVH_0669, new String[] {
        "OPatch version on nodes \"{0}\" is \"{1}\".",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0670, new String[] {
        "OPatch utility version consistency",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0671, new String[] {
        "checks the consistency of OPatch utility version across the cluster",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0672, new String[] {
        "Software Patch Level(OCR)",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0673, new String[] {
        "Software Patch Level(OLR)",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0674, new String[] {
        "Release Patch Level",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0675, new String[] {
        "Oracle Clusterware active patch level is \"{0}\".",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0676, new String[] {
        "The state of the Oracle ASM cluster is not as expected to allow patch operation. [Expected = \"{0}\" ; Found = \"{1}\"]",
        "*Cause: The Configuration Verification Utility (CVU) pre-check found that\n" +
          "         Oracle ASM cluster was in the middle of some other operation\n" +
          "         with the indicated state. A patch application could not be\n" +
          "         performed in the indicated state.",
        "*Action: Use the command ''asmcmd showclusterstate'' to check the state\n" +
          "         of the cluster. Complete the Oracle ASM operation with the\n" +
          "         indicated state to ensure that Oracle ASM cluster is in\n" +
          "         NORMAL state and retry the operation."}
     },
     {PRVH_0677, new String[] {
        "Grid Infrastructure Management Repository",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0678, new String[] {
        "This task verifies Grid Infrastructure Management Repository configuration.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0679, new String[] {
        "Grid Infrastructure Management Repository validation failed on node \"{0}\".",
        "*Cause: The Configuration Verification Utility (CVU) found that\n" +
          "         Oracle GIMR was not configured properly.",
        "*Action: Examine the accompanying error messages for more details\n" +
          "         and fix the issues identified. Use the command\n" +
          "         ''mgmtca validateGIMR -report'' to validate the configuration\n" +
          "         and retry the operation."}
     },
     {PRVH_0680, new String[] {
        "The socket send buffer size could not be set to the value of \"{0}\" bytes on the container node \"{1}\", maximum allowed send buffer size on this container node is \"{2}\" bytes.",
        "*Cause: The Configuration Verification Utility (CVU) pre-check found that the\n" +
          "         socket send buffer size could not be set to the indicated value\n" +
          "         on the identified container node.",
        "*Action: The container node may not control the value in its namespace and\n" +
          "         hence the required send buffer size may be configured by setting the\n" +
          "         wmem_max kernel parameter from the Linux host of the container."}
     },
     {PRVH_0681, new String[] {
        "The socket send buffer default size is not set to the minimum expected value on the container node \"{0}\". [Expected = \"{1}\" bytes ; Found = \"{2}\" bytes]",
        "*Cause: The Configuration Verification Utility (CVU) pre-check found that the\n" +
          "         default value of socket send buffer size was not be set to the\n" +
          "         indicated minimum expected value on the identified container node.",
        "*Action: The container node may not control the value in its namespace and\n" +
          "         hence the required send buffer size may be configured by setting the\n" +
          "         wmem_default kernel parameter from the Linux host of the container."}
     },
     {PRVH_0682, new String[] {
        "The socket receive buffer size could not be set to the value of \"{0}\" bytes on the container node \"{1}\", maximum allowed send buffer size on this container node is \"{2}\" bytes.",
        "*Cause: The Configuration Verification Utility (CVU) pre-check found that the\n" +
          "         socket receive buffer size could not be set to the indicated value\n" +
          "         on the identified container node.",
        "*Action: The container node may not control the value in its namespace and\n" +
          "         hence the required send buffer size may be configured by setting the\n" +
          "         rmem_max kernel parameter from the Linux host of the container."}
     },
     {PRVH_0683, new String[] {
        "The socket receive buffer default size is not set to the minimum expected value on the container node \"{0}\". [Expected = \"{1}\" bytes ; Found = \"{2}\" bytes]",
        "*Cause: The Configuration Verification Utility (CVU) pre-check found that the\n" +
          "         default value of socket receive buffer size was not be set to the\n" +
          "         indicated minimum expected value on the identified container node.",
        "*Action: The container node may not control the value in its namespace and\n" +
          "         hence the required send buffer size may be configured by setting the\n" +
          "         rmem_default kernel parameter from the Linux host of the container."}
     },
     {PRVH_0684, new String[] {
        "AutoUpgrade pre-upgrade checks",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0685, new String[] {
        "This task runs AutoUpgrade pre-upgrade checks.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0686, new String[] {
        "AutoUpgrade check \"{0}\" failed.",
        "*Cause: The specified AutoUpgrade check failed during the pre-upgrade\n" +
          "         checks.",
        "*Action: Examine the accompanying error messages for more details, fix the\n" +
          "         issues identified and retry the operation."}
     },
     {PRVH_0695, new String[] {
        "Swap size is enabled and set to \"{0}\" on kubernetes container host \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) pre-check found that the\n" +
          "         specified kubernetes container host had swap size enabled.",
        "*Action: Swap size must be disabled on the kubernetes container host.\n" +
          "         To disable swap space on the container host issue command\n" +
          "         ''sudo swapoff -a'' as root user."}
     },
     {PRVH_0696, new String[] {
        "Datapatch sanity checks",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0697, new String[] {
        "This task runs datapatch pre-patch checks.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0698, new String[] {
        "Datapatch check \"{0}\" failed.",
        "*Cause: The specified Datapatch check failed during the pre-patch\n" +
          "         checks.",
        "*Action: Examine the accompanying error messages for more details, fix the\n" +
          "         issues identified and retry the operation."}
     },
     {PRVH_0700, new String[] {
        "Oracle High availability managed resource \"{0}\" is found in state \"{1}\" but is expected to be in state \"{2}\" on node \"{3}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the indicated\n" +
          "         resource was not in an ONLINE state on the identified node.",
        "*Action: Ensure that the indicated resource is enabled and is in an ONLINE\n" +
          "         state for stable behavior of the Oracle Clusterware functionality."}
     },
     {PRVH_0730, new String[] {
        "Oracle Autonomous Health Framework service existence",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0731, new String[] {
        "This task checks if Oracle Autonomous Health Framework service is configured.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0732, new String[] {
        "Oracle Autonomous Health Framework service resource \"{0}\" is not configured.",
        "*Cause: The Configuration Verification Utility (CVU) identified the specified\n" +
          "         Oracle Autonomous Health Framework service resource was\n" +
          "         not configured.",
        "*Action: Ensure that the Oracle Autonomous Health Framework service cluster\n" +
          "         and its resource is configured."}
     },
     {PRVH_0733, new String[] {
        "Failed to check the existence of Oracle Autonomous Health Framework service resource \"{0}\".",
        "*Cause: The Configuration Verification Utility (CVU) failed to determine the\n" +
          "         existence of the specified Oracle Autonomous Health Framework\n" +
          "         service resource.",
        "*Action: Ensure that the Oracle Autonomous Health Framework service cluster\n" +
          "         and its resource is configured and running.\n" +
          "         Examine the accompanying error messages and resolve the identified\n" +
          "         issues."}
     },
     {PRVH_0750, new String[] {
        "Policy managed databases",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0751, new String[] {
        "This task checks if policy managed databases are configured during upgrade.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0752, new String[] {
        "Checking policy managed databases",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0753, new String[] {
        "Policy managed database \"{0}\" was found configured from Oracle Home \"{1}\" and is not supported from the target release of the Oracle Clusterware",
        "*Cause: The Configuration Verification Utility (CVU) identified the indicated\n" +
          "         policy managed database configured from the specified home which was\n" +
          "         not supported by the target release of the Oracle Clusterware.",
        "*Action: Ensure that the identified policy managed database is converted\n" +
          "         to an administrator managed database before proceeding to\n" +
          "         upgrade the Oracle Clusterware home."}
     },
     {PRVH_0754, new String[] {
        "Checking configured policies",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0755, new String[] {
        "Policy \"{0}\" was found configured and is not supported from the target release of the Oracle Clusterware",
        "*Cause: The Configuration Verification Utility (CVU) identified the indicated\n" +
          "         policy configured, which was not supported by the target release\n" +
          "         of the Oracle Clusterware.",
        "*Action: Ensure that the identified policy is deleted using\n" +
          "         ''crsctl delete policy <name>'' command before proceeding to\n" +
          "         upgrade the Oracle Clusterware home."}
     },
     {PRVH_0756, new String[] {
        "Checking server pools configured for the policy managed databases",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0757, new String[] {
        "Server pool \"{0}\" was found configured and is not supported from the target release of the Oracle Clusterware",
        "*Cause: The Configuration Verification Utility (CVU) identified the indicated\n" +
          "         server pool configured, which was not supported by the target\n" +
          "         release of the Oracle Clusterware.",
        "*Action: Ensure that the identified server pool is deleted using\n" +
          "         ''crsctl delete sp <name>'' command before proceeding to\n" +
          "         upgrade the Oracle Clusterware home."}
     },
     {PRVH_0979, new String[] {
        "CVU destination directory path \"{0}\" is shared on nodes \"{1}\"",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated directory path was shared between the indicated nodes.",
        "*Action: Ensure that the indicated directory path is not shared between\n" +
          "         the identified nodes or select a different CVU destination\n" +
          "         location which is not shared."}
     },
     {PRVH_0980, new String[] {
        "The executable file \"{0}\" with ownership \"{1}\" did not match the expected ownership \"{2}\" on node \"{3}\"",
        "*Cause: The Configuration Verification Utility (CVU) check found that the\n" +
          "         indicated file being executed did not have correct ownership.",
        "*Action: Examine the accompanying error messages for more details.\n" +
          "         An alternate work area location may be selected by updating the\n" +
          "         CV_DESTLOC property inside the cvu_config file in the software home\n" +
          "         cv/admin/ directory."}
     },
     {PRVH_0981, new String[] {
        "Choose a different work area by updating the CV_DESTLOC property inside the cv/cvadmin/cvu_config file in the software home directory",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0982, new String[] {
        "The executable path \"{0}\" is a filesystem symbolic link and not a regular file on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated path was not a regular file but a filesystem symbolic\n" +
          "         link on the identified node.",
        "*Action: Examine the accompanying error messages for more details.\n" +
          "         An alternate work area location may be selected by updating the\n" +
          "         CV_DESTLOC property inside the cvu_config file in the software home\n" +
          "         cv/admin/ directory."}
     },
     {PRVH_0990, new String[] {
        "Refer to My Oracle Support notes \"{0}\" for more details regarding this verification check.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0991, new String[] {
        "Refer to My Oracle Support notes \"{0}\" for more details regarding errors \"{1}\".",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0995, new String[] {
        "Initializing ...",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_0997, new String[] {
        "Some of the verification checks will be skipped due to unavailability of required software in the specified destination CRS home path \"{0}\".",
        "*Cause: The Configuration Verification Utility (CVU) check found that the\n" +
          "         indicated destination CRS home location was either an empty\n" +
          "         directory or did not contain all of the required software bits.",
        "*Action: Ensure that the specified destination CRS home directory is complete\n" +
          "         and is an up-to-date copy of the targeted version of CRS home."}
     },
     {PRVH_0998, new String[] {
        "Selected trace location \"{0}\" does not meet the minimum requirement.",
        "*Cause: The Configuration Verification Utility (CVU) check found that the\n" +
          "         indicated trace location did not meet the minimum prerequisites.",
        "*Action: Examine the accompanying error messages for more details.\n" +
          "         An alternate trace location may be selected by setting an\n" +
          "         environment variable CV_TRACELOC to any writable directory with\n" +
          "         sufficient free space."}
     },
     {PRVH_0999, new String[] {
        "This standalone version of CVU is \"{0}\" days old. The latest release of standalone CVU can be obtained from the Oracle support site. Refer to MOS note 2731675.1 for more details.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1000, new String[] {
        "This software is \"{0}\" days old. It is a best practice to update the CRS home by downloading and applying the latest release update. Refer to MOS note 756671.1 for more details.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1001, new String[] {
        "Failed to update the current clock source using command \"{0}\" on node \"{1}\". Detailed error: {2}",
        "*Cause: An attempt to update the current clock source with the indicated\n" +
          "         command failed on the indicated node.",
        "*Action: Examine the accompanying error messages for details and also ensure\n" +
          "         that the command executable exists at the identified path and the\n" +
          "         privilege delegation method used to run this command is run with\n" +
          "         correct credentials."}
     },
     {PRVH_1002, new String[] {
        "Parameter \"UsePAM\" set to \"no\" in the SSH daemon configuration file \"{0}\" on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the secure\n" +
          "         shell (SSH) daemon configuration file was updated to not use the\n" +
          "         Pluggable Authentication Module (PAM) on the indicated node. The\n" +
          "         shell limits from the limits.conf file would not be in effect if\n" +
          "         PAM authentication is disabled instead, the default SSH daemon\n" +
          "         shell limits would be in effect.",
        "*Action: Ensure that PAM authentication is enabled by setting the parameter\n" +
          "         ''UsePAM'' to ''yes'' in the indicated file on the indicated node to\n" +
          "         enforce the shell limits from the limits.conf file and retry the\n" +
          "         fixup operation."}
     },
     {PRVH_1003, new String[] {
        "CVU automated fix up operation failed in the cluster.",
        "*Cause: An attempt to perform the Configuration Verification Utility (CVU)\n" +
          "         automated fix up operation failed.",
        "*Action: Examine the accompanying error message for details, resolve\n" +
          "         issues identified and retry the operation. To retry the\n" +
          "         automated fixup operation, stop and start the CVU resource\n" +
          "         using 'srvctl stop cvu' and 'srvctl start cvu' commands."}
     },
     {PRVH_1004, new String[] {
        "Failed to generate the fix up data for the failed tasks.",
        "*Cause: An attempt to generate the fix up data was failed during Cluster\n" +
          "         Verification Utility (CVU) automated fix up operation.",
        "*Action: Examine the accompanying error message for details, resolve\n" +
          "         issues identified and retry the operation. To retry the\n" +
          "         automated fixup operation, stop and start the CVU resource\n" +
          "         using 'srvctl stop cvu' and 'srvctl start cvu' commands."}
     },
     {PRVH_1005, new String[] {
        "CVU automated fix up summary results",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1006, new String[] {
        "Restart Oracle High Availability Services for the fix-up operations to be effective.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1501, new String[] {
        "The location \"{0}\" for stand alone pluggable CVU home is not suitable to use.",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated location did not contain the required software or\n" +
          "         the CVU software version was not supported.",
        "*Action: Ensure that the specified location contains the complete bits of\n" +
          "         CVU software in unzipped form and the CVU software version is\n" +
          "         greater than or equal to the current Grid Infrastructure software\n" +
          "         version."}
     },
     {PRVH_1502, new String[] {
        "failed to run the cluster verification checks from the stand alone pluggable CVU home location \"{0}\"",
        "*Cause: The Configuration Verification Utility (CVU) determined that the cluster\n" +
          "         verification checks could not be performed from the specified\n" +
          "         location.",
        "*Action: Ensure that the specified location contains the complete bits of\n" +
          "         CVU software in unzipped form and the CVU software version is\n" +
          "         greater than or equal to the current Grid Infrastructure software\n" +
          "         version. Examine the accompanying messages, resolve the issues,\n" +
          "         and retry the operation."}
     },
     {PRVH_1503, new String[] {
        "failed to run the cluster verification check \"{0}\" from the stand alone pluggable CVU home location \"{1}\"",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated cluster verification check could not be performed\n" +
          "         from the specified location.",
        "*Action: Ensure that the specified location contains the complete bits of\n" +
          "         CVU software in unzipped form and the CVU software version is\n" +
          "         greater than or equal to the current Grid Infrastructure software\n" +
          "         version. Examine the accompanying messages, resolve the issues,\n" +
          "         and retry the operation."}
     },
     {PRVH_1504, new String[] {
        "Resource",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1505, new String[] {
        "Oracle Database \"{0}\" version \"{1}\" is lower than the minimum compatible version \"{2}\" for target release version \"{3}\" of Oracle Clusterware.",
        "*Cause: The specified database was found to be not compatible with the\n" +
          "         target release of Oracle Clusterware.",
        "*Action: Upgrade the specified database to a compatible version and retry\n" +
          "         Oracle Clusterware upgrade."}
     },
     {PRVH_1506, new String[] {
        "failed to perform the Oracle Database version compatibility check",
        "*Cause: The Configuration Verification Utility (CVU) upgrade prerequisite checks\n" +
          "         failed to determine the compatibility of configured Oracle Databases\n" +
          "         with target release of the Oracle Clusterware.",
        "*Action: Examine the accompanying messages, resolve the issues,\n" +
          "         and retry the operation."}
     },
     {PRVH_1507, new String[] {
        "ORAchk/EXAchk checks are skipped.",
        "*Cause: The Configuration Verification Utility (CVU) could not determine\n" +
          "         the location of ORAchk/EXAchk utility to perform the checks.",
        "*Action: If the ORAchk/EXAchk checks are required to be performed as part\n" +
          "         of the Configuration Verification Utility checks, then refer to the\n" +
          "         Oracle documentation to setup Autonomous Health Framework.\n" +
          "         Alternatively, the existing ORAchk/EXAchk utility location can\n" +
          "         be specified using the option \"-orachk_loc <location>\"."}
     },
     {PRVH_1508, new String[] {
        "Oracle Clusterware home \"{0}\" is not present in the inventory \"{1}\" on node \"{2}\".",
        "*Cause: The Configuration Verification Utility determined that the\n" +
          "         indicated software home was not listed in the inventory file\n" +
          "         on the indicated node.",
        "*Action: Refer to My Oracle Support note 1053393.1 for more\n" +
          "         information regarding this requirement."}
     },
     {PRVH_1509, new String[] {
        "Error copying inventory file \"{0}\" from node \"{1}\" to node \"{2}\".",
        "*Cause: The indicated file could not be copied from the indicated\n" +
          "         source node to the destination node.",
        "*Action: Examine the accompanying error message for details."}
     },
     {PRVH_1512, new String[] {
        "Unable to create the directory \"{0}\"",
        "*Cause: An attempt to create the directory specified failed\n" +
          "         on local node.",
        "*Action: Ensure that the user running CVU has read and write\n" +
          "         access to the specified directory, or specify a\n" +
          "         different directory using the CV_DESTLOC property in the\n" +
          "         cv/admin/cvu_config file under the software home directory."}
     },
     {PRVH_1513, new String[] {
        "CRS Home does not exist at path \"{0}\" on the node \"{1}\"",
        "*Cause: CRS Home was absent at path on the indicated node.",
        "*Action: Ensure that the install of CRS has completed successfully\n" +
          "         and the CRS home is setup correctly."}
     },
     {PRVH_1510, new String[] {
        "User name \"{0}\" contains a space character.",
        "*Cause:  The indicated user name had a space character in it.\n" +
          "         User names containing spaces are not supported by Oracle\n" +
          "         Clusterware and Oracle Database software.",
        "*Action: Install using an account whose user name does not contain a space character."}
     },
     {PRVH_1511, new String[] {
        "Group name \"{0}\" contains a space character.",
        "*Cause:  The indicated group name had a space character in it.\n" +
          "         Group names containing spaces are not supported by Oracle\n" +
          "         Clusterware and Oracle Database software.",
        "*Action: Install using an account whose primary group does not contain a space character."}
     },
     {PRVH_1520, new String[] {
        "File system path \"{0}\" mounted at \"{1}\" from file system \"{2}\" does not have sufficient free inodes on node \"{3}\". [Required = \"{4}\" ; Found = \"{5}\"]",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         the indicated file system did not have sufficient free inodes.",
        "*Action: Ensure that the indicated file system path has free inodes, the\n" +
          "         inodes can be freed by performing a file clean up operation at the\n" +
          "         indicated location. Check the Operating System documentation for\n" +
          "         more details regarding freeing inode usage."}
     },
     {PRVH_1525, new String[] {
        "Node name \"{0}\" is not registered in the known_hosts file \"{1}\" on node \"{2}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         the indicated node name was not registered in the known_hosts file\n" +
          "         on the indicated node. The indicated node name is required to be\n" +
          "         registered in the known_hosts file for passwordless SSH user\n" +
          "         equivalence.",
        "*Action: Ensure that the known_hosts file on the indicated node contains\n" +
          "         an entry for the indicated node name. On UNIX platform\n" +
          "         ''ssh <node name>'' can be issued by the current user to register the\n" +
          "         node name in the known_hosts file."}
     },
     {PRVH_1526, new String[] {
        "Node name \"{0}\" is not registered in the known_hosts file \"{1}\" on node \"{2}\", found \"{3}\" registered for the node.",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         the indicated node name was not registered in the node name form\n" +
          "         in the known_hosts file on the indicated node. The node name was\n" +
          "         registered in indicated form which is either fully qualified domain\n" +
          "         name or an IP address of the node. The indicated node name is required\n" +
          "         to be registered without domain name in the known_hosts file for\n" +
          "         passwordless SSH user equivalence.",
        "*Action: Ensure that the known_hosts file on the indicated node contains\n" +
          "         an entry for the indicated node name without the domain name.\n" +
          "         On UNIX platform ''ssh <node name>'' can be issued by the current\n" +
          "         user to register the node name in the known_hosts file."}
     },
     {PRVH_1527, new String[] {
        "Verifying Best Practices",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1528, new String[] {
        "Best practices verification checks are not applicable.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1530, new String[] {
        "GIPCHA Connectivity",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1531, new String[] {
        "Verifies the Grid Inter Process Communication High Availability (GIPCHA) connectivity between the cluster nodes",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1532, new String[] {
        "Grid Inter Process Communication High Availability (GIPCHA) connectivity failed between two or more cluster nodes.",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         GIPCHA connectivity check failed.",
        "*Action: Examine the accompanying messages, resolve the issues,\n" +
          "         and retry the operation."}
     },
     {PRVH_1533, new String[] {
        "GIPCHA connectivity",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1534, new String[] {
        "Peer nodes",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1535, new String[] {
        "invalid request for SCAN component check from the Oracle Clusterware home \"{0}\" which is not enabled to configure an Oracle RAC database",
        "*Cause: SCAN component verification was requested from the Oracle\n" +
          "         Clusterware home which was not enabled to configure an Oracle\n" +
          "         RAC database.",
        "*Action: Request the SCAN component verification from the RAC enabled\n" +
          "         Oracle Clusterware home or omit the request for SCAN verification."}
     },
     {PRVH_1536, new String[] {
        "More than one instance of \"{0}\" process running on node \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         multiple instances of the indicated process is running on the\n" +
          "         indicated node.",
        "*Action: Ensure that no more than one instance of indicated process running\n" +
          "         on the indicated node. Kill all the instances of indicated process\n" +
          "         before re-attempting to start the HA or CRS stack. Refer to MOS\n" +
          "         note 2120502.1 for more details."}
     },
     {PRVH_1537, new String[] {
        "Oracle Net Services configuration",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1538, new String[] {
        "Verifies the Oracle Net Services configuration",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1539, new String[] {
        "The path \"{0}\" specified for parameter \"{1}\" in configuration file \"{2}\" for the database \"{3}\" on node \"{4}\" is not accessible.",
        "*Cause: The Configuration Verification Utility (CVU) prerequiste checks for\n" +
          "         patching determined that the indicated path is not accessible on\n" +
          "         the indicated node.",
        "*Action: Ensure that the path specified in the indicated configuration\n" +
          "         file is present and accessible on the indicated node and retry\n" +
          "         the operation."}
     },
     {PRVH_1540, new String[] {
        "The network interface names \"{0}\" have more than the allowed length of {1} characters on node \"{2}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         indicated network interface names have more than the allowed\n" +
          "         character length on the indicated node. Network interface names\n" +
          "         longer than the maximum allowed length lead to failure in starting\n" +
          "         IP addresses on those interfaces.",
        "*Action: Rename the indicated network interface names to within the maximum\n" +
          "         length on the indicated node."}
     },
     {PRVH_1541, new String[] {
        "Multiple IP addresses \"{0}\" are configured for the host name \"{1}\" inside /etc/hosts file on node \"{2}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         more than one IP address is configured for the indicated host\n" +
          "         name inside the /etc/hosts file on the indicated node.",
        "*Action: Ensure that single IP address is configured for the indicated\n" +
          "         host name inside the /etc/hosts file on the indicated node."}
     },
     {PRVH_1542, new String[] {
        "Rule: ",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1543, new String[] {
        "Action: ",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1544, new String[] {
        "Grid Infrastructure Management Repository cleanup",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1545, new String[] {
        "This task verifies the cleanup of Grid Infrastructure Management Repository configuration.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1546, new String[] {
        "Grid Infrastructure Management Repository database resource is configured in the source CRS home \"{0}\".",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         Grid Infrastructure Management Repository (GIMR) database resource\n" +
          "         configuration exists in the indicated source CRS home. Starting\n" +
          "         with Oracle Database 23c, GIMR database is not supported.",
        "*Action: Ensure that the Grid Infrastructure Management Repository database\n" +
          "         is deleted completely from the indicated source CRS home using the\n" +
          "         commands ''srvctl stop mgmtdb -f; srvctl remove mgmtdb -f'' or run\n" +
          "         the command ''<DEST_GI_HOME>/crs/install/reposScript.sh\n" +
          "         -export_dir=\"location for export\"'' from the destination CRS home\n" +
          "         and retry the operation. Refer to My Oracle Support note 2972418.1\n" +
          "         for more details."}
     },
     {PRVH_1547, new String[] {
        "Found more than 20 occurrences of errors reported with IDs \"{0}\" during CVU resource health check run. Writing only first 20 occurrences of these errors into an alert log. Run ''<ORACLE_HOME>/bin/cluvfy comp healthcheck'' command to get all the errors.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1548, new String[] {
        "Nodes \"{0}\" are not valid cluster nodes.",
        "*Cause: Configuration Verification Utility (CVU) determined that the nodes\n" +
          "         indicated are not part of the cluster.",
        "*Action: Use the command olsnodes to display the cluster members.\n" +
          "         Specify only nodes that are cluster members and retry the operation."}
     },
     {PRVH_1549, new String[] {
        "zero-downtime Oracle Grid Infrastructure patching prechecks",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1550, new String[] {
        "This task verifies readiness of Oracle Clusterware for zero-downtime patching.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1551, new String[] {
        "Root checks",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1552, new String[] {
        "Additional Error Details:",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1553, new String[] {
        "failed to retrieve the networks classified \"{0}\" for node \"{1}\"",
        "*Cause: The Configuration Verification Utility (CVU) determined that the\n" +
          "         list of networks with the indicated classification cannot be\n" +
          "         retrieved.",
        "*Action: Ensure that the network classifications are properly configured\n" +
          "         using ''oifcfg''."}
     },
     {PRVH_1554, new String[] {
        "Failure to verify the equivalence for user \"{0}\" from node \"{1}\" to nodes \"{2}\"",
        "*Cause: Configuration Verification Utility (CVU) determined that an error\n" +
          "         is occurring while verifying user equivalence between the indicated\n" +
          "         cluster nodes. The accompanying messages provide detailed\n" +
          "         information about the cause of failure.",
        "*Action: Resolve the problems described in the accompanying messages and\n" +
          "         retry the operation. The command\n" +
          "         ''cluvfy comp admprv -o user_equiv'' with the ''-fixup'' option can be\n" +
          "         used to set up the user equivalence. A password is required."}
     },
     {PRVH_1555, new String[] {
        "The path \"{0}\" specified for parameter \"{1}\" in configuration file \"{2}\" on node \"{3}\" is not accessible.",
        "*Cause: The Configuration Verification Utility (CVU) checks determined that\n" +
          "         the indicated path is not accessible on the indicated node.",
        "*Action: Ensure that the path specified in the indicated configuration\n" +
          "         file is present and accessible on the indicated node or correct\n" +
          "         the value specified for the parameter in the file on the node, and\n" +
          "         then retry the operation."}
     },
     {PRVH_1556, new String[] {
        "The parameter \"{0}\" is configured in configuration file \"{1}\" on nodes \"{2}\" and is not configured on nodes \"{3}\".",
        "*Cause: The Configuration Verification Utility (CVU) checks determined that\n" +
          "         the indicated parameter configuration is inconsistent across the\n" +
          "         cluster nodes.",
        "*Action: Ensure that the indicated parameter configuration is consistent\n" +
          "         across the nodes and retry the operation."}
     },
     {PRVH_1557, new String[] {
        "The parameter \"{0}\" for database \"{1}\" is configured in configuration file \"{2}\" on nodes \"{3}\" and is not configured on nodes \"{4}\".",
        "*Cause: The Configuration Verification Utility (CVU) checks determined that\n" +
          "         the indicated parameter configuration is inconsistent across the\n" +
          "         cluster nodes.",
        "*Action: Ensure that the indicated parameter configuration is consistent\n" +
          "         across the nodes and retry the operation."}
     },
     {PRVH_1558, new String[] {
        "The IP addresses \"{0}\" that the SCAN name \"{1}\" resolved to do not match the IP addresses \"{2}\" configured for SCAN VIP resources.",
        "*Cause: The Configuration Verification Utility (CVU) has determined that\n" +
          "         the indicated IP addresses that the SCAN name resolved to have\n" +
          "         been modified after the SCAN was created.",
        "*Action: Ensure that the IP addresses that the SCAN name resolves to match\n" +
          "         the IP addresses configured for SCAN VIP resources by modifying\n" +
          "         the SCAN configuration using commands ''srvctl modify scan\n" +
          "         -scanname <scan_name>'' and ''srvctl modify scan_listener -update''."}
     },
     {PRVH_1559, new String[] {
        "An attempt to parse file \"{0}\" for parameter \"{1}\" on node \"{2}\" failed.",
        "*Cause: The Configuration Verification Utility (CVU) fails to parse the\n" +
          "         indicated configuration file on the indicated node.",
        "*Action: Resolve the problems described in the accompanying messages and\n" +
          "         retry the operation."}
     },
     {PRVH_1560, new String[] {
        "Database instance IPC protocol",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1561, new String[] {
        "Verifies the Database instance inter-process communication (IPC) protocol",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1562, new String[] {
        "IPC protocol used by database \"{0}\" instances is inconsistent. Database instances \"{1}\" use the \"{2}\" communication protocol and database instances \"{3}\" use the \"{4}\" communication protocol.",
        "*Cause: Configuration Verification Utility (CVU) found that inter-process\n" +
          "         communication (IPC) protocol used by instances for the indicated\n" +
          "         database is not consistent.",
        "*Action: Ensure that all of the instances for the indicated database use\n" +
          "         the same IPC protocol."}
     },
     {PRVH_1563, new String[] {
        "Multicast Enabled",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1564, new String[] {
        "Broadcast Enabled",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1565, new String[] {
        "TCP valid node checking (TCP.VALIDNODE_CHECKING) parameter set to ''yes'' in file \"{0}\" on node \"{1}\". TCP-invited nodes (TCP.INVITED_NODES) which are allowed access to the database does not contain the local host name or IP address.",
        "*Cause: The Configuration Verification Utility (CVU) found that TCP valid\n" +
          "         node checking is enabled and the local host name or IP address is\n" +
          "         not in the list of TCP-invited nodes configured on the indicated\n" +
          "         node.",
        "*Action: Ensure that the TCP valid node checking parameter is set to ''no''\n" +
          "         or update the TCP-invited nodes to include the local host name\n" +
          "         or IP address in ''<GI_HOME>/network/admin/sqlnet.ora'' file on\n" +
          "         the indicated node."}
     },
     {PRVH_1566, new String[] {
        "Oracle ASM diskgroup \"{0}\" already exists.",
        "*Cause: Configuration Verification Utility (CVU) has determined that\n" +
          "         the indicated Oracle ASM diskgroup name is already in use.",
        "*Action: Specify an unique Oracle ASM diskgroup name and retry the\n" +
          "         operation."}
     },
     {PRVH_1567, new String[] {
        "Relaxation factor of \"{0}\" has been used to validate the check.",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1568, new String[] {
        "Operating system distribution \"{0}\" is older than the minimum supported version \"{1}\" for Configuration Verification Utility software release \"{2}\".",
        "*Cause: The Configuration Verification Utility is supported for\n" +
          "         the operating system versions higher than the indicated\n" +
          "         minimum supported version.",
        "*Action: Refer to Oracle Clusterware documentation for the list of supported\n" +
          "         operating system versions."}
     },
     {PRVH_1569, new String[] {
        "Actual value",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1570, new String[] {
        "Fixed value",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1571, new String[] {
        "The work directory \"{0}\" is not writable on node \"{1}\"",
        "*Cause: The Configuration Verification Utility (CVU) has determined that\n" +
          "         the work directory is not writable on the indicated node.",
        "*Action: Ensure that the work directory is writable for the user on the\n" +
          "         indicated node or select a different work area for the framework\n" +
          "         and then retry the operation."}
     },
     {PRVH_1572, new String[] {
        "The work directory \"{0}\" cannot be used on node \"{1}\"",
        "*Cause: The Configuration Verification Utility (CVU) has determined that\n" +
          "         the work directory is not empty on the indicated node.",
        "*Action: Ensure that the work directory is empty on the indicated node\n" +
          "         or select a different work area for the framework and then retry\n" +
          "         the operation."}
     },
     {PRVH_1573, new String[] {
        "Access denied for subdirectory \"{0}\" ",
        "*Cause: The Configuration Verification Utility (CVU) has determined that\n" +
          "         the indicated subdirectory does not have required write permission.",
        "*Action: Ensure that the user executing the CVU check has write permission\n" +
          "         for the indicated subdirectory."}
     },
     {PRVH_1574, new String[] {
        "DNS name \"{0}\" failed to resolve on node \"{1}\"",
        "*Cause: The Configuration Verification Utility (CVU) determines that\n" +
          "         the indicated DNS name fails to resolve through DNS on the\n" +
          "         indicated node.",
        "*Action: Ensure that the name server configuration is valid and the\n" +
          "         indicated DNS name resolves to a valid IP address on the indicated\n" +
          "         node."}
     },
     {PRVH_1575, new String[] {
        "Verifying OS mandatory requirements for database",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1576, new String[] {
        "Collecting OS mandatory requirements baseline for database",
        "*Cause:",
        "*Action:"}
     },
     {PRVH_1577, new String[] {
        "Privileged Access Management (PAM) wheel configuration enabled in the file \"{0}\" on the nodes \"{1}\".",
        "*Cause: The Configuration Verification Utility (CVU) has determined that\n" +
          "         the indicated nodes have PAM wheel configuration enabled in the\n" +
          "         indicated file. PAM wheel configuration restricts the execution\n" +
          "         of ''su'' to members of the wheel group only.",
        "*Action: Either disable the PAM wheel configuration on the indicated nodes,\n" +
          "         or make the current user a member of the ''wheel'' group on the\n" +
          "         indicated nodes."}
     },
     {PRVH_1578, new String[] {
        "Multicast is not enabled on the nodes \"{0}\"",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         the cluster interconnects on the indicated nodes do not have\n" +
          "         multicast enabled.",
        "*Action: Ensure that multicast is enabled on the cluster interconnect\n" +
          "         interfaces on all the indicated nodes. Also, ensure that the\n" +
          "         firewall rules do not affect the cluster interconnect interfaces,\n" +
          "         protocols or network address space. On the Linux platform, the\n" +
          "         iptables or firewalld configuration may interfere with the network\n" +
          "         connections. Check that promiscuous mode is enabled on the DOM0\n" +
          "         interfaces."}
     },
     {PRVH_1579, new String[] {
        "Broadcast is not enabled on the nodes \"{0}\"",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         the cluster interconnects on the indicated nodes do not have\n" +
          "         broadcast enabled.",
        "*Action: Ensure that broadcast is enabled on the cluster interconnect\n" +
          "         interfaces on all the indicated nodes. Also, ensure that the\n" +
          "         firewall rules do not affect the cluster interconnect interfaces,\n" +
          "         protocols or network address space. On the Linux platform, the\n" +
          "         iptables or firewalld configuration may interfere with the network\n" +
          "         connections. Check that promiscuous mode is enabled on the DOM0\n" +
          "         interfaces."}
     },
     {PRVH_1583, new String[] {
        "Oracle ASM parameter \"{0}\" values are not consistent across the ASM instances.",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         the indicated ASM parameter values are inconsistent across the\n" +
          "         running ASM instances.",
        "*Action: Examine the accompanying message for information on parameter value\n" +
          "         in effect for Oracle ASM instances. Ensure that the parameter value\n" +
          "         is set and consistent across all the running instances and retry the\n" +
          "         operation."}
     },
     {PRVH_1584, new String[] {
        "Oracle ASM parameter \"{0}\" value \"{1}\" in Oracle ASM SPFILE is inconsistent with the value in effect for the Oracle ASM instances.",
        "*Cause: The Configuration Verification Utility (CVU) determined that\n" +
          "         the indicated ASM parameter value in SPFILE is not in effect for\n" +
          "         the Oracle ASM instances.",
        "*Action: Examine the accompanying message for information on parameter\n" +
          "         values in effect for Oracle ASM instances. Restart the indicated\n" +
          "         Oracle ASM instances to ensure that the parameter value is in\n" +
          "         effect and retry the operation."}
     },
     {PRVH_1585, new String[] {
        "Failed to retrieve the Oracle ASM parameter \"{0}\" value",
        "*Cause: An attempt to run Oracle ASM query to retrieve indicate parameter\n" +
          "         value fails.",
        "*Action: Examine the accompanying messages, resolve the issues, and retry\n" +
          "         the operation."}
     },
     {"99999", new String[] {
        "Dummy message",
        "Cause",
        "Action"}
     }
  };
}
