/*
 * Runs the program in its own JVM on malformed command lines and expects exit status 1 with both a
 * given message id and the usage text. It also checks that a run ending in -logdir and the
 * _FROM_RUNCLUVFY marker still succeeds.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandLineTest
{
  /**
   * The whole output is the assertion message, so a failure shows what was printed; with "Usage:"
   * as the expected text the first contains check repeats the second.
   */
  private static void assertUsage(String expected, String... args) throws Exception
  {
    CluvfyRun r = CluvfyRun.run(args);
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains(expected));
    assertTrue(r.out, r.out.contains("Usage:"));
  }

  @Test
  public void badCommandLinesGiveUsage() throws Exception
  {
    assertUsage("Usage:", "comp");
    assertUsage("PRVF-0101", "comp", "nosuchcomp");
    assertUsage("PRVF-0103", "comp", "nodereach", "-n");
    assertUsage("PRVF-0104", "comp", "nodereach", "-bogus");
    assertUsage("PRVF-0105", "comp", "nodereach", "-method", "su");
    assertUsage("PRVF-0102", "stage", "-pre", "hwos");
  }

  @Test
  public void runcluvfyLogdirIsTakenOff() throws Exception
  {
    // A fresh directory means the logdir value always names a path that exists.
    java.io.File dir = java.nio.file.Files.createTempDirectory("cvtrace").toFile();
    CluvfyRun r = CluvfyRun.run("comp", "nodereach", "-n", "localhost", "-logdir",
                                dir.getPath(), "_FROM_RUNCLUVFY");
    assertEquals(r.out, 0, r.exit);
  }
}
