/* Stand-in for the outside product version class: only the members this program calls. */
package oracle.ops.mgmt.cluster;

public class Version
{
  private final String m_version;

  public Version()
  {
    this("23.0.0.0.0");
  }

  public Version(String version)
  {
    m_version = version;
  }

  public String toString()
  {
    return m_version;
  }
}
