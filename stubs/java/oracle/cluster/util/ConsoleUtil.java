/* Stand-in for the outside console reader: prompts on standard output and reads a line from the
 * console, or from standard input when there is no console (passwords are not echoed on a
 * console). */
package oracle.cluster.util;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConsoleUtil
{
  private static BufferedReader s_stdin = null;

  private static synchronized String readLine(String prompt, boolean secret)
    throws ConsoleUtilException
  {
    Console console = System.console();
    if (console != null)
    {
      if (secret)
      {
        char[] pwd = console.readPassword("%s", prompt);
        if (pwd == null)
        {
          throw new ConsoleUtilException("No input was given for: " + prompt);
        }
        return new String(pwd);
      }
      return console.readLine("%s", prompt);
    }
    System.out.print(prompt);
    System.out.flush();
    try
    {
      if (s_stdin == null)
      {
        s_stdin = new BufferedReader(new InputStreamReader(System.in));
      }
      String line = s_stdin.readLine();
      System.out.println();
      if (line == null && secret)
      {
        throw new ConsoleUtilException("No input was given for: " + prompt);
      }
      return line;
    }
    catch (IOException e)
    {
      throw new ConsoleUtilException(e.getMessage());
    }
  }

  /** The line typed after the prompt; null at the end of the input. */
  public String read(String prompt) throws ConsoleUtilException
  {
    return readLine(prompt, false);
  }

  /** The password typed after the prompt. */
  public char[] readPassword(String prompt) throws ConsoleUtilException
  {
    return readLine(prompt, true).toCharArray();
  }
}
