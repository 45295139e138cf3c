/* Stand-in for the outside net parameter file exception: a syntax error in a .ora file. */
package oracle.net.nl;

public class NLException extends Exception
{
  public NLException(String message)
  {
    super(message);
  }
}
