package oracle.cluster.verification;

import java.util.List;

/**
 * The outcome of a check's fixup on each of its nodes.
 */
public interface FixupResultSet
{
  boolean hasNodeResults();

  FixupResult getResult(String node)
    throws InvalidFixupNodeException, NodeResultsUnavailableException;

  List<String> getSuccessfulNodes();

  List<String> getFailedNodes();

  List<VerificationError> getGlobalErrors();
}
