/*
 * Keeps one shared NodeManager and returns it while a request matches what it was built from,
 * building a replacement otherwise. Each getNodeManager overload checks the cached manager in its
 * own way: node arrays and hub size, the SIDB flag, or only whether one exists. When they differ
 * it overwrites the shared field, so earlier callers keep the old manager while later calls get
 * the new one. Where construction throws NodeManagerException, it is wrapped in
 * NodeManagerFactoryException.
 */
package oracle.cluster.verification.nodemgr;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;

public class NodeManagerFactory {
  private NodeManager m_nodeManager;
  /**
   * Created lazily in getInstance, which is synchronized on the class, so only one factory is ever
   * built.
   */
  private static NodeManagerFactory m_instance = null;
  /**
   * Install option read at the last node-list build, or null before any such build, so a null
   * current option before that counts as unchanged.
   */
  private String m_savedInstallOption;
  
  private NodeManagerFactory() {
    m_nodeManager = null;
    m_savedInstallOption = null;
  }
  
  public synchronized static NodeManagerFactory getInstance() throws NodeManagerFactoryException  {
    if (null == m_instance)
      m_instance = new NodeManagerFactory();
    return m_instance;
  }
  
  public synchronized NodeManager getNodeManager(String[] hubNodes, 
      String[] leafNodes, String[] autoNodes, int hubSize) {
    
    if (m_nodeManager != null &&
       m_nodeManager.equals(hubNodes, leafNodes, autoNodes, hubSize)) {
      Trace.out("returning existing NodeManager");
      return m_nodeManager;  
    }
    
    // if instances are not equal, then create a new one.
    Trace.out("creating new NodeManager");    
    m_nodeManager = new NodeManager(hubNodes, leafNodes, autoNodes, hubSize);     
    return m_nodeManager;    
  }
  
  public synchronized NodeManager getNodeManager(String[] nodeList) throws NodeManagerFactoryException {
    boolean isInstallOptionChanged = false;
    String currentInstallOption = CVUVariables.getValue(CVUVariableConstants.INSTALL_OPTION);
    if (currentInstallOption == null) {
      if (m_savedInstallOption != null) {
        isInstallOptionChanged = true;
        Trace.out("install option got updated");
      }
    }
    else {
      // equalsIgnoreCase returns false against a saved null, so the first non-null option always
      // forces a rebuild.
      if (!currentInstallOption.equalsIgnoreCase(m_savedInstallOption)) {
        isInstallOptionChanged = true;
        Trace.out("install option got updated");
      }
      
    }
    
    try {
      // The cached manager is compared as if it were built with hub nodes only and hub size equal
      // to the list length; for example, three nodes give hub size 3.
      if (m_nodeManager != null &&
         m_nodeManager.equals(nodeList, null, null, nodeList == null ? 0 : nodeList.length) &&
         !isInstallOptionChanged) {
         Trace.out("returning existing NodeManager");
         return m_nodeManager;
      }  
      Trace.out("creating new NodeManager");    
      m_nodeManager = new NodeManager(nodeList);   
    }
    catch (NodeManagerException nodeException) {
      throw new NodeManagerFactoryException(nodeException);
    }
    
    // Reached only after a rebuild, so a reused manager never updates the saved option.
    m_savedInstallOption = CVUVariables.getValue(CVUVariableConstants.INSTALL_OPTION);
    return m_nodeManager;    
  }

  public synchronized NodeManager getNodeManager(boolean isSIDB) throws NodeManagerFactoryException {
    try {
      if (m_nodeManager != null &&
          m_nodeManager.isSIDB() == isSIDB) {
        Trace.out("returning existing NodeManager");  
        return m_nodeManager;
      }
         
      Trace.out("creating new NodeManager");
      m_nodeManager = new NodeManager(isSIDB);   
    } catch (NodeManagerException nmEx) {
      throw new NodeManagerFactoryException(nmEx);
    }
    
    return m_nodeManager;
  }
  
  public synchronized NodeManager getNodeManager()  throws NodeManagerFactoryException {
    try {
      if (m_nodeManager == null) {
        Trace.out("creating new NodeManager");
        m_nodeManager = new NodeManager();
      }
    } catch (NodeManagerException nmEx) {
      throw new NodeManagerFactoryException(nmEx);
    }
    
    return m_nodeManager;
  }

  /**
   * Always replaces the cached manager with a new one built with false, even when a manager
   * already exists.
   */
  public synchronized NodeManager createNodeManager() throws NodeManagerFactoryException {
    try {
        m_nodeManager = new NodeManager(false);
      } catch (NodeManagerException nmEx) {
        throw new NodeManagerFactoryException(nmEx);
      }
      return m_nodeManager;
  }
}
