package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * The JSON mapper that CVUJsonHandler reuses for the session, built on first use.
 */
public class CVUJsonHandlerCache
{
  private static ObjectMapper s_mapper = null;

  static synchronized ObjectMapper getMapper()
  {
    if (s_mapper == null)
    {
      s_mapper = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
    }
    return s_mapper;
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_mapper = null;
  }
}
