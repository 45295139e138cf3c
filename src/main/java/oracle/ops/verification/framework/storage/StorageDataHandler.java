package oracle.ops.verification.framework.storage;

import java.util.HashMap;
import java.util.Map;

import oracle.ops.verification.framework.engine.ResultSet;

/**
 * Compares what the nodes read of one storage item.
 */
class StorageDataHandler
{
  /**
   * The nodes whose signature equals the first node's share the storage (status 1); the others
   * do not (3); a node without a signature could not be checked (2).
   */
  static void checkSignatures(HashMap<String, StorageData> nodeSDmap, ResultSet rSet)
  {
    String reference = null;
    for (Map.Entry<String, StorageData> e : nodeSDmap.entrySet())
    {
      String sig = e.getValue().getSignature();
      if (sig == null)
      {
        rSet.addResult(e.getKey(), 2);
        continue;
      }
      if (reference == null)
      {
        reference = sig;
      }
      rSet.addResult(e.getKey(), sig.equals(reference) ? 1 : 3);
    }
  }
}
