/*
 * Runs the asm, acfs and cfs components and the crsinst and dbinst stages through CluvfyRun. Each
 * run gets the settings of a GridStandIn, and the tests vary that environment through strings
 * passed to its constructor, through with(...), through files written under its home, or through
 * an H2 script. Each test changes one input, such as a disk group list, a driver flag, an
 * sqlnet.ora or one node's ASMLib file. It then expects the matching message code to name the
 * affected node or value, and it checks the exit code where the run must fail.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The ASM, ACFS, ASMLib and cluster file system checks, run against the Grid home stand-in. */
public class StorageTest
{
  /**
   * Gives two node names, so every check here reports two node entries: "localhost" and the name
   * CluvfyRun.localHost returns.
   */
  private static String nodes() throws Exception
  {
    return "localhost," + CluvfyRun.localHost();
  }

  /**
   * Passes the GridStandIn's settings array along with the command arguments, so the environment
   * is fixed before the run starts.
   */
  private static CluvfyRun run(GridStandIn grid, String... args) throws Exception
  {
    return CluvfyRun.runWith(grid.settings, args);
  }

  @Test
  public void compAsmFindsASMRunningOnBothNodes() throws Exception
  {
    CluvfyRun r = run(new GridStandIn(), "comp", "asm", "-n", nodes(), "-verbose");
    assertEquals(r.out, 0, r.exit);
    assertTrue(r.out, r.out.matches("(?s).*\\n  localhost +yes.*"));
    assertTrue(r.out, r.out.matches("(?s).*\\n  " + CluvfyRun.localHost() + " +yes.*"));
    assertTrue(r.out, r.out.contains("ASM integrity ...PASSED"));
  }

  @Test
  public void asmDownBadCredentialsBackupsAndLoginsAreReported() throws Exception
  {
    String host = CluvfyRun.localHost();
    // With ASM_DOWN_NODES=localhost, the run must exit with 1, and the PRVG-6056 text must end by
    // quoting the host-name node.
    GridStandIn oneASM = new GridStandIn("ASM_DOWN_NODES=localhost");
    CluvfyRun r = run(oneASM, "comp", "asm", "-n", nodes());
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("PRVG-6056 : ") && r.out.contains(": \"" + host + "\"."));
    // a single ASM instance is asked for its cluster_database parameter (stand-in database)
    assertFalse(r.out, r.out.contains("PRVG-6084"));
    // Copies stubs/db/cvu.sql into a temp file with the cluster_database row changed from TRUE to
    // FALSE. This makes the database that the ASM check queries report FALSE.
    File sql = File.createTempFile("cvu", ".sql");
    Files.writeString(sql.toPath(), Files.readString(new File("stubs/db/cvu.sql").toPath())
                                      .replace("'cluster_database', 'TRUE'",
                                               "'cluster_database', 'FALSE'"));
    // CV_DB_URL names an in-memory H2 database in Oracle mode. Its INIT=RUNSCRIPT runs the edited
    // script when the database is opened, and NON_KEYWORDS=VALUE lets VALUE be used as a name in
    // that script.
    r = CluvfyRun.runWith(oneASM.with("CV_DB_URL=jdbc:h2:mem:t;MODE=Oracle;NON_KEYWORDS=VALUE;"
                                      + "INIT=RUNSCRIPT FROM '" + sql + "'"),
                          "comp", "asm", "-n", nodes());
    assertTrue(r.out, r.out.contains("PRVG-6084 : The ASM parameter \"cluster_database\""));
    // ASM_CREDENTIALS_VALID=false must fail the run with exit 1 and the credentials message.
    r = run(new GridStandIn("ASM_CREDENTIALS_VALID=false"), "comp", "asm", "-n", nodes());
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("ASM user credentials are not valid"));
    // every backup in the disk group of the file it backs up: a warning each
    r = run(new GridStandIn("ASM_PWFILE_BACKUP=+DATA/orapw.bak",
                            "ASM_SPFILE_BACKUPS=+DATA/spfile.bak"), "comp", "asm", "-n", nodes());
    // Both codes must appear, one warning for each backup setting that names a file under +DATA.
    assertTrue(r.out, r.out.contains("PRVG-4588 : ") && r.out.contains("PRVH-0667 : "));
    // kerberos before the local bequeath logins
    GridStandIn grid = new GridStandIn();
    // Writes sqlnet.ora under the grid home with KERBEROS5 listed before BEQ. Each node must then
    // report PRVG-1362, prefixed by its own name.
    Files.writeString(new File(grid.home, "network/admin/sqlnet.ora").toPath(),
                      "SQLNET.AUTHENTICATION_SERVICES = (KERBEROS5, BEQ)\n");
    r = run(grid, "comp", "asm", "-n", nodes());
    assertTrue(r.out, r.out.contains("localhost: PRVG-1362 : ")
                      && r.out.contains(host + ": PRVG-1362 : "));
  }

  @Test
  public void databaseDiskGroupsAreLookedUpWithTheirFreeSpace() throws Exception
  {
    // ASM_DISKGROUPS lists name:number:number entries. FRA is requested with -asmdg but is not
    // listed, so PRVF-5145 must quote "FRA". RECO's verbose row shows its numbers as 1024.0 and
    // 300.0, and 300 is below 400. DATA's 12288 is not, so only RECO gets the warning.
    CluvfyRun r = run(new GridStandIn("ASM_DISKGROUPS=\"DATA:20480:12288 RECO:1024:300\""),
                      "stage", "-pre", "dbinst", "-asmdg", "DATA,RECO,FRA", "-n", nodes(),
                      "-verbose");
    assertTrue(r.out, r.out.contains("PRVF-5145 : ") && r.out.contains("\"FRA\""));
    assertTrue(r.out, r.out.matches("(?s).*\\n  RECO +1024\\.0 +300\\.0.*"));
    // only RECO is below the 400 MB a database needs
    assertTrue(r.out, r.out.contains("Disk group \"RECO\" has less than 400 MB"));
    assertFalse(r.out, r.out.contains("Disk group \"DATA\" has less"));
  }

  @Test
  public void compAcfsAndCfsReportBothNodes() throws Exception
  {
    String host = CluvfyRun.localHost();
    CluvfyRun r = run(new GridStandIn(), "comp", "acfs", "-n", nodes());
    assertEquals(r.out, 0, r.exit);
    assertTrue(r.out, r.out.contains("ACFS driver checks ...PASSED"));
    // ACFS_LOADED=false must give exit 1 and a PRVF-5184 line for each of the two nodes.
    r = run(new GridStandIn("ACFS_LOADED=false"), "comp", "acfs", "-n", nodes());
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("localhost: PRVF-5184 : ")
                      && r.out.contains(host + ": PRVF-5184 : "));
    // no OCFS2 on this machine: each node fails on its configuration file
    r = run(new GridStandIn(), "comp", "cfs", "-n", nodes());
    assertEquals(r.out, 1, r.exit);
    // The failure text quotes each node by name, so a message that only appeared once would not
    // satisfy both conditions.
    assertTrue(r.out, r.out.contains("on node \"localhost\"")
                      && r.out.contains("on node \"" + host + "\""));
  }

  @Test
  public void cfsStorageIsDiscoveredOnEachNode() throws Exception
  {
    GridStandIn grid = new GridStandIn();
    // a reachable path on another file system is not on OCFS2; an absent one is not accessible
    CluvfyRun r = CluvfyRun.runWith(grid.with("CV_CFS_FILESYSTEM=" + grid.home),
                                    "comp", "cfs", "-n", nodes());
    assertTrue(r.out, r.out.contains(CluvfyRun.localHost() + ": PRVF-9317 : ")
                      && !r.out.contains("PRVF-9316"));
    r = CluvfyRun.runWith(grid.with("CV_CFS_FILESYSTEM=" + grid.home + "/nosuchdir"),
                          "comp", "cfs", "-n", nodes());
    assertTrue(r.out, r.out.contains("localhost: PRVF-9316 : "));
  }

  /** The ASMLib files of both nodes under a node root (CV_NODE_ROOT), as stubs/asmlib/mkroot makes them. */
  private static File asmLibRoot() throws Exception
  {
    File root = Files.createTempDirectory("asmlib").toFile();
    GridStandIn.exec("sh", "stubs/asmlib/mkroot", root.getPath(), "localhost",
                     CluvfyRun.localHost());
    return root;
  }

  private static CluvfyRun preCrsinst(File root) throws Exception
  {
    // CV_NODE_ROOT points the checks at root, which holds one subdirectory per node name, for
    // example root/<host>/etc/sysconfig/oracleasm.
    return CluvfyRun.runWith(new GridStandIn().with("CV_NODE_ROOT=" + root),
                             "stage", "-pre", "crsinst", "-n", nodes());
  }

  @Test
  public void asmLibConfigurationMustBeTheSameOnAllNodes() throws Exception
  {
    // Each call makes a fresh temp directory, so a file edited or deleted by one test is never
    // seen by another.
    File root = asmLibRoot();
    CluvfyRun r = preCrsinst(root);
    assertTrue(r.out, r.out.contains("ASMLib installation and configuration verification ...PASSED"));
    File cfg = new File(root, CluvfyRun.localHost() + "/etc/sysconfig/oracleasm");
    // Changes only ORACLEASM_UID and only on the host-name node, so PRVG-10122 must name that key
    // and must not name ORACLEASM_GID, which still matches.
    Files.writeString(cfg.toPath(), Files.readString(cfg.toPath())
                                      .replace("ORACLEASM_UID=grid", "ORACLEASM_UID=oracle"));
    r = preCrsinst(root);
    assertTrue(r.out, r.out.contains("PRVG-10122 : ") && r.out.contains("\"ORACLEASM_UID\""));
    assertFalse(r.out, r.out.contains("\"ORACLEASM_GID\""));
  }

  @Test
  public void missingASMLibConfigurationFileIsNamed() throws Exception
  {
    File root = asmLibRoot();
    new File(root, CluvfyRun.localHost() + "/etc/sysconfig/oracleasm").delete();
    CluvfyRun r = preCrsinst(root);
    // the link file missing on a node, the check falls back to the file it links to on all nodes
    assertTrue(r.out, r.out.contains(CluvfyRun.localHost() + ": PRVF-5605 : File "
                                     + "\"/etc/sysconfig/oracleasm-_dev_oracleasm\" does not exist"));
  }

  @Test
  public void upgradeComparesTheDiscoveryStrings() throws Exception
  {
    // ", " in the parameter reads as ","
    CluvfyRun r = run(new GridStandIn("ASM_DISCOVERY_PROFILE=\"/dev/sd*,/dev/asm*\"",
                                      "ASM_DISCOVERY_PARAMETER=\"/dev/sd*, /dev/asm*\""),
                      "stage", "-pre", "crsinst", "-upgrade", "-n", nodes());
    // After ", " is read as ",", the profile and the parameter are equal, so the check passes.
    assertTrue(r.out, r.out.contains("ASM disk discovery string and disk permissions ...PASSED"));
    // Only the profile is set here, to "/dev/sd*", and PRVG-4654 must quote that string.
    r = run(new GridStandIn("ASM_DISCOVERY_PROFILE=\"/dev/sd*\""),
            "stage", "-pre", "crsinst", "-upgrade", "-n", nodes());
    assertTrue(r.out, r.out.contains("PRVG-4654 : ") && r.out.contains("\"/dev/sd*\""));
    // a profile string without the parameter also differs
    r = run(new GridStandIn("ASM_DISCOVERY_PARAMETER="),
            "stage", "-pre", "crsinst", "-upgrade", "-n", nodes());
    assertTrue(r.out, r.out.contains("PRVG-4654 : "));
  }
}
