/*
 * Holds what was collected on one node: a status set by the caller, the collected data and the
 * errors met. The value can be read only once the status is the successful one and data has been
 * set. Otherwise reading it throws, and the message carries the first recorded error, if there is
 * one.
 */
package oracle.ops.verification.framework.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.CollectionResult;
import oracle.cluster.verification.CollectionValueUnavailableException;
import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.VerificationError;

/**
 * Data collected on one node: status 1 when it was collected, errors otherwise.
 */
public class CollectionResultImpl<T> implements CollectionResult<T>
{
  private final String m_node;
  private int m_status = 0;
  private T m_data = null;
  private final List<VerificationError> m_errors = new ArrayList<VerificationError>();

  public CollectionResultImpl(String node)
  {
    m_node = node;
  }

  public String getNode()
  {
    return m_node;
  }

  public void setStatus(int status)
  {
    m_status = status;
  }

  public NodeResultStatus getNodeResultStatus()
  {
    return NodeResultStatus.fromResultStatus(m_status);
  }

  public void setCollectedData(T data)
  {
    m_data = data;
  }

  public T getCollectedValue() throws CollectionValueUnavailableException
  {
    // Both conditions are checked, so a successful status with null data still throws, as does
    // data kept under any other status.
    if (m_status != NodeResultStatus.SUCCESSFUL.getResultStatus() || m_data == null)
    {
      throw new CollectionValueUnavailableException("no data was collected on node " + m_node
        + (m_errors.isEmpty() ? "" : ": " + m_errors.get(0).getErrorMessage()));
    }
    return m_data;
  }

  public void addErrorDescription(ErrorDescription errDesc)
  {
    m_errors.add(errDesc);
  }

  public List<VerificationError> getErrors()
  {
    return m_errors;
  }
}
