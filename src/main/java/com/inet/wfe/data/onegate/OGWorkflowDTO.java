/*
 * Bundles the three lists that describe a workflow graph into one serializable object: task nodes,
 * connectors between them, and participants. It has no logic. Callers either pass all three lists
 * to the full constructor or use the no-argument constructor and then the setters. Each list stays
 * null until it is assigned.
 */
package com.inet.wfe.data.onegate;

import com.inet.wfe.persistence.onegate.OGConnector;
import com.inet.wfe.persistence.onegate.OGTaskNode;
import com.inet.wfe.persistence.onegate.Participant;

import java.io.Serializable;
import java.util.List;

public class OGWorkflowDTO implements Serializable {

    private static final long   serialVersionUID = 7964614739314954908L;

    /**
     * All three lists default to null, not empty, so code reading an object built with the
     * no-argument constructor must check for null before iterating.
     */
    private List<OGTaskNode>    nodes            = null;

    private List<OGConnector>   connectors       = null;

    private List<Participant>   participants     = null;

    public OGWorkflowDTO() {
        super();
    }

    /**
     * Keeps the given lists by reference without copying, and accepts null for any of them.
     */
    public OGWorkflowDTO(List<OGTaskNode> nodes, List<OGConnector> connectors, List<Participant> participants) {
        super();
        this.nodes = nodes;
        this.connectors = connectors;
        this.participants = participants;
    }

    public List<OGTaskNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<OGTaskNode> nodes) {
        this.nodes = nodes;
    }

    public List<OGConnector> getConnectors() {
        return connectors;
    }

    public void setConnectors(List<OGConnector> connectors) {
        this.connectors = connectors;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Participant> particiants) {
        this.participants = particiants;
    }

}
