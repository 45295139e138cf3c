package oracle.cluster.verification;

/**
 * How serious the failure of a check is, from informational to fatal.
 */
public enum SeverityType
{
  INFORMATION(1), IGNORABLE(2), CRITICAL(3), FATAL(4);

  private final int m_weight;

  SeverityType(int weight)
  {
    m_weight = weight;
  }

  /** The higher the weight, the more serious. */
  public int getWeight()
  {
    return m_weight;
  }
}
