package oracle.cluster.verification;

import java.util.List;

/**
 * The results of a verification on its nodes, with the errors that belong to no node.
 */
public interface VerificationResultSet
{
  boolean hasNodeResults();

  List<VerificationResult> getNodeResults() throws NodeResultsUnavailableException;

  List<VerificationError> getErrors();
}
