package oracle.cluster.verification;

/**
 * Thrown when a result holds no values to read.
 */
public class ResultValuesUnavailableException extends RuntimeException
{
  public ResultValuesUnavailableException(String msg)
  {
    super(msg);
  }
}
