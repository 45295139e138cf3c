package oracle.ops.verification.framework.network;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * Builds the node commands of the network checks and reads their output; the platform class
 * (sCommandHandler) supplies the command lines.
 */
public abstract class CommandHandler
{
  public static CommandHandler getInstance()
  {
    return new sCommandHandler();
  }

  protected abstract VerificationCommand generateReachabilityCommand(String srcNode,
                                                                     String destNode);

  protected abstract VerificationCommand generateIPConnectivityCommand(String srcNode,
                                                                       String srcIP,
                                                                       String destIP,
                                                                       int family);

  protected abstract VerificationCommand generateICMPCommandWithoutFragment(String srcNode,
    String srcIP, String destIP, int mtuSize, boolean IPSecEnabled);

  protected abstract boolean parseConnectivityCmd(VerificationCommand vfyCmd);

  /**
   * One line of the interface listing of a node ("ifname|address|prefix length"); null when it
   * is not such a line. Loopback, site-local and unique-local addresses are private, others
   * public.
   */
  protected NetworkInfo parseGetIfInfoCommandOutput(String fmtdStr, String node,
                                                    ResultSet resultSet)
  {
    String[] f = fmtdStr.trim().split("\\|");
    if (f.length < 3 || !f[2].matches("\\d+"))
    {
      Trace.out("not an interface line: " + fmtdStr);
      return null;
    }
    int type = NetworkConstants.NetworkType.PUBLIC.getValue();
    try
    {
      java.net.InetAddress a = java.net.InetAddress.getByName(f[1].replaceAll("%.*", ""));
      if (a.isLoopbackAddress() || a.isSiteLocalAddress()
          || (a.getAddress().length == 16 && (a.getAddress()[0] & 0xfe) == 0xfc))
      {
        type = NetworkConstants.NetworkType.PRIVATE.getValue();
      }
    }
    catch (java.net.UnknownHostException e)
    {
      return null;
    }
    return new NetworkInfo(node, f[0], f[1], Integer.parseInt(f[2]), type);
  }

  /** Public entry to the interface line parser. */
  public static NetworkInfo parseInterfaceLine(String line, String node, ResultSet rs)
  {
    return getInstance().parseGetIfInfoCommandOutput(line, node, rs);
  }

  public static VerificationCommand getIPConnectivityCommand(String srcNode, String srcIP,
                                                             String destIP, int family)
  {
    return getInstance().generateIPConnectivityCommand(srcNode, srcIP, destIP, family);
  }

  public static boolean isConnected(VerificationCommand cmd)
  {
    return getInstance().parseConnectivityCmd(cmd);
  }

  /**
   * Whether the destination node answers the reachability ping run on the source node. Only a
   * node at an address of this machine is pinged; any other counts as unreachable.
   */
  public static boolean isReachable(String srcNode, String destNode)
  {
    if (!oracle.ops.mgmt.nativesystem.NativeSystem.isLocalNode(destNode))
    {
      Trace.out("not pinging " + destNode + ": not an address of this machine");
      return false;
    }
    VerificationCommand cmd = getInstance().generateReachabilityCommand(srcNode, destNode);
    return cmd.execute() && cmd.getResult().getStatus() == 1 && isConnected(cmd);
  }
}
