package com.inet.wfe.misc.graphic.property;

import com.inet.base.service.CompareService;
import com.inet.wfe.persistence.base.DataType;

import java.io.Serializable;
import java.util.Objects;

/**
 * VariableInfo
 */
public class VariableInfo<T> implements Serializable
{

    /** serialVersionUID */
    private static final long serialVersionUID = 8704725007321009433L;

    // display
    private String            display;

    // type
    private DataType          type;

    /**
     * These three flags take part in equals and toString together with display, data and type.
     */
    private boolean           required;

    private T                 data;

    private boolean           selected;

    private boolean           output;

    /**
     * @param display
     * @param type
     * @param required
     */
    public VariableInfo( String display, String type, boolean required )
    {
        // Constructors that take the type name as a String go through the String constructor
        // below, so an unknown name ends up as STRING.
        this( null, display, type, required, false, false );
    }

    /**
     * @param display
     * @param dataType
     * @param required
     */
    public VariableInfo( String display, DataType dataType, boolean required )
    {
        this( null, display, dataType, required, false, false );
    }

    /**
     * @param display
     * @param type
     * @param required
     * @param selected
     */
    public VariableInfo( String display, String type, boolean required, boolean selected )
    {
        this( null, display, type, required, selected, false );
    }

    /**
     * @param display
     * @param dataType
     * @param required
     * @param selected
     */
    public VariableInfo( String display, DataType dataType, boolean required, boolean selected )
    {
        this( null, display, dataType, required, selected, false );
    }

    /**
     * @param display
     * @param dataType
     * @param required
     * @param selected
     * @param output
     */
    public VariableInfo( String display, DataType dataType, boolean required, boolean selected, boolean output )
    {
        this( null, display, dataType, required, selected, output );
    }

    /**
     * @param display
     * @param type
     * @param required
     * @param selected
     * @param output
     */
    public VariableInfo( String display, String type, boolean required, boolean selected, boolean output )
    {
        this( null, display, type, required, selected, output );
    }

    /**
     * variable info
     * 
     * @param data
     * @param display
     * @param dataType
     * @param required
     */
    public VariableInfo( T data, String display, String dataType, boolean required )
    {
        this( data, display, dataType, required, false, false );
    }

    /**
     * variable info
     * 
     * @param data
     * @param display
     * @param dataType
     * @param required
     */
    public VariableInfo( T data, String display, DataType dataType, boolean required )
    {
        this( data, display, dataType, required, false, false );
    }

    /**
     * variable info
     * 
     * @param data
     * @param display
     * @param dataType
     * @param required
     * @param selected
     * @param output
     */
    public VariableInfo( T data, String display, String dataType, boolean required, boolean selected, boolean output )
    {
        this.data = data;
        this.display = display;
        this.required = required;
        this.selected = selected;
        this.output = output;

        try
        {
            // The name is upper-cased before lookup, so "number" and "NUMBER" both resolve to
            // NUMBER.
            this.type = DataType.valueOf( dataType.toUpperCase() );
        }
        catch( Exception e )
        {
            // Any failure falls back to STRING instead of failing construction. This includes a
            // null name, which fails in toUpperCase, and a name with no matching constant.
            this.type = DataType.STRING;
        }
    }

    /**
     * VariableInfo
     * 
     * @param data
     * @param display
     * @param dataType
     * @param required
     * @param selected
     * @param output
     */
    public VariableInfo( T data, String display, DataType dataType, boolean required, boolean selected, boolean output )
    {
        this.data = data;
        this.display = display;
        // Unlike the String variant, this stores the given type as is. A null type stays null,
        // with no fallback.
        this.type = dataType;
        this.required = required;
        this.selected = selected;
        this.output = output;
    }

    /**
     * get required
     * 
     * @return required
     */
    public boolean isRequired()
    {
        return this.required;
    }

    /**
     * set required
     * 
     * @param required
     */
    public void setRequired( boolean required )
    {
        this.required = required;
    }

    /**
     * get type
     * 
     * @return type
     */
    public DataType getType()
    {
        return this.type;
    }

    /**
     * set type
     * 
     * @param type
     */
    public void setType( DataType type )
    {
        this.type = type;
    }

    /**
     * get data
     * 
     * @return data
     */
    public T getData()
    {
        return this.data;
    }

    /**
     * set data
     * 
     * @param data
     */
    public void setData( T data )
    {
        this.data = data;
    }

    /**
     * get display
     * 
     * @return display
     */
    public String getDisplay()
    {
        return this.display;
    }

    /**
     * set display
     * 
     * @param display
     */
    public void setDisplay( String display )
    {
        this.display = display;
    }

    /**
     * @return the output
     */
    public boolean isOutput()
    {
        return this.output;
    }

    /**
     * @param output the output to set
     */
    public void setOutput( boolean output )
    {
        this.output = output;
    }

    /**
     * @return the selected
     */
    public boolean isSelected()
    {
        return this.selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals( Object obj )
    {
        // Two infos are equal only when all six fields match. Display, data and type go through
        // CompareService, and the three flags are compared directly.
        if( obj != null && obj instanceof VariableInfo )
        {
            VariableInfo other = (VariableInfo)obj;

            return CompareService.equals( other.display, this.display ) &&
                CompareService.equals( other.data, this.data ) && CompareService.equals( other.type, this.type ) &&
                other.output == this.output && other.selected == this.selected && other.required == this.required;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // The type and the three flags take part; display and data are left out.
        return Objects.hash( this.type, this.required, this.selected, this.output );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // The format is fully-qualified-class[display,type,data,required,selected,output]. A null
        // field is printed as "null", for example
        // "...VariableInfo[Name,STRING,null,true,false,false]".
        buf.append( this.getClass().getName() ).append( '[' ).append( this.display ).append( ',' ).append( this.type )
            .append( ',' ).append( this.data ).append( ',' ).append( this.required ).append( ',' )
            .append( this.selected ).append( ',' ).append( this.output ).append( ']' );
        return buf.toString();
    }

}
