package oracle.cluster.verification.command;

import oracle.ops.verification.framework.command.VerificationCommand;

/**
 * The node commands of the multicast and broadcast check (exectask operations): a listener
 * that answers each packet on the group and port with its own address (-mcastlisten, its pid is
 * the output), a sender that collects the answers (-mcastgroupips, the answering addresses are
 * the output) and the stop of a listener (-killpid).
 */
public class MulticastCommand extends VerificationCommand
{
  private MulticastCommand(String node, String[] args)
  {
    super(node, args, null);
  }

  /** The operation for the address, group (or broadcast address) and port. */
  private static MulticastCommand command(String op, String node, String ip, String group,
                                          int port, String ifName, int pktSize)
  {
    return new MulticastCommand(node, new String[] { op, ip, group, String.valueOf(port),
                                                     ifName, String.valueOf(pktSize) });
  }

  public static MulticastCommand getListnerMulticastCommand(String node, String ip, String group,
                                                            int port, String ifName, int pktSize)
  {
    return command("-mcastlisten", node, ip, group, port, ifName, pktSize);
  }

  public static MulticastCommand getListnerBroadcastCommand(String node, String ip, String group,
                                                            int port)
  {
    return command("-mcastlisten", node, ip, group, port, "-", 0);
  }

  public static MulticastCommand getKillMulticastCommand(String node, int pid)
  {
    return new MulticastCommand(node, new String[] { "-killpid", String.valueOf(pid) });
  }

  public static MulticastCommand getGroupIpMulticastCommand(String node, String ip, String group,
                                                            int port, String ifName, int pktSize)
  {
    return command("-mcastgroupips", node, ip, group, port, ifName, pktSize);
  }

  public static MulticastCommand getGroupIpBroadcastCommand(String node, String ip, String group,
                                                            int port)
  {
    return command("-mcastgroupips", node, ip, group, port, "-", 0);
  }

  /** The pid of the started listener; -1 when it did not start. */
  public int getPid()
  {
    String out = getOutput();
    return (getVfyCode() == 0 && out != null && out.trim().matches("\\d+"))
      ? Integer.parseInt(out.trim()) : -1;
  }

  /** The addresses that answered the packet sent; empty when none. */
  public String[] getGroupIps()
  {
    String out = getOutput();
    return (out == null || out.trim().isEmpty()) ? new String[0] : out.trim().split("\\s*,\\s*");
  }
}
