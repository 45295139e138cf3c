package oracle.ops.verification.framework.command;

/**
 * Collects the resource limits (soft and hard) of a node (see OSCollectionCommand for the
 * Result).
 */
public class GetAllRLimitsCommand extends OSCollectionCommand
{
  public GetAllRLimitsCommand(String nodeName)
  {
    super(nodeName, "-getallrlimits", "resource limits (soft and hard)");
  }
}
