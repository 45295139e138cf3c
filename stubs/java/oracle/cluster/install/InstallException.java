/* Stand-in for the outside exception of install-time queries of a home: only what this program
 * uses. */
package oracle.cluster.install;

public class InstallException extends Exception
{
  public InstallException(String message)
  {
    super(message);
  }
}
