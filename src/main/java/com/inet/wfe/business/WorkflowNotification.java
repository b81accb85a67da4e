package com.inet.wfe.business;

import com.inet.base.service.ErrorService;
import com.inet.wfe.data.Attender;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.property.ConnectorProperty;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.util.WorkflowHelper;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * This class used as notification to workflow Map objects, by using this class
 * it must be notified with restriction used to free from map changes restrictions.
 * 
 */
public class WorkflowNotification {

	/**
	 * Workflow map.
	 */
	private WorkflowMap wfMap = new WorkflowMap();

	/**
	 * Default constructor.
	 */
	public WorkflowNotification() {
	}

	/**
	 * Constructor.
	 * 
	 * @param wfMap workflow map to employ.
	 */
	public WorkflowNotification(WorkflowMap wfMap) {
		// Only the reference is stored, so every change here alters the caller's map directly.
		this.wfMap = wfMap;
	}

	/**
	 * This method used to establish link between source node and target node.
	 * 
	 * @param conn object connector has all information about link properties.
	 * @return 0 if it executes well, or error id.
	 */
	public int establishTransition(ConnectorProperty conn) {
		// Returns 1, matching WorkflowError.ERROR_INVALID, when there are no nodes; success
		// returns 0, matching ERROR_OK.
		if (wfMap.getMaps() == null || wfMap.getMaps().size() == 0) {
			return 1;
		}
		NodePropertyBase src = wfMap.getMaps().get(conn.getSourceCode());
		NodePropertyBase trg = wfMap.getMaps().get(conn.getTargetCode());
		// Both endpoints must already be in the map, or nothing is added.
		if (src == null || trg == null) {
			return 1;
		}
		// The transition is kept on the source node only, and processGUI runs after it is added so
		// it sees the new connector.
		src.addTransition(conn);
		src.processGUI(this.wfMap);
		return 0;
	}

	/**
	 * This method used to remove transition from source node to target node.
	 * 
	 * @param conn connector used as link between source node and target node.
	 */
	public void removeTransition(ConnectorProperty conn) {
		// The connector's own source code selects the node it is removed from.
		this.removeTransition(conn.getSourceCode(), conn);
	}

	/**
	 * This method used to remove transition between the two nodes.
	 * 
	 * @param key key for source node.
	 * @param conn connector used to information the connection.
	 */
	public void removeTransition(String key, ConnectorProperty conn) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return;
		}
		NodePropertyBase sourceNode = wfMap.getMaps().get(key);
		if (sourceNode != null) {
			// A failing removal is only logged, so the caller gets no sign that it failed.
			try {
				sourceNode.removeTransition(conn);
			}
			catch (Exception e) {
				ErrorService.logError("Bug remove transition error name=[" + sourceNode.getName() + "]", WorkflowNotification.class, e);
			}
		}
	}

	/**
	 * This method used to remove transition between the two nodes.
	 * 
	 * @param key key for source node.
	 * @param function transition function.
	 */
	public void removeTransition(String key, String function) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return;
		}
		NodePropertyBase sourceNode = wfMap.getMaps().get(key);
		if (sourceNode != null) {
			try {
				// The connector is found by its function string; if none matches, nothing is
				// removed.
				ConnectorProperty conn = WorkflowHelper.getTransition(sourceNode, function);
				if (conn != null) {
					sourceNode.removeTransition(conn);
				}
			}
			catch (Exception e) {
				ErrorService.logError("Bug remove transition error name=[" + sourceNode.getName() + "]", WorkflowNotification.class, e);
			}
		}
	}

	/**
	 * This method used to add direct node to workflow map.
	 * 
	 * @param newNode new node.
	 */
	public void addNode(NodePropertyBase newNode) {
		Hashtable<String, NodePropertyBase> nodes = null;
		// A missing table is created here, and setMaps below attaches it; if the table exists,
		// setMaps gets the same one back.
		if (wfMap.getMaps() == null) {
			nodes = new Hashtable<String, NodePropertyBase>();
		}
		else {
			nodes = wfMap.getMaps();
		}
		// A node whose code already exists replaces the old entry. Hashtable rejects a null code
		// with NullPointerException.
		nodes.put(newNode.getCode(), newNode);
		wfMap.setMaps(nodes);
	}

	/**
	 * This method used to remove a node.
	 * 
	 * @param node node to remove.
	 */
	public void removeNode(NodePropertyBase node) {
		this.removeNode(node.getCode());
	}

	/**
	 * This method used to remove node from workflow map, and all related.
	 * transitions to it.
	 * 
	 * @param key key to search on it to remove.
	 */
	public void removeNode(String key) {
		// The map table must exist here; unlike the other methods, this one has no null guard.
		// Every node, including the one being removed, drops its data about the key before the
		// entry goes.
		for (String code : wfMap.getMaps().keySet()) {
			NodePropertyBase node = wfMap.getMaps().get(code);
			try {
				node.removeUnusedData(key);
			}
			catch (Exception e) {
				ErrorService.logError("Bug clear unused data error name=[" + node.getName() + "]", WorkflowNotification.class, e);
			}
		}
		// Removing a key that is absent does nothing.
		wfMap.getMaps().remove(key);
	}

	/**
	 * This method used to add property key in search by node key variables.
	 * table to save the information to it.
	 * 
	 * @param key node key.
	 * @param propertyKey new variable key.
	 * @param var new variable in properties.
	 */
	public void changeVariable(String key, String propertyKey, VariableInfo<? extends Serializable> var) {
		// A variable is a property flagged as output and stored in the same properties table.
		var.setOutput(true);
		this.changeProperty(key, propertyKey, var);
	}

	/**
	 * This method used to set new property in properties attribute.
	 * 
	 * @param key node key.
	 * @param propertyKey property key.
	 * @param var new property value.
	 */
	public void changeProperty(String key, String propertyKey, VariableInfo<? extends Serializable> var) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			Hashtable<String, VariableInfo<?>> properties = node.getProperties();
			// A node without properties gets a new table, which setProperties then attaches.
			if (properties == null) {
				properties = new Hashtable<String, VariableInfo<?>>();
			}
			// An existing entry under propertyKey is overwritten.
			properties.put(propertyKey, var);
			node.setProperties(properties);
			wfMap.getMaps().put(key, node);
		}
	}

	/**
	 * This method used to add new person data to node.
	 * 
	 * @param key node key.
	 * @param person new person data.
	 */
	public void addPerson(String key, Attender person) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			// Same call as setPersons, but the node is also put back under its key.
			node.setPersons(person);
			wfMap.getMaps().put(key, node);
		}
	}

	/**
	 * This method used to return the workflow map.
	 * 
	 * @return this. workflow map.
	 */
	public WorkflowMap getWfMap() {
		return this.wfMap;
	}

	/**
	 * This method used to return properties variables map.
	 * 
	 * @param key node key.
	 * @return properties variables map.
	 */
	public Hashtable<String, VariableInfo<?>> getProperties(String key) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			// Null means either an empty map or an unknown key; callers cannot tell which.
			return null;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			return node.getProperties();
		}
		return null;
	}

	/**
	 * This method used to return variables map.
	 * 
	 * @param key node key.
	 * @return variables map.
	 */
	public Hashtable<String, VariableInfo<?>> getVariables(String key) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return null;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			return node.getVariables();
		}
		return null;
	}

	/**
	 * This method used to return node persons.
	 * 
	 * @param key node key.
	 * @return node attender.
	 */
	public Attender getPersons(String key) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return null;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			return node.getPersons();
		}
		return null;
	}

	/**
	 * This method used to set node persons.
	 * 
	 * @param key node key.
	 * @param attnd new attender.
	 */
	public void setPersons(String key, Attender attnd) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			node.setPersons(attnd);
		}
	}

	/**
	 * This method used to return node name.
	 * 
	 * @param key node key.
	 * @return node name.
	 */
	public String getNodeName(String key) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return null;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			return node.getName();
		}
		return null;
	}

	/**
	 * This method used to set node name.
	 * 
	 * @param key node key.
	 * @param name node name.
	 */
	public void setNodeName(String key, String name) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			node.setName(name);
		}
	}

	/**
	 * This method used to get the display name of a variable.
	 * 
	 * @param key node key.
	 * @param varName variable name.
	 * @return variable display name.
	 */
	public String getVarDisplay(String key, String varName) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return null;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			Hashtable<String, VariableInfo<?>> variables = node.getVariables();
			// Hashtable holds no null values, so a contained key always yields a non-null var.
			if (variables != null && variables.containsKey(varName)) {
				VariableInfo<?> var = variables.get(varName);
				return var.getDisplay();
			}
		}
		return null;
	}

	/**
	 * This method used to return name of transition connection.
	 * 
	 * @param key node key.
	 * @param function transition function.
	 * @return name of transition connection.
	 */
	public String getConnectionName(String key, String function) {
		List<ConnectorProperty> conns = this.getTransitions(key);
		if (conns != null) {
			for (ConnectorProperty conn : conns) {
				// Each connector's function must be non-null. Only the first match's name is
				// returned.
				if (conn.getFunction().equals(function)) {
					return conn.getName();
				}
			}
		}
		return null;
	}

	/**
	 * This method used to set name for transition connection.
	 * 
	 * @param key node key.
	 * @param function function name.
	 * @param value connection name.
	 */
	public void setConnectionName(String key, String function, String value) {
		List<ConnectorProperty> conns = this.getTransitions(key);
		if (conns != null) {
			for (ConnectorProperty conn : conns) {
				// Unlike getConnectionName, every connector with this function is renamed, not
				// only the first.
				if (conn.getFunction().equals(function)) {
					conn.setName(value);
				}
			}
		}
	}
	
	/**
	 * This method used to get all transitions of a specific node.
	 * 
	 * @param key node key.
	 * @return transitions.
	 */
	public List<ConnectorProperty> getTransitions(String key) {
		if (wfMap.getMaps() == null || wfMap.getMaps().size() <= 0) {
			return null;
		}
		NodePropertyBase node = wfMap.getMaps().get(key);
		if (node != null) {
			return node.getTransitions();
		}
		return null;
	}

}
