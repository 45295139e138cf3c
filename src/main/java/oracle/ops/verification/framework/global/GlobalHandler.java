package oracle.ops.verification.framework.global;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * Runs a batch of node commands, each in its own thread, and gathers the node results.
 */
public class GlobalHandler
{
  /**
   * Runs the commands and waits for them, at most timeoutSecs seconds when that is above 0. The
   * Result of each verification command that has finished is merged into rs under its node.
   */
  public void submit(Command[] commands, int timeoutSecs, ResultSet rs)
  {
    List<Thread> threads = new ArrayList<Thread>();
    for (Command cmd : commands)
    {
      Thread t = new Thread(cmd::execute, "cmd-" + cmd.getNode());
      t.setDaemon(true);
      t.start();
      threads.add(t);
    }
    long deadline = System.currentTimeMillis() + timeoutSecs * 1000L;
    for (Thread t : threads)
    {
      try
      {
        if (timeoutSecs > 0)
        {
          t.join(Math.max(1, deadline - System.currentTimeMillis()));
        }
        else
        {
          t.join();
        }
      }
      catch (InterruptedException e)
      {
        Trace.out(e);
        Thread.currentThread().interrupt();
      }
    }
    for (int i = 0; i < commands.length; i++)
    {
      Command cmd = commands[i];
      if (cmd instanceof VerificationCommand && !threads.get(i).isAlive())
      {
        Result result = ((VerificationCommand) cmd).getResult();
        if (rs.getResult(cmd.getNode()) == null)
        {
          // the command's own Result, so that what the caller reads from it afterwards is in rs
          rs.addResult(cmd.getNode(), result);
          continue;
        }
        ResultSet nodeRs = new ResultSet();
        nodeRs.addResult(cmd.getNode(), result);
        rs.uploadResultSet(nodeRs);
      }
    }
  }
}
