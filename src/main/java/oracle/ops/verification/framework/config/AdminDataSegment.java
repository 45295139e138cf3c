package oracle.ops.verification.framework.config;

import java.util.Hashtable;

/**
 * A named set of name/value properties read from a data file.
 */
class AdminDataSegment
{
  private final String m_name;
  private final Hashtable<String, String> m_properties = new Hashtable<String, String>();

  AdminDataSegment(String name)
  {
    m_name = name;
  }

  void setProperty(String name, String value)
  {
    m_properties.put(name, value);
  }

  String getProperty(String name)
  {
    return m_properties.get(name);
  }
}
