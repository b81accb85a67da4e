/*
 * Stand-in for JBoss 4.2's EJB3 runtime (org.jboss.ejb3.mdb), which no registry serves: the type
 * every @Producer proxy implements beside its producer interface.
 */
package org.jboss.ejb3.mdb;

/**
 * A producer proxy.
 */
public interface ProducerObject {
    /**
     * @return the manager of the proxy's connection.
     */
    ProducerManager getProducerManager();
}
