package oracle.cluster.verification;

/**
 * A resource a shell limit applies to; its item name is the name the limits configuration
 * (limits.conf) gives it.
 */
public enum ShellResourceType
{
  MAX_FILEDESC("nofile"), MAX_PROC("nproc"), MAX_STACK_SIZE("stack");

  private final String m_itemName;

  ShellResourceType(String itemName)
  {
    m_itemName = itemName;
  }

  public String getItemName()
  {
    return m_itemName;
  }
}
