package oracle.ops.verification.framework.storage;

import oracle.ops.verification.framework.command.VerificationCommand;

/**
 * Reads the output of the storage commands run on a node; each platform has its own.
 */
abstract class CommandHandler
{
  /** The disk details of the path from the command's output on the node. */
  public abstract PathDiskInfo parseDiskDetailResult(String node, VerificationCommand vfyCmd,
                                                     String path)
    throws StorageException;
}
