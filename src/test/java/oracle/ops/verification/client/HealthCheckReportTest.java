/*
 * Each test points CV_REPORTLOC at a fresh temp directory, added to the GridStandIn settings, and
 * runs comp healthcheck with a report option and -save. It then looks for the single file the run
 * left under report/json or report/html and checks its content, the printed output or the browser
 * log.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/**
 * The health check reports written through the program: the saved JSON report with the OS
 * collections, and the HTML report opened in the browser stand-in.
 */
public class HealthCheckReportTest
{
  /** The one file of the report directory's kind (json, html); null when there is none. */
  private static File reportFile(File base, String kind)
  {
    // listFiles gives null for a directory that is not there, and any count but one also gives
    // null, so two saved reports fail the test like none.
    File[] files = new File(base, "report/" + kind).listFiles();
    return (files == null || files.length != 1) ? null : files[0];
  }

  @Test
  public void jsonSaveWritesReadableReportWithCollections() throws Exception
  {
    File base = Files.createTempDirectory("cvurep").toFile();
    CluvfyRun r = CluvfyRun.runWith(new GridStandIn().with("CV_REPORTLOC=" + base),
      "comp", "healthcheck", "-n", "localhost", "-mandatory", "-json", "-save");
    File json = reportFile(base, "json");
    // The null test comes first so a missing report fails here rather than with a
    // NullPointerException, and the output must name the saved file's path.
    assertTrue(r.out, json != null && r.out.contains(json.getPath()));
    JsonNode root = new ObjectMapper().readTree(json);
    assertEquals(r.out, "localhost", root.path("nodeList").asText());
    JsonNode osColl = null;
    // The loop keeps the last target of type OS_COLLECTIONS; with none, osColl stays null and the
    // next lookup throws, failing the test.
    for (JsonNode target : root.path("targets"))
    {
      osColl = "OS_COLLECTIONS".equals(target.path("targetType").asText()) ? target : osColl;
    }
    JsonNode node = osColl.path("checks").get(0).path("resultSet").path("nodeResults").get(0);
    assertEquals(r.out, "PASSED", node.path("status").asText());
    // The value must hold packages= followed by a digit from 1 to 9, so a count of 0 or a missing
    // count fails.
    assertTrue(r.out, node.path("value").asText().matches(".*packages=[1-9].*"));
  }

  @Test
  public void jsonFileOnlyWritesJsonReportAndPrintsNoReport() throws Exception
  {
    File base = Files.createTempDirectory("cvurep").toFile();
    CluvfyRun r = CluvfyRun.runWith(new GridStandIn().with("CV_REPORTLOC=" + base),
      "comp", "healthcheck", "-n", "localhost", "-mandatory", "-jsonfileonly", "-save");
    File json = reportFile(base, "json");
    assertTrue(r.out, json != null && json.getName().endsWith(".json"));
    // With -jsonfileonly neither the text report nor the JSON body may reach the output, though
    // the file is written.
    assertTrue(r.out, !r.out.contains("CVU operation") && !r.out.contains("\"targets\""));
  }

  @Test
  public void htmlSaveOpensReportInBrowser() throws Exception
  {
    File base = Files.createTempDirectory("cvurep").toFile();
    String browser = new File("stubs/browser/firefox").getAbsolutePath();
    CluvfyRun r = CluvfyRun.runWith(
      new GridStandIn().with("CV_REPORTLOC=" + base, "CV_BROWSER=" + browser),
      "comp", "healthcheck", "-n", "localhost", "-mandatory", "-html", "-save");
    File html = reportFile(base, "html");
    assertTrue(r.out, html != null && Files.readString(html.toPath()).contains("OS_COLLECTIONS"));
    // The check expects the browser program to record the URL it was asked to open in this log,
    // under TMPDIR or else /tmp.
    Path log = Path.of(System.getenv().getOrDefault("TMPDIR", "/tmp"), "cvu_browser_opened.log");
    String opened = "file:" + html.getPath();
    // The log line may come after the run has returned, so this waits up to 50 polls of 100 ms,
    // about 5 s, before the final assert.
    for (int i = 0; i < 50 && !(Files.exists(log) && Files.readString(log).contains(opened)); i++)
    {
      Thread.sleep(100);
    }
    assertTrue(r.out, Files.readString(log).contains(opened));
  }
}
