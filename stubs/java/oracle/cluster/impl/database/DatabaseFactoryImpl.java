/* Stand-in for the outside factory of database entities. This machine runs no database
 * instance (the stand-in database is H2, reached through oracle.cluster.sql.SQLFactory), so a
 * node has none running. */
package oracle.cluster.impl.database;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.util.NotRunningException;

public class DatabaseFactoryImpl
{
  private static final DatabaseFactoryImpl s_instance = new DatabaseFactoryImpl();

  public static DatabaseFactoryImpl getInstance()
  {
    return s_instance;
  }

  /** The database instances running on the node. */
  public List<DatabaseInstance> getRunningInstances(String node)
    throws SoftwareModuleException, NotExistsException, NotRunningException
  {
    return new ArrayList<DatabaseInstance>();
  }
}
