package oracle.ops.verification.framework.engine.factory.data;

/**
 * The type of a compared value, named by the TYPE attribute of a REFERENCE.
 */
public enum DataType
{
  STRING, VERSION, NUMERIC, LIST
}
