/*
 * Stand-in for the maker's documentum sibling module: its server bean. The sign-in service is not
 * rebuilt; binding the context fills the stand-in's user table (STUB_USER) from the class-path
 * file /stub-users.csv while that table is empty.
 */
package com.inet.documentum.ejb.session;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Fills the user table from /stub-users.csv: a header line naming the columns (code, userName,
 * fullName, department, employeeNumber, mobile, mpriority, privileges), then one user a line,
 * values separated by commas.
 */
@Stateless(name = "ServerSLBean")
public class ServerSLBean implements ServerSL {

    /** the user data file, on the class path. */
    private static final String USER_FILE = "/stub-users.csv";

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.documentum.ejb.session.ServerSL#bindContext()
     */
    public void bindContext() throws EJBException {
        long count = (Long) entityManager.createQuery("SELECT COUNT(u) FROM User u").getSingleResult();
        if (count > 0) {
            return;
        }
        InputStream stream = ServerSLBean.class.getResourceAsStream(USER_FILE);
        if (stream == null) {
            throw new EJBException(USER_FILE + " is not on the class path");
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            List<String> columns = Arrays.asList(reader.readLine().trim().split("\\s*,\\s*"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                String[] values = line.split(",", -1);
                User user = new User();
                user.setCode(value(columns, values, "code"));
                user.setUserName(value(columns, values, "userName"));
                user.setFullName(value(columns, values, "fullName"));
                user.setDepartment(value(columns, values, "department"));
                user.setEmployeeNumber(value(columns, values, "employeeNumber"));
                user.setMobile(value(columns, values, "mobile"));
                String mpriority = value(columns, values, "mpriority");
                user.setMpriority(mpriority == null ? 0 : Integer.parseInt(mpriority));
                user.setPrivileges(value(columns, values, "privileges"));
                entityManager.persist(user);
            }
            reader.close();
        } catch (IOException e) {
            throw new EJBException("Can not read " + USER_FILE, e);
        }
    }

    /**
     * @param columns the column names of the header line
     * @param values the values of one line
     * @param column a column name
     * @return the value of that column, or null when it is absent or empty
     */
    private static String value(List<String> columns, String[] values, String column) {
        int index = columns.indexOf(column);
        if (index < 0 || index >= values.length || values[index].trim().length() == 0) {
            return null;
        }
        return values[index].trim();
    }
}
