/*
 * Calls GlobalExecution.checkFileExistence for nodes and paths and reads the per-node status it
 * leaves in a ResultSet. Statuses differ for a missing path, an existing one and an unresolvable
 * node. A fake exectask script, placed in a temp directory named by CV_REMOTE_EXEC_DIR, shows that
 * output with only CV_VAL and CV_VRES tags gives the same status as the unreachable node. restore
 * puts the system properties back after each test.
 */
package oracle.ops.verification.framework.global;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import oracle.ops.verification.framework.engine.ResultSet;

/**
 * The exectask output rules that node results rest on, through the file existence check.
 */
public class GlobalExecutionTest
{
  /**
   * Read when the test instance is created, so restore puts back the value that was in effect
   * before the test changed it.
   */
  private final String m_execDir = System.getProperty("CV_REMOTE_EXEC_DIR");

  @After
  public void restore()
  {
    System.setProperty("CV_REMOTE_EXEC_DIR", m_execDir);
    System.clearProperty("CV_DESTLOC");
  }

  @Test
  public void checkCodeDecidesAndUnreachableNodeIsAnError() throws Exception
  {
    File missing = new File(Files.createTempDirectory("cvu").toFile(), "missing");
    ResultSet rs = new ResultSet();
    new GlobalExecution().checkFileExistence(new String[] { "localhost", "nosuchnode" },
                                             missing.getPath(), rs);
    // The missing file gives localhost status 3, while the node that does not resolve gets 2.
    assertEquals(3, rs.getResult("localhost").getStatus());
    assertEquals(2, rs.getResult("nosuchnode").getStatus());
    rs = new ResultSet();
    new GlobalExecution().checkFileExistence(new String[] { "localhost" },
                                             missing.getParent(), rs);
    // The temp directory itself exists, which gives status 1.
    assertEquals(1, rs.getResult("localhost").getStatus());
  }

  @Test
  public void outputWithoutExecResultIsAnError() throws Exception
  {
    File dir = Files.createTempDirectory("cvuexec").toFile();
    File exectask = new File(dir, "exectask");
    // The script prints only CV_VAL and CV_VRES tags. Even though "/" exists, localhost must get
    // status 2.
    Files.writeString(exectask.toPath(), "#!/bin/sh\necho '<CV_VAL>1</CV_VAL><CV_VRES>0</CV_VRES>'\n");
    exectask.setExecutable(true);
    System.setProperty("CV_REMOTE_EXEC_DIR", dir.getPath());
    // Points the work location into the same temp directory. restore clears this property
    // afterwards.
    System.setProperty("CV_DESTLOC", new File(dir, "work").getPath());
    ResultSet rs = new ResultSet();
    new GlobalExecution().checkFileExistence(new String[] { "localhost" }, "/", rs);
    assertEquals(2, rs.getResult("localhost").getStatus());
  }
}
