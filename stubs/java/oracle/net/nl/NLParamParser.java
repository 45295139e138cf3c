/* Stand-in for the outside parser of the net parameter files (sqlnet.ora, tnsnames.ora,
 * listener.ora). Syntax: '#' starts a comment line; a parameter starts in the first column as
 * NAME = value and continues on indented lines; a value is a word or a list of (NAME = value)
 * pairs. Names are matched in any case. */
package oracle.net.nl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class NLParamParser
{
  private final List<NVPair> m_params = new ArrayList<NVPair>();
  private String m_text;
  private int m_pos;

  public NLParamParser(String file) throws NLException, IOException
  {
    StringBuilder entry = null;
    List<String> entries = new ArrayList<String>();
    for (String line : Files.readAllLines(Paths.get(file)))
    {
      if (line.trim().isEmpty() || line.trim().startsWith("#"))
      {
        continue;
      }
      if (!Character.isWhitespace(line.charAt(0)) || entry == null)
      {
        entry = new StringBuilder();
        entries.add(null);
      }
      entry.append(' ').append(line.trim());
      entries.set(entries.size() - 1, entry.toString());
    }
    for (String e : entries)
    {
      m_text = e;
      m_pos = 0;
      NVPair nvp = parsePair();
      skipBlanks();
      if (m_pos < m_text.length())
      {
        throw new NLException("syntax error in " + file + " at \"" + m_text.substring(m_pos)
                              + "\"");
      }
      m_params.add(nvp);
    }
  }

  private void skipBlanks()
  {
    while (m_pos < m_text.length() && Character.isWhitespace(m_text.charAt(m_pos)))
    {
      m_pos++;
    }
  }

  private String word() throws NLException
  {
    skipBlanks();
    int start = m_pos;
    if (m_pos < m_text.length() && (m_text.charAt(m_pos) == '"' || m_text.charAt(m_pos) == '\''))
    {
      int end = m_text.indexOf(m_text.charAt(m_pos), m_pos + 1);
      if (end < 0)
      {
        throw new NLException("unterminated quote in \"" + m_text + "\"");
      }
      m_pos = end + 1;
      return m_text.substring(start + 1, end);
    }
    while (m_pos < m_text.length() && "()=".indexOf(m_text.charAt(m_pos)) < 0)
    {
      m_pos++;
    }
    String w = m_text.substring(start, m_pos).trim();
    if (w.isEmpty())
    {
      throw new NLException("name or value missing in \"" + m_text + "\"");
    }
    return w;
  }

  private void expect(char c) throws NLException
  {
    skipBlanks();
    if (m_pos >= m_text.length() || m_text.charAt(m_pos) != c)
    {
      throw new NLException("'" + c + "' expected in \"" + m_text + "\"");
    }
    m_pos++;
  }

  /** NAME = word | NAME = (pair)(pair)... */
  private NVPair parsePair() throws NLException
  {
    NVPair nvp = new NVPair(word());
    expect('=');
    skipBlanks();
    int close = m_text.indexOf(')', m_pos);
    if (m_pos < m_text.length() && m_text.charAt(m_pos) == '(' && close > 0
        && m_text.substring(m_pos, close).indexOf('=') < 0)
    {
      // a parenthesized list of words, such as (BEQ, TCPS), is one value
      nvp.setAtom(m_text.substring(m_pos, close + 1));
      m_pos = close + 1;
    }
    else if (m_pos < m_text.length() && m_text.charAt(m_pos) == '(')
    {
      while (m_pos < m_text.length() && m_text.charAt(m_pos) == '(')
      {
        m_pos++;
        nvp.addListElement(parsePair());
        expect(')');
        skipBlanks();
      }
    }
    else
    {
      nvp.setAtom(word());
    }
    return nvp;
  }

  /** The names of the parameters, in file order. */
  public String[] getNLPAllNames()
  {
    String[] names = new String[m_params.size()];
    for (int i = 0; i < names.length; i++)
    {
      names[i] = m_params.get(i).getName();
    }
    return names;
  }

  /** The first parameter of the name; null when the file has none. */
  public NVPair getNLPListElement(String name)
  {
    NVPair[] all = getNLPListElements(name);
    return (all == null) ? null : all[0];
  }

  /** Every parameter of the name, in file order; null when the file has none. */
  public NVPair[] getNLPListElements(String name)
  {
    List<NVPair> found = new ArrayList<NVPair>();
    for (NVPair nvp : m_params)
    {
      if (nvp.getName().equalsIgnoreCase(name))
      {
        found.add(nvp);
      }
    }
    return found.isEmpty() ? null : found.toArray(new NVPair[0]);
  }
}
