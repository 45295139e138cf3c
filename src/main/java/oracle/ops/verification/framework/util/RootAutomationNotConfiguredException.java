package oracle.ops.verification.framework.util;

import oracle.cluster.verification.VerificationException;

/**
 * Commands are to run as root, but no root credentials were given.
 */
public class RootAutomationNotConfiguredException extends VerificationException
{
  public RootAutomationNotConfiguredException(String message)
  {
    super(message);
  }
}
