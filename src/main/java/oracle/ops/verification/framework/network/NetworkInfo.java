package oracle.ops.verification.framework.network;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * One address of a network interface of a node: interface name, address, prefix length, the
 * subnet it gives, and its type bits (NetworkConstants.NetworkType).
 */
public class NetworkInfo implements NetworkConstants
{
  private final String m_node;
  private final String m_ifName;
  private final String m_ip;
  private final int m_prefix;
  private final int m_type;

  public NetworkInfo(String node, String ifName, String ip, int prefix, int type)
  {
    m_node = node;
    m_ifName = ifName;
    m_ip = ip;
    m_prefix = prefix;
    m_type = type;
  }

  public String getNodeName()
  {
    return m_node;
  }

  public String getInterfaceName()
  {
    return m_ifName;
  }

  public String getIPAsString()
  {
    return m_ip;
  }

  public int getNetworkType()
  {
    return m_type;
  }

  /** 1 when verification applies (8 when it does not; every discovered network applies). */
  public int getStatus()
  {
    return 1;
  }

  public IPAddressType getIpAddressType()
  {
    return m_ip.contains(":") ? IPAddressType.IPV6 : IPAddressType.IPV4;
  }

  /** The subnet number: the address with the host bits cleared. */
  public String getSubnetAsString()
  {
    try
    {
      byte[] b = InetAddress.getByName(m_ip.replaceAll("%.*", "")).getAddress();
      BigInteger all = BigInteger.ONE.shiftLeft(b.length * 8).subtract(BigInteger.ONE);
      BigInteger mask = all.xor(BigInteger.ONE.shiftLeft(b.length * 8 - m_prefix)
                                              .subtract(BigInteger.ONE));
      byte[] n = new BigInteger(1, b).and(mask).toByteArray();
      byte[] out = new byte[b.length];
      System.arraycopy(n, Math.max(0, n.length - out.length), out,
                       Math.max(0, out.length - n.length), Math.min(n.length, out.length));
      return InetAddress.getByAddress(out).getHostAddress();
    }
    catch (UnknownHostException e)
    {
      return m_ip;
    }
  }

  /** The subnet with its prefix length, such as 192.0.2.0/24. */
  public String getSubnetMaskAsString()
  {
    return getSubnetAsString() + "/" + m_prefix;
  }

  public String toString()
  {
    return m_node + ":" + m_ifName + ":" + m_ip + "/" + m_prefix + ":" + m_type;
  }

  public boolean equals(Object o)
  {
    return (o instanceof NetworkInfo) && toString().equals(o.toString());
  }

  public int hashCode()
  {
    return toString().hashCode();
  }
}
