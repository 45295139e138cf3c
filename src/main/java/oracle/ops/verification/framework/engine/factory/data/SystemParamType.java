package oracle.ops.verification.framework.engine.factory.data;

/**
 * The kinds of system parameter whose node values can be held for a run.
 */
public enum SystemParamType
{
  KERNEL
}
