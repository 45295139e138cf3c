/*
 * Carries the outcome of a comparison: whether it matched, a relaxation factor value, and whether
 * that factor was used. The constructor sets all three, and the class offers only getters.
 */
package oracle.ops.verification.framework.engine.factory.data;

/**
 * Bean to capture the result of Comparison operation
 *
 */
public class ComparisonResult
{
  boolean   isMatch = false;
  int       relaxationFactor;
  boolean   isRelaxationFactorUsed = false;

  /**
   * Nothing here ties relaxFactorValue to relaxFactorUse, so a value can be stored while the flag
   * says it was not used.
   */
  public ComparisonResult (boolean match, int relaxFactorValue, boolean relaxFactorUse) {
    this.isMatch = match;
    this.relaxationFactor = relaxFactorValue;
    this.isRelaxationFactorUsed    = relaxFactorUse;
  }

  public boolean isMatched () {
    return isMatch;
  }

  public boolean isRelaxFactorUsed() {
    return isRelaxationFactorUsed;
  }

  public int getRelaxFactorValue () {
    return relaxationFactor;
  }
}
