/*
 * Rebuilds the framework's ResultSet from its JSON form. It also reads the score from a check
 * utility's summary file, using the mapper shared through CVUJsonHandlerCache.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import java.io.File;
import java.io.IOException;

import com.fasterxml.jackson.databind.JsonNode;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * Reading of JSON report parts back into the framework's objects.
 */
public class VerificationJsonParserUtil
{
  public static boolean hasKey(JsonNode node, String key)
  {
    // A null node counts as not having the key.
    return node != null && node.has(key);
  }

  /** The result set that the JSON result set describes. */
  public static ResultSet resultSetJsonToResultSet(VerificationResultSetJson json)
  {
    ResultSet rs = new ResultSet();
    if (json == null)
    {
      // A null JSON result set gives an empty ResultSet rather than null.
      return rs;
    }
    for (VerificationResultSetJson.NodeResultJson nr : json.getNodeResults())
    {
      Result r = new Result(nr.getNode());
      // Status words match without regard to case: "failed" gives 3, and any unknown word gives 5.
      r.setStatus(VerificationResultSetJson.statusCode(nr.getStatus()));
      if (nr.getValue() != null)
      {
        r.setActualValue(nr.getValue());
        // The value and its flag are set only when the JSON has a value.
        r.setHasResultValues(true);
      }
      for (String err : nr.getErrors())
      {
        r.addErrorDescription(new ErrorDescription(err));
      }
      // Each result is stored under its node name.
      rs.addResult(nr.getNode(), r);
    }
    for (String err : json.getErrors())
    {
      rs.addErrorDescription(new ErrorDescription(err));
    }
    if (json.getNodeResults().isEmpty())
    {
      // The stored overall status is applied only when there are no node results.
      rs.setStatus(VerificationResultSetJson.statusCode(json.getStatus()));
    }
    return rs;
  }

  /** The "score" of the check utility's summary file; null when it cannot be read. */
  public static String parseJsonScore(String summaryFile)
  {
    try
    {
      JsonNode root = CVUJsonHandlerCache.getMapper().readTree(new File(summaryFile));
      // Any present score is returned as text, so a number 87 becomes "87".
      return hasKey(root, "score") ? root.path("score").asText() : null;
    }
    catch (IOException e)
    {
      // A missing or unreadable file is traced, not thrown, and the caller gets null.
      Trace.out("cannot read the summary file " + summaryFile + ": " + e.getMessage());
      return null;
    }
  }
}
