/*
 * Serializable value holder for a document's id, subject, sender, firm receiver, priority, secret
 * level, doc book and category. One constructor turns int ordinals into WPriority and WSecret
 * constants before delegating to the enum-based constructor. toString renders the fields as a
 * single XML-like element.
 */
package com.inet.wfe.data;

import java.io.Serializable;

/**
 * input output document information
 */
public class IODocumentInfo implements Serializable
{
    /**
     * Fixed stream identifier for Java serialization.
     */
    private static final long serialVersionUID = 4578325494161831190L;

    /**
     * id is public, so it can be read or written directly as well as through getId and setId.
     */
    public long id;
    private String subject;
    private String sender;
    private String firmReceiver;
    private WPriority priority;
    private WSecret secret;
    private String docBook;
    private String category;

    public IODocumentInfo()
    {
    }

    /**
     * 
     * @param id
     * @param subject
     * @param sender
     * @param firmReceiver
     * @param priority ordinal of the priority
     * @param secret ordinal of the secret level
     * @param docBook
     * @param category
     */
    public IODocumentInfo( long id, String subject, String sender, String firmReceiver, int priority, int secret, String docBook, String category )
    {
        // priority and secret are looked up by position in WPriority.values() and
        // WSecret.values(), so 0 maps to the first declared constant. A negative or too-large int
        // throws ArrayIndexOutOfBoundsException, and reordering either enum's constants changes
        // which value an int selects.
        this( id, subject, sender, firmReceiver, WPriority.values()[priority], WSecret.values()[secret], docBook, category );
    }
    
    public IODocumentInfo( long id, String subject, String sender, String firmReceiver, WPriority priority, WSecret secret, String docBook, String category )
    {
        this.id = id;
        this.subject = subject;
        this.sender = sender;
        this.firmReceiver = firmReceiver;
        this.priority = priority;
        this.secret = secret;
        this.docBook = docBook;
        this.category = category;
    }

    public long getId()
    {
        return this.id;
    }

    public void setId( long id )
    {
        this.id = id;
    }

    public String getSubject()
    {
        return this.subject;
    }

    public void setSubject( String subject )
    {
        this.subject = subject;
    }

    public String getSender()
    {
        return this.sender;
    }

    public void setSender( String sender )
    {
        this.sender = sender;
    }

    public String getFirmReceiver()
    {
        return this.firmReceiver;
    }

    public void setFirmReceiver( String firmReceiver )
    {
        this.firmReceiver = firmReceiver;
    }

    public WPriority getPriority()
    {
        return priority;
    }

    public void setPriority( WPriority priority )
    {
        this.priority = priority;
    }

    public WSecret  getSecret()
    {
        return secret;
    }

    /**
     * Sets the field that getSecret reads, despite its different name.
     */
    public void setSecurity( WSecret  secret )
    {
        this.secret = secret;
    }

    public String getDocBook()
    {
        return docBook;
    }

    public void setDocBook( String docBook )
    {
        this.docBook = docBook;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory( String category )
    {
        this.category = category;
    }
    
    @Override
    public String toString()
    {
        // Builds one self-closing io-doc-inf element. id is not written, and each value is
        // appended as is with no escaping, so a null field shows as the text null. The enums
        // appear through their own toString.
        StringBuffer xml = new StringBuffer();
        xml.append( "<io-doc-inf subject=\"" ).append( this.subject ).append("\" ");
        xml.append( "sender=\"" ).append( this.sender ).append("\" ");
        xml.append( "firm-receiver=\"" ).append( this.firmReceiver ).append("\" ");        
        xml.append( "doc-book=\"" ).append( this.docBook ).append( "\" ");
        xml.append( "category=\"" ).append( this.category ).append( "\" ");
        xml.append( "priority=\"" ).append( this.priority ).append( "\" ");
        xml.append( "secret=\"" ).append( this.secret ).append( "\"/>" );
        
        return xml.toString();
    }
}
