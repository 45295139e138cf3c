package oracle.ops.verification.framework.util;

/**
 * What a node reports of one path: name, kind, owner, group, permissions, emptiness, and the
 * status and error of the lookup.
 */
public class FileInfo
{
  private String m_fileName;
  private boolean m_isDirectory = false;
  private boolean m_isLink = false;
  private String m_owner;
  private String m_group;
  private String m_permissions;
  private boolean m_emptyFile = false;
  private String m_status;
  private String m_error;

  public String getFileName()
  {
    return m_fileName;
  }

  public String getFileOwner()
  {
    return m_owner;
  }

  public String getFileGroup()
  {
    return m_group;
  }

  /** The permission bits in octal, as the node reported them (e.g. "755"). */
  public String getFilePermissions()
  {
    return m_permissions;
  }

  public boolean isDirectory()
  {
    return m_isDirectory;
  }

  /** The status of the lookup on the node: "0" when the path was found. */
  public String getStatus()
  {
    return m_status;
  }

  public String getErrorString()
  {
    return m_error;
  }

  public void setFileName(String name)
  {
    m_fileName = name;
  }

  public void setIsDirectory(boolean isDirectory)
  {
    m_isDirectory = isDirectory;
  }

  public void setIsLink(boolean isLink)
  {
    m_isLink = isLink;
  }

  public void setFileOwner(String owner)
  {
    m_owner = owner;
  }

  public void setFileGroup(String group)
  {
    m_group = group;
  }

  public void setFilePermissions(String permissions)
  {
    m_permissions = permissions;
  }

  public void setEmptyFile(boolean empty)
  {
    m_emptyFile = empty;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  public void setErrorString(String error)
  {
    m_error = error;
  }
}
