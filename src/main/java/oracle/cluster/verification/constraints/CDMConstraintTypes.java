package oracle.cluster.verification.constraints;

/**
 * Names of the values of a collected constraint, such as the two limits of a resource limit.
 */
public interface CDMConstraintTypes
{
  String SOFTLIMIT = "SOFTLIMIT";
  String HARDLIMIT = "HARDLIMIT";
}
