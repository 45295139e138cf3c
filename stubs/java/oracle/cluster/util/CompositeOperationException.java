/* Stand-in for the outside exception of an operation run on several nodes: the outcome (status,
 * native result, exception) of each node, keyed by node name. */
package oracle.cluster.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.ops.mgmt.nativesystem.NativeResult;

public class CompositeOperationException extends Exception
{
  public enum Status
  {
    SUCCESS, FAILURE, EXCEPTION
  }

  private final Map<Object, Status> m_status = new LinkedHashMap<Object, Status>();
  private final Map<Object, NativeResult> m_results = new LinkedHashMap<Object, NativeResult>();
  private final Map<Object, Exception> m_exceptions = new LinkedHashMap<Object, Exception>();

  public CompositeOperationException(String message)
  {
    super(message);
  }

  public void add(Object id, Status status, NativeResult result, Exception e)
  {
    m_status.put(id, status);
    m_results.put(id, result);
    m_exceptions.put(id, e);
  }

  public Set<Object> getOperationIdentifier()
  {
    return m_status.keySet();
  }

  public NativeResult getNativeResult(Object id) throws NoSuchIdentifierException
  {
    check(id);
    return m_results.get(id);
  }

  public Status getStatus(Object id) throws NoSuchIdentifierException
  {
    check(id);
    return m_status.get(id);
  }

  public Exception getException(Object id) throws NoSuchIdentifierException
  {
    check(id);
    return m_exceptions.get(id);
  }

  private void check(Object id) throws NoSuchIdentifierException
  {
    if (!m_status.containsKey(id))
    {
      throw new NoSuchIdentifierException("No operation on " + id);
    }
  }
}
