package oracle.cluster.verification;

/**
 * The kind of a shell limit: the hard limit (the ceiling) or the soft limit (the value in force).
 */
public enum ShellLimitType
{
  HARD, SOFT
}
