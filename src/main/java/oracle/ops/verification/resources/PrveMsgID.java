package oracle.ops.verification.resources;

/** PRVE message IDs that PluggableTaskUtil looks up by field name; none follow from the code. */
public interface PrveMsgID
{
}
