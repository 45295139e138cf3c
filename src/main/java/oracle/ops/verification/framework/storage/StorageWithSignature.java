package oracle.ops.verification.framework.storage;

/**
 * Marks storage whose sharing between nodes is told by a signature read on each node.
 */
interface StorageWithSignature
{
}
