/*
 * Holds one comparison rule (a variable name, an operator string and a fixed value of type T) and
 * tests candidate values against it with eval. The operator is matched against the six symbolic
 * constants, ignoring case. The variable name is only stored here and plays no part in eval.
 * Callers set the rule through the constructor or the setters before calling eval.
 */
package com.inet.wfe.misc.graphic.property;

import java.io.Serializable;

/**
 * Unit Decision
 * 
 * @param <T>
 */
public class UnitDecision<T extends Comparable<T>> implements Serializable
{
    /**
     * The six operator strings that eval accepts; any other operator text makes eval return false.
     */
    public static final String EQUAL = "==";

    public static final String GREATER = ">";

    public static final String LESSTHAN = "<";

    public static final String GREATER_EQUAL = ">=";

    public static final String LESSTHAN_EQUAL = "<=";

    public static final String DIFFERENCE = "!=";

    /** serialVersionUID */
    private static final long serialVersionUID = -1403569851305333782L;

    /**
     * Identifier of the variable the rule applies to; eval never reads it.
     */
    private String variable;

    private String operator;

    /**
     * Fixed right-hand side of the comparison. Eval calls compareTo on it or against it, so it
     * must be set before eval runs with a recognised operator.
     */
    private T userDefined;

    /**
     * Leaves all fields null. With a null operator every equalsIgnoreCase test fails, so eval
     * returns false for any input.
     */
    public UnitDecision()
    {
        ;
    }

    /**
     * @param variable variable str
     * @param operator operator
     * @param userDefined another object
     */
    public UnitDecision( String variable, String operator, T userDefined )
    {
        this.variable = variable;
        this.operator = operator;
        this.userDefined = userDefined;
    }

    /**
     * get operator
     * 
     * @return operator
     */
    public String getOperator()
    {
        return operator;
    }

    /**
     * set operator
     * 
     * @param operator operator
     */
    public void setOperator( String operator )
    {
        this.operator = operator;
    }

    /**
     * get user definition
     * 
     * @return user definition
     */
    public T getUserDefined()
    {
        return userDefined;
    }

    /**
     * set user definition
     * 
     * @param userDefined user definition
     */
    public void setUserDefined( T userDefined )
    {
        this.userDefined = userDefined;
    }

    /**
     * get variable
     * 
     * @return variable string
     */
    public String getVariable()
    {
        return variable;
    }

    /**
     * set variable string
     * 
     * @param variable string
     */
    public void setVariable( String variable )
    {
        this.variable = variable;
    }

    /**
     * eval value
     * 
     * @param value another object value
     * @return true is pass
     */
    @SuppressWarnings("unchecked")
    public boolean eval( Object value )
    {
        // Null and non-Comparable values both stop here, because instanceof is false for both.
        if( !(value instanceof Comparable) )
        {
            return false;
        }
        Comparable<T> data = null;
        try
        {
            data = (Comparable<T>)value;
        }
        catch( RuntimeException re )
        {
            return false;
        }
        if( data == null )
        {
            return false;
        }

        // Equality and inequality call compareTo on userDefined, while the four ordering operators
        // call it on the value. An exception thrown by compareTo, for example on mismatched types,
        // is not caught here.
        if( EQUAL.equalsIgnoreCase( operator ) )
        {
            return userDefined.compareTo( (T)data ) == 0;
        }
        if( GREATER.equalsIgnoreCase( operator ) )
        {
            return data.compareTo( userDefined ) > 0;
        }
        if( LESSTHAN.equalsIgnoreCase( operator ) )
        {
            return data.compareTo( userDefined ) < 0;
        }
        // Example: userDefined 10 with operator ">=" and value 10 fails the earlier exact matches
        // and lands here. 10.compareTo(10) is 0, so the result is true; with "<" the same input
        // gives false.
        if( GREATER_EQUAL.equalsIgnoreCase( operator ) )
        {
            return data.compareTo( userDefined ) >= 0;
        }
        if( LESSTHAN_EQUAL.equalsIgnoreCase( operator ) )
        {
            return data.compareTo( userDefined ) <= 0;
        }
        if( DIFFERENCE.equalsIgnoreCase( operator ) )
        {
            return userDefined.compareTo( (T)data ) != 0;
        }

        // Reached for a null or unrecognised operator.
        return false;
    }

}
