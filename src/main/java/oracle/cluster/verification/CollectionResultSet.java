package oracle.cluster.verification;

/**
 * Data collected on several nodes: one CollectionResult per node.
 */
public interface CollectionResultSet<T>
{
  /** The result of the node; null when the node has none. */
  CollectionResult<T> getResult(String node);
}
