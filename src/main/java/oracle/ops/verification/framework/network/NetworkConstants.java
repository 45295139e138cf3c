/*
 * Names the network type bits, protocols and IP address families the network checks share. The
 * type values are distinct bits, so they can be combined.
 */
package oracle.ops.verification.framework.network;

/**
 * Network types (bits of NetworkInfo.getNetworkType()) and protocols.
 */
public interface NetworkConstants
{
  enum NetworkType
  {
    PRIVATE(1), PUBLIC(2), UNKNOWN(4), ASM(0x80);

    private final int m_value;

    NetworkType(int value)
    {
      m_value = value;
    }

    public int getValue()
    {
      return m_value;
    }
  }

  enum NetworkProtocol
  {
    UDP, TCP
  }

  enum IPAddressType
  {
    IPV4, IPV6
  }
}
