package oracle.cluster.verification;

/**
 * Parameters of the application cluster checks.
 */
public class ParamPreReqAppCluster extends ParamPreReq
{
}
