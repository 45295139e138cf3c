package oracle.ops.verification.framework.engine.task;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A time server and, per node that uses it, the node's offset from it.
 */
public class TimeServer
{
  /** An offset with its unit, as chronyc prints it ("+12us", "-1.5ms", "+3s"). */
  private static final Pattern CHRONY_OFFSET = Pattern.compile("([+-]?[0-9.]+)(ns|us|ms|s)");

  private final String m_id;
  private final Hashtable<String, TimeServerNode> m_nodeTable =
    new Hashtable<String, TimeServerNode>();

  public TimeServer(String id)
  {
    m_id = id;
  }

  public String getId()
  {
    return m_id;
  }

  public Hashtable<String, TimeServerNode> getNodeTable()
  {
    return m_nodeTable;
  }

  public String[] getNodeList()
  {
    return m_nodeTable.keySet().toArray(new String[0]);
  }

  /**
   * Adds the node with the offset of its source line: for chronyc ("^* name st poll reach
   * lastrx +12us[ +15us] +/- 20ms") the adjusted offset before the bracket, for ntpq
   * ("*name refid st t when poll reach delay offset jitter") the offset column, in ms.
   */
  public void addToNodeTable(String node, String rawLine, boolean isChrony)
  {
    float offset = 0;
    if (isChrony)
    {
      String[] f = rawLine.trim().substring(2).trim().split("\\s+", 6);
      String sample = (f.length > 5) ? f[5] : "";
      Matcher m = CHRONY_OFFSET.matcher(sample);
      if (m.find())
      {
        offset = Float.parseFloat(m.group(1));
        String unit = m.group(2);
        offset = unit.equals("ns") ? offset / 1000000f : unit.equals("us") ? offset / 1000f
               : unit.equals("s") ? offset * 1000f : offset;
      }
    }
    else
    {
      String[] f = rawLine.trim().substring(1).trim().split("\\s+");
      offset = (f.length > 8) ? Float.parseFloat(f[8]) : 0;
    }
    m_nodeTable.put(node, new TimeServerNode(m_id, offset));
  }
}
