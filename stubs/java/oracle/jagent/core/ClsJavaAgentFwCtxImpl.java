/* Stand-in for the outside CRS Java agent framework context: a resource action is run by the
 * resource's action script in the Grid home (bin/cvuadmin for ora.cvuadmin), once for each node
 * that resolves to this machine, with the node in CV_NODE, the CV_ settings of this process and
 * its JAVA_HOME and CLASSPATH in its environment. Its output is the node's progress
 * message; a node where it fails (or that is unreachable) fails the request. */
package oracle.jagent.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jagent.common.ActionStatus;
import oracle.jagent.common.OraJavaAgentActionProgress;
import oracle.jagent.common.OraJavaAgentFwTypes.OraJavaResActionType;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.verification.framework.util.VerificationUtil;

public class ClsJavaAgentFwCtxImpl
{
  public ClsJavaAgentFwCtxImpl(long context, OraJavaResActionType type)
  {
  }

  public void requestAction(String action, String resName, String[] nodes, String[] attrs,
                            OraJavaAgentActionProgress progress, ActionStatus[] statuses)
    throws Exception
  {
    String script = VerificationUtil.getCRSHome() + "/bin/"
                    + resName.substring(resName.lastIndexOf('.') + 1);
    List<String> failed = new ArrayList<String>();
    for (int i = 0; i < nodes.length; i++)
    {
      String[] output;
      int rc;
      if (NativeSystem.isLocalNode(nodes[i]))
      {
        List<String> cmd = new ArrayList<String>(List.of(script, action));
        cmd.addAll(List.of(attrs));
        List<String> env = new ArrayList<String>();
        for (Map.Entry<String, String> e : System.getenv().entrySet())
        {
          env.add(e.getKey() + "=" + e.getValue());
        }
        // the resource's environment: the CV_ settings of this process
        for (String name : System.getProperties().stringPropertyNames())
        {
          if (name.startsWith("CV_"))
          {
            env.add(name + "=" + System.getProperty(name));
          }
        }
        env.add("CV_NODE=" + nodes[i]);
        // and this program's Java and class path, for actions that run the program
        env.add("JAVA_HOME=" + System.getProperty("java.home"));
        env.add("CLASSPATH=" + System.getProperty("java.class.path"));
        RuntimeExec re = new RuntimeExec(cmd.toArray(new String[0]), env.toArray(new String[0]),
                                         null);
        re.runCommand();
        output = re.getOutput();
        rc = re.getExitValue();
      }
      else
      {
        output = new String[] { "CRS-2640: Required resource " + resName
                                + " is not reachable on node " + nodes[i] };
        rc = 1;
      }
      progress.addProgress(resName + " " + nodes[i], String.join("\n", output));
      if (i < statuses.length)
      {
        statuses[i] = new ActionStatus(resName, rc);
      }
      if (rc != 0)
      {
        failed.add(nodes[i]);
      }
    }
    if (!failed.isEmpty())
    {
      throw new Exception("CRS-2641: Action " + action + " of resource " + resName
                          + " failed on nodes " + failed);
    }
  }
}
