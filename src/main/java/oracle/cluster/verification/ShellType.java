package oracle.cluster.verification;

/**
 * A login shell; its name is the last part of the shell's path, in capitals.
 */
public enum ShellType
{
  SH, BASH, KSH, CSH, TCSH, ZSH
}
