/* Stand-in for the outside types of the CRS Java agent framework: the kind of a request. */
package oracle.jagent.common;

public class OraJavaAgentFwTypes
{
  public enum OraJavaResActionType
  {
    RES_ACTION
  }
}
