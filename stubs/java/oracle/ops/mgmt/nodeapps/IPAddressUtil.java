/* Stand-in for the outside IP address helper: tells IPv4 and IPv6 address strings apart. */
package oracle.ops.mgmt.nodeapps;

public class IPAddressUtil
{
  public static boolean isIPv4AddressString(String s)
  {
    return s != null && s.matches("(\\d{1,3}\\.){3}\\d{1,3}");
  }

  public static boolean isIPv6AddressString(String s)
  {
    return s != null && s.contains(":") && s.replaceAll("%.*", "").matches("[0-9A-Fa-f:.]+");
  }
}
