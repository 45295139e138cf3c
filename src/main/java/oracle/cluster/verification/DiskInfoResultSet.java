package oracle.cluster.verification;

/**
 * Disk details of a path on each node.
 */
public interface DiskInfoResultSet
{
}
