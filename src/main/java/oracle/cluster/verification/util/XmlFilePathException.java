/*
 * Checked exception that only carries a message, with no fields or behavior of its own.
 */
package oracle.cluster.verification.util;

public class XmlFilePathException extends Exception
{
  public XmlFilePathException(String message)
  {
    super(message);
  }
}
