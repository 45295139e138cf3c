package oracle.ops.verification.framework.util;

import java.util.List;

/**
 * The files that remote execution needs in the work area of each node.
 */
public interface CVURemoteExecData
{
  List<String> getRemoteExecFiles();
}
