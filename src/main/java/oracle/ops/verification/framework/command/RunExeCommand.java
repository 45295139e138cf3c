package oracle.ops.verification.framework.command;

/**
 * Runs one command line through the shell on a node (exectask -runexe); the output is the
 * command's output and the verification code its exit code.
 */
public class RunExeCommand extends VerificationCommand
{
  public RunExeCommand(String node, String cmdLine)
  {
    super(node, new String[] { "-runexe", " " + cmdLine }, null);
  }

  /**
   * Without useShell the command line is a program and its arguments, separated by blanks, run
   * without the shell (exectask -rungencmd).
   */
  public RunExeCommand(String node, String cmdLine, boolean useShell)
  {
    super(node, useShell ? new String[] { "-runexe", " " + cmdLine }
                         : ("-rungencmd " + cmdLine.trim()).split("\\s+"), null);
  }
}
