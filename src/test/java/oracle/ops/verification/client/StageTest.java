/*
 * Runs the crsinst pre-install stage through CluvfyRun on localhost and this machine's host name,
 * then matches the captured output and exit code. One test checks the per-node rows and the host
 * name length summary. The other checks that a node name that does not resolve makes the run exit
 * with 1.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StageTest
{
  @Test
  public void preCrsinstChecksHostnameLengthOnEachNode() throws Exception
  {
    String host = CluvfyRun.localHost();
    CluvfyRun r = CluvfyRun.run("stage", "-pre", "crsinst", "-n", "localhost," + host,
                                "-verbose");
    // The (?s) flag lets "." cross line breaks, so each pattern searches the whole multi-line
    // output.
    assertTrue(r.out, r.out.matches("(?s).*localhost +passed.*"));
    assertTrue(r.out, r.out.matches("(?s).*\\n  " + host + " +passed.*"));
    assertTrue(r.out, r.out.matches("(?s).*Host name length \\.\\.\\.PASSED \\[localhost=\\d+, .*"));
  }

  @Test
  public void unreachableNodeFailsTheStage() throws Exception
  {
    CluvfyRun r = CluvfyRun.run("stage", "-pre", "crsinst", "-n", "localhost,nosuchnode");
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("nosuchnode: PRVF-0117 : "));
  }
}
