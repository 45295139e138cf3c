package oracle.ops.verification.helper;

/**
 * Constants of the cvuhelper tool of the Grid home (none are used by name yet).
 */
public interface CVUHelperConstants
{
}
