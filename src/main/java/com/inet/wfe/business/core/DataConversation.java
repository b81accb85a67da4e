/*
 * Deprecated in-memory variable holder for flow data exchange, built from two lists of
 * VariableData that are indexed by name: properties (local) and data (global). getProperty
 * resolves a property either to its own value or, when that value is a list of keys, to the values
 * stored under those keys in data. Variable reads and writes put the node code in front of names
 * that have no ":", and the global accessors delegate to the same methods, so every variable
 * access goes through data.
 */
package com.inet.wfe.business.core;

import com.inet.wfe.business.EngineContext;
import com.inet.wfe.business.jbpm.data.VariableData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@Deprecated
/**
 * <p/>流程信息交互的入口
 */
public class DataConversation implements EngineContext, Serializable {
    private static final long serialVersionUID = -6101144745820254294L;

    private String guiid;

    private String code;

    /**
     * 全局变量
     */
    private Hashtable<String, VariableData> data = null;

    /**
     * 局部变量
     */
    private Hashtable<String, VariableData> properties = null;

    /**
     * 构造函数
     *
     * @param guiid      数据传递的标识
     * @param code       节点代码
     * @param properties 局部变量
     * @param data       全局变量
     */
    public DataConversation(String guiid, String code, List<VariableData> properties, List<VariableData> data) {
        this.guiid = guiid;
        this.code = code;
        // A null or empty list leaves the table null, not empty, and later methods check for null.
        // When two entries share a name, the later one wins.
        if (properties != null && properties.size() > 0) {
            this.properties = new Hashtable<String, VariableData>();
            for (VariableData property : properties) {
                this.properties.put(property.getName(), property);
            }

        }

        if (data != null && data.size() > 0) {
            this.data = new Hashtable<String, VariableData>();
            for (VariableData d : data) {
                this.data.put(d.getName(), d);
            }
        }
    }

    public String getGuiid() {
        return guiid;
    }

    @SuppressWarnings("unchecked")
    public List getProperty(String propName) {
        List result = new ArrayList();
        // Returns an empty list, never null, when the property is absent or its value is null.
        if (properties != null && properties.size() > 0 && properties.containsKey(propName)) {
            VariableData property = properties.get(propName);
            if (property.getValue() != null) {
                if (property.getValue() instanceof List) {
                    // Each list entry is a key into data, and keys missing from data are skipped.
                    // Example: the value ["a","b"] with only "a" in data gives a one-element list.
                    for (String key : (List<String>) property.getValue()) {
                        if (data != null && data.containsKey(key))
                            result.add(data.get(key).getValue());
                    }
                } else
                    result.add(property.getValue());
            }
        }

        return result;
    }

    public Object getVariable(String name) {
        if (data == null || data.size() == 0)
            return null;

        String key = name;

        // Example: with code "N1", the name "x" becomes the key "N1x", while "g:x" is used as it
        // is.
        if (name.indexOf(":") < 0)
            key = code + name;

        if (data.containsKey(key))
            return data.get(key).getValue();
        else
            return null;
    }

    public Hashtable<String, VariableData> getData() {
        return data;
    }

    public void setVariable(String name, Object value) {
        // Does nothing when no global data was supplied at construction, so new keys can only be
        // added to a conversation that started with at least one global variable.
        if (data == null || data.size() <= 0)
            return;

        String key = name;
        if (name.indexOf(":") < 0)
            key = code + name;
        VariableData variable = null;
        if (data.containsKey(key)) {
            variable = data.get(key);
            variable.setValue(value);
        } else
            variable = new VariableData(key, value);

        // For an existing key this puts back the same updated object; for a new key it stores the
        // new VariableData.
        data.put(key, variable);
    }

    /**
     * Uses the same code-prefix rule as getVariable, so a name without ":" is still scoped to this
     * node.
     */
    public Object getGlobalVariable(String name) {
        return this.getVariable(name);
    }

    public void setGlobalVariable(String name, Object value) {
        this.setVariable(name, value);
    }
}
