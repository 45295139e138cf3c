/*
 * Checks the ownership and permissions of a set of paths on every node in the node list. init
 * fills m_consList: it takes the list given to the constructor, or parses the constraints file
 * filtered by an optional PATH_PATTERN argument. During an upgrade from a pre-21 source home it
 * then drops entries under the domain socket location. performTask gets per-node constraints for
 * each path from getConstraints, which builds a node-to-constraints map once through
 * resolveConstraints. It runs a nested TaskPathCheck for each path and merges that check's results
 * into this task's result set. For a cwallet.sso path whose check fails, the sibling ewallet.p12
 * is checked, and its results replace the original ones when it passes.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.fixup.FixupData;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.engine.factory.data.PathOwnershipPermissionsConstraints;
import oracle.ops.verification.framework.engine.factory.parser.FDOwnershipPermissionsConstraintsParser;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TaskPathOwnershipPermissions extends Task {
  /**
   * Guards init so that parsing and upgrade pruning run at most once per instance.
   */
  private boolean m_isFDOPFileProcessed = false;
  /**
   * Maps a node name to that node's constraints; it stays null until resolveConstraints first
   * runs, and that null is how later calls know the map is already built.
   */
  private HashMap<String, Collection<PathOwnershipPermissionsConstraints>> m_nodeConstraintsList;
  /**
   * Holds the reference constraints: either the list passed to the constructor or the list parsed
   * in init; the upgrade pruning in init removes entries from it in place.
   */
  private Collection<PathOwnershipPermissionsConstraints> m_consList;
  /**
   * Holds the filter handed to the constraints parser; it stays null unless a PATH_PATTERN
   * argument is present.
   */
  private String m_pathPattern = null;

  public TaskPathOwnershipPermissions(VerificationTaskContext ctx) {
    super(ctx);
  }

  /**
   * Used without a context: init later creates one from the node list, and the supplied list means
   * the constraints file is not parsed.
   */
  public TaskPathOwnershipPermissions(final String[] nodeList, final Collection<PathOwnershipPermissionsConstraints> consList) {
    super(nodeList);
    m_consList = consList;
  }

  @Override
  protected void init() {
    if (!m_isFDOPFileProcessed) {
      if (m_ctx == null) {
        m_ctx = new VerificationTaskContext(m_nodeList);
      }
      if ((m_ctx != null) && (m_ctx.getExecInfo() != null)) {
        final ExecutableInfo execInfo = m_ctx.getExecInfo();
        // Only PATH_PATTERN is recognized; any other argument is traced and ignored.
        for (ExecutableArgument arg : execInfo.getExecutableArgs()) {
          final String argName = arg.getArgName();
          final String argVal = arg.getArgVal(true);
          Trace.out("Argument name: " + argName + "and Arg value: " + argVal);
          if ("PATH_PATTERN".equals(argName)) {
            m_pathPattern = argVal;
          } else {
            Trace.out("unknown argument. name=" + argName + ". value=" + argVal);
            continue;
          }
        }
      }
      final FDOwnershipPermissionsConstraintsParser fdp = new FDOwnershipPermissionsConstraintsParser(
          VerificationUtil.getGIFileDirPermOwnerConstraintsPath());
      fdp.setPathPattern(m_pathPattern);
      VerificationType vType = m_globalContext.getVerificationType();
      // The parsed list is used only when no list was supplied, so a caller-supplied list takes
      // precedence over the file.
      if (m_consList == null) {
        m_consList = fdp.parse(vType);
      }
      m_isFDOPFileProcessed = true;

      // The source version is the active CRS version when CRS is configured, otherwise the SIHA
      // release version; a null version skips the pruning.
      if (GlobalVerificationContext.isUpgrade()) {
        Version srcHomeVersion = null;
        if (VerificationUtil.isCRSConfigured()) {
          srcHomeVersion = VerificationUtil.getCRSActiveVersionObj();

        } else {
          srcHomeVersion = VerificationUtil.getSIHAReleaseVersionObj();
        }
        if (srcHomeVersion != null && Version.isPre21(srcHomeVersion)) {
          final String domainSockLoc = CVUVariables.getValue(CVUVariableConstants.DOMAIN_SOCKETS_LOC);
          if (VerificationUtil.isStringGood(domainSockLoc)) {
            // Iterating over a copy lets entries be removed from m_consList inside the loop
            // without a ConcurrentModificationException.
            final Collection<PathOwnershipPermissionsConstraints> tmpList = new HashSet<>();
            tmpList.addAll(m_consList);
            for (final PathOwnershipPermissionsConstraints pc : tmpList) {
              if (pc.getPath().startsWith(domainSockLoc)) {
                Trace
                    .out("Upgrade from source home lower than 21, Skipping the check for domain socket file location "
                        + domainSockLoc);
                m_consList.remove(pc);
                Trace.out("Removed the domain socket location [" + pc.getPath()
                    + "] from constraint list.");
              }
            }
          }
        }
      }

    }

  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException {
    // Relies on init having set m_consList; an empty list makes the task not applicable.
    if (m_consList.isEmpty()) {
      Trace
          .out("Not applicable as there are no constraints to check for the current operation target");
    }
    return !m_consList.isEmpty();
  }

  @Override
  public boolean performTask() {
    if (m_consList == null || m_consList.isEmpty()) {
      // empty nop
    } else {
      // Each reference path is checked on the nodes that hold a constraint for exactly that path.
      for (final PathOwnershipPermissionsConstraints pc : m_consList) {
        HashMap<String, PathOwnershipPermissionsConstraints> nodeConsListMap = getConstraints(
            pc.getPath(), m_nodeList);
        // A node appears in the map only if a constraint was resolved for it, so a path that no
        // node resolved produces no result at all.
        if (nodeConsListMap.isEmpty()) {
          Trace.out("No node constraints found for path " + pc.getPath() + ". Skipping the check.");
          continue;
        }
        ResultSet pathCheckRS = new ResultSet();
        // Only verify the ewallet.p12 if cwallet.sso fails.
        if (!pc.getPath().endsWith("root/cwallet.sso")) {
          // The normal path: the check runs under this task with a fresh result set, and that set
          // is uploaded into this task's results.
          final TaskPathCheck check = new TaskPathCheck(pc.getPath(),
              nodeConsListMap, this, pathCheckRS);
          String domainSockLoc = CVUVariables
              .getValue(CVUVariableConstants.DOMAIN_SOCKETS_LOC);
          if (VerificationUtil.isStringGood(domainSockLoc)) {
            // Appending the separator keeps the prefix match inside the directory; for example, a
            // location /a/sock matches /a/sock/f but not /a/socket/f.
            if (!domainSockLoc.endsWith(FSEP)) {
              domainSockLoc += FSEP;
            }
            if (pc.getPath().startsWith(domainSockLoc)) {
              check.setSilent(true);
            }
          }
          check.perform();
          m_resultSet.uploadResultSet(check.getResultSet());
        } else {
          // The check runs directly with no parent and a throwaway result set, so its outcome can
          // be inspected before anything is reported.
          final TaskPathCheck check = new TaskPathCheck(pc.getPath(),
              nodeConsListMap, null, new ResultSet());
          boolean status = check.performTask();
          pathCheckRS = check.getResultSet();
          if (!status) {
            Trace.out("Found failures for path " + pc.getPath()
                + ". Fall back to verify wallet file ewallet.p12");

            // Create CheckConstraints for ewallet.p12 file
            final HashMap<String, PathOwnershipPermissionsConstraints> nodeConsMap = new HashMap<>();

            // Get the corresponding ewallet.p12 file for the cwallet.sso
            // file
            final File file = new File(pc.getPath());
            // Builds the sibling file in the same directory; with FSEP as "/", /x/root/cwallet.sso
            // yields /x/root/ewallet.p12.
            final String path = file.getParent() + FSEP + "ewallet.p12";

            // get the file info from the nodes
            final Hashtable<String, FileInfo> nodeFileAttrMap = VerificationUtil
                .getFileAttributes(path, m_nodeList, new ResultSet());
            // Each node that returned attributes gets a constraint built from its actual file
            // info, using the cwallet.sso constraint as the reference.
            for (final String node : nodeFileAttrMap.keySet()) {
              nodeConsMap.put(node, new PathOwnershipPermissionsConstraints(
                  node, nodeFileAttrMap.get(node), pc));
            }
            final TaskPathCheck pcCheck = new TaskPathCheck(path, nodeConsMap,
                null, new ResultSet());
            status = pcCheck.performTask();
            // Only a passing ewallet.p12 replaces the node map and results; otherwise the
            // cwallet.sso failures are what gets reported.
            if (status) {
              nodeConsListMap = nodeConsMap;
              pathCheckRS = pcCheck.getResultSet();
            }
          }

          // Whichever result set was kept is reported through a proxy task named after the path in
          // the kept map and run for that map's nodes.
          final TaskAnonymousProxy pathTask = new TaskAnonymousProxy(
              s_hMsgBundle.getMessage("0168", false, new String[] { nodeConsListMap
                  .values().toArray(new PathOwnershipPermissionsConstraints[] {})[0]
                  .getPath() }), nodeConsListMap.keySet().toArray(new String[] {}),
              this, pathCheckRS);

          pathTask.perform();
          m_resultSet.uploadResultSet(pathCheckRS);
        }
      }
    }
    // The overall outcome is read only after settle has been called on the accumulated results.
    m_resultSet.settle();
    return m_resultSet.allSuccess();
  }

  @Override
  public String getDefaultElementName()

  {
    return s_hMsgBundle.getMessage("0615", false);
  }

  @Override
  public String getDefaultDescription()

  {
    return s_hMsgBundle.getMessage("0616", false);
  }

  /**
   * Builds m_nodeConstraintsList once: the local node maps to the reference list itself, and every
   * other node gets constraints built from its own file info.
   */
  private void resolveConstraints() {
    if (m_nodeConstraintsList != null) {
      return;
    }
    m_nodeConstraintsList = new HashMap<>();

    final HashMap<String, PathOwnershipPermissionsConstraints> pathConsMap = new HashMap<>();

    m_nodeConstraintsList.put(m_localNode, m_consList);

    // A run on the local node alone needs no remote lookups.
    if (m_nodeList.length == 1 && VerificationUtil.isLocalNode(m_nodeList[0])) {
      return;
    }

    // Keyed by path, so if two constraints share a path, the later one wins.
    for (final PathOwnershipPermissionsConstraints pc : m_consList) {
      pathConsMap.put(pc.getPath(), pc);
    }

    final List<String> nodeListForGetFileInfo = new ArrayList<>();
    for (final String node : m_nodeList) {
      // Every listed node gets an entry even if no file info comes back later, so getConstraints
      // finds an empty list rather than a missing key.
      if (!m_nodeConstraintsList.containsKey(node)) {
        final List<PathOwnershipPermissionsConstraints> consList = new ArrayList<>();
        m_nodeConstraintsList.put(node, consList);
      }
      if (!node.equals(m_localNode)) {
        nodeListForGetFileInfo.add(node);
      }
    }
    if (pathConsMap.isEmpty() || nodeListForGetFileInfo.isEmpty()) {
      return;
    }

    final GlobalExecution globalExec = new GlobalExecution();
    final ResultSet nodeResultSet = new ResultSet();
    // A single remote call collects file info for all reference paths on all non-local nodes; the
    // results are stored per node in nodeResultSet.
    globalExec.getFileInfo(nodeListForGetFileInfo.toArray(new String[] {}), new ArrayList(
        pathConsMap.keySet()), false, nodeResultSet);

    final Hashtable fileInforResultTable = nodeResultSet.getResultTable();

    for (final Enumeration e = fileInforResultTable.keys(); e.hasMoreElements();) {
      final String node = (String) e.nextElement();

      final Result result = (Result) fileInforResultTable.get(node);
      // Status 1 is treated as success, the same code that addResult records for passing nodes;
      // the first info element holds the table of path to FileInfo.
      if ((result != null) && (result.getStatus() == 1)) {
        final Hashtable<String, FileInfo> nodeFileHT = (Hashtable<String, FileInfo>) result
            .getResultInfoSet().elementAt(0);

        PathOwnershipPermissionsConstraints refPc = null;
        for (final String file : nodeFileHT.keySet()) {
          if (pathConsMap.containsKey(file)) {
            refPc = pathConsMap.get(file);
          }
          final FileInfo fi = nodeFileHT.get(file);
          // Each node's constraint pairs the file's actual attributes with the reference
          // constraint for that path.
          m_nodeConstraintsList.get(node).add(
              new PathOwnershipPermissionsConstraints(node, fi, refPc));
        }

      }
    }

  }

  // per-node constraints for the given path
  private HashMap<String, PathOwnershipPermissionsConstraints> getConstraints(
      final String path, final String[] nodeList)

  {
    // The first call builds the map; later calls for other paths reuse it.
    resolveConstraints();
    final HashMap<String, PathOwnershipPermissionsConstraints> nodeConsMap = new HashMap<>();

    for (final String node : nodeList) {
      if (m_nodeConstraintsList.containsKey(node)) {
        final Collection<PathOwnershipPermissionsConstraints> consForNode = m_nodeConstraintsList
            .get(node);
        for (final PathOwnershipPermissionsConstraints pc : consForNode) {
          // Matching is by exact path string; if a node has several constraints with the same
          // path, the last one wins.
          if (pc.getPath().equals(path)) {
            nodeConsMap.put(node, pc);
          }
        }
      }
    }

    return nodeConsMap;
  }

  @Override
  public String getTaskID()
  {
    return "CHECK_PATH_OWNER_PERMS";
  }

  /**
   * A proxy task that reports one path's ownership and permissions check per node, including fixup
   * data when any node needs it.
   */
  public static class TaskPathCheck extends TaskAnonymousProxy {
    private HashMap<String, PathOwnershipPermissionsConstraints> m_nodeConsMap;
    private FixupData m_pcFixupData = null;
    private String m_path = null;

    public TaskPathCheck(final String name,
        final HashMap<String, PathOwnershipPermissionsConstraints> nodeConstraintMap,
        final TaskPathOwnershipPermissions pTask, final ResultSet resultSet) {
      // The display name uses the path of the first value of the map, in HashMap order; the name
      // argument is kept only as m_path for the task ID.
      super(s_hMsgBundle.getMessage("0168", false, new String[] { nodeConstraintMap.values()
          .toArray(new PathOwnershipPermissionsConstraints[] {})[0].getPath() }), nodeConstraintMap
          .keySet().toArray(new String[] {}), pTask, resultSet);
      m_path = name;
      m_nodeConsMap = nodeConstraintMap;
    }

    /**
     * Records results at construction time from errors already present on pc, without calling
     * check; m_nodeConsMap stays null, so performTask only applies fixup data.
     */
    public TaskPathCheck(final PathOwnershipPermissionsConstraints pc) {
      super(s_hMsgBundle.getMessage("0168", false, new String[] { pc.getPath() }),
          new String[] { pc.getNode() });
      m_path = pc.getPath();
      m_pcFixupData = pc.getFixupData();
      if (!(pc.getErrors().isEmpty())) {
        // Code 3 marks a failed node and 1 a passing node, consistent with performTask.
        m_resultSet.addResult(pc.getNode(), 3);
        for (final VerificationError error : pc.getErrors()) {
          m_resultSet.addErrorDescription(pc.getNode(),
              new ErrorDescription(error.getErrorMessage()));
        }
      } else {
        m_resultSet.addResult(pc.getNode(), 1);
      }
    }

    @Override
    public boolean performTask() {
      if (m_nodeConsMap != null) {
        for (final String node : m_nodeConsMap.keySet()) {
          final PathOwnershipPermissionsConstraints pc = m_nodeConsMap.get(node);
          // The errors read below are the ones produced by this check call.
          pc.check(false);
          if (!(pc.getErrors().isEmpty())) {
            m_resultSet.addResult(node, 3);
            for (final VerificationError error : pc.getErrors()) {
              m_resultSet.addErrorDescription(node, new ErrorDescription(
                  error.getErrorMessage()));
            }
          } else {
            m_resultSet.addResult(node, 1);
          }
          final CollectionElement consCollection = pc.getCollection();
          if (consCollection != null) {
            CollectionElement collectionToAdd = consCollection;
            // A failing node is reported with only the failures subset of its collection.
            if (!(pc.getErrors().isEmpty())) {
              collectionToAdd = consCollection.getFailuresCollection();
            }
            m_resultSet.addCollectionElement(node, collectionToAdd);
            m_resultSet.setHasNodeResults(true);
          }
        }
        // Fixup data from all nodes is merged into a fresh container and attached to the task only
        // when some node participates.
        m_pcFixupData = new FixupData(null);
        for (final String node : m_nodeConsMap.keySet()) {
          final FixupData consFixupData = m_nodeConsMap.get(node).getFixupData();
          if (consFixupData != null) {
            m_pcFixupData.uploadFixupData(consFixupData);
          }
        }
      }
      if ((m_pcFixupData != null) && !m_pcFixupData.getParticipatingNodes().isEmpty()) {
        setFixupData(m_pcFixupData);
      }
      return m_resultSet.allSuccess();
    }

    @Override
    public String getTaskID() {
      // Appending the path makes the ID distinct per path; for example, task name X and path /p
      // give "X_/p".
      return getTaskName() + "_" + m_path;
    }

    @Override
    public String getDefaultElementName() {
      // Returns the element name held by the base class.
      return m_elementName;
    }

    @Override
    public String getDefaultDescription() {
      return s_hMsgBundle.getMessage("0616", false);
    }
  }

}
