/*
 * Plain holder for one package's name, architecture and version strings, with no checking; each
 * field stays null until it is set.
 */
package oracle.ops.verification.framework.util;

/**
 * An operating system package installed on a node: name, architecture and version.
 */
public class OSPackageInfo
{
  private String m_name;
  private String m_architecture;
  private String m_version;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getArchitecture()
  {
    return m_architecture;
  }

  public void setArchitecture(String architecture)
  {
    m_architecture = architecture;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }
}
