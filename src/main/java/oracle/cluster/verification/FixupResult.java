package oracle.cluster.verification;

import java.util.List;

/**
 * The outcome of a check's fixup on one node.
 */
public interface FixupResult
{
  String getNode();

  FixupStatus getStatus();

  List<VerificationError> getErrors();
}
