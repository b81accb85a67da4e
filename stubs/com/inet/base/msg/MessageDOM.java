/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.msg;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message of named fields, each holding a serializable value. The whole message is serializable,
 * so it can be stored as bytes and read back.
 */
public class MessageDOM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field values by name.
	 */
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	/**
	 * Sets or replaces a field; a null value removes it.
	 * 
	 * @param name the field name.
	 * @param value the value.
	 */
	public void setFieldValue(String name, Object value) {
		if (value == null) {
			fields.remove(name);
		}
		else {
			fields.put(name, value);
		}
	}

	/**
	 * @param name the field name.
	 * @return the stored value as it is, null if the field is absent; see ConvertService.
	 */
	public Object getField(String name) {
		return fields.get(name);
	}

	/**
	 * @param name the field name.
	 * @return the value as text, null if the field is absent.
	 */
	public String getFieldValue(String name) {
		Object value = fields.get(name);
		return value == null ? null : value.toString();
	}

	/**
	 * @param name the field to remove.
	 */
	public void deleteField(String name) {
		fields.remove(name);
	}

}
