package com.inet.wfe.misc.graphic;

import com.inet.base.service.IOService;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * workflow map definition
 * This execute the graphic display
 */
public class WorkflowMap implements Serializable,
                               Cloneable {

    private static final long serialVersionUID = -587322556828598486L;
    /**
     * workflow map name
     */
    private String name;

    /**
     * static field in workflow
     */
    private String code;

    /**
     * the active node do something in this workflow.
     * the index depends on NodeProperty.code
     */
    private List<String> activeNode;

    /**
     * the entered node during workflow going (include active node)
     */
    private List<String> enteredNode;

    /**
     * the node property store there.
     * key = node-property.code,
     * value = node-property.
     */
    private Hashtable<String, NodePropertyBase> maps = new Hashtable<String, NodePropertyBase>();

    /**
     * which transition has been passed.
     * the transition means that the link 
     * between two nodes.
     */
    private List<String> passedConnector;
    /**
     * this name is the bean name which can relate the database,for example:
     * DocumentBridge.
     */
    private String integrateBeanName = "DocumentBridge";

    public WorkflowMap() {
        // empty
    }

    public WorkflowMap(String name) {
        this.name = name;
    }

    /**
     * Copies references, not contents: both maps share the same node lists and property table, so
     * a change made through one shows in the other. integrateBeanName is not copied and keeps its
     * default "DocumentBridge".
     */
    public WorkflowMap(WorkflowMap wfm) {
        this.name = wfm.name;
        this.code = wfm.code;
        this.activeNode = wfm.activeNode;
        this.enteredNode = wfm.enteredNode;
        this.maps = wfm.maps;
        this.passedConnector = wfm.passedConnector;
    }

    public List<String> getActiveNode() {
        return activeNode;
    }

    public void setActiveNode(List<String> acitveNode) {
        this.activeNode = acitveNode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Hashtable<String, NodePropertyBase> getMaps() {
        return maps;
    }

    public void setMaps(Hashtable<String, NodePropertyBase> maps) {
        this.maps = maps;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getEnteredNode() {
        return enteredNode;
    }

    public void setEnteredNode(List<String> enteredNode) {
        this.enteredNode = enteredNode;
    }

    public List<String> getPassedConnector() {
        return passedConnector;
    }

    public void setPassedConnector(List<String> passedconnector) {
        this.passedConnector = passedconnector;
    }

    public String getIntegrateBeanName() {
        return integrateBeanName;
    }

    public void setIntegrateBeanName(String integrateBeanName) {
        this.integrateBeanName = integrateBeanName;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Equality rests on code alone; name, nodes and transitions are ignored. code must be set
        // on this map before it is compared, or the call throws NullPointerException.
        if (obj != null && obj instanceof WorkflowMap) {
            return this.code.equals(((WorkflowMap) obj).code);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Renders only name and code as one tag. A null field appears as the text "null", e.g.
        // <workflow-map name='null' code='wf1'/>.
        sb.append("<workflow-map name='").append(name).append("' ").append("code='")
                .append(code).append("'/>");
        return sb.toString();
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // The copy is made through IOService.makeNewObject, not through the copy constructor
        // above.
        return IOService.makeNewObject(this, WorkflowMap.class);
    }
}
