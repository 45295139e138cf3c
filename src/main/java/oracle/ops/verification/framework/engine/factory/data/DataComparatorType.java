package oracle.ops.verification.framework.engine.factory.data;

/**
 * How a collected value is compared with its reference value; the names are those of the
 * comparison attributes of the task XML data (RANGE: the reference is a range of values).
 */
public enum DataComparatorType
{
  EQ, EQ_NO_CASE, GE, GT, LE, LT, NE, RE, IN, NOT_IN, RANGE
}
