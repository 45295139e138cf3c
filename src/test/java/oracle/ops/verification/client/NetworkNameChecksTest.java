package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The network and name checks run as a user runs them: resolv.conf, nsswitch and clock
 * synchronization in the clusterware pre-install stage, the node connectivity component, and
 * the net services and SCAN name checks of the post-install stage.
 */
public class NetworkNameChecksTest
{
  /**
   * The file is deleted when the test JVM exits, and its path is used both as a setting and in the
   * expected messages.
   */
  private static File write(String text) throws Exception
  {
    File f = File.createTempFile("netcheck", ".txt");
    f.deleteOnExit();
    Files.writeString(f.toPath(), text);
    return f;
  }

  /**
   * -verbose makes the per-node tables print, which the row regexes below rely on.
   */
  private static CluvfyRun preCrsinst(String... settings) throws Exception
  {
    return CluvfyRun.runWith(settings, "stage", "-pre", "crsinst", "-n",
                             "localhost," + CluvfyRun.localHost(), "-verbose");
  }

  /** A name server on loopback (dnsmasq) answering the names of the hosts file text. */
  static Process startNameServer(String hosts) throws Exception
  {
    // -k keeps dnsmasq in the foreground, so destroy on this Process stops it; --no-resolv and
    // --no-hosts leave the given hosts file as its only source of answers.
    Process dns = new ProcessBuilder("dnsmasq", "-k", "--port=53", "--listen-address=127.0.0.1",
      "--bind-interfaces", "--no-resolv", "--no-hosts", "--user=root",
      "--addn-hosts=" + write(hosts)).redirectErrorStream(true).start();
    // The server gets 500 ms to bind before the caller runs the program; there is no readiness
    // check.
    Thread.sleep(500);
    return dns;
  }

  @Test
  public void preCrsinstReportsResolverSwitchAndClockOnBothNodes() throws Exception
  {
    String host = CluvfyRun.localHost();
    // the IPv6 server is not asked from IPv4-only nodes; the answer of 127.0.0.1 stays its own
    File conf = write("search example.com\nnameserver ::1\nnameserver 127.0.0.1\n"
                      + "options timeout:2 attempts:2\n");
    Process dns = startNameServer("127.0.0.1 localhost " + host + "\n");
    CluvfyRun r;
    try
    {
      // If the run throws, the finally block still stops the server and the exception fails the
      // test.
      r = preCrsinst("CV_RESOLV_CONF=" + conf);
    }
    finally
    {
      dns.destroy();
    }
    assertTrue(r.out, r.out.contains("Name servers listed in file \"" + conf + "\" on node \""
                                     + host + "\""));
    assertTrue(r.out, r.out.matches("(?s).*\\n  localhost +127\\.0\\.0\\.1 +IPv4 +passed.*"));
    assertTrue(r.out, r.out.matches("(?s).*\\n  " + host + " +127\\.0\\.0\\.1 +IPv4 +passed.*"));
    assertTrue(r.out, !r.out.contains("::1 "));
    assertTrue(r.out, r.out.contains("DNS resolver configuration file integrity ...PASSED"));
    assertTrue(r.out, r.out.contains("Name service switch configuration file integrity ...PASSED"));
    assertTrue(r.out, r.out.matches("(?s).*\\n  " + host + " +- +not running.*"));
    assertTrue(r.out, r.out.contains("Clock synchronization ...PASSED"));
  }

  @Test
  public void inconsistentResolverFileFails() throws Exception
  {
    // two domain entries; options allowing 30 s x 5 attempts (beyond 90 s)
    File conf = write("domain a.example\ndomain b.example\nnameserver 127.0.0.1\n");
    // Two domain lines fail the resolver check, exit 1, and PRVF-5609 names the file.
    CluvfyRun r = preCrsinst("CV_RESOLV_CONF=" + conf);
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("(Linux) DNS resolver configuration file integrity ...FAILED"));
    assertTrue(r.out, r.out.contains("PRVF-5609 : File \"" + conf + "\" has more than one"));
    // 30 s times 5 attempts is 150 s; the rotate option is present too, and the message quotes
    // both values.
    conf = write("nameserver 127.0.0.1\noptions timeout:30 attempts:5 rotate\n");
    r = preCrsinst("CV_RESOLV_CONF=" + conf);
    assertTrue(r.out, r.out.contains("PRVG-12869 : The \"attempts\" value \"5\" and \"timeout\""
                                     + " value \"30\""));
    // A timeout option with no value gives PRVF-5600 naming the file.
    conf = write("nameserver 127.0.0.1\noptions timeout:\n");
    r = preCrsinst("CV_RESOLV_CONF=" + conf);
    assertTrue(r.out, r.out.contains("PRVF-5600 : File \"" + conf + "\" on node"));
  }

  @Test
  public void repeatedHostsLineInSwitchFileFails() throws Exception
  {
    // Only the first hosts line uses a colon; the second is indented and uses '=', yet it still
    // counts as a repeat and gives PRVG-2054.
    File nss = write("passwd: files\nhosts:  files dns # first\n  hosts = files\n");
    CluvfyRun r = preCrsinst("CV_NSSWITCH_CONF=" + nss);
    assertTrue(r.out, r.out.contains("Name service switch configuration file integrity ...FAILED"));
    assertTrue(r.out, r.out.contains("PRVG-2054 : "));
  }

  @Test
  public void nodeconChecksEachSubnetAndMulticast() throws Exception
  {
    // \S+ accepts either name as the peer, and the subnet row must read PRIVATE TRUE.
    CluvfyRun r = CluvfyRun.run("comp", "nodecon", "-n", "localhost," + CluvfyRun.localHost(),
                                "-verbose");
    assertEquals(r.out, 0, r.exit);
    assertTrue(r.out, r.out.contains("Subnet 127.0.0.0 (PRIVATE)"));
    assertTrue(r.out, r.out.matches("(?s).*localhost\\[127\\.0\\.0\\.1\\] +\\S+\\[127\\.0\\.0\\.1\\] +yes.*"));
    assertTrue(r.out, r.out.matches("(?s).*127\\.0\\.0\\.0 +PRIVATE +TRUE.*"));
    assertTrue(r.out, r.out.contains("Multicast or broadcast check ...PASSED"));
    // An unknown node makes the run exit 1 with PRKC-1044 prefixed by that node's name.
    r = CluvfyRun.run("comp", "nodecon", "-n", "localhost,nosuchnode");
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("nosuchnode: PRKC-1044"));
  }

  @Test
  public void netServicesNeedTheWalletDirectoryAndScanResolves() throws Exception
  {
    File admin = Files.createTempDirectory("netcheck").toFile();
    File wallet = Files.createTempDirectory("netcheck").toFile();
    // the Grid home copy's ASM environment names the net configuration directory
    String[] settings = new GridStandIn("ASM_ENV_TNS_ADMIN=" + admin).settings;
    File sqlnet = new File(admin, "sqlnet.ora");
    // The wallet directory exists; the entry spans lines and follows a comment line, and an
    // authentication services line follows it.
    Files.writeString(sqlnet.toPath(), "# client\nWALLET_LOCATION =\n  (SOURCE = (METHOD = FILE)\n"
                      + "    (METHOD_DATA = (DIRECTORY = " + wallet + ")))\n"
                      + "SQLNET.AUTHENTICATION_SERVICES = (BEQ, TCPS)\n");
    // This server answers only localhost, and SCAN name resolution must still pass.
    Process dns = startNameServer("127.0.0.1 localhost\n");
    CluvfyRun r;
    try
    {
      r = CluvfyRun.runWith(settings, "stage", "-post", "crsinst", "-n",
                            "localhost," + CluvfyRun.localHost(), "-verbose");
    }
    finally
    {
      dns.destroy();
    }
    assertTrue(r.out, r.out.contains("Oracle Net Services configuration ...PASSED"));
    assertTrue(r.out, r.out.matches("(?s).*\\n  localhost +127\\.0\\.0\\.1 +passed.*"));
    assertTrue(r.out, r.out.contains("SCAN name resolution ...PASSED"));

    // The one-line form names a directory under the wallet that does not exist, so the check fails
    // with PRVH-1555 naming that path.
    Files.writeString(sqlnet.toPath(), "WALLET_LOCATION = (SOURCE = (METHOD = FILE)"
                      + "(METHOD_DATA = (DIRECTORY = " + wallet + "/missing)))\n");
    // Without -verbose and with localhost alone, only the summary and message lines are asserted.
    r = CluvfyRun.runWith(settings, "stage", "-post", "crsinst", "-n", "localhost");
    assertTrue(r.out, r.out.contains("Oracle Net Services configuration ...FAILED"));
    assertTrue(r.out, r.out.contains("PRVH-1555 : The path \"" + wallet + "/missing\""));

    // The entry stops after SOURCE with its parentheses unbalanced and no directory, which gives
    // PRVH-1559.
    Files.writeString(sqlnet.toPath(), "WALLET_LOCATION = (SOURCE = (METHOD = FILE)\n");
    r = CluvfyRun.runWith(settings, "stage", "-post", "crsinst", "-n", "localhost");
    assertTrue(r.out, r.out.contains("PRVH-1559 : "));
  }

  @Test
  public void netServicesOfPostDbcfgCheckTheHomeOfD() throws Exception
  {
    File home = Files.createTempDirectory("netcheck").toFile();
    new File(home, "network/admin").mkdirs();
    // The wallet path home/no is never created.
    Files.writeString(new File(home, "network/admin/sqlnet.ora").toPath(), "WALLET_LOCATION = "
                      + "(SOURCE = (METHOD = FILE)(METHOD_DATA = (DIRECTORY = " + home + "/no)))\n");
    // -d points the net services check at this home, so the run exits 1 and the PRVH-1539 row is
    // prefixed localhost:.
    CluvfyRun r = CluvfyRun.runWith(new GridStandIn().settings, "stage", "-post", "dbcfg", "-n",
                                    "localhost," + CluvfyRun.localHost(), "-d", home.getPath());
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("localhost: PRVH-1539 : The path \"" + home + "/no\""));
    // no database lives in this home: nothing to check before patching it
    r = CluvfyRun.runWith(new GridStandIn().settings, "stage", "-pre", "patch", "-n", "localhost",
                          "-d", home.getPath());
    assertTrue(r.out, r.out.contains("Oracle Net Services configuration ...PASSED"));
  }

  @Test
  public void chronySourcesMustStayWithinTheOffsetLimit() throws Exception
  {
    File helpers = Files.createTempDirectory("netcheck").toFile();
    // COPY_ATTRIBUTES keeps each helper's permissions, so executable helpers stay executable in
    // the copy.
    for (File f : new File("stubs/exectask").listFiles())
    {
      Files.copy(f.toPath(), new File(helpers, f.getName()).toPath(),
                 java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
    }
    Files.writeString(new File(helpers, "chrony.state").toPath(),
                      "^* 127.0.0.1 2 +1.5s\n^? 192.0.2.9 3 +1us\n");
    File daemon = new File(helpers, "chronyd");
    Files.writeString(daemon.toPath(), "#!/bin/sh\nsleep 60\n");
    daemon.setExecutable(true);
    // The script sleeps 60 s, so a process named chronyd runs while the program looks for the
    // daemon that CV_NTP_DAEMON_NAME names.
    Process chronyd = new ProcessBuilder(daemon.getPath()).start();
    CluvfyRun r;
    try
    {
      // CV_REMOTE_EXEC_DIR here points the run at the copy holding chrony.state in place of the
      // directory CluvfyRun passes by default.
      r = CluvfyRun.runWith(new String[] { "CV_REMOTE_EXEC_DIR=" + helpers,
        "CV_DESTLOC=" + Files.createTempDirectory("netcheck"), "CV_NTP_DAEMON_NAME=chronyd" },
        "stage", "-pre", "crsinst", "-n", "localhost," + CluvfyRun.localHost(), "-verbose");
    }
    finally
    {
      chronyd.destroy();
    }
    assertTrue(r.out, r.out.contains("Time server common to all nodes ...PASSED"));
    // The time server check passes, but localhost's 1500.0 ms offset fails and PRVF-5413 names it.
    assertTrue(r.out, r.out.matches("(?s).*\\n  localhost +1500\\.0 +failed.*"));
    assertTrue(r.out, r.out.contains("Clock synchronization ...FAILED"));
    assertTrue(r.out, r.out.contains("PRVF-5413 : The time offset 1500.0 on node \"localhost\""));
  }

  @Test
  public void ntpdNeedsOffsetsWithinTheLimitAndTheSlewingOption() throws Exception
  {
    File root = Files.createTempDirectory("netcheck").toFile();
    // Each node gets its own ntpq under CV_NODE_ROOT: localhost reports 9000.250 and this host
    // -4.250, both machine names pointing to one machine.
    String[][] offsets = { { "localhost", "9000.250" }, { CluvfyRun.localHost(), "-4.250" } };
    for (String[] node : offsets)
    {
      File ntpq = new File(root, node[0] + "/usr/sbin/ntpq");
      ntpq.getParentFile().mkdirs();
      // The script prints an ntpq -p style header, a separator and one selected peer whose ninth
      // column is the node's offset.
      Files.writeString(ntpq.toPath(), "#!/bin/sh\necho remote refid st t when poll reach delay"
        + " offset jitter\necho =====\necho '*127.0.0.1 .GPS. 1 u 33 64 377 0.123 " + node[1]
        + " 0.700'\n");
      ntpq.setExecutable(true);
    }
    File daemon = new File(root, "ntpd");
    Files.writeString(daemon.toPath(), "#!/bin/sh\nsleep 60\n");
    daemon.setExecutable(true);
    // The daemon script runs with no arguments for the whole run and is destroyed in the finally
    // block.
    Process ntpd = new ProcessBuilder(daemon.getPath()).start();
    CluvfyRun r;
    try
    {
      r = preCrsinst("CV_NODE_ROOT=" + root, "CV_DESTLOC=" + Files.createTempDirectory("netcheck"));
    }
    finally
    {
      ntpd.destroy();
    }
    assertTrue(r.out, r.out.contains("Clock synchronization ...FAILED"));
    // Only 9000.25 breaks the limit, printed without its trailing zero; -4.25 gives no PRVF-5413,
    // and PRVF-5414 names the daemon on localhost.
    assertTrue(r.out, r.out.contains("PRVF-5413 : The time offset 9000.25 on node \"localhost\""));
    assertTrue(r.out, !r.out.contains("PRVF-5413 : The time offset -4.25"));
    assertTrue(r.out, r.out.contains("PRVF-5414 : The NTP daemon on node \"localhost\""));
  }
}
