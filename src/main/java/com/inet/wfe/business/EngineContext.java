package com.inet.wfe.business;

/**
 * This interface provides engine context methods.
 */
public interface EngineContext {

	/**
	 * This method used to get variable value from store hash map object.
	 * 
	 * @param variableName variable name.
	 * @return variable value.
	 */
	public Object getVariable(String variableName);

	/**
	 * This method used for set variable from to store hash map object.
	 * 
	 * @param variableName variable name for set value to him.
	 * @param value new value for the variable.
	 */
	public void setVariable(String variableName, Object value);
	
	/**
	 * This method used to get global variable value from store hash map object. to get it just after save to it.
	 * This map is main map in all nodes.
	 * 
	 * @param variableName variable name.
	 * @return variable value.
	 */
	public Object getGlobalVariable(String variableName);

	/**
	 * This method used to set global variable to current hash map in current node. after call this method you can get it from parent node.
	 * 
	 *  @param variableName variable name for set value to him.
	 * @param value new value for the variable.
	 */
	public void setGlobalVariable(String variableName, Object value);

}
