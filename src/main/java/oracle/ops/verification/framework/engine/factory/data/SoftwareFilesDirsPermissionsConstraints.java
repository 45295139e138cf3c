package oracle.ops.verification.framework.engine.factory.data;

/**
 * Permission constraints of software files and directories. It holds no static state in this build; staticCVUCleanUp is its part of the reset
 * between two verifications in one process.
 */
public class SoftwareFilesDirsPermissionsConstraints
{
  public static void staticCVUCleanUp()
  {
  }
}
