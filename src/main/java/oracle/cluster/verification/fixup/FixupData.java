package oracle.cluster.verification.fixup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * What a fixable check found: the nodes that take part in its fixup, per node the actual and the
 * expected value, and the instructions (name/value pairs) the fixup script applies on them.
 */
public class FixupData implements FixupConstants
{
  private final Set<String> m_participatingNodes = new LinkedHashSet<String>();
  private final Set<String> m_generationFailedNodes = new LinkedHashSet<String>();
  private final Map<String, String> m_actualValues = new LinkedHashMap<String, String>();
  private final Map<String, String> m_expectedValues = new LinkedHashMap<String, String>();
  private final LinkedHashMap<String, String> m_instructions = new LinkedHashMap<String, String>();

  /**
   * @param scriptType the kind of script that applies the fixup; unused, the fixup script written
   *                   is always a shell script
   */
  public FixupData(ScriptType scriptType)
  {
  }

  public void addParticipatingNode(String node)
  {
    m_participatingNodes.add(node);
  }

  public Collection<String> getParticipatingNodes()
  {
    return m_participatingNodes;
  }

  /** A node the fixup could not be built for; it takes no part in the fixup. */
  public void addFixupGenerationFailedNode(String node)
  {
    m_generationFailedNodes.add(node);
  }

  /** The participating nodes whose fixup could be built. */
  public Collection<String> getFixableNodes()
  {
    Collection<String> nodes = new ArrayList<String>(m_participatingNodes);
    nodes.removeAll(m_generationFailedNodes);
    return nodes;
  }

  public void setActualValue(String node, String value)
  {
    m_actualValues.put(node, value);
  }

  public void setExpectedValue(String node, String value)
  {
    m_expectedValues.put(node, value);
  }

  public String getActualVal(String node)
  {
    return m_actualValues.get(node);
  }

  public String getExpectedVal(String node)
  {
    return m_expectedValues.get(node);
  }

  public void addFixupInstruction(String name, String value)
  {
    m_instructions.put(name, value);
  }

  public HashMap<String, String> getFixupInstructions()
  {
    return m_instructions;
  }

  /** Merges the nodes, values and instructions of another fixup data into this one. */
  public void uploadFixupData(FixupData other)
  {
    if (other == null)
    {
      return;
    }
    m_participatingNodes.addAll(other.m_participatingNodes);
    m_generationFailedNodes.addAll(other.m_generationFailedNodes);
    m_actualValues.putAll(other.m_actualValues);
    m_expectedValues.putAll(other.m_expectedValues);
    m_instructions.putAll(other.m_instructions);
  }
}
