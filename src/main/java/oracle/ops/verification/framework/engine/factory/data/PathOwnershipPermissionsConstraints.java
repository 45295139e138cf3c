package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.fixup.FixupData;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * The owner, group and permissions a path must have on a node, and what check() found there.
 * A null expectation is not checked.
 */
public class PathOwnershipPermissionsConstraints
{
  private static final MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");

  private final String m_node;
  private final String m_path;
  private final String m_owner;
  private final String m_group;
  private final String m_permissions;
  /** What the node has at the path; looked up by check() when null. */
  private FileInfo m_fileInfo = null;
  private final List<VerificationError> m_errors = new ArrayList<VerificationError>();
  private FixupData m_fixupData = null;

  /** The constraint of the path on the node, permissions in octal (e.g. "755"). */
  public PathOwnershipPermissionsConstraints(String node, String path, String owner, String group,
                                             String permissions)
  {
    m_node = node;
    m_path = path;
    m_owner = owner;
    m_group = group;
    m_permissions = permissions;
  }

  /** The constraint ref (which may be null) on another node, whose path details are fi. */
  public PathOwnershipPermissionsConstraints(String node, FileInfo fi,
                                             PathOwnershipPermissionsConstraints ref)
  {
    this(node, fi.getFileName(), (ref == null) ? null : ref.m_owner,
         (ref == null) ? null : ref.m_group, (ref == null) ? null : ref.m_permissions);
    m_fileInfo = fi;
  }

  public String getPath()
  {
    return m_path;
  }

  public String getNode()
  {
    return m_node;
  }

  /**
   * Compares the path on the node with the constraint; true when it holds. A missing path is an
   * error unless ignoreMissing is set. The differences are the errors and the fixup data.
   */
  public boolean check(boolean ignoreMissing)
  {
    m_errors.clear();
    m_fixupData = null;
    if (m_fileInfo == null)
    {
      ResultSet rs = new ResultSet();
      m_fileInfo = VerificationUtil.getFileAttributes(m_path, new String[] { m_node }, rs)
                     .get(m_node);
      Result result = rs.getResult(m_node);
      if (m_fileInfo == null && result != null && result.getStatus() != 1)
      {
        m_errors.addAll(result.getErrors());
        return false;
      }
    }
    if (m_fileInfo == null || !"0".equals(m_fileInfo.getStatus()))
    {
      if (!ignoreMissing)
      {
        m_errors.add(new ErrorDescription("13815", new String[] { m_path, m_node },
                                          s_gMsgBundle));
      }
      return ignoreMissing;
    }
    String owner = m_fileInfo.getFileOwner();
    String group = m_fileInfo.getFileGroup();
    String perms = m_fileInfo.getFilePermissions();
    if (m_owner != null && !m_owner.equals(owner))
    {
      m_errors.add(new ErrorDescription("13816", new String[] { m_path, m_node, owner, m_owner },
                                        s_gMsgBundle));
    }
    if (m_group != null && !m_group.equals(group))
    {
      m_errors.add(new ErrorDescription("13817", new String[] { m_path, m_node, group, m_group },
                                        s_gMsgBundle));
    }
    if (m_permissions != null && !samePermissions(m_permissions, perms))
    {
      m_errors.add(new ErrorDescription("13818", new String[] { m_path, m_node, perms,
                                                                m_permissions }, s_gMsgBundle));
    }
    if (!m_errors.isEmpty())
    {
      m_fixupData = new FixupData(null);
      m_fixupData.addParticipatingNode(m_node);
      m_fixupData.setActualValue(m_node, owner + ":" + group + " " + perms);
      m_fixupData.setExpectedValue(m_node, m_owner + ":" + m_group + " " + m_permissions);
    }
    Trace.out("path " + m_path + " on node " + m_node + ": " + owner + ":" + group + " " + perms
              + ", errors " + m_errors.size());
    return m_errors.isEmpty();
  }

  /** Whether two octal permission strings ("0755", "755") name the same bits. */
  static boolean samePermissions(String expected, String actual)
  {
    try
    {
      return actual != null && Integer.parseInt(expected.trim(), 8)
                               == Integer.parseInt(actual.trim(), 8);
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /** The differences check() found. */
  public List<VerificationError> getErrors()
  {
    return m_errors;
  }

  /** The values collected for reports; none are kept for paths. */
  public CollectionElement getCollection()
  {
    return null;
  }

  /** What a fixup needs after a failed check(); null when the path was as expected. */
  public FixupData getFixupData()
  {
    return m_fixupData;
  }
}
