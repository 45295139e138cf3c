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
}
