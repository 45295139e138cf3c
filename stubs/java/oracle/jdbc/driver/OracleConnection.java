/* Stand-in for the outside JDBC connection type: a plain java.sql.Connection (here one to the
 * H2 stand-in database, see oracle.cluster.sql.SQLFactory). */
package oracle.jdbc.driver;

import java.sql.Connection;

public interface OracleConnection extends Connection
{
}
