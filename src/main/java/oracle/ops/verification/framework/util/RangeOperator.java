package oracle.ops.verification.framework.util;

/**
 * A bound of a RangeOfValue: the operator a value is compared to the bound with.
 */
public enum RangeOperator
{
  EQ("="), EQ_NO_CASE("="), NE("<>"), GE(">="), GT(">"), LE("<="), LT("<"), RE("~");

  private final String m_symbol;

  RangeOperator(String symbol)
  {
    m_symbol = symbol;
  }

  public String getSymbol()
  {
    return m_symbol;
  }
}
