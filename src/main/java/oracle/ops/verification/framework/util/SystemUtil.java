package oracle.ops.verification.framework.util;

import java.io.File;

/**
 * Facts about the system the program runs on.
 */
public class SystemUtil
{
  /** True inside a Kubernetes container: the service account folder or service host is there. */
  public static boolean isKubernetesContainer()
  {
    return VerificationUtil.getEnv("KUBERNETES_SERVICE_HOST") != null
           || new File("/var/run/secrets/kubernetes.io").isDirectory();
  }

  /** True when the program runs inside a container. */
  public static boolean isContainerEnv()
  {
    return oracle.cluster.deployment.OperatingSystemInfo.getInstance().isContainerEnvironment();
  }

  /**
   * The container manager configured on this host: the first of podman and docker found as a
   * program on PATH; UNKNOWN when neither is.
   */
  public static oracle.cluster.deployment.ContainerType getContainerManagerType()
  {
    String path = VerificationUtil.getEnv("PATH");
    for (oracle.cluster.deployment.ContainerType type : new oracle.cluster.deployment
           .ContainerType[] { oracle.cluster.deployment.ContainerType.PODMAN,
                              oracle.cluster.deployment.ContainerType.DOCKER })
    {
      for (String dir : (path == null) ? new String[0] : path.split(File.pathSeparator))
      {
        if (new File(dir, type.name().toLowerCase()).canExecute())
        {
          return type;
        }
      }
    }
    return oracle.cluster.deployment.ContainerType.UNKNOWN;
  }

  /** System parameter values already read in this run: type to parameter to node to value. */
  private static java.util.Map<oracle.ops.verification.framework.engine.factory.data.SystemParamType,
    java.util.Map<String, java.util.Map<String, String>>> s_paramValues =
    new java.util.HashMap<oracle.ops.verification.framework.engine.factory.data.SystemParamType,
      java.util.Map<String, java.util.Map<String, String>>>();

  /**
   * The values of the parameter already read in this run, node to value (GlobalExecution stores
   * the kernel values it reads here). Empty when none was read.
   */
  public static synchronized java.util.Map<String, String> getParamNodeValueMap(String param,
    oracle.ops.verification.framework.engine.factory.data.SystemParamType type)
  {
    return s_paramValues.computeIfAbsent(type, t -> new java.util.HashMap<String,
      java.util.Map<String, String>>()).computeIfAbsent(param,
        p -> new java.util.concurrent.ConcurrentHashMap<String, String>());
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_paramValues.clear();
  }
}
