/* Stand-in for the outside security manager: one that permits everything. */
package oracle.ops.mgmt.security;

import java.security.Permission;

@SuppressWarnings("removal")
public class NullSecurityManager extends SecurityManager
{
  public void checkPermission(Permission perm)
  {
  }

  public void checkPermission(Permission perm, Object context)
  {
  }
}
