package oracle.ops.verification.framework.engine;

import java.util.HashMap;
import java.util.Map;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.config.InvalidDataFileException;
import oracle.ops.verification.framework.engine.component.ComponentFactory;
import oracle.ops.verification.framework.engine.component.ComponentInitException;
import oracle.ops.verification.framework.engine.component.InvalidComponentException;
import oracle.ops.verification.framework.engine.stage.InvalidStageException;
import oracle.ops.verification.framework.engine.stage.Stage;
import oracle.ops.verification.framework.engine.stage.StageInitException;
import oracle.ops.verification.framework.util.InvalidEnvironmentException;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.framework.util.sVerificationUtil;

/**
 * Runs the verification of a component or of a stage.
 */
public class ClusterVerifier
{
  /** Stage word to its pre (index 0) and post (index 1) verification types; null for none. */
  private static final Map<String, VerificationType[]> s_stages =
    new HashMap<String, VerificationType[]>();

  static
  {
    stage("crsinst", VerificationType.PREREQ_CRS_INST, VerificationType.POSTREQ_CRS_INST);
    stage("dbinst", VerificationType.PREREQ_DB_INST, null);
    stage("sidbinst", VerificationType.PREREQ_SI_DB_INST, null);
    stage("dbcfg", VerificationType.PREREQ_DB_CONFIG, VerificationType.POSTREQ_DB_CONFIG);
    stage("patch", VerificationType.PREREQ_PATCH, VerificationType.POSTREQ_PATCH);
    stage("nodeadd", VerificationType.PREREQ_NODE_ADD, VerificationType.POSTREQ_NODE_ADD);
    stage("racnodeadd", VerificationType.PREREQ_RACNODE_ADD, null);
    stage("hwos", null, VerificationType.POSTREQ_HWOS_SETUP);
    stage("acfscfg", null, VerificationType.POSTREQ_USM_CONFIG);
    stage("hacfg", VerificationType.PREREQ_SI_HA_CONFIG, VerificationType.POSTREQ_SI_HA_CONFIG);
    stage("appcluster", VerificationType.PREREQ_APPLICATION_CLUSTER_INST,
          VerificationType.POSTREQ_APPLICATION_CLUSTER_INST);
    stage("farmhealth", VerificationType.PREREQ_FARM_HEALTH, null);
  }

  private static void stage(String word, VerificationType pre, VerificationType post)
  {
    s_stages.put(word, new VerificationType[] { pre, post });
  }

  /** The verification type of the stage word in mode 1 (pre) or 2 (post); null when none. */
  public static VerificationType getStageType(String stageName, int mode)
  {
    VerificationType[] types = s_stages.get(stageName.toLowerCase());
    return (types == null) ? null : types[mode - 1];
  }

  /** Checks the remote shell and copy settings of the environment. */
  public ClusterVerifier() throws InvalidEnvironmentException
  {
    sVerificationUtil.getExecutionEnvironment();
  }

  /** Verifies the component named by the word; true when every check passed. */
  public boolean verifyComponent(String compName)
    throws VerificationException, InvalidComponentException, ComponentInitException,
           InvalidDataFileException
  {
    return ComponentFactory.getComponent(compName).verifyAndReport();
  }

  /** Verifies the pre (mode 1) or post (mode 2) checks of the stage named by the word. */
  public boolean verifyStage(String stageName, int mode)
    throws VerificationException, InvalidStageException, StageInitException,
           InvalidDataFileException
  {
    VerificationType type = getStageType(stageName, mode);
    if (type == null)
    {
      throw new InvalidStageException(VerificationUtil.getMessageBundle("Prvf").getMessage(
        "0102", true, new String[] { stageName, mode == 1 ? "-pre" : "-post" }));
    }
    return new Stage(type, stageName.toLowerCase(), mode == 1).verifyAndReport();
  }
}
