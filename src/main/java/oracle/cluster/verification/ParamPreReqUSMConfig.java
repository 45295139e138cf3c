package oracle.cluster.verification;

/**
 * Parameters of the ASM (storage management) configuration checks.
 */
public class ParamPreReqUSMConfig extends ParamPreReq
{
}
