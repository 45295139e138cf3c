package oracle.ops.verification.framework.engine.factory.data;

/**
 * What a pluggable check runs: a shell script (named without its extension), a program, or an
 * SQL query against a database or ASM instance.
 */
public enum ExecutableType
{
  SCRIPT, EXECUTABLE, SQL
}
