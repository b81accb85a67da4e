package com.inet.wfe.misc.graphic.property;

import com.inet.wfe.business.EngineContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * rule data
 *
 */
public class RuleData implements Comparable<RuleData>,
                               Serializable {

    private static final long serialVersionUID = -7518154831729386033L;

    private int order;
    /**
     * transition name
     */
    private String name;

    /**
     * transition condition
     */
    private List<UnitDecision<? extends Comparable<?>>> conditions = null;

    /**
     * This constructor leaves conditions null; getConditions may then return null until a
     * condition is added.
     */
    public RuleData() {
        // empty
    }

    /**
     * @param key the rule order
     * @param name the transition name
     */
    public RuleData(int key, String name) {
        this.order = key;
        this.name = name;
        this.conditions = new ArrayList<UnitDecision<? extends Comparable<?>>>();
    }

    public List<UnitDecision<? extends Comparable<?>>> getConditions() {
        return conditions;
    }

    public void addCondition(UnitDecision<? extends Comparable<?>> ud) {
        if (conditions == null) {
            conditions = new ArrayList<UnitDecision<? extends Comparable<?>>>();
        }
        conditions.add(ud);
    }

    /**
     * appends the given conditions to the existing ones
     *
     * @param conditions
     */
    public void setConditions(List<UnitDecision<? extends Comparable<?>>> conditions) {
        // This appends to the existing conditions rather than replacing them. A null argument
        // throws NullPointerException from addAll.
        if (this.conditions == null) {
            this.conditions = new ArrayList<UnitDecision<? extends Comparable<?>>>();
        }
        this.conditions.addAll(conditions);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * return if fit the condition,return the target node code.
     * otherwise return null.
     *
     * @param ctx - EngineContext
     * @return String
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public String getTransition(EngineContext ctx) {
        // A rule with no conditions never matches. All conditions must hold, each evaluated
        // against the engine's global variable it names. On a match, the rule's name is returned.
        if (conditions == null || conditions.size() == 0) {
            return null;
        }
        for (UnitDecision ud : conditions) {
            if (!ud.eval(ctx.getGlobalVariable(ud.getVariable()))) {
                return null;
            }
        }
        return getName();
    }

    public int hashCode() {
        // Ordering uses order, while hashing and equality use name.
        return name == null ? 0 : name.hashCode();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof RuleData) {
            // Rules are equal when names match, whatever their order or conditions. name must not
            // be null.
            return name.equals(((RuleData) obj).getName());
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(RuleData o) {
        if (o == null) {
            return -1;
        } else {
            // Lower order sorts first: order 1 against 3 gives -1. Equal orders give 0 even for
            // different names. Any rule sorts before null.
            return order > o.order ? 1 : (order == o.order ? 0 : -1);
        }
    }
}
