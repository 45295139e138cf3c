/* Stand-in for the outside class of the same name: a clusterware software module failed. */
package oracle.cluster.common;

public class SoftwareModuleException extends ManageableEntityException
{
  public SoftwareModuleException(String message)
  {
    super(message);
  }
}
