package oracle.ops.verification.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A table of groups: each key holds the values put under it, in the order they came.
 */
public class ClassifierTable
{
  protected Map<Object, List<Object>> m_groups;

  public ClassifierTable()
  {
    m_groups = new LinkedHashMap<Object, List<Object>>();
  }

  public void put(Object key, Object value)
  {
    m_groups.computeIfAbsent(key, k -> new ArrayList<Object>()).add(value);
  }

  public Set keySet()
  {
    return m_groups.keySet();
  }

  /** The number of values in all groups. */
  public int size()
  {
    int n = 0;
    for (List<Object> g : m_groups.values())
    {
      n += g.size();
    }
    return n;
  }

  /** All values, group by group in key order. */
  public List values()
  {
    List<Object> all = new ArrayList<Object>();
    for (List<Object> g : m_groups.values())
    {
      all.addAll(g);
    }
    return all;
  }

  public Collection getSubGroup(Object key)
  {
    return m_groups.getOrDefault(key, new ArrayList<Object>());
  }
}
