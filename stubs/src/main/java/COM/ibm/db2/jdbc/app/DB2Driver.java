// Stand-in for the legacy JDBC app driver that EIPMigMain loads by name. It is not the real
// driver: it hands jdbc:db2:NAME on to H2, in DB2 mode, on the file database NAME in the
// directory that the system property db2.dir names (default: the working directory).
package COM.ibm.db2.jdbc.app;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements Driver
{
    private static final String PREFIX = "jdbc:db2:";

    static
    {
        try
        {
            DriverManager.registerDriver(new DB2Driver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * H2 checks the user and the password, and IFEXISTS makes it refuse a database that does
     * not exist instead of creating it.
     */
    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        String path = new File(System.getProperty("db2.dir", "."), url.substring(PREFIX.length())).getAbsolutePath();
        return new org.h2.Driver().connect("jdbc:h2:file:" + path + ";MODE=DB2;IFEXISTS=TRUE", info);
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
