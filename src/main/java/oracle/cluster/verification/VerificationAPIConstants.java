package oracle.cluster.verification;

/**
 * Constants of the verification programming interface.
 */
public interface VerificationAPIConstants
{
}
