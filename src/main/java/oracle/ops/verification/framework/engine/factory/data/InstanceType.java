package oracle.ops.verification.framework.engine.factory.data;

/**
 * The instance an SQL pluggable check queries.
 */
public enum InstanceType
{
  DB, ASM
}
