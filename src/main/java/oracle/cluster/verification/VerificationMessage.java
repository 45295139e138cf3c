package oracle.cluster.verification;

/**
 * A message a check reports besides its errors, such as the text of a passed pluggable check.
 */
public class VerificationMessage
{
  private final VerificationMessageType m_type;
  private final String m_message;

  public VerificationMessage(VerificationMessageType type, String message)
  {
    m_type = type;
    m_message = message;
  }

  public VerificationMessageType getType()
  {
    return m_type;
  }

  public String getMessage()
  {
    return m_message;
  }

  public String toString()
  {
    return m_message;
  }
}
