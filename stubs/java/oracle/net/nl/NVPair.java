/* Stand-in for the outside name-value pair of the net parameter files: NAME=atom or
 * NAME=(CHILD=...)(CHILD=...). */
package oracle.net.nl;

import java.util.ArrayList;
import java.util.List;

public class NVPair
{
  private final String m_name;
  private String m_atom = null;
  private final List<NVPair> m_children = new ArrayList<NVPair>();

  public NVPair(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  /** The value when it is a single word; null when it is a list. */
  public String getAtom()
  {
    return m_atom;
  }

  void setAtom(String atom)
  {
    m_atom = atom;
  }

  void addListElement(NVPair child)
  {
    m_children.add(child);
  }

  /** The value as the file writes it: the word, or the list of (NAME=value) pairs. */
  public String valueToString()
  {
    if (m_atom != null)
    {
      return m_atom;
    }
    StringBuilder sb = new StringBuilder();
    for (NVPair child : m_children)
    {
      sb.append('(').append(child.getName()).append('=').append(child.valueToString()).append(')');
    }
    return sb.toString();
  }

  public int getListSize()
  {
    return m_children.size();
  }

  public NVPair getListElement(int i)
  {
    return m_children.get(i);
  }
}
