/* Stand-in for the outside installer configuration class: only the methods of running commands
 * as root. */
package oracle.cluster.install;

public class ConfigurationSetup
{
  public enum ConfigMethod
  {
    ROOT, SUDO, PBRUN
  }
}
