package com.inet.wfe;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import jbossstandin.Container;
import jbossstandin.Server;

/**
 * A client of the module in the test's VM: boots the server stand-in once, then looks beans up
 * by their JNDI names as a caller program does.
 */
public final class Client {
    private Client() {
    }

    /**
     * @return the running container.
     * @throws Exception if the boot fails.
     */
    public static Container server() throws Exception {
        return Server.boot();
    }

    /**
     * Boots the stand-in anew on an emptied user directory, as on a freshly created database.
     *
     * @return the running container.
     * @throws Exception if the boot fails.
     */
    public static Container serverWithoutUsers() throws Exception {
        server();
        Server.shutdown();
        execute("DELETE FROM STUB_USER");
        return server();
    }

    /**
     * Runs a statement on the module's database, as its administrator would.
     *
     * @param sql the statement, e.g. "DELETE FROM STUB_USER".
     * @param values the values of its parameters, in order.
     * @throws Exception if the statement fails.
     */
    public static void execute(String sql, Object... values) throws Exception {
        Connection connection = DriverManager.getConnection(
                System.getProperty("hibernate.connection.url", "jdbc:mariadb://localhost:3306/wfe"),
                System.getProperty("hibernate.connection.username", "wfe"),
                System.getProperty("hibernate.connection.password", "wfe"));
        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        } finally {
            connection.close();
        }
    }

    /**
     * @param jndiName the JNDI name, e.g. "PaletteInfoSLBean/remote".
     * @param type the business interface.
     * @param user the login name the client signs in with, or null.
     * @return the bean's proxy.
     * @throws Exception if the boot or the lookup fails.
     */
    public static <T> T lookup(String jndiName, Class<T> type, String user) throws Exception {
        server();
        Hashtable<String, String> env = new Hashtable<String, String>();
        if (user != null) {
            env.put(Context.SECURITY_PRINCIPAL, user);
        }
        InitialContext context = new InitialContext(env);
        try {
            return type.cast(context.lookup(jndiName));
        } finally {
            context.close();
        }
    }

    /**
     * @param jndiName the JNDI name.
     * @param type the business interface.
     * @return the bean's proxy, looked up without a login.
     * @throws Exception if the boot or the lookup fails.
     */
    public static <T> T lookup(String jndiName, Class<T> type) throws Exception {
        return lookup(jndiName, type, null);
    }
}
