/* Stand-in for the outside process runner: runs a command on this machine and keeps its output
 * and error lines and exit value. */
package oracle.ops.mgmt.nativesystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * runCommand closes the child's input and reads stderr on another thread while reading stdout, so
 * neither pipe fills; an IOException or interrupt sets exit value -1.
 */
public class RuntimeExec
{
  private final String[] m_cmd;
  private final String[] m_env;
  private final String m_dir;
  private String[] m_output = new String[0];
  private String[] m_error = new String[0];
  private int m_exitValue = -1;

  public RuntimeExec(String[] cmd, String[] env, String dir)
  {
    m_cmd = cmd;
    m_env = env;
    m_dir = dir;
  }

  public void runCommand()
  {
    try
    {
      Process p = Runtime.getRuntime().exec(m_cmd, m_env, m_dir == null ? null : new File(m_dir));
      p.getOutputStream().close();
      CompletableFuture<String[]> err = CompletableFuture.supplyAsync(() -> lines(p.getErrorStream()));
      m_output = lines(p.getInputStream());
      m_error = err.join();
      m_exitValue = p.waitFor();
    }
    catch (IOException | InterruptedException e)
    {
      m_error = new String[] { e.getMessage() };
      m_exitValue = -1;
    }
  }

  static String[] lines(InputStream in)
  {
    List<String> out = new ArrayList<String>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(in)))
    {
      String line;
      while ((line = r.readLine()) != null)
      {
        out.add(line);
      }
    }
    catch (IOException e)
    {
    }
    return out.toArray(new String[0]);
  }

  public String[] getOutput()
  {
    return m_output;
  }

  public String[] getError()
  {
    return m_error;
  }

  public int getExitValue()
  {
    return m_exitValue;
  }
}
