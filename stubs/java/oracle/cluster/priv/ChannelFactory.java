/* Stand-in for the outside privileged channel, which runs commands as root on the nodes with the
 * root password, or through sudo as a user with that user's password. Here a node is served only
 * when it is this machine (NativeSystem.isLocalNode). The root password is checked against the
 * shadow file (setting CV_SHADOW_FILE, /etc/shadow by default) with openssl; a locked or unknown
 * password never passes. sudo is run for real, fed the user's password. A command runs as root
 * only after its credentials passed. Commands get the CV_ settings (system properties) of this
 * process in their environment, as the CRS agent stand-in hands them to a resource action. */
package oracle.cluster.priv;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.install.UserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;

public class ChannelFactory
{
  private static final ChannelFactory s_instance = new ChannelFactory();

  public static ChannelFactory getInstance()
  {
    return s_instance;
  }

  /** Outcome of one command: exit code and output lines. */
  private static class Outcome
  {
    int code;
    List<String> lines = new ArrayList<String>();
  }

  private static Outcome exec(List<String> cmd, String stdin, int timeoutSecs)
  {
    Outcome o = new Outcome();
    try
    {
      ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
      pb.environment().putAll(settings());
      Process p = pb.start();
      OutputStream os = p.getOutputStream();
      if (stdin != null)
      {
        os.write((stdin + "\n").getBytes(StandardCharsets.UTF_8));
      }
      os.close();
      BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
      for (String l; (l = r.readLine()) != null;)
      {
        o.lines.add(l);
      }
      if (!p.waitFor(Math.max(timeoutSecs, 60), TimeUnit.SECONDS))
      {
        p.destroyForcibly();
        o.code = 124;
        o.lines.add("timed out: " + cmd);
      }
      else
      {
        o.code = p.exitValue();
      }
    }
    catch (IOException | InterruptedException e)
    {
      o.code = 127;
      o.lines.add(e.getMessage());
    }
    return o;
  }

  /** The CV_ settings of this process: its system properties whose names start with CV_. */
  private static Map<String, String> settings()
  {
    Map<String, String> env = new TreeMap<String, String>();
    for (String name : System.getProperties().stringPropertyNames())
    {
      if (name.startsWith("CV_"))
      {
        env.put(name, System.getProperty(name));
      }
    }
    return env;
  }

  private static String quote(String s)
  {
    return "'" + s.replace("'", "'\\''") + "'";
  }

  /** Null when the password is the user's, else why it is not. */
  static String checkPassword(String user, String password)
  {
    String shadow = System.getProperty("CV_SHADOW_FILE", System.getenv("CV_SHADOW_FILE"));
    if (shadow == null || shadow.isEmpty())
    {
      shadow = "/etc/shadow";
    }
    String hash = null;
    try
    {
      for (String line : Files.readAllLines(new File(shadow).toPath()))
      {
        String[] f = line.split(":", -1);
        if (f.length > 1 && f[0].equals(user))
        {
          hash = f[1];
        }
      }
    }
    catch (IOException e)
    {
      return "cannot read " + shadow + ": " + e.getMessage();
    }
    if (hash == null)
    {
      return "no password entry for user " + user;
    }
    Matcher m = Pattern.compile("^\\$([156])\\$([^$]+)\\$").matcher(hash);
    if (password == null || !m.find())
    {
      return "the password of user " + user + " is locked or cannot be checked";
    }
    Outcome o = exec(List.of("openssl", "passwd", "-" + m.group(1), "-salt", m.group(2), "-stdin"),
                     password, 30);
    if (o.code == 0 && o.lines.size() == 1 && o.lines.get(0).equals(hash))
    {
      return null;
    }
    return "incorrect password for user " + user;
  }

  private static NativeResult result(int code, List<String> lines)
  {
    NativeResult nr = new NativeResult();
    nr.setCommandResult(code, lines.toArray(new String[0]));
    return nr;
  }

  /** Throws when any node failed, with every node's outcome. */
  private static void finish(CompositeOperationException coe, boolean failed)
    throws CompositeOperationException
  {
    if (failed)
    {
      throw coe;
    }
  }

  public void checkRootPassword(String[] nodes, String password, int timeout)
    throws ChannelException, CompositeOperationException
  {
    CompositeOperationException coe =
      new CompositeOperationException("The root password check failed on some nodes.");
    boolean failed = false;
    for (String node : nodes)
    {
      if (!NativeSystem.isLocalNode(node))
      {
        coe.add(node, CompositeOperationException.Status.EXCEPTION, result(1, new ArrayList<String>()),
                new ChannelException("Node " + node + " is not reachable."));
        failed = true;
        continue;
      }
      String why = checkPassword("root", password);
      List<String> lines = new ArrayList<String>();
      if (why != null)
      {
        lines.add(why);
        failed = true;
      }
      coe.add(node, why == null ? CompositeOperationException.Status.SUCCESS
                                : CompositeOperationException.Status.FAILURE,
              result(why == null ? 0 : 1, lines), null);
    }
    finish(coe, failed);
  }

  public void checkSudoExistence(String[] nodes, String location, String user, String password,
                                 List<String> noPasswdNodes)
    throws ChannelException, CompositeOperationException
  {
    CompositeOperationException coe =
      new CompositeOperationException("The program " + location + " was not found on some nodes.");
    boolean failed = false;
    for (String node : nodes)
    {
      boolean ok = NativeSystem.isLocalNode(node) && new File(location).canExecute();
      failed |= !ok;
      coe.add(node, ok ? CompositeOperationException.Status.SUCCESS
                       : CompositeOperationException.Status.FAILURE,
              result(ok ? 0 : 1, new ArrayList<String>()), null);
    }
    finish(coe, failed);
  }

  public void checkSudoExecution(String[] nodes, String location, String user, String password,
                                 int timeout, List<String> noPasswdNodes)
    throws ChannelException, CompositeOperationException
  {
    CompositeOperationException coe =
      new CompositeOperationException("Commands could not be run through " + location + ".");
    boolean failed = false;
    for (String node : nodes)
    {
      if (!NativeSystem.isLocalNode(node))
      {
        coe.add(node, CompositeOperationException.Status.EXCEPTION, result(1, new ArrayList<String>()),
                new ChannelException("Node " + node + " is not reachable."));
        failed = true;
        continue;
      }
      Outcome o = exec(sudo(location, user, "true"), password, timeout / 1000);
      failed |= o.code != 0;
      coe.add(node, o.code == 0 ? CompositeOperationException.Status.SUCCESS
                                : CompositeOperationException.Status.FAILURE,
              result(o.code, o.lines), null);
    }
    finish(coe, failed);
  }

  public void invalidateSudoCredentialsCache(String[] nodes, String location, UserInfo creds)
    throws ChannelException, CompositeOperationException
  {
    for (String node : nodes)
    {
      if (NativeSystem.isLocalNode(node))
      {
        exec(List.of(location, "-k"), null, 30);
      }
    }
  }

  /**
   * The sudo call (as the user, with the password read from standard input) of a command; the
   * CV_ settings go through env, as sudo resets the environment.
   */
  private static List<String> sudo(String location, String user, String command)
  {
    StringBuilder env = new StringBuilder();
    for (Map.Entry<String, String> e : settings().entrySet())
    {
      env.append(' ').append(quote(e.getKey() + "=" + e.getValue()));
    }
    String line = location + " -S -p '' -u root env" + env + " sh -c " + quote(command);
    List<String> cmd = new ArrayList<String>();
    if (user != null && !user.equals(System.getProperty("user.name")))
    {
      cmd.add("su");
      cmd.add(user);
      cmd.add("-s");
      cmd.add("/bin/sh");
      cmd.add("-c");
    }
    else
    {
      cmd.add("sh");
      cmd.add("-c");
    }
    cmd.add(line);
    return cmd;
  }

  /**
   * Runs the command line as root on the node: with method ROOT after the root password passed
   * (this process must run as root), with SUDO through sudo at the location as the user. The
   * exit code and output come back in the native result.
   */
  public NativeResult runCommandAsRoot(String node, String method, String location, UserInfo creds,
                                       String commandLine, int timeout)
    throws ChannelException
  {
    if (!NativeSystem.isLocalNode(node))
    {
      throw new ChannelException("Node " + node + " is not reachable.");
    }
    Outcome o;
    if ("ROOT".equals(method))
    {
      String why = checkPassword("root", creds.getPassword());
      if (why != null)
      {
        throw new ChannelException(why);
      }
      if (!"root".equals(System.getProperty("user.name")))
      {
        throw new ChannelException("This process cannot switch to the root user.");
      }
      o = exec(List.of("sh", "-c", commandLine), null, timeout);
    }
    else if ("SUDO".equals(method))
    {
      o = exec(sudo(location, creds.getUsername(), commandLine), creds.getPassword(), timeout);
    }
    else
    {
      throw new ChannelException("The method " + method + " is not supported here.");
    }
    return result(o.code, o.lines);
  }
}
