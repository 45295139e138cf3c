/*
 * Runs SQLDataComparator on one collected value at a time. Each call builds a one-row, one-column
 * row set, wraps it in a Result under the key "db", and reads back the status the comparator gives
 * that key. The cases pair collected text, operator, reference and data type with the expected
 * status.
 */
package oracle.cluster.verification.pluggable;

import static org.junit.Assert.assertEquals;

import java.sql.Types;
import java.util.Arrays;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

import org.junit.Test;

import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultKeyType;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.data.DataComparatorType;
import oracle.ops.verification.framework.engine.factory.data.DataType;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;

/**
 * The comparison rules of the SQL analyzer: each operator and data type on one collected value;
 * status 1 passed, 3 failed, 2 the comparison could not be made.
 */
public class SQLDataComparatorTest
{
  /**
   * Builds a one-column VARCHAR row set named VAL holding the collected text, and a comparator on
   * column VAL with a single reference of the given operator, value and type.
   */
  private static int status(String collected, DataComparatorType op, Object ref, DataType type)
    throws Exception
  {
    RowSetMetaDataImpl meta = new RowSetMetaDataImpl();
    meta.setColumnCount(1);
    meta.setColumnType(1, Types.VARCHAR);
    meta.setColumnName(1, "VAL");
    CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
    rows.setMetaData(meta);
    rows.setCommand("select val from t");
    rows.moveToInsertRow();
    rows.updateString(1, collected);
    rows.insertRow();
    rows.moveToCurrentRow();
    // After the insert, the cursor is moved back before the first row so the comparator reads the
    // row set from its start.
    rows.beforeFirst();
    Result res = new Result("db", ResultKeyType.DB);
    // The input result starts as passed, so the returned status comes from the comparison.
    res.setStatus(1);
    res.addResultInfo(rows);
    ResultSet in = new ResultSet();
    in.addResult("db", res);
    SQLDataComparator comparator = new SQLDataComparator("T", null, Arrays.asList("VAL"),
      Arrays.asList(new ReferenceInfo(op, ref, type)), false);
    return comparator.analyzeResult(in).getResult("db").getStatus();
  }

  @Test
  public void eachOperatorAndDataType() throws Exception
  {
    DataType s = DataType.STRING, v = DataType.VERSION, n = DataType.NUMERIC;
    // The reference " abc " still equals "abc", so surrounding spaces in the reference are not
    // compared.
    assertEquals(1, status("abc", DataComparatorType.EQ, " abc ", s));
    assertEquals(3, status("abd", DataComparatorType.EQ, "abc", s));
    assertEquals(1, status("ABC", DataComparatorType.EQ_NO_CASE, "abc", s));
    assertEquals(3, status("abc", DataComparatorType.NE, "abc", s));
    assertEquals(1, status("b", DataComparatorType.GT, "a", s));
    assertEquals(3, status("b", DataComparatorType.LT, "a", s));
    // The Java literal is the regex 5\..*, which matches "5.15.0-91".
    assertEquals(1, status("5.15.0-91", DataComparatorType.RE, "5\\..*", s));
    // For IN and NOT_IN the reference is a '|'-separated list; "y" is in "x|y", so IN passes.
    assertEquals(1, status("y", DataComparatorType.IN, "x|y", s));
    assertEquals(3, status("z", DataComparatorType.IN, "x|y", s));
    assertEquals(3, status("x", DataComparatorType.NOT_IN, "x|y", s));
    assertEquals(1, status("z", DataComparatorType.NOT_IN, "x|y", s));
    // versions compare by their numbers, not as text
    assertEquals(1, status("19.10.0", DataComparatorType.GE, "19.3.0", v));
    // As text "19.3.0" sorts after "19.10.0", but as versions 3 is less than 10, so GT fails.
    assertEquals(3, status("19.3.0", DataComparatorType.GT, "19.10.0", v));
    // numbers compare by value: whole numbers, decimals, a signed value
    assertEquals(1, status("9", DataComparatorType.LE, "10", n));
    // As numbers 2.25 is less than 2.5, so GT fails.
    assertEquals(3, status("2.25", DataComparatorType.GT, "2.5", n));
    assertEquals(1, status("-1", DataComparatorType.LT, "0", n));
    // The integer range is 1 to 10 with both ends included; 5 is inside, 11 is not.
    RangeOfValue range = new RangeOfValue(RangeType.INTEGER);
    range.include(RangeOperator.GE, "1", RangeOperator.LE, "10");
    assertEquals(1, status("5", DataComparatorType.RANGE, range, n));
    assertEquals(3, status("11", DataComparatorType.RANGE, range, n));
    // values that cannot be compared: not numbers, a range of text, a list
    assertEquals(2, status("1.2.3", DataComparatorType.EQ, "1", n));
    assertEquals(2, status("abc", DataComparatorType.GE, "1", n));
    assertEquals(2, status("a", DataComparatorType.RANGE, range, s));
    assertEquals(2, status("a", DataComparatorType.EQ, "a", DataType.LIST));
  }
}
