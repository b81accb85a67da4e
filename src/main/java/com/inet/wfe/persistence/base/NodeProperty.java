/*
 * Serializable holder of a prefix and two tables, variables and properties, each mapping a string
 * key to an array of strings; it only stores them and hands them back.
 */
package com.inet.wfe.persistence.base;

import java.io.Serializable;
import java.util.Hashtable;

public class NodeProperty implements Serializable {
  	
	private static final long serialVersionUID = 3483693775744696944L;
	private String prefix;
	/**
	 * Both tables stay null until set. Being Hashtables, they reject null keys and null values.
	 */
	private Hashtable<String,String[]> variables;
	private Hashtable<String,String[]> properties;
	
	public NodeProperty() {
	}
	
	public NodeProperty(String prefix) {
		super();
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public Hashtable<String,String[]> getProperties() {
		return properties;
	}

	public void setProperties(Hashtable<String,String[]> properties) {
		this.properties = properties;
	}

	public Hashtable<String,String[]> getVariables() {
		return variables;
	}

	public void setVariables(Hashtable<String,String[]> variables) {
		this.variables = variables;
	}

	
	
  	

}
