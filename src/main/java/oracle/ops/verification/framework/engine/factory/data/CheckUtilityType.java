package oracle.ops.verification.framework.engine.factory.data;

/**
 * The check utilities whose checks a run can include, and that -skip can leave out.
 */
public enum CheckUtilityType
{
  ORACHK, EXACHK
}
