package oracle.ops.verification.util;

import java.util.TreeMap;

/**
 * A ClassifierTable whose groups come out in sorted key order.
 */
public class DeepSortedTable extends ClassifierTable
{
  public DeepSortedTable()
  {
    m_groups = new TreeMap<Object, java.util.List<Object>>();
  }
}
