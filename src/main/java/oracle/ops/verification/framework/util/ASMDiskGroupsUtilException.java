package oracle.ops.verification.framework.util;

/**
 * The ASM disk groups or instances could not be read.
 */
public class ASMDiskGroupsUtilException extends Exception
{
  public ASMDiskGroupsUtilException(String message)
  {
    super(message);
  }
}
