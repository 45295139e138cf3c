/*
 * Wraps one error message as a VerificationError, either given as text or looked up by ID in a
 * message bundle.
 */
package oracle.ops.verification.framework.engine;

import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.nls.MessageBundle;

/**
 * One error message of a result.
 */
public class ErrorDescription implements VerificationError
{
  private String m_errorMessage;

  public ErrorDescription(String message)
  {
    m_errorMessage = message;
  }

  /**
   * The message is looked up once, here, and getErrorMessage returns the stored text.
   */
  public ErrorDescription(String id, MessageBundle bundle)
  {
    this(bundle.getMessage(id, true));
  }

  /**
   * This is the same lookup, with the arguments filled into the message.
   */
  public ErrorDescription(String id, String[] args, MessageBundle bundle)
  {
    this(bundle.getMessage(id, true, args));
  }

  /** A message already built from the bundle, with its ID. */
  public ErrorDescription(String message, MessageBundle bundle, String id)
  {
    this(message);
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  public void setErrorMessage(String message)
  {
    m_errorMessage = message;
  }

  public String toString()
  {
    return m_errorMessage;
  }
}
