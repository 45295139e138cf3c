package oracle.ops.verification.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the program as a user does, in its own JVM, and keeps its exit status and output.
 */
public class CluvfyRun
{
  public final int exit;
  public final String out;

  private CluvfyRun(int exit, String out)
  {
    this.exit = exit;
    this.out = out;
  }

  public static CluvfyRun run(String... args) throws Exception
  {
    return runWith(new String[0], args);
  }

  /** Runs the program with the settings "NAME=value" given as system properties. */
  public static CluvfyRun runWith(String[] settings, String... args) throws Exception
  {
    return start(settings, false, "", args);
  }

  /**
   * Runs the program with the settings "NAME=value" given as system properties and environment
   * variables, and the input on its standard input.
   */
  public static CluvfyRun runWithInput(String[] settings, String input, String... args)
    throws Exception
  {
    return start(settings, true, input, args);
  }

  /** Runs the program with the settings (also in its environment when env) and the input. */
  private static CluvfyRun start(String[] settings, boolean env, String input, String... args)
    throws Exception
  {
    List<String> cmd = new ArrayList<String>(Arrays.asList(
      System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
      "-DCV_HOME=" + System.getProperty("CV_HOME"),
      "-DCV_REMOTE_EXEC_DIR=" + System.getProperty("CV_REMOTE_EXEC_DIR"),
      CluvfyDriver.class.getName()));
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    for (String setting : settings)
    {
      cmd.add(cmd.size() - 1, "-D" + setting);
      if (env)
      {
        pb.environment().put(setting.substring(0, setting.indexOf('=')),
                             setting.substring(setting.indexOf('=') + 1));
      }
    }
    cmd.addAll(Arrays.asList(args));
    Process p = pb.command(cmd).start();
    // no more input: a prompt reads the end of input, never waits
    try (java.io.OutputStream out = p.getOutputStream())
    {
      out.write(input.getBytes());
    }
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = p.getInputStream())
    {
      in.transferTo(buf);
    }
    return new CluvfyRun(p.waitFor(), buf.toString());
  }

  public static String localHost() throws Exception
  {
    return java.net.InetAddress.getLocalHost().getHostName();
  }
}
