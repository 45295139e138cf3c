package oracle.ops.verification.util;

/**
 * Tagged text could not be parsed.
 */
public class ParsingException extends Exception
{
  public ParsingException(String message)
  {
    super(message);
  }
}
