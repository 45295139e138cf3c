/*
 * Feeds constraint lines through a temp file into FDOwnershipPermissionsConstraintsParser, and
 * checks which paths it keeps for POSTREQ_CRS_INST with and without a path pattern, and how it
 * rejects a line of the wrong size. It then builds a PathOwnershipPermissionsConstraints from a
 * FileInfo found on node n1 plus an expected constraint from n0. It checks how check(...) reports
 * owner, permission and missing-path differences, and the actual value kept for the fix-up.
 */
package oracle.ops.verification.framework.engine.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.factory.data.PathOwnershipPermissionsConstraints;
import oracle.ops.verification.framework.engine.factory.parser.FDOwnershipPermissionsConstraintsParser;
import oracle.ops.verification.framework.util.FileInfo;

public class PathConstraintsTest
{
  private static Collection<PathOwnershipPermissionsConstraints> parse(String pattern,
                                                                       String... lines)
    throws Exception
  {
    File f = File.createTempFile("constraints", ".txt");
    f.deleteOnExit();
    Files.write(f.toPath(), List.of(lines));
    FDOwnershipPermissionsConstraintsParser parser =
      new FDOwnershipPermissionsConstraintsParser(f.getPath());
    parser.setPathPattern(pattern);
    // Only lines whose type list names POSTREQ_CRS_INST or "*" can be returned.
    return parser.parse(VerificationType.POSTREQ_CRS_INST);
  }

  private static List<String> paths(Collection<PathOwnershipPermissionsConstraints> cons)
  {
    List<String> paths = new ArrayList<String>();
    // Keeps the collection's iteration order, which the list equality checks rely on.
    cons.forEach(c -> paths.add(c.getPath()));
    return paths;
  }

  @Test
  public void constraintsOfTheTypeAreRead() throws Exception
  {
    // Fields are types|path|owner|group|permissions. /a is kept because its comma list includes
    // the type, /b is dropped, and /c/bin matches "*". The $CRS_HOME/bin line is not in the
    // expected result either.
    String[] lines = { "# comment", "", "POSTREQ_CRS_INST, PREREQ_PATCH|/a|root|root|755",
                       "PREREQ_PATCH|/b|root|root|755", "*|/c/bin|u|g|0750",
                       "*|$CRS_HOME/bin|u|g|755" };
    assertEquals(List.of("/a", "/c/bin"), paths(parse(null, lines)));
    assertEquals(List.of("/c/bin"), paths(parse(".*/bin", lines)));
    try
    {
      // Four fields instead of five must raise IllegalArgumentException with PRVG-13819 and the
      // line number 1.
      parse(null, "*|/a|root|755");
      fail("a line of four fields was taken");
    }
    catch (IllegalArgumentException e)
    {
      assertTrue(e.getMessage(), e.getMessage().startsWith("PRVG-13819 : Line 1 "));
    }
  }

  private static PathOwnershipPermissionsConstraints found(String status, String owner,
                                                           String perms)
  {
    FileInfo fi = new FileInfo();
    fi.setFileName("/a");
    fi.setStatus(status);
    fi.setFileOwner(owner);
    fi.setFileGroup("oinstall");
    fi.setFilePermissions(perms);
    // The expected constraint is grid:oinstall 0755 at /a on n0, and fi is what n1 holds.
    return new PathOwnershipPermissionsConstraints("n1", fi,
      new PathOwnershipPermissionsConstraints("n0", "/a", "grid", "oinstall", "0755"));
  }

  @Test
  public void pathIsComparedWithItsConstraint() throws Exception
  {
    // Status "0", owner grid and permissions 755 pass, so 755 and 0755 compare as equal.
    assertTrue(found("0", "grid", "755").check(false));
    // Owner root and permissions 4755 give exactly two errors: PRVG-13816 for the owner first,
    // then PRVG-13818 for the permissions. The group matches, so there is no third error.
    PathOwnershipPermissionsConstraints pc = found("0", "root", "4755");
    assertFalse(pc.check(false));
    assertEquals(2, pc.getErrors().size());
    assertTrue(pc.getErrors().get(0).getErrorMessage(), pc.getErrors().get(0).getErrorMessage()
      .startsWith("PRVG-13816 : Path \"/a\" on node \"n1\" is owned by \"root\""));
    assertTrue(pc.getErrors().get(1).getErrorMessage().startsWith("PRVG-13818 : "));
    // The actual value for n1 joins owner:group and the permissions, giving "root:oinstall 4755".
    assertEquals("root:oinstall 4755", pc.getFixupData().getActualVal("n1"));
    // With status "1" and no owner or permissions, check(false) fails with PRVG-13815, while
    // check(true) passes.
    pc = found("1", null, null);
    assertFalse(pc.check(false));
    assertTrue(pc.getErrors().get(0).getErrorMessage().startsWith("PRVG-13815 : "));
    assertTrue(pc.check(true));
  }
}
