package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.cluster.verification.ParamPreReq;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.util.VerificationType;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.engine.factory.data.TaskFactoryConstants;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.framework.util.sVerificationUtil;

/**
 * Builds the task list of a verification type from the task XML data file: a TASK_LIST per
 * verification type (attribute TYPE), holding a TASK per check (attribute ID, optional DISABLED)
 * whose JAVA element names its class (attribute NAME, relative to DEFAULT_JAVA_TASK_PACKAGE).
 * A TARGET (attribute TYPE) stands for the whole list of another verification type; the targets
 * of a list come before its tasks. The file is CV_PREREQ_XML, or cv/cvdata/cvu_prereq.xml in the
 * CVU home.
 */
public class TaskFactory implements TaskFactoryConstants
{
  private static TaskFactory s_instance = null;
  private Document m_document = null;

  public static synchronized TaskFactory getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new TaskFactory();
    }
    return s_instance;
  }

  private synchronized Document getDocument() throws TaskFactoryException
  {
    if (m_document == null)
    {
      String xmlFile = null;
      try
      {
        xmlFile = sVerificationUtil.getPreReqXmlPath();
        if (xmlFile == null)
        {
          xmlFile = VerificationUtil.getCVHome() + "cv" + File.separator + "cvdata"
                    + File.separator + "cvu_prereq.xml";
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        VerificationUtil.enableXMLSecureProcessing(factory);
        m_document = factory.newDocumentBuilder().parse(new File(xmlFile));
      }
      catch (XmlFilePathException e)
      {
        throw new TaskFactoryException(e.getMessage());
      }
      catch (Exception e)
      {
        Trace.out(e);
        TaskFactoryException tfe = new TaskFactoryException(VerificationUtil
          .getMessageBundle("Prvf").getMessage("0106", true, new String[] { xmlFile }));
        tfe.initCause(e);
        throw tfe;
      }
    }
    return m_document;
  }

  /**
   * The tasks of the verification type for the nodes; a task marked DISABLED is left out unless
   * includeDisabled is set.
   */
  public List<Task> getTaskList(VerificationType type, String[] nodes, boolean includeDisabled)
    throws TaskFactoryException
  {
    List<Task> tasks = new ArrayList<Task>();
    NodeList lists = getDocument().getElementsByTagName(XMLTags.TASK_LIST);
    for (int i = 0; i < lists.getLength(); i++)
    {
      Element list = (Element) lists.item(i);
      if (!list.getAttribute(XMLAttributes.TYPE).equals(type.name()))
      {
        continue;
      }
      // A TARGET entry stands for the whole task list of its verification type (TYPE).
      NodeList targetElems = list.getElementsByTagName(XMLTags.TARGET);
      for (int j = 0; j < targetElems.getLength(); j++)
      {
        tasks.add(new Target(VerificationType.valueOf(
          ((Element) targetElems.item(j)).getAttribute(XMLAttributes.TYPE)), nodes));
      }
      NodeList taskElems = list.getElementsByTagName(XMLTags.TASK);
      for (int j = 0; j < taskElems.getLength(); j++)
      {
        Element taskElem = (Element) taskElems.item(j);
        if (!includeDisabled
            && "true".equalsIgnoreCase(taskElem.getAttribute(XMLAttributes.DISABLED)))
        {
          continue;
        }
        Element java = (Element) taskElem.getElementsByTagName(XMLTags.JAVA).item(0);
        List<Task> reqTasks = (java == null) ? null
          : createRequirementTasks(java.getAttribute(XMLAttributes.NAME), nodes);
        if (reqTasks != null)
        {
          tasks.addAll(reqTasks);
          continue;
        }
        // A TASK without JAVA is a pluggable check defined by its EXECUTABLE_INFO and analyzer.
        ExecutableInfo execInfo = TaskPluggable.getExecutableInfo(taskElem);
        Task task = (java == null) ? TaskPluggable.createTask(taskElem, execInfo, nodes)
                                   : createTask(java.getAttribute(XMLAttributes.NAME), nodes,
                                                execInfo);
        task.setTaskID(taskElem.getAttribute(XMLAttributes.ID));
        tasks.add(task);
      }
    }
    Trace.out("Task list of " + type + ": " + tasks.size() + " tasks");
    return tasks;
  }

  /**
   * The enabled tasks of the verification type for the nodes, for the check parameters (release,
   * homes) that the caller has also made known to the run.
   */
  public List<Task> getTaskList(VerificationType type, String[] nodes, ParamPreReq paramPreReq)
    throws TaskFactoryException
  {
    NodeList lists = getDocument().getElementsByTagName(XMLTags.TASK_LIST);
    for (int i = 0; i < lists.getLength(); i++)
    {
      if (((Element) lists.item(i)).getAttribute(XMLAttributes.TYPE).equals(type.name()))
      {
        return getTaskList(type, nodes, false);
      }
    }
    throw new PreReqNotSupportedException(VerificationUtil.getMessageBundle("Prvf")
      .getMessage("0199", true, new String[] { type.name() }));
  }

  /** The class name of a JAVA entry: relative to DEFAULT_JAVA_TASK_PACKAGE unless qualified. */
  private static String fullClassName(String className)
  {
    return className.contains(".") ? className : DEFAULT_JAVA_TASK_PACKAGE + "." + className;
  }

  /** The error of a task class that cannot be loaded or run. */
  private static TaskFactoryException classError(String fullName, Exception e)
  {
    Trace.out(e);
    TaskFactoryException tfe = new TaskFactoryException(VerificationUtil
      .getMessageBundle("Prvf").getMessage("0107", true, new String[] { fullName }));
    tfe.initCause(e);
    return tfe;
  }

  /** A task with a constructor taking its task context gets the executable data of its entry. */
  private Task createTask(String className, String[] nodes, ExecutableInfo execInfo)
    throws TaskFactoryException
  {
    String fullName = fullClassName(className);
    try
    {
      Constructor<?> ctor = Class.forName(fullName)
        .getDeclaredConstructor(VerificationTaskContext.class);
      ctor.setAccessible(true);
      return (Task) ctor.newInstance(new VerificationTaskContext(nodes, execInfo));
    }
    catch (ReflectiveOperationException | ClassCastException e)
    {
      return createTask(className, nodes);
    }
  }

  /**
   * The tasks of a class that makes one task per requirement of the system requirement data (a
   * static createTasks(String[] nodes)); null for a class without that method.
   */
  @SuppressWarnings("unchecked")
  private List<Task> createRequirementTasks(String className, String[] nodes)
    throws TaskFactoryException
  {
    String fullName = fullClassName(className);
    try
    {
      return (List<Task>) Class.forName(fullName).getMethod("createTasks", String[].class)
                                                 .invoke(null, (Object) nodes);
    }
    catch (ClassNotFoundException | NoSuchMethodException e)
    {
      return null;
    }
    catch (ReflectiveOperationException e)
    {
      throw classError(fullName, e);
    }
  }

  private Task createTask(String className, String[] nodes) throws TaskFactoryException
  {
    String fullName = fullClassName(className);
    try
    {
      Class<?> c = Class.forName(fullName);
      try
      {
        Constructor<?> ctor = c.getDeclaredConstructor(String[].class);
        ctor.setAccessible(true);
        return (Task) ctor.newInstance((Object) nodes);
      }
      catch (NoSuchMethodException e)
      {
        for (Constructor<?> ctor : c.getDeclaredConstructors())
        {
          if (ctor.getParameterCount() == 3 && ctor.getParameterTypes()[0] == String[].class
              && ctor.getParameterTypes()[1] == MultiTaskHandler.class)
          {
            ctor.setAccessible(true);
            return (Task) ctor.newInstance(nodes, null, 1);
          }
        }
        Constructor<?> ctor = c.getDeclaredConstructor();
        ctor.setAccessible(true);
        Task task = (Task) ctor.newInstance();
        task.setNodeList(nodes);
        return task;
      }
    }
    catch (ReflectiveOperationException | ClassCastException e)
    {
      throw classError(fullName, e);
    }
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_instance = null;
  }
}
