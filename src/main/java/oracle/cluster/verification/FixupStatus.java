package oracle.cluster.verification;

/**
 * Outcome of a fixup on one node.
 */
public enum FixupStatus
{
  SUCCESSFUL, FAILED, NOT_EXECUTED
}
