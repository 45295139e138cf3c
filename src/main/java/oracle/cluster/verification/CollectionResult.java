package oracle.cluster.verification;

import java.util.List;

/**
 * Data collected on one node, with the outcome of the collection and its errors.
 */
public interface CollectionResult<T>
{
  String getNode();

  NodeResultStatus getNodeResultStatus();

  /** The collected data; CollectionValueUnavailableException when the collection failed. */
  T getCollectedValue() throws CollectionValueUnavailableException;

  List<VerificationError> getErrors();
}
