package oracle.ops.verification.framework.util;

/**
 * A value or operator does not fit the type of a RangeOfValue.
 */
public class InvalidRangeManipulationException extends Exception
{
  public InvalidRangeManipulationException(String message)
  {
    super(message);
  }
}
