/*
 * Immutable record of one registered database, built by DBUtils.getDatabaseInfo from the lines
 * srvctl config prints.
 */
package oracle.cluster.verification.util;

import oracle.ops.mgmt.cluster.Version;

/**
 * A database registered with the clusterware: unique name, home and version.
 */
public class DatabaseInfo
{
  private final String m_uniqueName;
  /**
   * Null when srvctl printed no "Oracle home" line; getDatabaseUniquesNames then lists that
   * database only when given a null home.
   */
  private final String m_home;
  private final Version m_version;

  public DatabaseInfo(String uniqueName, String home, Version version)
  {
    m_uniqueName = uniqueName;
    m_home = home;
    m_version = version;
  }

  public String getUniqueName()
  {
    return m_uniqueName;
  }

  public String getHome()
  {
    return m_home;
  }

  public Version getVersion()
  {
    return m_version;
  }
}
