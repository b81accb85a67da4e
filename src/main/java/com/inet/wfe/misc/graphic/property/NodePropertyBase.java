package com.inet.wfe.misc.graphic.property;

import com.inet.base.service.ErrorService;
import com.inet.base.service.IOService;
import com.inet.wfe.business.EngineContext;
import com.inet.wfe.business.WorkflowUserType;
import com.inet.wfe.business.util.ErrorMessage;
import com.inet.wfe.business.util.Messages;
import com.inet.wfe.business.util.TransferMessage;
import com.inet.wfe.business.util.UUID;
import com.inet.wfe.data.Attender;
import com.inet.wfe.data.NodeInfo;
import com.inet.wfe.data.ProcessMessage;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.property.node.utils.NodeConstants;
import com.inet.wfe.persistence.base.DataType;
import com.inet.wfe.persistence.base.NodeType;
import com.inet.wfe.util.WorkflowHelper;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * workflow node information
 */
public abstract class NodePropertyBase implements Serializable, Cloneable {

    private static final long serialVersionUID = 3167033175859229041L;

    /**
     * node code
     */
    protected String code;

    /**
     * node name
     */
    protected String name;

    /**
     * gui id
     */
    protected String guiid;

    /**
     * node enterTime
     */
    protected java.util.Date enterTime;

    /**
     * node end processTime
     */
    protected java.util.Date processTime;

    /**
     * node wait time
     */
    protected int waitTime;

    /**
     * engine context
     */
    protected transient EngineContext ctx;

    /**
     * Subclasses are expected to set a real type; until then the node reports UNKNOWN.
     */
    protected NodeType type = NodeType.UNKNOWN;

    /**
     * indicate file attached in node or not.
     */
    protected boolean attached = false;
    /**
     * is signature?
     */
    protected boolean signature = false;
    /**
     * is encrypted?
     */
    protected boolean encrypted = false;

    /**
     * connectors associated with this node.
     */
    protected List<ConnectorProperty> transitions = null;

    /**
     * max input transitions for this node
     */
    protected int maxInputTransition = -1;
    /**
     * max output transition for this node
     */
    protected int maxOutputTransition = -1;
    /**
     * max node instance
     */
    protected int maxNodeInstance = -1;
    /**
     * min required output tansition
     */
    private int minRequiredOutputTransition = 0;

    /**
     * default transition, means that the next path the node will go
     */
    protected String defaultTransition = null;

    /**
     * local node property.
     * 
     * Hashtable<variable-name, VariableInfo>
     */
    protected Hashtable<String, VariableInfo<?>> properties;

    /**
     * variable list will  be reduce when leave note.
     */
    protected List<String> reduceVariables;

    /**
     * node attendee when configuration. for the task node it has been
     * ignor. or other node type it only match one attendee.
     */
    protected Attender persons;

    /**
     * attendee in this node when workflow is running.
     * it is different from attendee. you can define many node attendees. 
     * but only one attedee in running workflow. for some special, 
     * it may be one more attendee.
     */
    protected Attender processAttender;

    /**
     * This constructor leaves code, properties and transitions null; only initNode runs. Methods
     * that read properties return null or false for such a node.
     */
    public NodePropertyBase() {
        initNode();
    }

    /**
     * @param defaultTransition the default transition
     */
    public NodePropertyBase(String defaultTransition) {
        // A limit of -1 never equals a list size, so addTransition places no cap on outputs for
        // it.
        this(defaultTransition, -1, -1, -1);
    }

    /**
     * @param defaultTransition the default transition
     * @param maxNodeInstance the max node instance
     * @param maxInputTransition the max input transition
     * @param maxOutputTransition the max output transition
     */
    public NodePropertyBase(String defaultTransition, int maxNodeInstance,
            int maxInputTransition, int maxOutputTransition) {
        this(defaultTransition, maxNodeInstance, maxInputTransition, maxOutputTransition, 0);
    }

    /**
     * @param defaultTransition the default transition
     * @param maxNodeInstance the max node instance
     * @param maxInputTransition the max input transition
     * @param maxOutputTransition the max output transition
     * @param minRequiredOutputTransition the minimun required output transition (can be ignored) 
     */
    public NodePropertyBase(String defaultTransition, int maxNodeInstance,
            int maxInputTransition, int maxOutputTransition, int minRequiredOutputTransition) {
        // Every node gets a fresh UUID as its code. No setter exists, so the code stays fixed for
        // the life of the object.
        this.code = UUID.getUUID();
        this.defaultTransition = defaultTransition;
        this.properties = new Hashtable<String, VariableInfo<?>>(10);
        // Every node built through these constructors starts with the "wfe.process_time" entry in
        // its properties.
        properties.put("wfe.process_time", new VariableInfo<>(NodeConstants.PROCESS_TIME,
                DataType.NUMBER, false, false, false));
        this.maxNodeInstance = maxNodeInstance;
        this.maxInputTransition = maxInputTransition;
        this.maxOutputTransition = maxOutputTransition;
        this.minRequiredOutputTransition = minRequiredOutputTransition;
        // initNode runs last so overrides can read the fields set above. Being called from the
        // superclass constructor, it runs before any subclass field initializers.
        initNode();
    }

    /**
     * @return current node output parameter
     */
    public Hashtable<String, VariableInfo<?>> getOutput() {
        // Returns a new table, keyed by WorkflowHelper.getVariableName rather than the raw
        // property keys.
        return getVariables();
    }

    /**
     * add new transition to node
     * 
     * @param transition the transition to be add
     */
    public void addTransition(ConnectorProperty transition) {
        // The add is silently dropped for a null connector, for a node whose list was never set,
        // or when the list already holds maxOutputTransition entries. With a cap of 2, the third
        // add is ignored.
        if (transition == null) {
            return;
        }
        if (transitions == null) {
            return;
        }
        if (transitions.size() == getMaxOutputTransition()) {
            return;
        }
        transitions.add(transition);
        // The default transition is recomputed after every add or remove, so it follows the
        // current list.
        updateDefaultTransition();
    }

    /**
     * remove the transition from node
     * 
     * @param transition the transition to be remove.
     */
    public void removeTransition(ConnectorProperty transition) {
        if (transitions == null) {
            return;
        }
        // Matching uses ConnectorProperty.equals, so the first connector with the same function is
        // removed.
        transitions.remove(transition);
        updateDefaultTransition();
    }

    /**
     * removed un-using data when connector deleted.
     * 
     * @param nodeCode code
     */
    public void removeUnusedData(String nodeCode) {
        // remove un-using transition
        if (transitions != null && transitions.size() > 0) {
            // Matches are collected first and removed afterwards, because removing from
            // transitions while iterating it fails on the standard lists with
            // ConcurrentModificationException. nodeCode must not be null.
            List<ConnectorProperty> temp = new LinkedList<ConnectorProperty>();
            for (ConnectorProperty c : transitions) {
                if (nodeCode.equals(c.getTargetCode())) {
                    temp.add(c);
                }
            }
            for (ConnectorProperty c : temp) {
                removeTransition(c);
            }
        }
        // remove sub-task documents when Connection is deleted.
        Hashtable<?, ?> vars = this.getVariables();
        if (vars != null && vars.size() > 0) {
            for (Object key : vars.keySet()) {
                VariableInfo<?> vi = (VariableInfo<?>) vars.get(key);
                // Any List held as variable data is treated as a list of Strings. Only entries
                // that WorkflowHelper.isValid accepts are checked against nodeCode.
                if (vi.getData() != null && vi.getData() instanceof List<?>) {
                    List<String> list = new LinkedList<String>();
                    @SuppressWarnings("unchecked")
                    List<String> data = (List<String>) vi.getData();
                    for (String d : data) {
                        if (WorkflowHelper.isValid(d)) {
                            if (nodeCode.equals(WorkflowHelper.getCode(d))) {
                                list.add(d);
                            }
                        }
                    }
                    // Removal happens after the loop for the same iteration reason as above.
                    data.removeAll(list);
                }
            }
        }
    }

    /**
     * @return Returns the ctx.
     */
    public EngineContext getCtx() {
        return ctx;
    }

    /**
     * @param ctx The ctx to set.
     */
    public void setCtx(EngineContext ctx) {
        this.ctx = ctx;
    }

    /**
     * get the transitions
     * 
     * @return List transitions
     */
    public List<ConnectorProperty> getTransitions() {
        return transitions;
    }

    /**
     * set the transitions
     * 
     * @param transitions List
     */
    public void setTransitions(List<ConnectorProperty> transitions) {
        this.transitions = transitions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the type.
     */
    public NodeType getType() {
        return type;
    }

    /**
     * @param type The type to set.
     */
    public void setType(NodeType type) {
        this.type = type;
    }

    /**
     * @return Returns the properties.
     */
    public Hashtable<String, VariableInfo<?>> getProperties() {
        return properties;
    }

    /**
     * @param properties The properties to set.
     */
    public void setProperties(Hashtable<String, VariableInfo<?>> properties) {
        this.properties = properties;
    }

    /**
     * initialize the workflow variables
     *  
     * @return Hashtable variables
     */
    public Hashtable<String, VariableInfo<?>> getVariables() {
        // Gives null without properties; otherwise a new, possibly empty, table holding only
        // variables flagged as output.
        if (properties == null) {
            return null;
        }
        Hashtable<String, VariableInfo<?>> vars = new Hashtable<String, VariableInfo<?>>();

        Set<String> keys = properties.keySet();

        for (String key : keys) {
            VariableInfo<?> v = properties.get(key);
            if (v.isOutput()) {
                vars.put(WorkflowHelper.getVariableName(this, key), v);
            }
        }

        return vars;
    }

    /**
     * @return Returns the persons.
     */
    public Attender getPersons() {
        return persons;
    }

    /**
     * @param currentAttendee The persons to set.
     */
    public void setPersons(Attender currentAttendee) {
        this.persons = currentAttendee;
    }

    /**
     * get the attendee when workflow processing.
     * 
     * @return Returns the processAttender.
     */
    public Attender getProcessAttender() {
        return processAttender;
    }

    public String getCode() {
        return code;
    }

    public int getMaxOutputTransition() {
        return maxOutputTransition;
    }

    /**
     * get the node enterTime time
     */
    public java.util.Date getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(java.util.Date enterTime) {
        this.enterTime = enterTime;
    }

    /**
     * get the node end processTime
     */
    public java.util.Date getProcessTime() {
        return processTime;
    }

    public void setProcessTime(java.util.Date endtime) {
        this.processTime = endtime;
    }

    public void setMaxOutputTransition(int maxOutputTransition) {
        this.maxOutputTransition = maxOutputTransition;
    }

    /**
     * get node execute total wait time.
     * 
     * @return int
     */
    public int getWaitTime() {
        return waitTime;
    }

    /**
     * set node execute total wait time.
     * 
     * @param waitTime The waitTime to set. int second
     */
    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * get the max input transition
     * 
     * @return int max input transition
     */
    public int getMaxInputTransition() {
        return maxInputTransition;
    }

    /**
     * set the max input transition
     * 
     * @param maxInputTransition int
     */
    public void setMaxInputTransition(int maxInputTransition) {
        this.maxInputTransition = maxInputTransition;
    }

    /**
     * @return Returns the maxNodeInstance.
     */
    public int getMaxNodeInstance() {
        return maxNodeInstance;
    }

    /**
     * @param maxNodeInstance The maxNodeInstance to set.
     */
    public void setMaxNodeInstance(int maxNodeInstance) {
        this.maxNodeInstance = maxNodeInstance;
    }

    /**
     * get the min required output transition (can be ingnored)
     * 
     * @return int 
     */
    public int getMinRequiredOutputTransition() {
        return minRequiredOutputTransition;
    }

    /**
     * set the min required output transition
     * 
     * @param minRequiredOutputTransition int
     */
    public void setMinRequiredOutputTransition(int minRequiredOutputTransition) {
        this.minRequiredOutputTransition = minRequiredOutputTransition;
    }

    /**
     * @return Returns the reduceVariables.
     */
    public List<String> getReduceVariables() {
        return reduceVariables;
    }

    /**
     * @param reduceVariables The reduceVariables to set.
     */
    public void setReduceVariables(List<String> reduceVariables) {
        this.reduceVariables = reduceVariables;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isSignature() {
        return signature;
    }

    public void setSignature(boolean signature) {
        this.signature = signature;
    }

    /**
     * @return String
     */
    public String getGuiid() {
        return guiid;
    }


    /**
     * @param guiid The guiid to set.
     */
    public void setGuiid(String guiid) {
        this.guiid = guiid;
    }

    /**
     * return true if "was handle by user"
     * it  was already  forwarded to other user
     * 
     * @return boolean
     */
    public boolean isForward() {
        if (getProperties() == null) return false;
        // When present, "wfe.internal_processing" must hold a non-null Boolean, or the cast or
        // unboxing throws.
        VariableInfo<?> v = getProperties().get("wfe.internal_processing");

        return (v != null && ((Boolean) v.getData()).booleanValue());
    }

    /**
     * generate the node. this is a factory method
     *                    it should not be override.
     * @param visitedNodes - visitedNodes
     * @param pendingNodes - pendingNodes
     * @return String
     */
    public final String generateTaskNode(List<String> visitedNodes, List<String> pendingNodes) {
        StringBuffer sb = new StringBuffer();
        // The order is fixed: open tag, task body, transitions, close tag. generateTransition also
        // appends unvisited target codes to pendingNodes as a side effect.
        sb.append(generateBeginNode()).append(toJbpmNode(visitedNodes, pendingNodes)).append(generateTransition(visitedNodes,
                                                                                                               pendingNodes))
                .append(generateEndNode());

        return sb.toString();
    }

    /**
     * validate node property data is or not was correct.
     * 
     * @param msg - TransferMessage
     */
    public final void validate(TransferMessage msg) {
        // Both checks always run and report into the same msg; the first failing does not stop the
        // second.
        commonValidation(msg);
        autoCompletedValidation(msg);
    }

    /**
     * indicate that is an automaticly completed task node.
     * this task node was auto go though but not blocked in between step.
     * 
     * @param message - ProcessMessage
     * @return boolean
     */
    public final boolean isAutoCompleted(ProcessMessage message) {
        // Both conditions must hold: auto-completion switched on, and no listed sub-task node
        // still holding documents.
        if (!isAutoCompletedOn()) {
            return false;
        }

        return validateInputData(message);
    }

    /**
     * set default transition
     * 
     * @param defaultTransition String
     */
    public void setDefaultTransition(String defaultTransition) {
        this.defaultTransition = defaultTransition;
    }

    /**
     * get default transition
     * 
     * @return String
     */
    public final String getDefaultTransition() {
        return this.defaultTransition;
    }

    /**
     * get the auto-completed transition ( null when auto completion is off or no transition is set )
     * 
     * @return String
     */
    public String getAutoCompletedTransitions() {
        if (getProperties() == null) return null;
        VariableInfo<?> v = getProperties().get("wfe.auto_completed");
        // The transition is returned only while "wfe.auto_completed" is true. A blank string is
        // returned unchanged; only validation rejects it.
        if (v != null && ((Boolean) v.getData()).booleanValue()) {
            VariableInfo<?> v2 = getProperties().get("wfe.auto_completed_transition");
            return v2 == null ? null : (String) v2.getData();
        }
        return null;
    }

    /**
     * for node configuration
     * 
     * @param currentWorkflow WorkflowMap
     */
    public void processGUI(WorkflowMap currentWorkflow) {
        // empty
    }

    /**
     * for running. process the ProcessMessage
     * 
     * @param msg - ProcessMessage
     */
    public void processAttender(ProcessMessage msg) {
        if (msg == null) {
            return;
        }
        try {
            // A user supplied by the message takes precedence and is cleared from the message
            // afterwards, so it applies to this node only. On delegation, the configured persons
            // are replaced as well.
            Attender pnsUser = msg.getPNSUser();
            if (pnsUser != null) {
                // Clones keep later edits to processAttender from reaching the message user or the
                // configured persons.
                this.processAttender = (Attender) pnsUser.clone();
                if (msg.isDelegate()) {
                    this.setPersons((Attender) pnsUser.clone());
                }
                msg.setPNSUser(null);
            } else {
                Attender currentUser = getPersons();
                if (currentUser == null) {
                    // With no configured persons, the node runs as a SYSTEM user. The branch below
                    // then fills that user in from the message owner.
                    this.processAttender = new Attender();
                    this.processAttender.setType(WorkflowUserType.SYSTEM);
                } else {
                    this.processAttender = (Attender) currentUser.clone();
                }
                if (WorkflowUserType.SYSTEM.equals(processAttender.getType())) {
                    processAttender.setCode(msg.getOwnerCode());
                    processAttender.setFullName(msg.getOwnerName());
                } else if (WorkflowUserType.GROUP.equals(processAttender.getType())) {
                    // Group attendees are resolved against the message by
                    // WorkflowHelper.processUser.
                    WorkflowHelper.processUser(msg, processAttender);
                }
            }
        } catch (CloneNotSupportedException e) {
            // A failed clone is only logged. processAttender keeps its previous value, and the
            // message user is not cleared.
            ErrorService.logError(e.getMessage(), NodePropertyBase.class, e);
        }

    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NodePropertyBase)) {
            return false;
        }
        NodePropertyBase other = (NodePropertyBase) obj;
        // name, code and guiid must all be non-null on this node, since each is compared with
        // equals.
        return name.equals(other.name) && code.equals(other.code) && guiid.equals(other.guiid);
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
        sb.append("<node-property name='").append(name).append("' ").append("code='").append(code).append("' ")
                .append("guiid='").append(guiid).append("'/>");
        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        return IOService.makeNewObject(this, NodePropertyBase.class);
    }

    /**
     * Called from every constructor, before any subclass constructor body or field initializer has
     * run.
     */
    protected abstract void initNode();

    /**
     * make sure that an auto-completed node has an
     * auto-completed transition.
     * 
     * @param msg - TransferMessage
     */
    protected void autoCompletedValidation(TransferMessage msg) {
        if (getProperties() == null) return;
        VariableInfo<?> v = getProperties().get("wfe.auto_completed");
        if (v != null && ((Boolean) v.getData()).booleanValue()) {
            VariableInfo<?> v2 = getProperties().get("wfe.auto_completed_transition");
            // A transition consisting only of spaces counts as missing after trim and produces the
            // error.
            if (v2 != null && v2.getData() != null && !"".equals(((String) v2.getData()).trim())) { //$NON-NLS-1$
                return;
            }
            msg.addErrorMessage(new ErrorMessage(getCode(),
                    getName(),
                    "IWFE_MISSING_AUTO_COMPLETED_TRANSITION",
                    Messages.getMessage("IWFE_MISSING_AUTO_COMPLETED_TRANSITION")));
            return;
        }
        return;
    }

    /**
     * indicate that is an automaticly completed task node.
     * this task node was auto go though but not blocked in between step.
     * 
     * @return boolean
     */
    final protected boolean isAutoCompletedOn() {
        if (getProperties() == null) return false;
        VariableInfo<?> v = getProperties().get("wfe.auto_completed");
        if (v == null) {
            return false;
        }
        // The flag must hold a non-null Boolean when present. An absent flag means off.
        return ((Boolean) v.getData()).booleanValue();
    }

    /**
     * make sure that if "attachment" satisfy the requirement in the "properties"
     * 
     * @param message - ProcessMessage
     * @return boolean
     */
    protected boolean validateInputData(ProcessMessage message) {

        // Without properties nothing auto-completes; a null message always lets the node complete.
        if (getProperties() == null) return false;
        // is null then next auto completed step
        if (message == null) return true;

        Object val;
        boolean isValidate = true;
        final String key = "wfe.documents";
        VariableInfo<?> v = this.getProperties().get(key);
        if (v == null) {
            return true;
        }
        val = v.getData();
        if (val == null) {
            return true;
        }
        @SuppressWarnings("unchecked")
        List<String> codes = (List<String>) val;
        // An absent, null or empty "wfe.documents" list lets the node complete.
        if (codes.size() == 0) {
            // means that previous node has no sub task.
            // so we can go auto step for completed.
            return true;
        }
        // Any listed node that still holds documents blocks completion. With codes [a, b] and b
        // holding one document, the result is false.
        for (String code : codes) {
            NodeInfo node = message.getNode(code);
            if (node != null && node.getDocuments() != null && node.getDocuments().size() > 0) {
                return false;
            }
        }
        return isValidate;
    }

    /**
     * the min transition must meet the configuration.
     * 
     * @param msg - TransferMessage
     */
    protected void commonValidation(TransferMessage msg) {
        if (msg == null) {
            return;
        }
        List<ConnectorProperty> connectors = getTransitions();
        // Only connectors accepted by WorkflowHelper.isValid are counted. With the default minimum
        // of 0, this check never reports.
        int t = 0;
        if (connectors != null) {
            for (ConnectorProperty c : connectors) {
                if (WorkflowHelper.isValid(c)) {
                    t++;
                }
            }
        }
        if (t < getMinRequiredOutputTransition()) {
            msg.addErrorMessage(new ErrorMessage(getCode(),
                    getName(),
                    "IWFE_MISSING_REQUIRED_TRANSITION",
                    Messages.getMessage("IWFE_MISSING_REQUIRED_TRANSITION")));
        }
    }

    /**
     * return the start tag for this node
     * 
     * @return String
     */
    protected String generateBeginNode() {
        StringBuffer sb = new StringBuffer();
        // The name attribute is the node code, not its display name, e.g. <task-node name="c1">.
        sb.append('<').append(getTaskNode()).append(" name=\"").append(getCode()).append("\">") //$NON-NLS-1$ //$NON-NLS-2$
                .append(IOService.LINE_SEPARATOR);
        return sb.toString();
    }

    /**
     * Generate the jbpm task node. please override in sub classes
     * 
     * @param visitedNodes - visitedNodes
     * @param pendingNodes - pendingNodes
     * @return String
     */
    protected String toJbpmNode(List<String> visitedNodes, List<String> pendingNodes) {
        StringBuffer sb = new StringBuffer();
        // The task is named by the node code as well, and always uses the "workflow" swimlane with
        // the MessageController controller.
        sb.append("<task name=\"").append(code).append("\" swimlane=\"workflow\">")//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                .append(IOService.LINE_SEPARATOR).append("<controller class=\"com.inet.jbpm.node.MessageController\" config-type=\"bean\"></controller>")//$NON-NLS-1$
                .append(IOService.LINE_SEPARATOR).append("</task>").append(IOService.LINE_SEPARATOR); //$NON-NLS-1$
        return sb.toString();
    }

    /**
     * return the end tag for this node
     * 
     * @return String
     */
    protected String generateEndNode() {
        StringBuffer sb = new StringBuffer();
        sb.append("</").append(getTaskNode()).append('>').append(IOService.LINE_SEPARATOR); //$NON-NLS-1$
        return sb.toString();
    }

    /**
     * print the node transitions and queue unvisited target nodes
     * 
     * @param visitedNodes - visitedNodes
     * @param pendingNodes - pendingNodes
     * @return String
     */
    protected String generateTransition(List<String> visitedNodes, List<String> pendingNodes) {
        StringBuffer sb = new StringBuffer();
        List<ConnectorProperty> ts = this.getTransitions();
        if (ts != null && ts.size() > 0) {
            for (ConnectorProperty c : ts) {
                sb.append(c.generateTransition());
                // Each target is queued at most once, checked against both visited and pending
                // nodes.
                if (!visitedNodes.contains(c.getTargetCode()) && !pendingNodes.contains(c.getTargetCode())) {
                    pendingNodes.add(c.getTargetCode());
                }
            }
            // The forward transition is added only when the node has at least one transition.
            sb.append(generateForwardTransition());
        }
        return sb.toString();
    }

    /**
     * generate the forwarding transition
     * 
     * @return String
     */
    protected String generateForwardTransition() {
        if (getProperties() == null) return ""; //$NON-NLS-1$
        VariableInfo<?> v = getProperties().get("wfe.internal_processing");
        if (v != null && ((Boolean) v.getData()).booleanValue()) {
            return WorkflowHelper.generateForwardTransition(this);
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * get the node tag name
     * 
     * @return String
     */
    protected String getTaskNode() {
        // Both the open and close tags use this name, so an override keeps them matched.
        return "task-node"; //$NON-NLS-1$
    }

    protected void updateDefaultTransition() {
        setDefaultTransition(WorkflowHelper.getDefaultTransition(this));
    }
}
