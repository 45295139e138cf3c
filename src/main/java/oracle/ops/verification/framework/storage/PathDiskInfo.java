package oracle.ops.verification.framework.storage;

/**
 * The disk details of a path, as a platform's command handler reads them.
 */
public class PathDiskInfo
{
}
