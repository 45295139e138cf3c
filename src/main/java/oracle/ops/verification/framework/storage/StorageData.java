package oracle.ops.verification.framework.storage;

import java.util.HashMap;

import oracle.cluster.verification.StorageType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * One node's view of a storage item: its ID, type and signature.
 */
abstract class StorageData
{
  protected String m_id;
  protected StorageType m_type;
  protected String m_signature = null;

  StorageData(String id, StorageType type)
  {
    m_id = id;
    m_type = type;
  }

  public String getID()
  {
    return m_id;
  }

  String getSignature()
  {
    return m_signature;
  }

  void setSignature(String signature)
  {
    m_signature = signature;
  }

  /** Traces an error found on the item; the check reports it in its own result set. */
  void addErrDesc(ErrorDescription errDesc)
  {
    Trace.out("Error on " + m_id + ": " + errDesc);
  }

  /** Tells whether the nodes of the map see the same storage; one result per node. */
  public abstract void checkSharedness(HashMap<String, StorageData> nodeSDmap, ResultSet rSet);

  /** Checks the attributes of each node's entry; one result per node. */
  public abstract void checkStorageAttributes(HashMap<String, StorageData> nodeSDmap,
                                              StorageCheckContext stChkContext, ResultSet rSet);

  @Override
  public String toString()
  {
    return "id[" + m_id + "] | type[" + m_type + "] | signature[" + m_signature + "]";
  }
}
