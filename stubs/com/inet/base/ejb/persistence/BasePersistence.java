/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.ejb.persistence;

import java.io.Serializable;

/**
 * Base of the entities: holds the identifier. It maps nothing itself; each entity puts its
 * mapping on its own getId().
 * 
 * @param <K> identifier type.
 */
public abstract class BasePersistence<K> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The identifier.
	 */
	protected K id;

	/**
	 * @return the identifier.
	 */
	public K getId() {
		return id;
	}

	/**
	 * @param id the identifier to set.
	 */
	public void setId(K id) {
		this.id = id;
	}

}
