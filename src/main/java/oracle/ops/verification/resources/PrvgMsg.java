package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

/**
 * Base message bundle for the PRVG message range, resolved through ResourceBundle.getBundle, which
 * builds it through the public no-argument constructor, so that constructor must stay public and
 * parameterless. Locale-specific variants would be sibling classes named PrvgMsg_<locale>; when
 * none matches, lookups fall back to the texts here. Messages of the verification tasks, the health
 * check and the storage and network checks.
 */
public class PrvgMsg extends ListResourceBundle {
  /**
   *
   * Creates and initializes a new instance of this class to be used as a
   * ResourceBundle.
   *
   */
  public PrvgMsg() {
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
   * Each row pairs a message ID, the plain string the callers pass (for example "0206"), with a
   * String array of three texts: index 0 is the message, index 1 the "*Cause:" text and index 2 the
   * "*Action:" text. Rows whose cause and action hold only the bare labels are headings, table
   * column titles, task names or progress lines rather than errors. Placeholders {0}, {1} and so on
   * are filled by position with the arguments the caller passes, so their count must match.
   * Apostrophes are written plainly, because the message bundle escapes them before formatting. Row
   * order has no effect, but no ID may repeat.
   */
  private static final Object[][] contents =
  {
     {"0206", new String[] {
        "Health check",
        "*Cause:",
        "*Action:"}
     },
     {"0208", new String[] {
        "Verifying operating system best practices",
        "*Cause:",
        "*Action:"}
     },
     {"0209", new String[] {
        "Verifying clusterware best practices",
        "*Cause:",
        "*Action:"}
     },
     {"0210", new String[] {
        "Verifying best practices for database \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {"0215", new String[] {
        "Verifying operating system mandatory requirements",
        "*Cause:",
        "*Action:"}
     },
     {"0216", new String[] {
        "Verifying clusterware mandatory requirements",
        "*Cause:",
        "*Action:"}
     },
     {"0217", new String[] {
        "Verifying mandatory requirements for database \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {"0219", new String[] {
        "The credentials of user \"{1}\" were rejected by database \"{0}\".",
        "*Cause: The user name or password given for the indicated database was not\n" +
          "         valid.",
        "*Action: Give a valid user name and password for the indicated database."}
     },
     {"0222", new String[] {
        "Unable to connect to database \"{0}\" as user \"{1}\".",
        "*Cause: A connection to the indicated database could not be made.",
        "*Action: Make sure that the database and its listener are running, then retry."}
     },
     {"0228", new String[] {
        "Verifying ASM mandatory requirements",
        "*Cause:",
        "*Action:"}
     },
     {"0229", new String[] {
        "Verifying ASM best practices",
        "*Cause:",
        "*Action:"}
     },
     {"0230", new String[] {
        "Verifying application cluster requirements",
        "*Cause:",
        "*Action:"}
     },
     {"0259", new String[] {
        "Verifying operating system configuration collections",
        "*Cause:",
        "*Action:"}
     },
     {"0260", new String[] {
        "OS configuration collections",
        "*Cause:",
        "*Action:"}
     },
     {"0261", new String[] {
        "This task collects the kernel parameters, the installed operating system packages, the environment variables and the resource limits of the nodes.",
        "*Cause:",
        "*Action:"}
     },
     {"0281", new String[] {
        "Unable to determine the effective group of the current user.",
        "*Cause: The effective group of the user running the tool could not be read.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"0282", new String[] {
        "Unable to determine the operating system distribution.",
        "*Cause: The distribution name and version of the operating system could not be\n" +
          "         identified.",
        "*Action: Examine the accompanying message and make sure that the operating\n" +
          "         system release files are present."}
     },
     {"0333", new String[] {
        "Information",
        "*Cause:",
        "*Action:"}
     },
     {"0337", new String[] {
        "No free {0} port was found on all nodes for the multicast check. Ports tried: \"{1}\".",
        "*Cause: Each of the indicated ports was in use on at least one node.",
        "*Action: Free one of the indicated ports on all nodes, then retry."}
     },
     {"0338", new String[] {
        "No free {0} port was found on all nodes for the broadcast check. Ports tried: \"{1}\".",
        "*Cause: Each of the indicated ports was in use on at least one node.",
        "*Action: Free one of the indicated ports on all nodes, then retry."}
     },
     {"0341", new String[] {
        "Unable to obtain the login shell or its limits on nodes \"{0}\".",
        "*Cause: The login shell of the user, or its resource limits, could not be read\n" +
          "         on the indicated nodes.",
        "*Action: Make sure that the nodes are reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"0408", new String[] {
        "Network Type",
        "*Cause:",
        "*Action:"}
     },
     {"0415", new String[] {
        "Domain Controller",
        "*Cause:",
        "*Action:"}
     },
     {"0421", new String[] {
        "Checking the hard limit of maximum open file descriptors...",
        "*Cause:",
        "*Action:"}
     },
     {"0422", new String[] {
        "Checking the hard limit of maximum user processes...",
        "*Cause:",
        "*Action:"}
     },
     {"0423", new String[] {
        "Checking the hard limit of maximum stack size...",
        "*Cause:",
        "*Action:"}
     },
     {"0424", new String[] {
        "Checking the soft limit of maximum open file descriptors...",
        "*Cause:",
        "*Action:"}
     },
     {"0425", new String[] {
        "Checking the soft limit of maximum user processes...",
        "*Cause:",
        "*Action:"}
     },
     {"0426", new String[] {
        "Checking the soft limit of maximum stack size...",
        "*Cause:",
        "*Action:"}
     },
     {"0427", new String[] {
        "Check of the hard limit of maximum open file descriptors passed.",
        "*Cause:",
        "*Action:"}
     },
     {"0428", new String[] {
        "Check of the hard limit of maximum user processes passed.",
        "*Cause:",
        "*Action:"}
     },
     {"0429", new String[] {
        "Check of the hard limit of maximum stack size passed.",
        "*Cause:",
        "*Action:"}
     },
     {"0430", new String[] {
        "Check of the soft limit of maximum open file descriptors passed.",
        "*Cause:",
        "*Action:"}
     },
     {"0431", new String[] {
        "Check of the soft limit of maximum user processes passed.",
        "*Cause:",
        "*Action:"}
     },
     {"0432", new String[] {
        "Check of the soft limit of maximum stack size passed.",
        "*Cause:",
        "*Action:"}
     },
     {"0433", new String[] {
        "Check of the hard limit of maximum open file descriptors failed.",
        "*Cause:",
        "*Action:"}
     },
     {"0434", new String[] {
        "Check of the hard limit of maximum user processes failed.",
        "*Cause:",
        "*Action:"}
     },
     {"0435", new String[] {
        "Check of the hard limit of maximum stack size failed.",
        "*Cause:",
        "*Action:"}
     },
     {"0436", new String[] {
        "Check of the soft limit of maximum open file descriptors failed.",
        "*Cause:",
        "*Action:"}
     },
     {"0437", new String[] {
        "Check of the soft limit of maximum user processes failed.",
        "*Cause:",
        "*Action:"}
     },
     {"0438", new String[] {
        "Check of the soft limit of maximum stack size failed.",
        "*Cause:",
        "*Action:"}
     },
     {"0439", new String[] {
        "Unable to obtain the hard limit of maximum open file descriptors on node \"{0}\".",
        "*Cause: The shell limit could not be read on the indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"0440", new String[] {
        "Unable to obtain the hard limit of maximum user processes on node \"{0}\".",
        "*Cause: The shell limit could not be read on the indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"0441", new String[] {
        "Unable to obtain the hard limit of maximum stack size on node \"{0}\".",
        "*Cause: The shell limit could not be read on the indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"0442", new String[] {
        "Unable to obtain the soft limit of maximum open file descriptors on node \"{0}\".",
        "*Cause: The shell limit could not be read on the indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"0443", new String[] {
        "Unable to obtain the soft limit of maximum user processes on node \"{0}\".",
        "*Cause: The shell limit could not be read on the indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"0444", new String[] {
        "Unable to obtain the soft limit of maximum stack size on node \"{0}\".",
        "*Cause: The shell limit could not be read on the indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"0445", new String[] {
        "The soft limit of maximum open file descriptors on node \"{0}\" is not as required. [Expected {1} ; Found = \"{2}\"]",
        "*Cause: The soft limit of open file descriptors for the user on the indicated\n" +
          "         node does not meet the requirement.",
        "*Action: Raise the soft limit of open file descriptors for the user on the\n" +
          "         indicated node."}
     },
     {"0446", new String[] {
        "The hard limit of maximum open file descriptors on node \"{0}\" is not as required. [Expected {1} ; Found = \"{2}\"]",
        "*Cause: The hard limit of open file descriptors for the user on the indicated\n" +
          "         node does not meet the requirement.",
        "*Action: Raise the hard limit of open file descriptors for the user on the\n" +
          "         indicated node."}
     },
     {"0447", new String[] {
        "The soft limit of maximum user processes on node \"{0}\" is not as required. [Expected {1} ; Found = \"{2}\"]",
        "*Cause: The soft limit of user processes on the indicated node does not meet\n" +
          "         the requirement.",
        "*Action: Raise the soft limit of user processes for the user on the indicated\n" +
          "         node."}
     },
     {"0448", new String[] {
        "The hard limit of maximum user processes on node \"{0}\" is not as required. [Expected {1} ; Found = \"{2}\"]",
        "*Cause: The hard limit of user processes on the indicated node does not meet\n" +
          "         the requirement.",
        "*Action: Raise the hard limit of user processes for the user on the indicated\n" +
          "         node."}
     },
     {"0449", new String[] {
        "The soft limit of maximum stack size on node \"{0}\" is not as required. [Expected {1} ; Found = \"{2}\"]",
        "*Cause: The soft limit of stack size on the indicated node does not meet the\n" +
          "         requirement.",
        "*Action: Set the soft limit of stack size for the user on the indicated node as\n" +
          "         required."}
     },
     {"0450", new String[] {
        "The hard limit of maximum stack size on node \"{0}\" is not as required. [Expected {1} ; Found = \"{2}\"]",
        "*Cause: The hard limit of stack size on the indicated node does not meet the\n" +
          "         requirement.",
        "*Action: Set the hard limit of stack size for the user on the indicated node as\n" +
          "         required."}
     },
     {"0451", new String[] {
        "Checks the hard limit of the maximum number of open file descriptors for the user",
        "*Cause:",
        "*Action:"}
     },
     {"0452", new String[] {
        "Checks the soft limit of the maximum number of open file descriptors for the user",
        "*Cause:",
        "*Action:"}
     },
     {"0453", new String[] {
        "Checks the hard limit of the maximum number of processes for the user",
        "*Cause:",
        "*Action:"}
     },
     {"0454", new String[] {
        "Checks the soft limit of the maximum number of processes for the user",
        "*Cause:",
        "*Action:"}
     },
     {"0455", new String[] {
        "Checks the hard limit of the maximum stack size for the user",
        "*Cause:",
        "*Action:"}
     },
     {"0456", new String[] {
        "Checks the soft limit of the maximum stack size for the user",
        "*Cause:",
        "*Action:"}
     },
     {"0816", new String[] {
        "Disk \"{0}\" on node \"{1}\" has a lock set that conflicts with its use by ASM.",
        "*Cause: A lock setting was found on the indicated disk, which is used or\n" +
          "         discoverable by ASM.",
        "*Action: Clear the lock setting of the indicated disk on the indicated node."}
     },
     {"0817", new String[] {
        "Disk \"{0}\" on node \"{1}\" has a policy set that conflicts with its use by ASM.",
        "*Cause: A policy setting was found on the indicated disk, which is used or\n" +
          "         discoverable by ASM.",
        "*Action: Clear the policy setting of the indicated disk on the indicated node."}
     },
     {"0818", new String[] {
        "Disk \"{0}\" is offline on node \"{1}\".",
        "*Cause: The indicated disk is not online on the indicated node.",
        "*Action: Bring the indicated disk online on the indicated node."}
     },
     {"1008", new String[] {
        "Unable to determine whether ASM is running on nodes \"{0}\".",
        "*Cause: An error occurred while checking for running ASM instances on the\n" +
          "         indicated nodes.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1066", new String[] {
        "The command \"{0}\" failed on all the nodes where daemon \"{1}\" is running.",
        "*Cause: The query of time sources could not be run on any node.",
        "*Action: Make sure that the indicated daemon is running and that the command\n" +
          "         works on the nodes, then retry."}
     },
     {"1067", new String[] {
        "The command \"{0}\" produced no output on nodes \"{1}\".",
        "*Cause: The query of time sources returned nothing on the indicated nodes.",
        "*Action: Make sure that the time synchronization daemon is configured with time\n" +
          "         servers on the indicated nodes."}
     },
     {"1068", new String[] {
        "The output of command \"{0}\" on node \"{1}\" is not in the expected format.",
        "*Cause: The output shown after this message could not be parsed.",
        "*Action: Examine the command output shown, fix the problem, and retry."}
     },
     {"1069", new String[] {
        "The command \"{0}\" failed on node \"{1}\".",
        "*Cause: The query of time sources failed on the indicated node.",
        "*Action: Examine the command output shown, fix the problem, and retry."}
     },
     {"1070", new String[] {
        "Time server common to all nodes",
        "*Cause:",
        "*Action:"}
     },
     {"1071", new String[] {
        "Time server \"{0}\" is used by daemon \"{1}\" on all nodes.",
        "*Cause:",
        "*Action:"}
     },
     {"1072", new String[] {
        "No time server is used by daemon \"{0}\" on all of the nodes \"{1}\".",
        "*Cause: The nodes do not share a time server, or no usable time server was\n" +
          "         reported.",
        "*Action: Configure the time synchronization daemon on all nodes to use at least\n" +
          "         one common time server."}
     },
     {"1075", new String[] {
        "Time offset within the limit of {0}",
        "*Cause:",
        "*Action:"}
     },
     {"1076", new String[] {
        "The command \"{0}\" on node \"{1}\" reported only time servers that are not usable:",
        "*Cause: Every time server listed on the indicated node was marked as\n" +
          "         unreachable, in error or unreliable.",
        "*Action: Make sure that the listed time servers are reachable and working from\n" +
          "         the indicated node."}
     },
     {"1077", new String[] {
        "Time server: {0}",
        "*Cause:",
        "*Action:"}
     },
     {"1101", new String[] {
        "SCAN name \"{0}\" could not be resolved.",
        "*Cause: No IP address was returned for the indicated SCAN name.",
        "*Action: Make sure that the SCAN name is registered in DNS or in the configured\n" +
          "         name service."}
     },
     {"1201", new String[] {
        "Kernel parameter \"{0}\" on node \"{1}\" does not have the expected configured value. [Expected = \"{2}\" ; Current = \"{3}\" ; Configured = \"{4}\"]",
        "*Cause: The value of the indicated kernel parameter in the system configuration\n" +
          "         does not meet the requirement.",
        "*Action: Set the configured value of the indicated parameter as expected on the\n" +
          "         indicated node."}
     },
     {"1202", new String[] {
        "configured value incorrect",
        "*Cause:",
        "*Action:"}
     },
     {"1203", new String[] {
        "current value incorrect",
        "*Cause:",
        "*Action:"}
     },
     {"1205", new String[] {
        "Kernel parameter \"{0}\" on node \"{1}\" does not have the expected current value. [Expected = \"{2}\" ; Current = \"{3}\" ; Configured = \"{4}\"]",
        "*Cause: The value of the indicated kernel parameter in effect does not meet the\n" +
          "         requirement.",
        "*Action: Set the indicated parameter to the expected value on the indicated\n" +
          "         node."}
     },
     {"1206", new String[] {
        "Unable to obtain the configured value of kernel parameter \"{0}\" on node \"{1}\".",
        "*Cause: The configured value of the indicated parameter could not be read on\n" +
          "         the indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1207", new String[] {
        "Checks the current and configured values of kernel parameter \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {"1208", new String[] {
        "Core file name pattern consistency",
        "*Cause:",
        "*Action:"}
     },
     {"1209", new String[] {
        "Checks that the core file name pattern is the same on all nodes",
        "*Cause:",
        "*Action:"}
     },
     {"1210", new String[] {
        "The core file name pattern is not the same on all nodes: {0}.",
        "*Cause: The core file name patterns (core_pattern, with core_uses_pid) differ between the nodes.",
        "*Action: Set the same core file name pattern on all nodes."}
     },
     {"1211", new String[] {
        "Unable to obtain the core file name pattern on node \"{0}\".",
        "*Cause: The core_pattern or core_uses_pid setting could not be read on the indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1212", new String[] {
        "Run Level",
        "*Cause:",
        "*Action:"}
     },
     {"1213", new String[] {
        "Run level",
        "*Cause:",
        "*Action:"}
     },
     {"1214", new String[] {
        "The run level \"{0}\" of node \"{1}\" is not one of the supported run levels \"{2}\".",
        "*Cause: The run level (or default systemd target) of the indicated node is not supported.",
        "*Action: Set the default run level of the node to one of the supported run levels."}
     },
     {"1215", new String[] {
        "Unable to obtain the run level of node \"{0}\".",
        "*Cause: Neither the current run level nor the default systemd target could be read on the\n         indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1216", new String[] {
        "Checks that the run level of the nodes is one of the supported run levels",
        "*Cause:",
        "*Action:"}
     },
     {"1217", new String[] {
        "Core File Name Pattern",
        "*Cause:",
        "*Action:"}
     },
     {"1218", new String[] {
        "User \"{0}\" does not exist on node \"{1}\".",
        "*Cause: The indicated user is not known on the indicated node.",
        "*Action: Create the user on the node, or run as a user that exists on all nodes."}
     },
     {"1219", new String[] {
        "Unable to determine whether user \"{0}\" exists on node \"{1}\".",
        "*Cause: The user lookup failed on the indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1220", new String[] {
        "User existence: {0}",
        "*Cause:",
        "*Action:"}
     },
     {"1221", new String[] {
        "Checks that user \"{0}\" exists on the nodes",
        "*Cause:",
        "*Action:"}
     },
     {"1222", new String[] {
        "Group \"{0}\" does not exist on node \"{1}\".",
        "*Cause: The indicated group is not known on the indicated node.",
        "*Action: Create the group on the node, or name a group that exists on all nodes."}
     },
     {"1223", new String[] {
        "Unable to determine whether group \"{0}\" exists on node \"{1}\".",
        "*Cause: The group lookup failed on the indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1224", new String[] {
        "Group existence: {0}",
        "*Cause:",
        "*Action:"}
     },
     {"1225", new String[] {
        "Checks that group \"{0}\" exists on the nodes",
        "*Cause:",
        "*Action:"}
     },
     {"1226", new String[] {
        "User \"{0}\" is not a member of group \"{1}\" on node \"{2}\".",
        "*Cause: The indicated user does not belong to the indicated group on the indicated node.",
        "*Action: Add the user to the group on the node."}
     },
     {"1227", new String[] {
        "Group \"{1}\" is not the primary group of user \"{0}\" on node \"{2}\".",
        "*Cause: The primary group of the indicated user on the indicated node is another group.",
        "*Action: Make the indicated group the primary group of the user on the node."}
     },
     {"1228", new String[] {
        "Unable to obtain the groups of user \"{0}\" on node \"{1}\".",
        "*Cause: The user or its groups could not be read on the indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1229", new String[] {
        "Group membership: {0} in {1} (primary)",
        "*Cause:",
        "*Action:"}
     },
     {"1230", new String[] {
        "Group membership: {0} in {1}",
        "*Cause:",
        "*Action:"}
     },
     {"1231", new String[] {
        "Administrative privileges",
        "*Cause:",
        "*Action:"}
     },
     {"1232", new String[] {
        "Checks that the user exists and belongs to the groups that the installation or configuration needs",
        "*Cause:",
        "*Action:"}
     },
     {"1233", new String[] {
        "Free space",
        "*Cause:",
        "*Action:"}
     },
     {"1234", new String[] {
        "Checks the free space of the file systems of the work area and the Grid Infrastructure home",
        "*Cause:",
        "*Action:"}
     },
     {"1235", new String[] {
        "Checks the free space of the container storage of the container host",
        "*Cause:",
        "*Action:"}
     },
     {"1236", new String[] {
        "Path \"{0}\" exists on node \"{1}\".",
        "*Cause: The indicated file or directory, which must not exist before the installation, was\n         found on the indicated node.",
        "*Action: Remove the leftovers of an earlier installation from the node, then retry."}
     },
     {"1237", new String[] {
        "Path",
        "*Cause:",
        "*Action:"}
     },
     {"1238", new String[] {
        "Mount Point",
        "*Cause:",
        "*Action:"}
     },
     {"1239", new String[] {
        "The file system of path \"{0}\" on node \"{1}\" has {2} MB of free space, less than the required {3} MB.",
        "*Cause: The free space of the file system holding the indicated path is below the minimum.",
        "*Action: Free space in that file system on the node, then retry."}
     },
     {"1240", new String[] {
        "Unable to obtain the free space of path \"{0}\" on node \"{1}\".",
        "*Cause: The df command failed for the indicated path on the indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1361", new String[] {
        "Unable to copy file \"{0}\" from node \"{1}\".",
        "*Cause: The indicated file could not be copied from the indicated node to the\n" +
          "         local node.",
        "*Action: Make sure that the file is readable and the node is reachable, then\n" +
          "         retry."}
     },
     {"1362", new String[] {
        "The authentication services setting \"{0}\" in file \"{1}\" on node \"{2}\" is not as expected. It must allow local operating system authentication and must not include \"{3}\".",
        "*Cause: The authentication methods set in the indicated file do not allow ASM\n" +
          "         to be reached with operating system authentication.",
        "*Action: Correct the authentication services setting in the indicated file on\n" +
          "         the indicated node."}
     },
     {"1604", new String[] {
        "Unable to validate the ASM user credentials in file \"{0}\".",
        "*Cause: An error occurred while validating the credentials in the indicated\n" +
          "         file.",
        "*Action: Examine the accompanying message, make sure that the file holds valid\n" +
          "         credentials, and retry."}
     },
     {"1605", new String[] {
        "Unable to validate the ASM user credentials.",
        "*Cause: An error occurred while validating the installed ASM credentials.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1612", new String[] {
        "Unable to obtain the number of ASM disk groups.",
        "*Cause: An error occurred while querying the ASM disk groups.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1650", new String[] {
        "Unable to initialize the environment needed to run the checks as the CVU resource.",
        "*Cause: The context needed for checks run by the CVU resource could not be\n" +
          "         initialized.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1801", new String[] {
        "Nodes \"{0}\" are domain controllers.",
        "*Cause: The indicated cluster nodes were found to be domain controllers.",
        "*Action: Use cluster nodes that are not domain controllers."}
     },
     {"1803", new String[] {
        "Unable to determine whether nodes \"{0}\" are domain controllers.",
        "*Cause: The query of the domain role failed on the indicated nodes.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"1804", new String[] {
        "Cluster nodes are not domain controllers",
        "*Cause:",
        "*Action:"}
     },
     {"1805", new String[] {
        "Checks that none of the cluster nodes is a domain controller",
        "*Cause:",
        "*Action:"}
     },
     {"2000", new String[] {
        "The \"search\" entries in file \"{0}\" differ across the nodes.",
        "*Cause: The nodes do not have the same \"search\" entry in the indicated file.",
        "*Action: Make the \"search\" entry of the indicated file the same on all nodes."}
     },
     {"2001", new String[] {
        "\"search\" entry \"{0}\" found on nodes: {1}",
        "*Cause:",
        "*Action:"}
     },
     {"2002", new String[] {
        "Unable to check for or copy file \"{0}\" from node \"{1}\" to the local node \"{2}\".",
        "*Cause: An error occurred while checking for the indicated file or copying it\n" +
          "         from the indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"2012", new String[] {
        "The \"domain\" entries in file \"{0}\" differ across the nodes.",
        "*Cause: The nodes do not have the same \"domain\" entry in the indicated file.",
        "*Action: Make the \"domain\" entry of the indicated file the same on all nodes."}
     },
     {"2013", new String[] {
        "\"domain\" entry \"{0}\" found on nodes: {1}",
        "*Cause:",
        "*Action:"}
     },
     {"2016", new String[] {
        "File \"{0}\" on node \"{1}\" has both \"domain\" and \"search\" entries.",
        "*Cause: Both entries were found in the indicated file. Only one of them is\n" +
          "         used.",
        "*Action: Keep either the \"domain\" or the \"search\" entry in the indicated file."}
     },
     {"2018", new String[] {
        "The DNS query could not be run on nodes \"{0}\".",
        "*Cause: The command used to query the name servers could not be run on the\n" +
          "         indicated nodes.",
        "*Action: Examine the accompanying messages, fix the problem, and retry."}
     },
     {"2020", new String[] {
        "File \"/etc/inittab\" on node \"{0}\" has no valid entry to start the high availability services daemon.",
        "*Cause: No uncommented entry that starts the high availability services daemon\n" +
          "         was found.",
        "*Action: Add the missing entry to the file on the indicated node, or\n" +
          "         reconfigure the clusterware on it."}
     },
     {"2025", new String[] {
        "Name servers listed in file \"{1}\" on node \"{0}\":",
        "*Cause:",
        "*Action:"}
     },
     {"2034", new String[] {
        "The command \"{0}\" failed on node \"{1}\" with exit status \"{2}\".",
        "*Cause: The indicated command returned an error on the indicated node.",
        "*Action: Examine the command output shown, fix the problem, and retry."}
     },
     {"2035", new String[] {
        "The command \"{0}\" returned exit status \"{2}\" and no output on node \"{1}\".",
        "*Cause: The indicated command produced no output on the indicated node.",
        "*Action: Make sure that the indicated command works on the indicated node, then\n" +
          "         retry."}
     },
     {"2048", new String[] {
        "Name server \"{1}\" could not resolve node name \"{0}\" to an IPv6 address.",
        "*Cause: The query for an IPv6 address of the indicated node failed at the\n" +
          "         indicated name server.",
        "*Action: Make sure that the indicated name server can resolve the node name."}
     },
     {"2052", new String[] {
        "There is no \"hosts\" entry in file \"{0}\" on nodes \"{1}\".",
        "*Cause: The indicated nodes have no \"hosts\" entry in the indicated file, while\n" +
          "         other nodes have one.",
        "*Action: Make the \"hosts\" entry of the indicated file the same on all nodes."}
     },
     {"2054", new String[] {
        "There is more than one \"hosts\" entry in file \"{0}\" on nodes \"{1}\".",
        "*Cause: More than one \"hosts\" entry was found in the indicated file on the\n" +
          "         indicated nodes.",
        "*Action: Keep a single \"hosts\" entry in the file on the indicated nodes."}
     },
     {"2058", new String[] {
        "The \"hosts\" entries in file \"{0}\" differ across the nodes.",
        "*Cause: The nodes do not have the same \"hosts\" entry in the indicated file.",
        "*Action: Make the \"hosts\" entry of the indicated file the same on all nodes."}
     },
     {"2059", new String[] {
        "\"hosts\" entry \"{0}\" found on nodes: {1}",
        "*Cause:",
        "*Action:"}
     },
     {"2061", new String[] {
        "Name service switch configuration file check",
        "*Cause:",
        "*Action:"}
     },
     {"2062", new String[] {
        "The \"hosts\" entries in file \"{0}\" are consistent.",
        "*Cause:",
        "*Action:"}
     },
     {"2063", new String[] {
        "The \"hosts\" entries in file \"{0}\" are not consistent.",
        "*Cause:",
        "*Action:"}
     },
     {"2064", new String[] {
        "The DNS resolver configuration file on nodes \"{0}\" lists no name servers.",
        "*Cause: No \"nameserver\" entry was found on the indicated nodes, and the hosts\n" +
          "         file could not be used instead.",
        "*Action: Add the name servers to the resolver configuration file, or add the\n" +
          "         SCAN and node VIP names to the hosts file, on the indicated nodes."}
     },
     {"4002", new String[] {
        "A user name is required for the privilege delegation method \"{0}\".",
        "*Cause: No user name was given for the indicated method of running commands as\n" +
          "         root.",
        "*Action: Give a user name for the indicated method, then retry."}
     },
     {"4588", new String[] {
        "The ASM password file \"{0}\" and its backup \"{1}\" are in the same disk group.",
        "*Cause: All backups of the ASM password file are in the disk group that holds\n" +
          "         the file itself.",
        "*Action: Keep a backup of the ASM password file in a different disk group."}
     },
     {"4651", new String[] {
        "Checks the ASM discovery string and, when the default discovery paths \"{0}\" or \"{1}\" are in use, the permissions of the ASM disks",
        "*Cause:",
        "*Action:"}
     },
     {"4654", new String[] {
        "The ASM discovery string in the profile \"{0}\" does not match the one in the ASM parameter \"{1}\".",
        "*Cause: The discovery string stored in the clusterware profile differs from the\n" +
          "         one set for the ASM instance.",
        "*Action: Make the two discovery strings the same, then retry."}
     },
     {"4655", new String[] {
        "The command \"{0}\" reported errors:",
        "*Cause: The command that reads the ASM discovery string returned the errors\n" +
          "         shown after this message.",
        "*Action: Examine the errors shown, fix the problem, and retry."}
     },
     {"4656", new String[] {
        "The command \"{0}\" reported errors:",
        "*Cause: The command that lists the ASM disks returned the errors shown after\n" +
          "         this message.",
        "*Action: Examine the errors shown, fix the problem, and retry."}
     },
     {"4657", new String[] {
        "The permissions of device \"{0}\" on node \"{1}\" are not as expected. [Expected = \"{2}\" ; Found = \"{3}\"]",
        "*Cause: The indicated ASM disk device does not have the expected permissions.",
        "*Action: Set the permissions of the indicated device as expected on the\n" +
          "         indicated node."}
     },
     {"4658", new String[] {
        "No ASM disk uses the \"SYSTEM\" library.",
        "*Cause:",
        "*Action:"}
     },
     {"4659", new String[] {
        "Disk Path",
        "*Cause:",
        "*Action:"}
     },
     {"4660", new String[] {
        "Device Path",
        "*Cause:",
        "*Action:"}
     },
     {"4661", new String[] {
        "Permissions",
        "*Cause:",
        "*Action:"}
     },
     {"4662", new String[] {
        "Owner",
        "*Cause:",
        "*Action:"}
     },
     {"4663", new String[] {
        "Group",
        "*Cause:",
        "*Action:"}
     },
     {"4664", new String[] {
        "Unable to resolve the disk \"{0}\" on node \"{1}\".",
        "*Cause: The real device of the indicated disk path could not be determined on\n" +
          "         the indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"4665", new String[] {
        "The owner of device \"{0}\" on node \"{1}\" is not as expected. [Expected = \"{2}\" ; Found = \"{3}\"]",
        "*Cause: The indicated ASM disk device is not owned by the Grid Infrastructure\n" +
          "         software owner.",
        "*Action: Change the owner of the indicated device on the indicated node as\n" +
          "         expected."}
     },
     {"4666", new String[] {
        "The group of device \"{0}\" on node \"{1}\" is not as expected. [Expected = \"{2}\" ; Found = \"{3}\"]",
        "*Cause: The indicated ASM disk device does not belong to the inventory group.",
        "*Action: Change the group of the indicated device on the indicated node as\n" +
          "         expected."}
     },
     {"4671", new String[] {
        "The device \"{0}\" is not of a supported type for this check.",
        "*Cause: The permission check applies only to SCSI disk devices, and the\n" +
          "         indicated device is of another type.",
        "*Action: Check the permissions of the indicated device manually."}
     },
     {"4673", new String[] {
        "ASM disk discovery string and disk permissions",
        "*Cause:",
        "*Action:"}
     },
     {"6056", new String[] {
        "ASM instances are expected on {0} nodes but are running on only {1} nodes: \"{2}\".",
        "*Cause: Fewer ASM instances are running than the configured count.",
        "*Action: Start ASM instances on more nodes, then retry."}
     },
     {"6057", new String[] {
        "Unable to obtain the I/O server information using command \"{0}\".",
        "*Cause: The indicated command failed or produced no output.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"6059", new String[] {
        "I/O servers are expected on {0} nodes but are running on only {1} nodes.",
        "*Cause: Fewer I/O servers are running than the configured count.",
        "*Action: Start the I/O servers on more nodes, then retry."}
     },
     {"6061", new String[] {
        "I/O servers are running on nodes \"{0}\" where ASM is not running.",
        "*Cause: No ASM instance is running on the indicated nodes, but an I/O server\n" +
          "         is.",
        "*Action: Start ASM on the indicated nodes, or move the I/O servers to nodes\n" +
          "         that run ASM."}
     },
     {"6081", new String[] {
        "Disks \"{0}\" on node \"{1}\" are not managed by the ASM filter driver.",
        "*Cause: The indicated disks are discovered by ASM but are not labeled by the\n" +
          "         ASM filter driver.",
        "*Action: Label the indicated disks with the ASM filter driver, or remove them\n" +
          "         from the discovery path."}
     },
     {"6084", new String[] {
        "The ASM parameter \"cluster_database\" is set to FALSE.",
        "*Cause: The ASM instance is not configured for use in a cluster.",
        "*Action: Set the parameter to TRUE and restart the ASM instance."}
     },
     {"6085", new String[] {
        "Unable to obtain the value of ASM parameter \"{0}\" on node \"{1}\".",
        "*Cause: The query of the indicated parameter failed or returned no value.",
        "*Action: Make sure that ASM is running on the indicated node, then retry."}
     },
     {"9002", new String[] {
        "Enter the \"{0}\" password:",
        "*Cause:",
        "*Action:"}
     },
     {"9008", new String[] {
        "The fix-up for check \"{0}\" was applied.",
        "*Cause:",
        "*Action:"}
     },
     {"9009", new String[] {
        "The fix-up for check \"{0}\" failed on nodes \"{1}\".",
        "*Cause: The automatic fix-up of the indicated check did not succeed on the\n" +
          "         indicated nodes.",
        "*Action: Examine the accompanying messages and fix the problem manually on the\n" +
          "         indicated nodes."}
     },
     {"9010", new String[] {
        "Fix-up files for the checks \"{0}\" were written to the directory \"{1}\".",
        "*Cause:",
        "*Action:"}
     },
     {"9011", new String[] {
        "Run the script \"{0}\" as the root user on nodes \"{1}\" to apply the fix-ups.",
        "*Cause:",
        "*Action:"}
     },
     {"9012", new String[] {
        "The value of \"{0}\" is missing or empty.",
        "*Cause: A required input was not given or was empty.",
        "*Action: Give a value for the indicated input, then retry."}
     },
     {"9091", new String[] {
        "Reboot nodes \"{0}\" for the fix-up to take effect.",
        "*Cause:",
        "*Action:"}
     },
     {"9092", new String[] {
        "Log in again on nodes \"{0}\" for the fix-up to take effect.",
        "*Cause:",
        "*Action:"}
     },
     {"10120", new String[] {
        "Unable to determine whether the ASM library is configured on node \"{0}\".",
        "*Cause: The check for the ASM library configuration could not be run on the\n" +
          "         indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"10121", new String[] {
        "Unable to read the ASM library configuration file \"{0}\" on node \"{1}\".",
        "*Cause: The indicated file could not be read from the indicated node.",
        "*Action: Make sure that the ASM library is configured and the file is readable\n" +
          "         on the node, then retry."}
     },
     {"10122", new String[] {
        "The ASM library configuration parameter \"{0}\" on node \"{1}\" does not match the other nodes.",
        "*Cause: The value of the indicated parameter is not the same on all nodes.",
        "*Action: Configure the ASM library with the same settings on all nodes."}
     },
     {"10123", new String[] {
        "The ASM library command \"{0}\" was not found on node \"{1}\".",
        "*Cause: The indicated command exists on other nodes but not on the indicated\n" +
          "         node.",
        "*Action: Install the ASM library in the same location on all nodes."}
     },
     {"10467", new String[] {
        "Unable to determine a default inventory group.",
        "*Cause: No inventory group was given and none of the default groups could be\n" +
          "         used.",
        "*Action: Give the inventory group explicitly, or create one of the default\n" +
          "         groups, then retry."}
     },
     {"10488", new String[] {
        "Unable to determine the ASM administrator group from the Grid Infrastructure home \"{0}\".",
        "*Cause: The ASM administrator group could not be read from the indicated home.",
        "*Action: Make sure that the indicated home is correctly installed, then retry."}
     },
     {"10489", new String[] {
        "The current group of the user is the ASM administrator group.",
        "*Cause: The user running the check belongs to the ASM administrator group as\n" +
          "         its current group.",
        "*Action: Use a user whose current group is not the ASM administrator group."}
     },
     {"10500", new String[] {
        "Host name length",
        "*Cause:",
        "*Action:"}
     },
     {"10501", new String[] {
        "Unable to obtain the host name length on node \"{0}\".",
        "*Cause: The host name command failed on the indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"10502", new String[] {
        "The host name of node \"{0}\" is {1} characters long, more than the maximum of 63.",
        "*Cause: The host name of the indicated node is too long.",
        "*Action: Use a shorter host name for the indicated node."}
     },
     {"10505", new String[] {
        "Checks that the host name length of each node is within the allowed maximum",
        "*Cause:",
        "*Action:"}
     },
     {"10506", new String[] {
        "Host name length",
        "*Cause:",
        "*Action:"}
     },
     {"10520", new String[] {
        "No device with ASM disk label \"{0}\" was found on node \"{1}\".",
        "*Cause: The indicated label was not found on any device of the indicated node.",
        "*Action: Make sure that the labeled disk is shared with and visible on the\n" +
          "         indicated node."}
     },
     {"10521", new String[] {
        "Unable to check for ASM disk label \"{0}\" on node \"{1}\".",
        "*Cause: The search for the indicated label failed on the indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"10523", new String[] {
        "No device with ASM disk label \"{0}\" was found.",
        "*Cause: The indicated label was not found on any device.",
        "*Action: Make sure that the labeled disk is shared with and visible on the\n" +
          "         nodes."}
     },
     {"10524", new String[] {
        "Unable to check for ASM disk label \"{0}\".",
        "*Cause: The search for the indicated label failed.",
        "*Action: Make sure that the nodes are reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"10530", new String[] {
        "An internal error occurred: \"{0}\".",
        "*Cause: An unexpected condition was found in the indicated operation or value.",
        "*Action: Examine the trace files for details, then retry."}
     },
     {"10955", new String[] {
        "Root user group consistency",
        "*Cause:",
        "*Action:"}
     },
     {"10956", new String[] {
        "Checks that the primary group of the root user is consistent across the nodes",
        "*Cause:",
        "*Action:"}
     },
     {"10958", new String[] {
        "The primary group \"{0}\" of the root user on node \"{1}\" is not consistent: group \"{2}\" is not a group of the root user on nodes \"{3}\".",
        "*Cause: The root user does not belong to the same primary group on all nodes.",
        "*Action: Make the root user a member of the indicated group on the indicated\n" +
          "         nodes."}
     },
     {"10959", new String[] {
        "Unable to obtain the groups of the root user on node \"{0}\".",
        "*Cause: The command that lists the groups of the root user failed on the\n" +
          "         indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"11107", new String[] {
        "Checking free space in the file system of the Grid Infrastructure home \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {"11108", new String[] {
        "The file system of the Grid Infrastructure home \"{0}\" has enough free space.",
        "*Cause:",
        "*Action:"}
     },
     {"11129", new String[] {
        "Unable to check multicast communication on subnet \"{0}\" with multicast group \"{1}\".",
        "*Cause: The addresses of the subnet could not be collected on some nodes.",
        "*Action: Make sure that the nodes are reachable and the subnet is configured,\n" +
          "         then retry."}
     },
     {"11130", new String[] {
        "Multicast or broadcast check",
        "*Cause:",
        "*Action:"}
     },
     {"11131", new String[] {
        "Checks that the cluster nodes can communicate by multicast or broadcast on the private subnets",
        "*Cause:",
        "*Action:"}
     },
     {"11132", new String[] {
        "Checking multicast or broadcast communication...",
        "*Cause:",
        "*Action:"}
     },
     {"11133", new String[] {
        "Checking subnet \"{0}\" for multicast communication with multicast group \"{1}\"...",
        "*Cause:",
        "*Action:"}
     },
     {"11136", new String[] {
        "Check of multicast or broadcast communication passed.",
        "*Cause:",
        "*Action:"}
     },
     {"11137", new String[] {
        "No network to verify was found on node \"{0}\" for the check \"{1}\".",
        "*Cause: None of the network interfaces read from the indicated node is one that the\n" +
          "         indicated check uses.",
        "*Action: Configure a network that the check uses on the indicated node, then retry."}
     },
     {"11138", new String[] {
        "Multicast packets sent from interface \"{0}\" on node \"{1}\" were not received by interface \"{2}\" on node \"{3}\" with multicast group \"{4}\".",
        "*Cause: Multicast traffic on the indicated group is not delivered between the\n" +
          "         indicated interfaces.",
        "*Action: Enable multicast on the network between the indicated nodes, or use a\n" +
          "         group that is allowed."}
     },
     {"11139", new String[] {
        "The subnets \"{0}\" given for the check were not found among the node subnets \"{1}\".",
        "*Cause: None of the given subnets matches a subnet configured on the nodes.",
        "*Action: Give subnets that are configured on the nodes, then retry."}
     },
     {"11150", new String[] {
        "Enter the password of user \"{0}\" for database \"{1}\":",
        "*Cause:",
        "*Action:"}
     },
     {"11151", new String[] {
        "Enter the user name for database \"{0}\" [default \"{1}\"]:",
        "*Cause:",
        "*Action:"}
     },
     {"11152", new String[] {
        "Enter the port number of the listener for database \"{0}\" [default 1521]:",
        "*Cause:",
        "*Action:"}
     },
     {"11153", new String[] {
        "The password was not accepted. Enter the password of user \"{0}\" for database \"{1}\" again:",
        "*Cause:",
        "*Action:"}
     },
     {"11302", new String[] {
        "The privilege delegation program \"{0}\" could not be run on node \"{1}\".",
        "*Cause: The indicated program could not be run on the indicated node.",
        "*Action: Make sure that the indicated program exists and can be run by the user\n" +
          "         on the node."}
     },
     {"11303", new String[] {
        "Unable to run commands as root on node \"{0}\".",
        "*Cause: The configured method of running commands as root failed on the\n" +
          "         indicated node.",
        "*Action: Check the root execution method and credentials, then retry."}
     },
     {"11304", new String[] {
        "Root execution credentials are not set.",
        "*Cause: A check required running commands as root, but no credentials were\n" +
          "         given.",
        "*Action: Give the root execution method and credentials, then retry."}
     },
     {"11352", new String[] {
        "Broadcast packets sent from address \"{0}\" on node \"{1}\" were not received by address \"{2}\" on node \"{3}\" using broadcast address \"{4}\".",
        "*Cause: Broadcast traffic is not delivered between the indicated addresses.",
        "*Action: Enable broadcast on the network between the indicated nodes."}
     },
     {"11353", new String[] {
        "The broadcast check failed on subnet \"{0}\" with broadcast address \"{1}\".",
        "*Cause: Broadcast packets could not be exchanged on the indicated subnet.",
        "*Action: Enable broadcast on the indicated subnet, then retry."}
     },
     {"11354", new String[] {
        "The broadcast check passed on subnet \"{0}\" with broadcast address \"{1}\".",
        "*Cause:",
        "*Action:"}
     },
     {"11415", new String[] {
        "Unable to obtain the password of user \"{0}\" for database \"{1}\" from the CVU wallet.",
        "*Cause: The CVU wallet has no password for the indicated user and database.",
        "*Action: Store the password of the indicated user for the indicated database in\n" +
          "         the CVU wallet."}
     },
     {"11644", new String[] {
        "Unable to copy the health check report to the other nodes: {0}",
        "*Cause: An error occurred while copying the report file.",
        "*Action: Examine the indicated error. The report is still available on the\n" +
          "         local node."}
     },
     {"11826", new String[] {
        "The IP addresses \"{0}\" returned by DNS for SCAN name \"{1}\" were not returned by the name service, which returned \"{2}\".",
        "*Cause: DNS and the name service configured for host lookups returned different\n" +
          "         addresses for the SCAN name.",
        "*Action: Make sure that DNS and the other name services return the same IP\n" +
          "         addresses for the SCAN name."}
     },
     {"11827", new String[] {
        "The IP addresses \"{0}\" returned by the name service for SCAN name \"{1}\" were not returned by DNS, which returned \"{2}\".",
        "*Cause: DNS and the name service configured for host lookups returned different\n" +
          "         addresses for the SCAN name.",
        "*Action: Make sure that DNS and the other name services return the same IP\n" +
          "         addresses for the SCAN name."}
     },
     {"12861", new String[] {
        "The option \"{0}\" is missing from file \"{1}\" on nodes \"{2}\".",
        "*Cause: The indicated nodes do not set the indicated option, while other nodes\n" +
          "         do.",
        "*Action: Set the indicated option the same way in the indicated file on all\n" +
          "         nodes."}
     },
     {"12864", new String[] {
        "File \"{0}\" sets option \"{2}\" more than once on nodes \"{1}\".",
        "*Cause: The indicated option appears more than once in the indicated file on\n" +
          "         the indicated nodes.",
        "*Action: Keep a single setting of the indicated option in the file on the\n" +
          "         indicated nodes."}
     },
     {"12867", new String[] {
        "The value of option \"{0}\" in file \"{1}\" differs across the nodes.",
        "*Cause: The nodes do not set the indicated option to the same value.",
        "*Action: Set the indicated option to the same value on all nodes."}
     },
     {"12868", new String[] {
        "option \"{0}\" value \"{1}\" found on nodes: {2}",
        "*Cause:",
        "*Action:"}
     },
     {"12869", new String[] {
        "The \"attempts\" value \"{0}\" and \"timeout\" value \"{1}\" in file \"{2}\" allow a name lookup to take longer than {3} seconds.",
        "*Cause: The product of the timeout and attempts settings is more than the\n" +
          "         limit.",
        "*Action: Lower the \"timeout\" or \"attempts\" option in the indicated file."}
     },
     {"12948", new String[] {
        "Unable to obtain the ASM connection information.",
        "*Cause: The information needed to connect to ASM could not be determined.",
        "*Action: Examine the accompanying messages, fix the problem, and retry."}
     },
     {"12993", new String[] {
        "ASM best practice checks were not run because ASM is not running.",
        "*Cause: ASM was not found running on any of the nodes.",
        "*Action: Start ASM, then retry."}
     },
     {"13159", new String[] {
        "The DNS resolver configuration file on node \"{0}\" has no \"domain\", \"search\" or \"nameserver\" entry.",
        "*Cause: The file is empty or holds only options.",
        "*Action: Add the needed entries to the file on the indicated node."}
     },
     {"13210", new String[] {
        "SCAN checks are not supported on an application cluster.",
        "*Cause: SCAN verification was requested on an application cluster.",
        "*Action: Do not request SCAN verification on an application cluster."}
     },
     {"13801", new String[] {
        "SCAN is not configured in the cluster.",
        "*Cause: No SCAN name was found in the clusterware configuration.",
        "*Action: Configure the SCAN with 'srvctl add scan' and retry."}
     },
     {"13802", new String[] {
        "SCAN name and addresses",
        "*Cause:",
        "*Action:"}
     },
     {"13803", new String[] {
        "Checks that the SCAN name resolves to the addresses of the SCAN VIPs",
        "*Cause:",
        "*Action:"}
     },
     {"13804", new String[] {
        "SCAN listeners",
        "*Cause:",
        "*Action:"}
     },
     {"13805", new String[] {
        "Checks that the SCAN listeners are running",
        "*Cause:",
        "*Action:"}
     },
     {"13806", new String[] {
        "SCAN listener \"{0}\" is not running.",
        "*Cause: The clusterware reported the indicated SCAN listener as not running.",
        "*Action: Start the SCAN listener with 'srvctl start scan_listener' and retry."}
     },
     {"13807", new String[] {
        "Cluster integrity",
        "*Cause:",
        "*Action:"}
     },
     {"13808", new String[] {
        "Checks that every node sees the same cluster membership",
        "*Cause:",
        "*Action:"}
     },
     {"13809", new String[] {
        "Cluster manager integrity",
        "*Cause:",
        "*Action:"}
     },
     {"13810", new String[] {
        "Checks that the cluster synchronization services daemon is alive on every node",
        "*Cause:",
        "*Action:"}
     },
     {"13811", new String[] {
        "OHASD integrity",
        "*Cause:",
        "*Action:"}
     },
     {"13812", new String[] {
        "Checks the start-up configuration of the high availability services daemon",
        "*Cause:",
        "*Action:"}
     },
     {"13813", new String[] {
        "User equivalence",
        "*Cause:",
        "*Action:"}
     },
     {"13814", new String[] {
        "Checks that commands can be run on every node as the current user",
        "*Cause:",
        "*Action:"}
     },
     {"13815", new String[] {
        "Path \"{0}\" does not exist on node \"{1}\".",
        "*Cause: The indicated path was not found on the indicated node.",
        "*Action: Restore the path and retry."}
     },
     {"13816", new String[] {
        "Path \"{0}\" on node \"{1}\" is owned by \"{2}\" instead of \"{3}\".",
        "*Cause: The owner of the indicated path differs from the expected owner.",
        "*Action: Change the owner of the path to the expected user."}
     },
     {"13817", new String[] {
        "Path \"{0}\" on node \"{1}\" belongs to group \"{2}\" instead of \"{3}\".",
        "*Cause: The group of the indicated path differs from the expected group.",
        "*Action: Change the group of the path to the expected group."}
     },
     {"13818", new String[] {
        "Path \"{0}\" on node \"{1}\" has permissions \"{2}\" instead of \"{3}\".",
        "*Cause: The permissions of the indicated path differ from the expected permissions.",
        "*Action: Change the permissions of the path to the expected value."}
     },
     {"13819", new String[] {
        "Line {0} of the path constraints file \"{1}\" is not valid: \"{2}\"",
        "*Cause: The line does not have the form 'types|path|owner|group|permissions'.",
        "*Action: Correct the line and retry."}
     },
     {"13820", new String[] {
        "Software distribution",
        "*Cause:",
        "*Action:"}
     },
     {"13821", new String[] {
        "Checks the ownership and permissions of the files of a software home",
        "*Cause:",
        "*Action:"}
     },
     {"13662", new String[] {
        "Verifying network configuration collections",
        "*Cause:",
        "*Action:"}
     },
     {"13663", new String[] {
        "Network configuration collections",
        "*Cause:",
        "*Action:"}
     },
     {"13664", new String[] {
        "This task collects the network interfaces of the nodes with their addresses and subnets.",
        "*Cause:",
        "*Action:"}
     },
     {"13901", new String[] {
        "User equivalence",
        "*Cause:",
        "*Action:"}
     },
     {"13902", new String[] {
        "Checks that the user can run commands on each node without a password",
        "*Cause:",
        "*Action:"}
     },
     {"13903", new String[] {
        "Software home: {0}",
        "*Cause:",
        "*Action:"}
     },
     {"13904", new String[] {
        "Checks that the software of the home is in place on each node",
        "*Cause:",
        "*Action:"}
     },
     {"13905", new String[] {
        "The program \"{0}\" of the software home is missing on node \"{1}\".",
        "*Cause: The indicated program was not found in the software home on the indicated node.",
        "*Action: Make sure that the software home is installed completely on the node."}
     },
     {"13906", new String[] {
        "Cluster time synchronization service",
        "*Cause:",
        "*Action:"}
     },
     {"13907", new String[] {
        "Checks that the cluster time synchronization service runs on each node",
        "*Cause:",
        "*Action:"}
     },
     {"13908", new String[] {
        "The cluster time synchronization service is not running on node \"{0}\": {1}",
        "*Cause: The clusterware reported that its time synchronization service does not run on\n" +
          "         the indicated node.",
        "*Action: Start the clusterware stack on the node, then retry."}
     }
  };
}
