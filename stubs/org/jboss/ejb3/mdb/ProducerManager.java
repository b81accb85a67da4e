/*
 * Stand-in for JBoss 4.2's EJB3 runtime (org.jboss.ejb3.mdb), which no registry serves: the
 * connection handle of a @Producer proxy. The server stand-in (jbossstandin) delivers the
 * messages in the same VM, so there is no connection to open or close.
 */
package org.jboss.ejb3.mdb;

import javax.jms.JMSException;

/**
 * The connection of a producer proxy.
 */
public interface ProducerManager {
    /**
     * Opens the connection used by the producer proxy.
     *
     * @throws JMSException if it can not be opened.
     */
    void connect() throws JMSException;

    /**
     * Closes the connection used by the producer proxy.
     *
     * @throws JMSException if it can not be closed.
     */
    void close() throws JMSException;
}
