package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

/**
 * Base message bundle for the PRVF message range, resolved through ResourceBundle.getBundle, which
 * builds it through the public no-argument constructor, so that constructor must stay public and
 * parameterless. Locale-specific variants would be sibling classes named PrvfMsg_<locale>; when
 * none matches, lookups fall back to the texts here. Messages of the core verification framework,
 * its tasks and the command-line driver.
 */
public class PrvfMsg extends ListResourceBundle {
  /**
   *
   * Creates and initializes a new instance of this class to be used as a
   * ResourceBundle.
   *
   */
  public PrvfMsg() {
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
   * Each row pairs a message ID, the plain string the callers pass (for example "0002"), with a
   * String array of three texts: index 0 is the message, index 1 the "*Cause:" text and index 2 the
   * "*Action:" text. Rows whose cause and action hold only the bare labels are headings, table
   * column titles, task names or progress lines rather than errors. Placeholders {0}, {1} and so on
   * are filled by position with the arguments the caller passes, so their count must match.
   * Apostrophes are written plainly, because the message bundle escapes them before formatting. Row
   * order has no effect, but no ID may repeat.
   */
  private static final Object[][] contents =
  {
     {"0002", new String[] {
        "Unable to determine the name of the local host.",
        "*Cause: The local host name could not be resolved to an address.",
        "*Action: Check the host name and name resolution settings of the local host,\n" +
          "         then retry."}
     },
     {"0007", new String[] {
        "Verification cannot proceed.",
        "*Cause: An error stopped the verification before it could finish.",
        "*Action: Examine the messages displayed before this one, fix the reported\n" +
          "         problem, and retry."}
     },
     {"0040", new String[] {
        "The remote shell program \"{0}\" does not exist.",
        "*Cause: The configured remote shell program was not found at the indicated\n" +
          "         path.",
        "*Action: Set the remote shell configuration to the full path of an existing ssh\n" +
          "         or rsh program."}
     },
     {"0041", new String[] {
        "The remote shell program \"{0}\" is not a file.",
        "*Cause: The configured remote shell path names a directory or other object that\n" +
          "         is not a regular file.",
        "*Action: Set the remote shell configuration to the full path of the ssh or rsh\n" +
          "         program file."}
     },
     {"0042", new String[] {
        "The remote copy program \"{0}\" does not exist.",
        "*Cause: The configured remote copy program was not found at the indicated path.",
        "*Action: Set the remote copy configuration to the full path of an existing scp\n" +
          "         or rcp program."}
     },
     {"0049", new String[] {
        "Unable to determine the inventory group.",
        "*Cause: The inventory group could not be read from the inventory configuration\n" +
          "         file.",
        "*Action: Make sure that the inventory configuration file exists, is readable\n" +
          "         and names the inventory group."}
     },
     {"0051", new String[] {
        "The remote copy program \"{0}\" is not a file.",
        "*Cause: The configured remote copy path names a directory or other object that\n" +
          "         is not a regular file.",
        "*Action: Set the remote copy configuration to the full path of the scp or rcp\n" +
          "         program file."}
     },
     {"0100", new String[] {
        "Usage: cluvfy comp <component> [-n <node1,node2,...>] [-verbose] [options]\n       cluvfy stage -pre|-post <stage> [-n <node1,node2,...>] [-verbose] [options]",
        "*Cause:",
        "*Action:"}
     },
     {"0101", new String[] {
        "Unknown component \"{0}\".",
        "*Cause: The indicated word named no component.",
        "*Action: Give one of the components listed in the usage text."}
     },
     {"0102", new String[] {
        "Stage \"{0}\" has no {1} checks.",
        "*Cause: The indicated stage does not exist or has no checks of the indicated kind.",
        "*Action: Give a stage and mode listed in the usage text."}
     },
     {"0103", new String[] {
        "Option \"{0}\" needs a value.",
        "*Cause: The indicated option was given without its value.",
        "*Action: Give the value after the option."}
     },
     {"0104", new String[] {
        "Unknown option \"{0}\".",
        "*Cause: The indicated argument is not an option of this command.",
        "*Action: Remove the argument or correct its spelling."}
     },
     {"0105", new String[] {
        "Option \"{0}\" does not take the value \"{1}\"; allowed values: {2}.",
        "*Cause: The indicated option was given a value it does not accept.",
        "*Action: Give one of the allowed values."}
     },
     {"0106", new String[] {
        "Unable to read the task list file \"{0}\".",
        "*Cause: The file that lists the checks of each verification is missing or is not valid XML.",
        "*Action: Make sure that CV_PREREQ_XML or the CVU home names a readable task list file."}
     },
     {"0107", new String[] {
        "Unable to create the check \"{0}\".",
        "*Cause: The task list file names a check class that does not exist in this build.",
        "*Action: Correct the task list file."}
     },
     {"0199", new String[] {
        "The task list file has no checks for verification \"{0}\".",
        "*Cause: The file that lists the checks of each verification holds no list for the indicated verification.",
        "*Action: Add the list of checks of the verification to the task list file."}
     },
     {"0108", new String[] {
        "The node helper did not report a result on node \"{0}\".",
        "*Cause: The helper program in the CVU work area of the indicated node did not run to its end.",
        "*Action: Make sure that the CVU work area on the node is writable and has room, then retry."}
     },
     {"0109", new String[] {
        "Unable to copy \"{0}\" to the CVU work area \"{1}\" on node \"{2}\".",
        "*Cause: The indicated file could not be copied to the work area of the indicated node.",
        "*Action: Make sure that the work area on the node is writable and has room, then retry."}
     },
     {"0110", new String[] {
        "Verifying {0} ...",
        "*Cause:",
        "*Action:"}
     },
     {"0111", new String[] {
        "Verification of {0} was successful.",
        "*Cause:",
        "*Action:"}
     },
     {"0112", new String[] {
        "Verification of {0} was unsuccessful.",
        "*Cause:",
        "*Action:"}
     },
     {"0113", new String[] {
        "Verification of {0} was unsuccessful on all the specified nodes.",
        "*Cause:",
        "*Action:"}
     },
     {"0115", new String[] {
        "Node reachability",
        "*Cause:",
        "*Action:"}
     },
     {"0116", new String[] {
        "Checks that each node answers from node \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {"0117", new String[] {
        "Node \"{0}\" is not reachable from node \"{1}\".",
        "*Cause: The indicated node did not answer from the indicated node, or could not be used to run commands.",
        "*Action: Make sure that the node name is right, that the node is up and that the network between the nodes works."}
     },
     {"0118", new String[] {
        "Initializing on node \"{0}\" ... this may take a while.",
        "*Cause:",
        "*Action:"}
     },
     {"0119", new String[] {
        "Failures were encountered during the verification:",
        "*Cause:",
        "*Action:"}
     },
     {"0120", new String[] {
        "pre-checks for stage \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {"0121", new String[] {
        "post-checks for stage \"{0}\"",
        "*Cause:",
        "*Action:"}
     },
     {"8505", new String[] {
        "The CVU work area \"{0}\" has {1} free, less than the {2} needed.",
        "*Cause: The file system of the indicated work area has too little free space.",
        "*Action: Free space there, or choose another work area with CV_DESTLOC."}
     },
     {"1051", new String[] {
        "Daemon liveness check",
        "*Cause:",
        "*Action:"}
     },
     {"1060", new String[] {
        "Kernel parameter",
        "*Cause:",
        "*Action:"}
     },
     {"4013", new String[] {
        "Unable to determine the OSDBA group from the home \"{0}\".",
        "*Cause: The OSDBA group configured for the indicated home could not be read.",
        "*Action: Make sure that the indicated home is a valid, complete software home\n" +
          "         and retry."}
     },
     {"4025", new String[] {
        "The inventory configuration file \"{0}\" does not exist.",
        "*Cause: The inventory configuration file was not found at the indicated\n" +
          "         location.",
        "*Action: Make sure that the inventory is set up correctly and that the\n" +
          "         indicated file exists."}
     },
     {"4026", new String[] {
        "Unable to read the inventory configuration file \"{0}\".",
        "*Cause: The indicated file is missing or an error occurred while reading it.",
        "*Action: Make sure that the indicated file exists and is readable by the\n" +
          "         current user."}
     },
     {"4027", new String[] {
        "Property \"{0}\" was not found in the inventory configuration file \"{1}\".",
        "*Cause: The indicated property is missing from the indicated file, or has no\n" +
          "         value.",
        "*Action: Add the indicated property with a valid value to the indicated file\n" +
          "         and retry."}
     },
     {"4419", new String[] {
        "Hard limit",
        "*Cause:",
        "*Action:"}
     },
     {"4443", new String[] {
        "Soft limit",
        "*Cause:",
        "*Action:"}
     },
     {"4527", new String[] {
        "The cluster file system configuration file \"{0}\" does not exist on node \"{1}\".",
        "*Cause: The indicated configuration file was not found on the indicated node.",
        "*Action: Make sure that the cluster file system is configured on the indicated\n" +
          "         node."}
     },
     {"4528", new String[] {
        "Unable to check for the cluster file system configuration file \"{0}\" on node \"{1}\".",
        "*Cause: The check for the indicated file could not be run on the indicated\n" +
          "         node.",
        "*Action: Make sure that the indicated node is reachable and that user\n" +
          "         equivalence is set up, then retry."}
     },
     {"4659", new String[] {
        "Returned by DNS but not by the name service",
        "*Cause:",
        "*Action:"}
     },
     {"4660", new String[] {
        "Returned by the name service but not by DNS",
        "*Cause:",
        "*Action:"}
     },
     {"4663", new String[] {
        "The IP addresses of the SCAN name differ between DNS and the name service.",
        "*Cause: DNS and the name service configured for host lookups returned different\n" +
          "         addresses for the SCAN name.",
        "*Action: Make sure that DNS and the other name services return the same IP\n" +
          "         addresses for the SCAN name."}
     },
     {"4664", new String[] {
        "The IP addresses of the SCAN name \"{0}\" differ between DNS and the name service.",
        "*Cause: DNS and the name service configured for host lookups returned different\n" +
          "         addresses for the indicated SCAN name.",
        "*Action: Make sure that DNS and the other name services return the same IP\n" +
          "         addresses for the indicated SCAN name."}
     },
     {"4751", new String[] {
        "Cluster integrity check passed.",
        "*Cause:",
        "*Action:"}
     },
     {"4752", new String[] {
        "Cluster integrity check failed.",
        "*Cause:",
        "*Action:"}
     },
     {"4753", new String[] {
        "Cluster integrity check failed. The cluster is divided into {0} partitions.",
        "*Cause:",
        "*Action:"}
     },
     {"4754", new String[] {
        "All nodes report the same cluster membership.",
        "*Cause:",
        "*Action:"}
     },
     {"4755", new String[] {
        "The nodes checked report the same cluster membership, but the check could not be run on some nodes.",
        "*Cause:",
        "*Action:"}
     },
     {"4756", new String[] {
        "The cluster is divided into {0} partitions.",
        "*Cause:",
        "*Action:"}
     },
     {"4757", new String[] {
        "Partition {0}:",
        "*Cause:",
        "*Action:"}
     },
     {"4758", new String[] {
        "Cluster membership information was not returned by this node.",
        "*Cause: The command that lists cluster members produced no result on the node.",
        "*Action: Make sure that the node is reachable and that the clusterware is\n" +
          "         running on it."}
     },
     {"4759", new String[] {
        "The command that lists cluster members failed on this node.",
        "*Cause: The command that lists cluster members failed or returned a nonzero\n" +
          "         status on the node.",
        "*Action: Make sure that the clusterware is running on the node, then retry."}
     },
     {"4760", new String[] {
        "Cluster membership information could not be obtained from any node.",
        "*Cause: The command that lists cluster members failed on every node.",
        "*Action: Make sure that the clusterware is running on the nodes, then retry."}
     },
     {"4761", new String[] {
        "The cluster is divided into more than one partition.",
        "*Cause: The nodes do not agree on the membership of the cluster.",
        "*Action: Check the private network connectivity between the nodes and restart\n" +
          "         the clusterware on the nodes outside the main partition."}
     },
     {"5494", new String[] {
        "Node connectivity",
        "*Cause: Not an error.", "*Action: None."}
     },
     {"5495", new String[] {
        "Checks that the addresses of each subnet reach each other across the nodes",
        "*Cause: Not an error.", "*Action: None."}
     },
     {"5496", new String[] {
        "Address \"{0}\" of node \"{1}\" could not reach address \"{2}\" of node \"{3}\" on subnet \"{4}\".",
        "*Cause: A ping from the first address to the second got no answer.",
        "*Action: Check the network interfaces, cabling and firewall rules of the subnet."}
     },
     {"5497", new String[] {
        "The network interfaces of the nodes could not be found.",
        "*Cause: No network interface to check was found on the nodes.",
        "*Action: Check the interfaces named by CV_NETWORK_INTERFACES."}
     },
     {"5498", new String[] {
        "SCAN name resolution",
        "*Cause: Not an error.", "*Action: None."}
     },
     {"5499", new String[] {
        "Checks that DNS and the name service give the same addresses for the SCAN name",
        "*Cause: Not an error.", "*Action: None."}
     },
     {"5490", new String[] {
        "Clock synchronization",
        "*Cause: Not an error.", "*Action: None."}
     },
     {"5491", new String[] {
        "Checks that a time synchronization daemon keeps the clocks of the nodes in step",
        "*Cause: Not an error.", "*Action: None."}
     },
     {"5492", new String[] {
        "Time synchronization configuration file \"{0}\" exists on nodes \"{1}\", but no time synchronization daemon runs there.",
        "*Cause: A configuration file of a time synchronization daemon was found, but the\n" +
          "         daemon was not running on the indicated nodes.",
        "*Action: Start the time synchronization daemon on the nodes, or remove its\n" +
          "         configuration file so that the cluster time service takes over."}
     },
     {"5493", new String[] {
        "The DNS query tool \"{0}\" was not found.",
        "*Cause: The program used to query the name servers was not found.",
        "*Action: Install the program or set CV_CVUNETQUERY to its path."}
     },
     {"4804", new String[] {
        "The daemon \"{0}\" is not running.",
        "*Cause: The indicated clusterware daemon was not found running on the node.",
        "*Action: Start the clusterware stack on the node, then retry."}
     },
     {"4805", new String[] {
        "Unable to check whether the cluster synchronization daemon is running.",
        "*Cause: The data needed to check the daemon was invalid.",
        "*Action: Make sure that the clusterware is installed and configured correctly,\n" +
          "         then retry."}
     },
     {"5109", new String[] {
        "ASM is not running on any of the nodes.",
        "*Cause: No ASM instance was found running on the nodes checked.",
        "*Action: Start the ASM instances on the nodes, then retry."}
     },
     {"5110", new String[] {
        "ASM is not running on nodes: \"{0}\".",
        "*Cause: No ASM instance was found running on the indicated nodes.",
        "*Action: Start the ASM instances on the indicated nodes, then retry."}
     },
     {"5131", new String[] {
        "Unable to obtain the list of ASM disk groups.",
        "*Cause: An error occurred while querying the ASM disk groups.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"5133", new String[] {
        "Disk Group",
        "*Cause:",
        "*Action:"}
     },
     {"5134", new String[] {
        "Total Space (MB)",
        "*Cause:",
        "*Action:"}
     },
     {"5135", new String[] {
        "Free Space (MB)",
        "*Cause:",
        "*Action:"}
     },
     {"5136", new String[] {
        "Disk group \"{0}\" has less than {1} MB of free space.",
        "*Cause: The free space in the indicated disk group is below the indicated\n" +
          "         minimum.",
        "*Action: Add disks to the indicated disk group or free up space in it."}
     },
     {"5144", new String[] {
        "ASM disk group \"{0}\" is not available on nodes \"{1}\".",
        "*Cause: The indicated disk group was not found on the indicated nodes.",
        "*Action: Make sure that the disk group is mounted on the indicated nodes."}
     },
     {"5145", new String[] {
        "ASM disk group \"{0}\" is not available on any of the nodes.",
        "*Cause: The indicated disk group was not found on any of the nodes checked.",
        "*Action: Make sure that the disk group exists and is mounted on the nodes."}
     },
     {"5148", new String[] {
        "ASM disk group details:",
        "*Cause:",
        "*Action:"}
     },
     {"5177", new String[] {
        "Unable to check whether the ASM cluster file system drivers are {0}.",
        "*Cause: The driver state command failed on every node.",
        "*Action: Make sure that the Grid Infrastructure home is complete and the nodes\n" +
          "         are reachable, then retry."}
     },
     {"5300", new String[] {
        "Unable to determine the active version of the clusterware.",
        "*Cause: The active clusterware version could not be read.",
        "*Action: Make sure that the clusterware stack is running, then retry."}
     },
     {"5301", new String[] {
        "Unable to locate the Grid Infrastructure home.",
        "*Cause: The location of the Grid Infrastructure home of the cluster could not\n" +
          "         be determined.",
        "*Action: Make sure that the clusterware is installed and configured on the\n" +
          "         nodes, then retry."}
     },
     {"5302", new String[] {
        "Failed to run the command on node \"{0}\".",
        "*Cause: The command shown after this message could not be run on the indicated\n" +
          "         node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"5307", new String[] {
        "Unable to locate the Grid Infrastructure home for a standalone server.",
        "*Cause: The location of the standalone Grid Infrastructure home could not be\n" +
          "         determined.",
        "*Action: Make sure that Grid Infrastructure for a standalone server is\n" +
          "         installed and configured, then retry."}
     },
     {"5311", new String[] {
        "File \"{0}\" was not found for node \"{1}\".",
        "*Cause: The indicated file did not exist on the indicated node, or the copy\n" +
          "         taken from that node could not be found.",
        "*Action: Make sure that the file exists on the indicated node and that the CVU\n" +
          "         work area is writable, then retry."}
     },
     {"5313", new String[] {
        "The command failed on node \"{0}\".",
        "*Cause: The command shown after this message returned an error on the indicated\n" +
          "         node.",
        "*Action: Examine the command output shown after this message, fix the problem,\n" +
          "         and retry."}
     },
     {"5322", new String[] {
        "Unable to determine the owner of the Grid Infrastructure home \"{0}\".",
        "*Cause: The user that owns the indicated home could not be determined.",
        "*Action: Make sure that the indicated home is correctly installed, then retry."}
     },
     {"5325", new String[] {
        "Unable to determine the release version of the Grid Infrastructure home for a standalone server.",
        "*Cause: The release version of the standalone Grid Infrastructure home could\n" +
          "         not be read.",
        "*Action: Make sure that the standalone Grid Infrastructure home is correctly\n" +
          "         installed and configured, then retry."}
     },
     {"5408", new String[] {
        "Time server \"{0}\" is used only by nodes \"{1}\".",
        "*Cause:",
        "*Action:"}
     },
     {"5413", new String[] {
        "The time offset {1} on node \"{0}\" is beyond the limit {2} with respect to time server \"{3}\".",
        "*Cause: The clock on the indicated node differs from the indicated time server\n" +
          "         by more than the limit.",
        "*Action: Make sure that the time synchronization service on the node is working\n" +
          "         and can reach the time server."}
     },
     {"5414", new String[] {
        "The NTP daemon on node \"{0}\" does not run with the slewing option \"{1}\".",
        "*Cause: The slewing option was found neither on the command line of the running\n" +
          "         NTP daemon nor, when no command line was available, in its boot options\n" +
          "         file \"{2}\".",
        "*Action: Restart the NTP daemon with the slewing option and add it to its boot\n" +
          "         options."}
     },
     {"5434", new String[] {
        "Unable to determine the version of the clusterware.",
        "*Cause: The software version of the installed clusterware could not be read.",
        "*Action: Make sure that the clusterware is correctly installed on the local\n" +
          "         node, then retry."}
     },
     {"5600", new String[] {
        "File \"{1}\" on node \"{0}\" has entries that are not valid: {2}",
        "*Cause: The indicated lines of the indicated file could not be parsed.",
        "*Action: Correct or remove the indicated lines in the file on the indicated\n" +
          "         node."}
     },
     {"5603", new String[] {
        "The \"domain\" entry is missing from file \"{0}\" on nodes \"{1}\".",
        "*Cause: The indicated nodes have no \"domain\" entry in the indicated file, while\n" +
          "         other nodes have one.",
        "*Action: Make the \"domain\" entries of the indicated file the same on all nodes."}
     },
     {"5605", new String[] {
        "File \"{0}\" does not exist on nodes \"{1}\".",
        "*Cause: The indicated file exists on some nodes but not on the indicated ones.",
        "*Action: Make sure that the indicated file exists and has the same content on\n" +
          "         all nodes."}
     },
     {"5607", new String[] {
        "File \"{0}\" has more than {1} \"nameserver\" entries on nodes \"{2}\".",
        "*Cause: The indicated file lists more name servers than the maximum on the\n" +
          "         indicated nodes.",
        "*Action: Remove the extra \"nameserver\" entries from the file on the indicated\n" +
          "         nodes."}
     },
     {"5609", new String[] {
        "File \"{0}\" has more than one \"domain\" entry on nodes \"{1}\".",
        "*Cause: More than one \"domain\" entry was found in the indicated file on the\n" +
          "         indicated nodes.",
        "*Action: Keep a single \"domain\" entry in the file on the indicated nodes."}
     },
     {"5610", new String[] {
        "File \"{0}\" has more than one \"search\" entry on nodes \"{1}\".",
        "*Cause: More than one \"search\" entry was found in the indicated file on the\n" +
          "         indicated nodes.",
        "*Action: Keep a single \"search\" entry in the file on the indicated nodes."}
     },
     {"5613", new String[] {
        "The \"nameserver\" entry is missing from file \"{0}\" on nodes \"{1}\".",
        "*Cause: The indicated nodes have no \"nameserver\" entry in the indicated file,\n" +
          "         while other nodes have one.",
        "*Action: Make the \"nameserver\" entries of the indicated file the same on all\n" +
          "         nodes."}
     },
     {"5614", new String[] {
        "The \"nameserver\" entries in file \"{0}\" on node \"{1}\" differ from those on the other nodes: {2}",
        "*Cause: The name servers, or their order, in the indicated file on the\n" +
          "         indicated node differ from those on the other nodes.",
        "*Action: Make the \"nameserver\" entries of the indicated file the same, in the\n" +
          "         same order, on all nodes."}
     },
     {"5622", new String[] {
        "The \"search\" entry is missing from file \"{0}\" on nodes \"{1}\".",
        "*Cause: The indicated nodes have no \"search\" entry in the indicated file, while\n" +
          "         other nodes have one.",
        "*Action: Make the \"search\" entries of the indicated file the same on all nodes."}
     },
     {"5629", new String[] {
        "Unable to read the copy of file \"{0}\" taken from node \"{1}\".",
        "*Cause: An error occurred while reading the local copy of the indicated file.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"5632", new String[] {
        "Checks that file \"{0}\" is consistent across the nodes",
        "*Cause:",
        "*Action:"}
     },
     {"5633", new String[] {
        "DNS resolver configuration file integrity",
        "*Cause:",
        "*Action:"}
     },
     {"5636", new String[] {
        "The name lookup took more than {0} milliseconds on nodes \"{1}\".",
        "*Cause: A lookup of a name that does not resolve took longer than the limit on\n" +
          "         the indicated nodes.",
        "*Action: Check the \"timeout\" and \"attempts\" options and the name servers in the\n" +
          "         resolver configuration file on the indicated nodes."}
     },
     {"5637", new String[] {
        "Unable to run the name lookup command on nodes \"{0}\".",
        "*Cause: The name lookup command could not be run on the indicated nodes.",
        "*Action: Make sure that the nodes are reachable and the lookup command is\n" +
          "         installed on them, then retry."}
     },
     {"5640", new String[] {
        "File \"{0}\" has both \"domain\" and \"search\" entries on nodes \"{1}\".",
        "*Cause: Both a \"domain\" and a \"search\" entry were found in the indicated file\n" +
          "         on the indicated nodes.",
        "*Action: Keep only one of the two entries in the file on the indicated nodes."}
     },
     {"5642", new String[] {
        "Unable to create the directory \"{0}\".",
        "*Cause: The indicated work directory could not be created on the local node.",
        "*Action: Make sure that the current user can create the indicated directory,\n" +
          "         then retry."}
     },
     {"5713", new String[] {
        "The command \"{0}\" returned no output on node \"{1}\".",
        "*Cause: The indicated command produced no output on the indicated node.",
        "*Action: Make sure that ASM is running and the command works on the node, then\n" +
          "         retry."}
     },
     {"5714", new String[] {
        "The command \"{0}\" returned unexpected output: {1}",
        "*Cause: The output of the indicated command could not be parsed.",
        "*Action: Examine the output shown, fix the problem, and retry."}
     },
     {"5718", new String[] {
        "The DNS query \"{0}\" for node \"{1}\" failed with error \"{2}\".",
        "*Cause: The indicated query returned the indicated error.",
        "*Action: Make sure that the name servers can resolve the indicated node name."}
     },
     {"6500", new String[] {
        "ASM integrity",
        "*Cause:",
        "*Action:"}
     },
     {"6700", new String[] {
        "Checks the integrity of ASM across the cluster nodes",
        "*Cause:",
        "*Action:"}
     },
     {"7508", new String[] {
        "An unexpected error occurred during verification.",
        "*Cause: An internal error occurred.",
        "*Action: Examine the log and trace files for details, then retry."}
     },
     {"7544", new String[] {
        "Unable to obtain the current value of kernel parameter \"{0}\" on node \"{1}\".",
        "*Cause: The value of the indicated kernel parameter could not be read on the\n" +
          "         indicated node.",
        "*Action: Examine the accompanying message, fix the problem, and retry."}
     },
     {"7593", new String[] {
        "The clusterware is not installed on node \"{0}\".",
        "*Cause: The inventory does not list the clusterware as installed on the\n" +
          "         indicated node.",
        "*Action: Make sure that the clusterware is installed on the indicated node."}
     },
     {"7706", new String[] {
        "Unable to create file \"{0}\".",
        "*Cause: The indicated local file could not be created.",
        "*Action: Make sure that the current user can write to the CVU work area, then\n" +
          "         retry."}
     },
     {"8000", new String[] {
        "Node Name",
        "*Cause:",
        "*Action:"}
     },
     {"8001", new String[] {
        "Type",
        "*Cause:",
        "*Action:"}
     },
     {"8003", new String[] {
        "ASM Running",
        "*Cause:",
        "*Action:"}
     },
     {"8006", new String[] {
        "Name Server",
        "*Cause:",
        "*Action:"}
     },
     {"8011", new String[] {
        "Subnet",
        "*Cause:",
        "*Action:"}
     },
     {"8018", new String[] {
        "Status",
        "*Cause:",
        "*Action:"}
     },
     {"8058", new String[] {
        "ASM Node",
        "*Cause:",
        "*Action:"}
     },
     {"8219", new String[] {
        "soft",
        "*Cause:",
        "*Action:"}
     },
     {"8220", new String[] {
        "hard",
        "*Cause:",
        "*Action:"}
     },
     {"8503", new String[] {
        "Failed to set up tracing.",
        "*Cause: The trace settings could not be applied.",
        "*Action: Examine the messages that follow, fix the problem, and retry."}
     },
     {"8504", new String[] {
        "Unable to create the trace directory \"{0}\".",
        "*Cause: The indicated directory for trace files does not exist and could not be\n" +
          "         created.",
        "*Action: Make sure that the current user can create the indicated directory, or\n" +
          "         point tracing at another one."}
     },
     {"9310", new String[] {
        "The cluster file system service is not enabled at the expected run levels on node \"{0}\".",
        "*Cause: The service of the cluster file system is not set to start at all the\n" +
          "         expected run levels.",
        "*Action: Enable the service at the expected run levels on the indicated node."}
     },
     {"9311", new String[] {
        "Unable to check the run levels of the cluster file system service on node \"{0}\".",
        "*Cause: The command that lists the run levels of the service failed on the\n" +
          "         indicated node.",
        "*Action: Make sure that the node is reachable and the service is installed,\n" +
          "         then retry."}
     },
     {"9406", new String[] {
        "The local registry configuration file \"{0}\" does not exist.",
        "*Cause: The indicated file was not found, so the Grid Infrastructure home could\n" +
          "         not be determined.",
        "*Action: Make sure that the Grid Infrastructure is correctly installed and\n" +
          "         configured on this node."}
     },
     {"9407", new String[] {
        "This CVU distribution is not supported on this platform. It is supported only on \"{0}\" with hardware architecture \"{1}\".",
        "*Cause: CVU was run on an operating system or hardware architecture that this\n" +
          "         distribution does not support.",
        "*Action: Run CVU on the indicated platform, or use the distribution built for\n" +
          "         this platform."}
     },
     {"9503", new String[] {
        "Name service switch configuration file integrity",
        "*Cause:",
        "*Action:"}
     },
     {"9604", new String[] {
        "Checks that the \"hosts\" entry of the name service switch configuration file is consistent across the nodes",
        "*Cause:",
        "*Action:"}
     },
     {"9685", new String[] {
        "Offset",
        "*Cause:",
        "*Action:"}
     },
     {"9961", new String[] {
        "Node reachability",
        "*Cause:",
        "*Action:"}
     },
     {"9965", new String[] {
        "SCAN",
        "*Cause:",
        "*Action:"}
     },
     {"10106", new String[] {
        "The ASM library is not installed on node \"{0}\".",
        "*Cause: The ASM library package was not found on the indicated node.",
        "*Action: Install the ASM library on the indicated node, or remove it from all\n" +
          "         nodes."}
     },
     {"10108", new String[] {
        "Unable to determine the status of the ASM library on node \"{0}\".",
        "*Cause: The check for the ASM library could not be run on the indicated node.",
        "*Action: Make sure that the node is reachable and user equivalence is set up,\n" +
          "         then retry."}
     },
     {"10110", new String[] {
        "The ASM library is not configured on node \"{0}\".",
        "*Cause: The ASM library is installed but its device mount point was not found\n" +
          "         on the indicated node.",
        "*Action: Configure the ASM library on the indicated node."}
     },
     {"10112", new String[] {
        "The ASM library disks \"{0}\" are not visible on node \"{1}\".",
        "*Cause: The indicated disks are listed by other nodes but not by the indicated\n" +
          "         node.",
        "*Action: Rescan the ASM library disks on the indicated node and make sure it\n" +
          "         can access the shared storage."}
     },
     {"5178", new String[] {
        "ACFS driver checks",
        "*Cause:",
        "*Action:"}
     },
     {"5179", new String[] {
        "Checks that the ASM cluster file system drivers are supported, installed and loaded on the cluster nodes",
        "*Cause:",
        "*Action:"}
     },
     {"5180", new String[] {
        "ASM filter driver checks",
        "*Cause:",
        "*Action:"}
     },
     {"5181", new String[] {
        "Checks that the ASM filter driver is supported on the cluster nodes",
        "*Cause:",
        "*Action:"}
     },
     {"9312", new String[] {
        "CFS integrity",
        "*Cause:",
        "*Action:"}
     },
     {"9313", new String[] {
        "Checks the configuration and run levels of the cluster file system on the cluster nodes",
        "*Cause:",
        "*Action:"}
     },
     {"9314", new String[] {
        "Shared storage accessibility",
        "*Cause:",
        "*Action:"}
     },
     {"9315", new String[] {
        "Checks that the storage locations are shared by the cluster nodes",
        "*Cause:",
        "*Action:"}
     },
     {"9962", new String[] {
        "ACFS integrity",
        "*Cause:",
        "*Action:"}
     },
     {"10113", new String[] {
        "ASMLib installation and configuration verification",
        "*Cause:",
        "*Action:"}
     },
     {"10114", new String[] {
        "Checks that ASMLib is installed and configured consistently on the cluster nodes",
        "*Cause:",
        "*Action:"}
     },
     {"9316", new String[] {
        "The storage location \"{0}\" is not accessible on node \"{1}\".",
        "*Cause: The indicated path was not found on the indicated node.",
        "*Action: Make sure that the shared storage is mounted at the indicated path on\n" +
          "         every cluster node."}
     },
     {"9317", new String[] {
        "The storage location \"{0}\" is not on an OCFS2 file system on node \"{1}\"; its file system type is \"{2}\".",
        "*Cause: The file system at the indicated path on the indicated node was not an OCFS2\n" +
          "         file system.",
        "*Action: Make sure that the OCFS2 file system is mounted at the indicated path."}
     },
     {"9318", new String[] {
        "The storage location \"{0}\" on node \"{1}\" is not on the same storage as on the other nodes.",
        "*Cause: The file system at the indicated path on the indicated node was not the one\n" +
          "         found at the path on the other cluster nodes.",
        "*Action: Make sure that the same shared storage is mounted at the indicated path on\n" +
          "         every cluster node."}
     },
     {"5182", new String[] {
        "The ASM cluster file system drivers are not supported on node \"{0}\".",
        "*Cause: The driver state tool of the Grid home reported that the ACFS and ADVM\n" +
          "         drivers are not supported on the operating system of the indicated node.",
        "*Action: Use an operating system release that supports the drivers."}
     },
     {"5183", new String[] {
        "The ASM filter driver is not supported on node \"{0}\".",
        "*Cause: The driver state tool of the Grid home reported that the ASM filter driver\n" +
          "         is not supported on the operating system of the indicated node.",
        "*Action: Use an operating system release that supports the driver."}
     },
     {"5184", new String[] {
        "The ASM cluster file system drivers are not {0} on node \"{1}\".",
        "*Cause: The driver state tool of the Grid home reported that the ACFS and ADVM\n" +
          "         drivers are not in the indicated state on the indicated node.",
        "*Action: Install and load the drivers with the driver tools of the Grid home, as\n" +
          "         the root user, on the indicated node."}
     }
  };
}
