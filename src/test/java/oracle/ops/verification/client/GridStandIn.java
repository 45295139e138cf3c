package oracle.ops.verification.client;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;

/**
 * A copy of the Grid home stand-in (stubs/grid) for a test run, its state with the lines given
 * appended, and the settings ("NAME=value") that point the program at it.
 */
public class GridStandIn
{
  public final File home;
  public final String[] settings;

  public GridStandIn(String... stateLines) throws Exception
  {
    home = new File(Files.createTempDirectory("grid").toFile(), "grid");
    exec("cp", "-r", "stubs/grid", home.getPath());
    Files.write(new File(home, "state").toPath(), List.of(stateLines), StandardOpenOption.APPEND);
    settings = exec("sh", new File(home, "mkinv").getPath(), home.getPath()).split("\n");
    String inventory = new File(settings[0].substring(settings[0].indexOf('=') + 1)).getParent();
    Runtime.getRuntime().addShutdownHook(new Thread(() ->
    {
      try
      {
        exec("rm", "-rf", home.getParent(), inventory);
      }
      catch (Exception e)
      {
        // left for the system's temp cleanup
      }
    }));
  }

  /** The settings of this copy and the settings given. */
  public String[] with(String... more)
  {
    String[] all = Arrays.copyOf(settings, settings.length + more.length);
    System.arraycopy(more, 0, all, settings.length, more.length);
    return all;
  }

  static String exec(String... cmd) throws Exception
  {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes()).trim();
    if (p.waitFor() != 0)
    {
      throw new IllegalStateException(String.join(" ", cmd) + ": " + out);
    }
    return out;
  }
}
