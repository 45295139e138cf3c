/* Stand-in for the outside installer user credentials holder. */
package oracle.cluster.install;

public class UserInfo
{
  private final String m_username;
  private final String m_password;

  public UserInfo(String username, String password)
  {
    m_username = username;
    m_password = password;
  }

  public String getUsername()
  {
    return m_username;
  }

  public String getPassword()
  {
    return m_password;
  }
}
