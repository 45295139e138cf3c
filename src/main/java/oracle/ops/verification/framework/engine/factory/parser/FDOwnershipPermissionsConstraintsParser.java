package oracle.ops.verification.framework.engine.factory.parser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.data.PathOwnershipPermissionsConstraints;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.framework.util.sVerificationUtil;

/**
 * Reads the file of path ownership and permission constraints: a line a path,
 * "types|path|owner|group|permissions", where types is a comma list of verification types or "*"
 * for all, and permissions are octal. Lines that are empty or start with "#" are skipped. In a
 * line, $CRS_HOME stands for the configured CRS home, $CRS_USER for its owner and $INST_GROUP for
 * the inventory group; a line naming an unknown one is left out.
 */
public class FDOwnershipPermissionsConstraintsParser
{
  private final String m_file;
  private String m_pathPattern = null;

  public FDOwnershipPermissionsConstraintsParser(String file)
  {
    m_file = file;
  }

  /** Keeps only the paths matching the regular expression; null keeps all. */
  public void setPathPattern(String pattern)
  {
    m_pathPattern = pattern;
  }

  /**
   * The constraints of the verification type on the local node. A file that cannot be read
   * gives none; a line that is not valid throws IllegalArgumentException naming it.
   */
  public Collection<PathOwnershipPermissionsConstraints> parse(VerificationType type)
  {
    List<PathOwnershipPermissionsConstraints> constraints =
      new ArrayList<PathOwnershipPermissionsConstraints>();
    List<String> lines;
    try
    {
      lines = Files.readAllLines(Paths.get(m_file));
    }
    catch (IOException e)
    {
      Trace.out("cannot read path constraints file " + m_file + ": " + e);
      return constraints;
    }
    String crsHome = null;
    String crsUser = null;
    String instGroup = null;
    for (int i = 0; i < lines.size(); i++)
    {
      String line = lines.get(i).trim();
      if (line.isEmpty() || line.startsWith("#"))
      {
        continue;
      }
      String[] f = line.split("\\s*\\|\\s*");
      if (f.length != 5 || !f[4].matches("[0-7]{3,4}"))
      {
        throw new IllegalArgumentException(VerificationUtil.getMessageBundle("Prvg").getMessage(
          "13819", true, new String[] { String.valueOf(i + 1), m_file, line }));
      }
      if (!f[0].equals("*") && (type == null || !Arrays.asList(f[0].split("\\s*,\\s*"))
                                                        .contains(type.name())))
      {
        continue;
      }
      if (line.contains("$CRS_") && crsHome == null)
      {
        crsHome = VerificationUtil.getCRSHome();
        crsUser = (crsHome == null) ? null : VerificationUtil.getCRSUser(
          new oracle.ops.verification.framework.engine.Result(VerificationUtil.getLocalNode()),
          false);
      }
      if (line.contains("$INST_GROUP") && instGroup == null)
      {
        instGroup = sVerificationUtil.getOraInventoryGroup();
      }
      String resolved = resolve(resolve(resolve(String.join("|", f), "$CRS_HOME", crsHome),
                                        "$CRS_USER", crsUser), "$INST_GROUP", instGroup);
      if (resolved == null)
      {
        Trace.out("path constraint left out, a variable is unknown: " + line);
        continue;
      }
      f = resolved.split("\\|");
      if (m_pathPattern == null || f[1].matches(m_pathPattern))
      {
        constraints.add(new PathOwnershipPermissionsConstraints(VerificationUtil.getLocalNode(),
                                                                f[1], f[2], f[3], f[4]));
      }
    }
    return constraints;
  }

  /** The text with the variable replaced; null when it holds the variable and value is null. */
  private static String resolve(String text, String var, String value)
  {
    if (text == null || !text.contains(var))
    {
      return text;
    }
    return (value == null) ? null : text.replace(var, value);
  }
}
