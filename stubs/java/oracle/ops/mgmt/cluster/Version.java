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

  public static Version get102Version()
  {
    return new Version("10.2.0.0.0");
  }

  public static Version get111Version()
  {
    return new Version("11.1.0.0.0");
  }

  /** True when the version's major release is below 21. */
  public static boolean isPre21(Version version)
  {
    return Integer.parseInt(version.m_version.split("\\.")[0]) < 21;
  }

  /** The version of this program. */
  public static Version getCurrentVersion()
  {
    return new Version();
  }

  /** The first four fields, e.g. "23.0.0.0". */
  public String toString4()
  {
    String[] f = m_version.split("\\.");
    return String.join(".", java.util.Arrays.copyOf(f, Math.min(4, f.length)));
  }

  public String toString()
  {
    return m_version;
  }
}
