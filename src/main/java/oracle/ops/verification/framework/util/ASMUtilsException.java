package oracle.ops.verification.framework.util;

/**
 * An ASM setting could not be read.
 */
public class ASMUtilsException extends Exception
{
  public ASMUtilsException(String message)
  {
    super(message);
  }
}
