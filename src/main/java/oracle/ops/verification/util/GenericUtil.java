package oracle.ops.verification.util;

import java.util.Vector;

/**
 * Reading of tagged text such as "<PACKAGE><NAME>n</NAME></PACKAGE>".
 */
public class GenericUtil
{
  /** The texts of every <tag>..</tag> in order; ParsingException when a tag is not closed. */
  public static Vector<String> getAllStrByTags(String text, String tag) throws ParsingException
  {
    Vector<String> found = new Vector<String>();
    String open = "<" + tag + ">";
    String close = "</" + tag + ">";
    int from = 0;
    int start;
    while (text != null && (start = text.indexOf(open, from)) >= 0)
    {
      int end = text.indexOf(close, start + open.length());
      if (end < 0)
      {
        throw new ParsingException("Tag " + open + " is not closed in: " + text);
      }
      found.add(text.substring(start + open.length(), end));
      from = end + close.length();
    }
    return found;
  }

  /** The text of the first <key>..</key>; null when there is none. */
  public static String getValueByKey(String text, String key) throws ParsingException
  {
    Vector<String> values = getAllStrByTags(text, key);
    return values.isEmpty() ? null : values.firstElement();
  }
}
