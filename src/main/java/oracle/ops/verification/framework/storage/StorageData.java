package oracle.ops.verification.framework.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.StorageType;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * One node's view of a storage item: its ID, type, signature and the errors found on it.
 */
abstract class StorageData
{
  protected String m_id;
  protected StorageType m_type;
  protected String m_signature = null;
  private List<ErrorDescription> m_errors = new ArrayList<ErrorDescription>();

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

  void addErrDesc(ErrorDescription errDesc)
  {
    m_errors.add(errDesc);
  }

  List<ErrorDescription> getErrDescList()
  {
    return m_errors;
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
