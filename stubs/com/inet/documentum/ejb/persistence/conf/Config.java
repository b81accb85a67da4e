/*
 * Stand-in for the maker's documentum sibling module: its configuration, read from the system
 * properties of the server (-Dkey=value).
 */
package com.inet.documentum.ejb.persistence.conf;

/**
 * The server configuration: a value set as a system property, or the given default.
 */
public class Config {

    /** the one instance. */
    private static final Config INSTANCE = new Config();

    /**
     * @return the configuration
     */
    public static Config getInstance() {
        return INSTANCE;
    }

    /**
     * @param key the name of the value
     * @param defaultValue the value when none is set
     * @return the value set, or the default
     */
    public String getValue(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    /**
     * @param key the name of the value
     * @param defaultValue the value when none is set
     * @return the value set, or the default
     */
    public int getValue(String key, int defaultValue) {
        return Integer.getInteger(key, defaultValue);
    }
}
