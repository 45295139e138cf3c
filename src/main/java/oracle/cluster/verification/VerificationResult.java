package oracle.cluster.verification;

/**
 * The result of a verification on one node (or other key).
 */
public interface VerificationResult
{
  String getNode();

  int getStatus();

  java.util.List<VerificationError> getErrors();
}
