/*
 * Provides a Unix command handler that can wrap a shell command so it runs in the C locale, and
 * that does not support parsing disk detail results.
 */
package oracle.ops.verification.framework.storage;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.util.VerificationUtil;

class sCommandHandler extends CommandHandler
{
  private static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");

  static final String VXDG_LOC = "/usr/sbin/";
  static final String MOUNT_LOC = "/usr/sbin/";
  static final String IOSTAT_LOC = "/usr/bin/";
  static final String EGREP_LOC = "/usr/local/bin/";
  static final String GREP_LOC = "/usr/local/bin/";
  static final String GREP = "/bin/grep";
  static final String MTAB_LOC = "/etc/mtab";
  public static final String API_MODE_GUID = "f630615c-c0b1-498b-90a2-4e5f4bc1e599";

  /**
   * For cmd "ls" this returns '/bin/sh -c "LC_ALL=C; export LC_ALL; LANG=en;export LANG;ls"',
   * single-quoted as one argument. Because cmd sits inside double quotes, it must not contain any
   * itself.
   */
  static String makeEnglishUnixCmd(String cmd)
  {
    String SHELL_CMD = "/bin/sh -c ";
    String LANG_VARS = "LC_ALL=C; export LC_ALL; LANG=en;export LANG;";

    return "'" + SHELL_CMD + "\"" + LANG_VARS + cmd + "\"'";
  }

  @Override
  public PathDiskInfo parseDiskDetailResult(String node, VerificationCommand vfyCmd, String path)
    throws StorageException
  {
    // Always returns null, so callers get no PathDiskInfo from this handler.
    Trace.out("Not Supported on Unix");
    return null;
  }
}
