package oracle.ops.verification.framework.config;

import java.util.Vector;

/**
 * A package that a node must have: its name, how its version is checked ("INRANGE", "GTE") and
 * the reference versions.
 */
public class PackageConstraint
{
  private final String m_keyData;
  private final String m_qualifier;
  private final Vector m_refData;

  public PackageConstraint(String keyData, String qualifier, Vector refData)
  {
    m_keyData = keyData;
    m_qualifier = qualifier;
    m_refData = refData;
  }

  public String getKeyData()
  {
    return m_keyData;
  }

  public String getQualifier()
  {
    return m_qualifier;
  }

  public Vector getRefData()
  {
    return m_refData;
  }
}
