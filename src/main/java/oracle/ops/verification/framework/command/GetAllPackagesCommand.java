package oracle.ops.verification.framework.command;

/**
 * Collects the installed operating system packages of a node (see OSCollectionCommand for the
 * Result).
 */
public class GetAllPackagesCommand extends OSCollectionCommand
{
  public GetAllPackagesCommand(String nodeName)
  {
    super(nodeName, "-getallpackages", "installed operating system packages");
  }
}
