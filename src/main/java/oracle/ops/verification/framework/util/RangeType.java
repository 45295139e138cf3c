package oracle.ops.verification.framework.util;

/**
 * How the values of a RangeOfValue compare: as text, as versions, as whole or decimal numbers.
 */
public enum RangeType
{
  STRING, VERSION, INTEGER, FLOAT
}
