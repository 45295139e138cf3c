package oracle.cluster.verification.nodemgr;

public class NodeManagerFactoryException extends Exception
{
  public NodeManagerFactoryException(String message)
  {
    super(message);
  }

  public NodeManagerFactoryException(Throwable cause)
  {
    super(cause);
  }
}
