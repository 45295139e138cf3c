/* Stand-in for the outside full product version class: the version of this program's build,
 * the same as the stand-in Version's. Only the members this program calls. */
package oracle.ops.mgmt.cluster;

public class FullVersion
{
  private final String m_version;

  public FullVersion() throws FullVersionException
  {
    m_version = new Version().toString();
  }

  public String toString()
  {
    return m_version;
  }
}
