/* Stand-in for the outside exception of the privileged channel. */
package oracle.cluster.priv;

public class ChannelException extends Exception
{
  public ChannelException(String message)
  {
    super(message);
  }
}
