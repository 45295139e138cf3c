package oracle.ops.verification.framework.storage;

/**
 * A path on a node: its real path (links resolved), owner, group and octal mode.
 */
public class StorageInfo
{
  private final String m_path;
  private final String m_owner;
  private final String m_group;
  private final String m_permissions;

  StorageInfo(String path, String owner, String group, String permissions)
  {
    m_path = path;
    m_owner = owner;
    m_group = group;
    m_permissions = permissions;
  }

  public String getPath()
  {
    return m_path;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public String getGroup()
  {
    return m_group;
  }

  public String getPermissions()
  {
    return m_permissions;
  }
}
