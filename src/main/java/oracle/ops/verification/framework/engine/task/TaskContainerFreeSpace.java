package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;

/**
 * Checks the free space of the container storage of a container host (that of its container
 * manager, else the root file system) against "free.container" of the requirement data (MB).
 */
public class TaskContainerFreeSpace extends TaskFreeSpace
{
  public TaskContainerFreeSpace(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected Map<String, Long> getLocations()
  {
    String manager = String.valueOf(CVUVariables.getValue(
      CVUVariableConstants.CONTAINER_MANAGER_TYPE)).toLowerCase();
    String storage = manager.contains("docker") ? "/var/lib/docker" : "/var/lib/containers";
    Map<String, Long> locations = new LinkedHashMap<String, Long>();
    locations.put(new File(storage).isDirectory() ? storage : "/",
                  required(VDMUtil.getSystemRequirements("free.").get("container")));
    return locations;
  }

  @Override
  protected sTaskFreeSpace getPlatformTask()
  {
    return new sTaskFreeSpace(this);
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("1235", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("1235", false);
  }

  public static void staticCVUCleanUp()
  {
  }
}
