/*
 * Opens an HTML file in a web browser by launching a separate process. showHtmlInBrowser checks
 * the file and picks the browser: either the given path or, on Unix when none is given, one found
 * by getBrowserPathOnUnix. It then starts that browser on the file's URL, while other systems hand
 * the URL to rundll32's FileProtocolHandler instead. Failures are raised as HtmlBrowserException
 * with messages from the "Prve" bundle.
 */
package oracle.ops.verification.framework.report.htmlreport;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

public class HtmlBrowserInterface
{
  private static MessageBundle s_rptMsgBundle = VerificationUtil.getMessageBundle("Prve");

  public static void showHtmlInBrowser(String htmlFile, String browserPath)
    throws HtmlBrowserException
  {
    NativeSystem nativeSystem = new SystemFactory().CreateSystem();

    // A blank path is an error, but a file that does not exist returns quietly with nothing
    // opened.
    if (!VerificationUtil.isStringGood(htmlFile)) {
      throw new HtmlBrowserException(s_rptMsgBundle.getMessage("10058", false));
    }

    File html = new File(htmlFile);
    if (!html.exists()) {
      return;
    }

    String browser = null;

    if (VerificationUtil.isStringGood(browserPath)) {
      File browserExe = new File(browserPath);

      if (!browserExe.exists()) {
        throw new HtmlBrowserException(s_rptMsgBundle.getMessage("10061", false, new String[] { browserPath }));
      }

      browser = browserPath;
    }
    else if (nativeSystem.isUnixSystem()) {
      String systemBrowser = getBrowserPathOnUnix();
      if (!VerificationUtil.isStringGood(systemBrowser))
      {
        throw new HtmlBrowserException(s_rptMsgBundle.getMessage("10062", false));
      }

      File browserExe = new File(systemBrowser);

      if (!browserExe.exists()) {
        throw new HtmlBrowserException(s_rptMsgBundle.getMessage("10061", false, new String[] { systemBrowser }));
      }

      browser = systemBrowser;
    }

    try
    {
      URL url = html.toURL();

      List<String> command = new ArrayList<String>();

      // On non-Unix systems a given browserPath is checked for existence above but is not placed
      // in the command.
      if (nativeSystem.isUnixSystem())
      {
        Trace.out("Opening file " + url.toString() + " using browser " + browser);

        command.add(browser);
        command.add(url.toString());
      }
      else
      {
        Trace.out("Opening file " + url.toString() + " using default browser ");

        command.add("rundll32");
        command.add("url.dll,FileProtocolHandler");
        command.add(url.toString());
      }

      ProcessBuilder pb = new ProcessBuilder(command);
      // Output is merged and discarded so the browser cannot stall on a full pipe, and closing its
      // stdin gives it end of input. The process is started but not waited for.
      pb.redirectErrorStream(true);
      pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
      pb.start().getOutputStream().close();
    }
    catch (IOException e)
    {
      throw new HtmlBrowserException(s_rptMsgBundle.getMessage("10063", false, new String[] { htmlFile, browser, e.getMessage() }));
    }
  }

  /**
   * Tries each browser name in the order listed, with each search command, and returns the first
   * non-blank path printed. For example, if firefox gives no result and mozilla prints
   * /usr/bin/mozilla, that path is returned. Returns null on non-Unix systems or when nothing is
   * found.
   */
  public static String getBrowserPathOnUnix()
  {
    NativeSystem nativeSystem = new SystemFactory().CreateSystem();

    String browserPath = null;

    if (nativeSystem.isUnixSystem())
    {
      String[] browserList = { "firefox", "mozilla", "opera", "konqueror", "epiphany" };

      String[] searchCommands = { "which", "where is" };

      for (String currentBrowser : browserList)
      {
        for (String cmd : searchCommands)
        {
          NativeResult result = new NativeResult();

          nativeSystem.runRemoteExecCmd(cmd, new String[] { currentBrowser }, null, result);

          // A successful search ends the inner loop even when its output is empty, so the second
          // search command is not tried for that browser.
          if ((result.getStatus()) && (result.getBooleanResult()))
          {
            String[] cmdOutPut = result.getResultString();

            if ((cmdOutPut != null) && (cmdOutPut[0] != null)) {
              browserPath = cmdOutPut[0];
            }

            break;
          }

        }

        if (!VerificationUtil.isStringGood(browserPath))
        {
          continue;
        }

        return browserPath;
      }

    }

    return browserPath;
  }
}
