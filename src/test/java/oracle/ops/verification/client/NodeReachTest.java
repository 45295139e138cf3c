/*
 * Runs comp nodereach in its own JVM: both names of this machine reach, giving exit 0, a yes row
 * under -verbose and the success line. Adding nosuchnode gives exit 1, PRVF-0117 prefixed by that
 * name, and the unsuccessful summary.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NodeReachTest
{
  @Test
  public void reachableNodesPass() throws Exception
  {
    CluvfyRun r = CluvfyRun.run("comp", "nodereach", "-n", "localhost," + CluvfyRun.localHost(),
                                "-verbose");
    assertEquals(r.out, 0, r.exit);
    assertTrue(r.out, r.out.matches("(?s).*localhost +yes.*"));
    assertTrue(r.out, r.out.contains("Verification of Node reachability was successful."));
  }

  @Test
  public void unreachableNodeFails() throws Exception
  {
    CluvfyRun r = CluvfyRun.run("comp", "nodereach", "-n", "localhost,nosuchnode");
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("nosuchnode: PRVF-0117 : "));
    assertTrue(r.out, r.out.contains("was unsuccessful"));
  }
}
