/*
 * Parses the verifier command line into one process-wide instance. The caller creates it with
 * getInstance(mode, args) and then calls validate. validate decides between the comp and stage
 * forms, then sorts the remaining arguments into value options (m_values) and flag options
 * (m_flags); anything else is a usage error. It then copies several option values into
 * CVUVariables, so later code can read them there as well as through the getters here. Replacing
 * an earlier instance first resets the framework's static state. getInstance() without arguments
 * fails until an instance exists.
 */
package oracle.ops.verification.framework.param;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.engine.ClusterVerifier;
import oracle.ops.verification.framework.engine.component.ComponentFactory;
import oracle.ops.verification.framework.engine.factory.data.OperationMode;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Parses and holds the command line: "comp <component> [options]" or
 * "stage -pre|-post <stage> [options]".
 */
public class ParamManager
{
  /**
   * The instance that the argument-free getInstance returns. Each getInstance(mode, args) replaces
   * it, and nothing clears it.
   */
  private static ParamManager s_instance = null;
  private static final MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");

  private final OperationMode m_mode;
  private final String[] m_args;
  private String m_compID = null;
  private String m_stageID = null;
  private boolean m_pre = false;
  private final Map<String, String> m_values = new HashMap<String, String>();
  private final Set<String> m_flags = new LinkedHashSet<String>();

  private ParamManager(OperationMode mode, String[] args)
  {
    m_mode = mode;
    m_args = args;
  }

  public static synchronized ParamManager getInstance(OperationMode mode, String[] args)
  {
    // A new command line after an earlier one in this process: its verification starts from
    // clean static state.
    if (s_instance != null)
    {
      resetStaticState();
    }
    s_instance = new ParamManager(mode, args);
    return s_instance;
  }

  private static void resetStaticState()
  {
    oracle.ops.verification.framework.CVUStaticResetHelper.resetAll();
  }

  public static synchronized ParamManager getInstance() throws UninitializedParamManagerException
  {
    if (s_instance == null)
    {
      // Code that runs before a command line was taken in gets this exception instead of null.
      throw new UninitializedParamManagerException("The command line has not been parsed.");
    }
    return s_instance;
  }

  private InvalidCommandlineException usage(String id, String... args)
  {
    // Every usage error is the specific message followed, on a new line, by the general usage text
    // 0100.
    return new InvalidCommandlineException(s_msgBundle.getMessage(id, true, args)
                                           + VerificationUtil.LSEP
                                           + s_msgBundle.getMessage("0100", false));
  }

  /** Checks and takes in the command line; any error is a usage error. */
  public void validate(String[] args) throws InvalidCommandlineException
  {
    int i;
    // comp needs at least the component name; stage needs -pre or -post plus a stage name. Options
    // start after these, at index 2 or 3.
    if (args.length >= 2 && args[0].equals(CLSyntax.STR_COMP))
    {
      m_compID = args[1];
      if (!ComponentFactory.isComponent(m_compID))
      {
        throw usage("0101", m_compID);
      }
      i = 2;
    }
    else if (args.length >= 3 && args[0].equals(CLSyntax.STR_STAGE)
             && (args[1].equals(CLSyntax.STR_PRE) || args[1].equals(CLSyntax.STR_POST)))
    {
      m_pre = args[1].equals(CLSyntax.STR_PRE);
      m_stageID = args[2];
      // Stage types are looked up with 1 for -pre and 2 for -post. No match means the stage does
      // not exist in that phase.
      if (ClusterVerifier.getStageType(m_stageID, m_pre ? 1 : 2) == null)
      {
        throw usage("0102", m_stageID, args[1]);
      }
      i = 3;
    }
    else
    {
      // Any other first word, or too few words, gives only the general usage text.
      throw new InvalidCommandlineException(s_msgBundle.getMessage("0100", false));
    }
    for (; i < args.length; i++)
    {
      String arg = args[i];
      if (Arrays.asList(CLSyntax.VALUE_OPTIONS).contains(arg))
      {
        // A value that starts with "-" counts as missing. So "-n -verbose" fails with 0103 rather
        // than taking -verbose as the node list.
        if (i + 1 >= args.length || args[i + 1].startsWith("-"))
        {
          throw usage("0103", arg);
        }
        // The pre-increment consumes the value, so the loop does not read it as an option. A
        // repeated option overwrites the earlier value.
        m_values.put(arg, args[++i]);
      }
      else if (Arrays.asList(CLSyntax.FLAG_OPTIONS).contains(arg))
      {
        // Flags are kept in a set, so repeating a flag has no further effect.
        m_flags.add(arg);
      }
      else if (!(arg.equalsIgnoreCase(CLSyntax.FROM_RUNCLUVFY) && i == args.length - 1))
      {
        throw usage("0104", arg);
      }
    }
    // Runs after all options are read, so the check sees the final value of a repeated option.
    checkValue(CLSyntax.STR_CONFIG_METHOD, CLSyntax.STR_ROOT, CLSyntax.STR_SUDO);
    checkValue(CLSyntax.STR_COLLECT, CLSyntax.STR_CLUSTER, CLSyntax.STR_DATABASE, CLSyntax.STR_ASM);
    // For an option that was not given, null is passed as the variable's value.
    CVUVariables.setValue(CVUVariableConstants.SOURCE_NODE, m_values.get(CLSyntax.STR_SRCNODE));
    CVUVariables.setValue(CVUVariableConstants.HEALTH_CHECK_COLLECT,
                          m_values.get(CLSyntax.STR_COLLECT));
    CVUVariables.setValue(CVUVariableConstants.HEALTH_CHECK_DB, m_values.get(CLSyntax.STR_DB));
    // -db feeds two variables: the health check database and the database name.
    CVUVariables.setValue(CVUVariableConstants.DB_NAME, m_values.get(CLSyntax.STR_DB));
    CVUVariables.setValue(CVUVariableConstants.ORACLE_HOME,
                          m_values.get(CLSyntax.STR_ORACLE_HOME));
    CVUVariables.setValue(CVUVariableConstants.TYPE_OPTION, m_values.get(CLSyntax.STR_TYPE));
    // Only the presence of -asmdg matters here. Its value stays in m_values for getOptionValue.
    CVUVariables.setValue(CVUVariableConstants.ASM_DEVICE_CHECKS_FLAG,
                          m_values.containsKey(CLSyntax.STR_ASMDG) ? "true" : null);
  }

  /** A usage error when the option was given with a value other than the allowed ones. */
  private void checkValue(String option, String... allowed) throws InvalidCommandlineException
  {
    String value = m_values.get(option);
    // The value is lower-cased for the comparison, so "ROOT" passes, but m_values keeps it as
    // typed.
    if (value != null && !Arrays.asList(allowed).contains(value.toLowerCase()))
    {
      throw usage("0105", option, value, String.join("|", allowed));
    }
  }

  /** The nodes given with -n, null when none were. */
  public String[] getNodeList()
  {
    String list = m_values.get(CLSyntax.STR_NODELIST);
    // VerificationUtil.string2strArr splits the value on commas.
    return (list == null) ? null : VerificationUtil.string2strArr(list, ",");
  }

  /** The value given with the option (such as -orainv), null when it was not given. */
  public String getOptionValue(String option)
  {
    return m_values.get(option);
  }

  /** The check utilities and checks given with -skip (comma-separated), empty when none were. */
  public String[] getSkipList()
  {
    String list = m_values.get(CLSyntax.STR_SKIP);
    // Returns an empty array rather than null when -skip is absent, so callers can loop over it
    // without a check.
    return (list == null) ? new String[0] : VerificationUtil.string2strArr(list, ",");
  }

  public String[] getCommandlineArgs()
  {
    return m_args;
  }

  public String getCommandlineAsString()
  {
    // Rebuilds the line with single spaces, so an argument that itself contains spaces cannot be
    // told apart afterwards.
    return String.join(" ", m_args);
  }

  public String getCompID()
  {
    return m_compID;
  }

  public String getStageID()
  {
    return m_stageID;
  }

  public boolean checkArgComp()
  {
    return m_compID != null;
  }

  public boolean checkArgStage()
  {
    return m_stageID != null;
  }

  public boolean checkArgPre()
  {
    return m_pre;
  }

  public boolean checkArgVerbose()
  {
    return m_flags.contains(CLSyntax.STR_VERBOSE);
  }

  public boolean checkArgFixup()
  {
    return m_flags.contains(CLSyntax.STR_FIXUP);
  }

  public boolean checkArgFixupNoExecute()
  {
    return m_flags.contains(CLSyntax.STR_FIXUP_NO_EXECUTE);
  }

  /** The -method value (root or sudo), null when not given. */
  public String getConfigMethod()
  {
    return m_values.get(CLSyntax.STR_CONFIG_METHOD);
  }

  public boolean checkArgSshonly()
  {
    return m_flags.contains(CLSyntax.STR_SSHONLY);
  }

  public boolean checkArgJSON()
  {
    // -jsonfileonly also counts as JSON output, so it needs no separate -json.
    return m_flags.contains(CLSyntax.STR_JSON) || m_flags.contains(CLSyntax.STR_JSON_FILE_ONLY);
  }

  public boolean checkArgOutputToJsonFileOnly()
  {
    return m_flags.contains(CLSyntax.STR_JSON_FILE_ONLY);
  }

  public boolean checkArgHTML()
  {
    return m_flags.contains(CLSyntax.STR_HTML);
  }

  public boolean checkArgTXT()
  {
    return m_flags.contains(CLSyntax.STR_TXT);
  }

  public boolean checkArgSave()
  {
    return m_flags.contains(CLSyntax.STR_SAVE);
  }

  public boolean checkArgMandatory()
  {
    return m_flags.contains(CLSyntax.STR_MANDATORY);
  }

  public boolean checkArgBestPractice()
  {
    return m_flags.contains(CLSyntax.STR_BESTPRACTICE);
  }

  public boolean checkArgDeviations()
  {
    return m_flags.contains(CLSyntax.STR_DEVIATIONS);
  }

  public boolean checkArgGIUpgrade()
  {
    return m_flags.contains(CLSyntax.STR_UPGRADE);
  }

  public String toString()
  {
    return "mode=" + m_mode + " comp=" + m_compID + " stage=" + m_stageID + " pre=" + m_pre
           + " values=" + m_values + " flags=" + m_flags;
  }
}
