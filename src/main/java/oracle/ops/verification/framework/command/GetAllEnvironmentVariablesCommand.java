package oracle.ops.verification.framework.command;

/**
 * Collects the environment variables of a node (see OSCollectionCommand for the Result).
 */
public class GetAllEnvironmentVariablesCommand extends OSCollectionCommand
{
  public GetAllEnvironmentVariablesCommand(String nodeName)
  {
    super(nodeName, "-getallenvvars", "environment variables");
  }
}
