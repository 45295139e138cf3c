/* Stand-in for the outside clusterware alert log access: an entry is appended to the file named
 * by the setting CV_ALERT_LOG, else to diag/crs/<host>/crs/trace/alert.log under the ORACLE_BASE
 * of the Grid home (orabase). */
package oracle.ops.mgmt.has;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.ops.verification.framework.util.VerificationUtil;

public class Util
{
  public void writeToAlertLog(int msgNumber, String text) throws UtilException
  {
    String log = VerificationUtil.getConfiguredValue("CV_ALERT_LOG", true);
    String base = VerificationUtil.getOracleBase();
    if (log == null && base != null)
    {
      log = String.join(File.separator, base, "diag", "crs", VerificationUtil.getLocalNode(),
                        "crs", "trace", "alert.log");
    }
    if (log == null)
    {
      throw new UtilException("no alert log: the ORACLE_BASE is unknown");
    }
    new File(log).getParentFile().mkdirs();
    try (FileWriter w = new FileWriter(log, true))
    {
      w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " [cvud("
              + ProcessHandle.current().pid() + ")]CRS-" + msgNumber + ": " + text.trim()
              + System.lineSeparator());
    }
    catch (IOException e)
    {
      throw new UtilException("cannot write the alert log " + log + ": " + e.getMessage());
    }
  }

  public void terminateAlertLogContext() throws UtilException
  {
  }
}
