/* Stand-in for the outside progress record of a CRS resource action: the messages of the
 * action, keyed "<resource> <node>". */
package oracle.jagent.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class OraJavaAgentActionProgress
{
  private final Map<String, String> m_progress = new LinkedHashMap<String, String>();

  public void addProgress(String id, String message)
  {
    m_progress.put(id, message);
  }

  public Map<String, String> getAllProgress()
  {
    return m_progress;
  }
}
