/*
 * Builds the ping command lines used by network verification and reads their outcome. Every
 * builder packs "-runexe" and one ping command string into a VerificationCommand bound to the
 * source node. Each command sends a single echo (-c 1) with a deadline taken from
 * VerificationUtil's default ping timeout. IPv6 targets use /bin/ping6 when that file exists on
 * the machine running this code, and otherwise /bin/ping -6. parseConnectivityCmd judges success
 * by a zero verification code, and interface parsing defers to the parent class plus a platform
 * hook that returns the record unchanged.
 */
package oracle.ops.verification.framework.network;

import java.io.File;

import oracle.cluster.verification.common.CVUException;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.VerificationUtil;

class sCommandHandler extends CommandHandler implements NetworkConstants
{
   // Command used for Checking IPConnectivity
   private static final String PING = "/bin/ping";
   private static final String PING6 = "/bin/ping6";
   private static final String PING_OPT_IPV6 = " -6";
   private static final String PING_OPT_TIMEOUT = "-w";
   private static final String PING_COUNT = "-c 1";
   private static final String PING_OPT_SRC = "-I";
   private static final String PING_OPT_HINT = "-M do"; // Path MTU Hint
   private static final String PING_OPT_PKTSIZE = "-s"; // ICMP Message Size

   /**
    * Tests plain reachability of destNode with no source address. If deciding the IP family throws
    * CVUException, the failure is traced and the IPv4 ping is kept. The timeout is appended
    * straight after -w with no space, giving "-w5" for a timeout of 5.
    */
   @Override
   protected VerificationCommand generateReachabilityCommand(String srcNode, String destNode)
   {
      String[] arg = new String[2];
      String[] env = null;
      String pingCmd = PING;

      try
      {
         if (VerificationUtil.isIPV6Host(destNode))
         {
            pingCmd = PING6;
            File ping6Cmd = new File(PING6);

            // If ping6 command does not exists, then use -6 option.
            if (!ping6Cmd.exists())
            {
               pingCmd = PING + PING_OPT_IPV6;
            }
         }
      }
      catch (CVUException cvuEx)
      {
         Trace.out("CVUException occured while determining " + destNode
            + " is a ipv6 host. mesg:" + cvuEx.getMessage());
      }

      arg[0] = "-runexe";
      arg[1] = " " + pingCmd + " " + destNode + " " + PING_COUNT + " " + PING_OPT_TIMEOUT
         + String.valueOf(getTimeOut());
      return new VerificationCommand(srcNode, arg, env);
   }

   /**
    * IPv4-only variant: always uses /bin/ping and binds the probe to srcIP through -I.
    */
   protected VerificationCommand generateIPConnectivityCommand(
      String srcNode,
      String srcIP,
      String destIP)
   {
      String[] arg = new String[2];
      String[] env = null;

      arg[0] = "-runexe";
      arg[1] = " " + PING + " " + destIP + " " + PING_COUNT + " " + PING_OPT_TIMEOUT + " "
         + String.valueOf(getTimeOut()) + " " + PING_OPT_SRC + " " + srcIP;
      return new VerificationCommand(srcNode, arg, env);
   }

   protected VerificationCommand generateIPConnectivityCommand(
      String srcNode,
      String srcIP,
      String destIP,
      int family)
   {
      String[] arg = new String[2];
      String[] env = null;
      String pingCmd = PING;

      // Family 6 switches to the IPv6 ping; any other value keeps /bin/ping.
      if (family == 6)
      {
         // for link-local addresses, use the part after the last '%' as source
         if (srcIP.startsWith("fe80"))
         {
            // For "fe80::1%eth1" this leaves "eth1", so -I gets the zone's interface. Without a
            // '%', lastIndexOf gives -1 and substring(0) keeps the whole string.
            srcIP = srcIP.substring(srcIP.lastIndexOf('%') + 1);
         }

         pingCmd = PING6;
         File ping6Cmd = new File(PING6);
         // If ping6 command does not exists, then use -6 option.
         if (!ping6Cmd.exists())
         {
            pingCmd = PING + PING_OPT_IPV6;
         }
      }

      arg[0] = "-runexe";
      arg[1] = " " + pingCmd + " " + destIP + " " + PING_COUNT + " " + PING_OPT_TIMEOUT + " "
         + String.valueOf(getTimeOut()) + " " + PING_OPT_SRC + " " + srcIP;

      return new VerificationCommand(srcNode, arg, env);
   }

   @Override
   protected VerificationCommand generateICMPCommandWithoutFragment(
      String srcNode,
      String srcIP,
      String destIP,
      int mtuSize,
      boolean IPSecEnabled)
   {
      // Substract IP Header size from MTU Size
      String[] args = new String[2];
      String[] env = null;
      String pingCmd = PING;

      if (IPAddressUtil.isIPv6AddressString(destIP))
      {
         pingCmd = PING6;
         File ping6Cmd = new File(PING6);
         // If ping6 command does not exists, then use -6 option.
         if (!ping6Cmd.exists())
         {
            pingCmd = PING + PING_OPT_IPV6;
         }
         // The payload plus headers must fit the MTU: 48 covers a 40-byte IPv6 header and an
         // 8-byte ICMPv6 header, while 28 below covers a 20-byte IPv4 header and an 8-byte ICMP
         // header.
         mtuSize = mtuSize - 48;
      }
      else
      {
         mtuSize = mtuSize - 28;
      }

      if (IPSecEnabled)
      {
         mtuSize = mtuSize - 36;
      }

      // Example: an MTU of 1500 over IPv4 gives 1500 - 28 = 1472, or 1436 once IPSec takes another
      // 36.
      String pktSize = Integer.toString(mtuSize);

      args[0] = "-runexe";
      // "-M do" forbids fragmentation, so a payload larger than the path MTU makes the ping fail
      // instead of being split.
      args[1] = " " + pingCmd + " " + destIP + " " + PING_COUNT + " " + PING_OPT_TIMEOUT + " "
         + String.valueOf(getTimeOut()) + " " + PING_OPT_HINT + " " + PING_OPT_PKTSIZE + " "
         + pktSize;

      Trace.out("Executing command :" + args[1]);
      return new VerificationCommand(srcNode, args, env);
   }

   protected boolean parseConnectivityCmd(VerificationCommand vfyCmd)
   {
      int expectedExitCode = 0; // 0 is for success
      boolean succ = true;

      // Any nonzero code fails the check; the code and the output are traced for diagnosis.
      if (expectedExitCode != vfyCmd.getVfyCode())
      {
         succ = false;
         Trace.out("vfyCmd returned: " + vfyCmd.getVfyCode());
         Trace.out("vfyCmd output: " + vfyCmd.getOutput());
      }
      return succ;
   }

   @Override
   protected NetworkInfo parseGetIfInfoCommandOutput(
      String fmtdStr,
      String node,
      ResultSet resultSet)
   {
      // The parent parses the formatted interface record, and the platform hook then gets the
      // chance to add details to it.
      NetworkInfo network = super.parseGetIfInfoCommandOutput(fmtdStr, node, resultSet);
      network = updatePlatformSpecificNetworkDetails(network, fmtdStr, resultSet, node);
      return network;
   }

   public static NetworkInfo updatePlatformSpecificNetworkDetails(NetworkInfo network,
      String fmtdStr,
      ResultSet resultSet,
      String node)
   {
      // No platform-specific details are added here
      return network;
   }

   private static int getTimeOut()
   {
      return VerificationUtil.getDefaultPingMaxTimeout();
   }
}
