package oracle.ops.verification.framework.engine.factory.data;

/**
 * The analysis of a check's collected results could not be done.
 */
public class ResultAnalyzerException extends Exception
{
  public ResultAnalyzerException(String message)
  {
    super(message);
  }
}
