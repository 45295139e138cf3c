package oracle.ops.verification.framework.engine.factory.data;

/**
 * An argument of a pluggable executable: a value as written, or DERIVED, the name of a CVU
 * variable whose value is passed.
 */
public enum ArgType
{
  CONSTANT, DERIVED
}
