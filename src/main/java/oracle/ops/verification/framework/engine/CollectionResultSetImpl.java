package oracle.ops.verification.framework.engine;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cluster.verification.CollectionResult;
import oracle.cluster.verification.CollectionResultSet;

/**
 * Data collected on several nodes: one CollectionResultImpl per node.
 */
public class CollectionResultSetImpl<T> implements CollectionResultSet<T>
{
  private final Map<String, CollectionResultImpl<T>> m_results =
    new LinkedHashMap<String, CollectionResultImpl<T>>();

  private CollectionResultImpl<T> nodeResult(String node)
  {
    return m_results.computeIfAbsent(node, n -> new CollectionResultImpl<T>(n));
  }

  /** Records the status of the node. */
  public void addResult(String node, int status)
  {
    nodeResult(node).setStatus(status);
  }

  /** Makes the result the node's result, in place of any earlier one. */
  public void addResult(String node, CollectionResultImpl<T> result)
  {
    m_results.put(node, result);
  }

  public void addErrorDescription(String node, ErrorDescription errDesc)
  {
    nodeResult(node).addErrorDescription(errDesc);
  }

  public CollectionResult<T> getResult(String node)
  {
    return m_results.get(node);
  }
}
