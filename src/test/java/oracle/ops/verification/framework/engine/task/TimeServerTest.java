/*
 * Feeds one chronyc-style source line per node with the flag true, and one ntpq peer line with the
 * flag false, into a TimeServer. It checks that each node's offset comes out in milliseconds and
 * that all four nodes are listed.
 */
package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Offsets read from the source lines of chronyc and ntpq, in milliseconds. */
public class TimeServerTest
{
  @Test
  public void offsetsAreReadInMilliseconds()
  {
    TimeServer ts = new TimeServer("ts");
    ts.addToNodeTable("n1", "^* ts                            2   6   377    35   +12us[  +15us] +/-   20ms", true);
    ts.addToNodeTable("n2", "^+ ts   2   6   377    35   -1.5ms[ -1.4ms] +/- 20ms", true);
    ts.addToNodeTable("n3", "^* ts 2 6 377 35 +2s[ +2s] +/- 20ms", true);
    ts.addToNodeTable("n4", "*ts    .GPS.    1 u   33   64  377    0.123   -4.250   0.700", false);
    // The first offset is used, not the bracketed one: +12us becomes 0.012, -1.5ms stays -1.5, +2s
    // becomes 2000, and the ntpq offset column gives -4.25.
    assertEquals(0.012f, ts.getNodeTable().get("n1").getOffset(), 1e-6);
    assertEquals(-1.5f, ts.getNodeTable().get("n2").getOffset(), 1e-6);
    assertEquals(2000f, ts.getNodeTable().get("n3").getOffset(), 1e-3);
    assertEquals(-4.25f, ts.getNodeTable().get("n4").getOffset(), 1e-6);
    assertEquals(4, ts.getNodeList().length);
  }
}
