package oracle.ops.verification.framework.engine.task;

/**
 * The handler of several tasks run together; tasks built under it take it as a constructor
 * argument.
 */
public class MultiTaskHandler
{
}
