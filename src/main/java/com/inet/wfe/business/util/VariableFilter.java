/*
 * Filters a map of variable descriptors into a Hashtable from variable name to its selected flag,
 * keeping only the chosen data types.
 */
package com.inet.wfe.business.util;

import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.persistence.base.DataType;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

public class VariableFilter {

	public static Hashtable<String, Boolean> getVariables(HashMap<String, VariableInfo<?>> vinfos, String type) {
		DataType dataType = DataType.STRING;
		try {
			// valueOf is case-sensitive and throws for an unknown or null name. Either way the
			// code falls back to STRING, so "number" or null yields STRING, not NUMBER.
			dataType = DataType.valueOf(type);
		} catch (RuntimeException re) {
			dataType = DataType.STRING;
		}
		return getVariables(vinfos, dataType);
	}

	public static Hashtable<String, Boolean> getVariables(HashMap<String, VariableInfo<?>> vinfos, DataType datatype) {
		// A null map yields null, not an empty table.
		if (vinfos == null) {
			return null;
		}
		Hashtable<String, Boolean> result = new Hashtable<String, Boolean>();
		Set<String> keys = vinfos.keySet();
		for (String key : keys) {
			VariableInfo<?> varinfo = vinfos.get(key);
			// Because equals is called on the requested type, a descriptor whose type is null is
			// skipped.
			if (datatype.equals(varinfo.getType())) {
				result.put(key, varinfo.isSelected());
			}
		}
		return result;
	}

	public static Hashtable<String, Boolean> getConditionVariables(HashMap<String, VariableInfo<?>> vinfos) {
		if (vinfos == null) {
			return null;
		}
		Hashtable<String, Boolean> result = new Hashtable<String, Boolean>();
		Set<String> keys = vinfos.keySet();
		DataType type = null;
		for (String key : keys) {
			VariableInfo<?> varinfo = vinfos.get(key);
			type = varinfo.getType();
			// Only these four types count as condition variables, and any other DataType is left
			// out.
			if (DataType.NUMBER.equals(type) || DataType.BOOLEAN.equals(type) || DataType.DATE.equals(type)
			        || DataType.STRING.equals(type)) {
				result.put(key, varinfo.isSelected());
			}
		}

		return result;
	}
}
