package oracle.cluster.verification;

/**
 * The outcome of an operation on one node, with the result status code it stands for.
 */
public enum NodeResultStatus
{
  SUCCESSFUL(1), OPERATION_FAILED(2);

  private final int m_resultStatus;

  NodeResultStatus(int resultStatus)
  {
    m_resultStatus = resultStatus;
  }

  public int getResultStatus()
  {
    return m_resultStatus;
  }

  /** The outcome of a result status code: SUCCESSFUL for 1, OPERATION_FAILED otherwise. */
  public static NodeResultStatus fromResultStatus(int status)
  {
    return (status == SUCCESSFUL.m_resultStatus) ? SUCCESSFUL : OPERATION_FAILED;
  }
}
