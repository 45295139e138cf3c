package oracle.cluster.verification.pluggable;

import oracle.ops.verification.framework.engine.factory.data.DataComparatorType;
import oracle.ops.verification.framework.engine.factory.data.DataType;

/**
 * The reference a collected column is compared with: the comparison, the reference value (a
 * String, or a RangeOfValue for RANGE) and the data type.
 */
public class ReferenceInfo
{
  private final DataComparatorType m_comparatorType;
  private final Object m_refDataVal;
  private final DataType m_dataType;

  public ReferenceInfo(DataComparatorType comparatorType, Object refDataVal, DataType dataType)
  {
    m_comparatorType = comparatorType;
    m_refDataVal = refDataVal;
    m_dataType = dataType;
  }

  public DataComparatorType getDataComparatorType()
  {
    return m_comparatorType;
  }

  public Object getRefDataVal()
  {
    return m_refDataVal;
  }

  public DataType getDataType()
  {
    return m_dataType;
  }

  public String toString()
  {
    return m_comparatorType + " " + m_refDataVal + " (" + m_dataType + ")";
  }
}
