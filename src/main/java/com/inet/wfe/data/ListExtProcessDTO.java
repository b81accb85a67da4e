/*
 * Serializable wrapper around a list of ExtProcessDTO entries. Each entry holds a process id, a
 * process name, send and completion dates and an optional ProcessMessage. Entries compare and hash
 * by id and name only, so they can serve as set or map keys.
 */
package com.inet.wfe.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * list of external process
 */
public class ListExtProcessDTO implements Serializable
{
    /**
     * Fixed stream identifier for Java serialization.
     */
    private static final long serialVersionUID = 7534475009915356847L;
    
    private List<ExtProcessDTO> processList = null;
    
    public ListExtProcessDTO(List<ExtProcessDTO> processList)
    {
        // The list is kept by reference and may be null; no copy or check is made.
        this.processList = processList;
    }

    /**
     * @return the processList
     */
    public List<ExtProcessDTO> getProcessList()
    {
        return processList;
    }

    /**
     * @param processList the processList to set
     */
    public void setProcessList( List<ExtProcessDTO> processList )
    {
        this.processList = processList;
    }

    /**
     * external process DTO
     */
    public static class ExtProcessDTO implements Serializable
    {
        private static final long serialVersionUID = -5397552184810435777L;
        
        private long processId;
        private String processName;
        private Date extSendDate;
        private Date extCompleteDate;
        
        /**
         * Not set by the constructor, so it stays null until setProcessMessage is called. It takes
         * no part in equals or hashCode.
         */
        private ProcessMessage processMessage;
        
        /**
         * 
         * @param processId
         * @param processName
         * @param extSendDate
         * @param extCompleteDate
         */
        public ExtProcessDTO( long processId, String processName, Date extSendDate, Date extCompleteDate  )
        {
            // The Date objects are kept by reference, so a caller that later changes one changes
            // this entry's value.
            this.processId = processId;
            this.processName = processName;
            this.extCompleteDate = extCompleteDate;
            this.extSendDate = extSendDate;
        }
        
        /**
         * @return the processId
         */
        public long getProcessId()
        {
            return processId;
        }
        /**
         * @param processId the processId to set
         */
        public void setProcessId( long processId )
        {
            this.processId = processId;
        }
        /**
         * @return the processName
         */
        public String getProcessName()
        {
            return processName;
        }
        /**
         * @param processName the processName to set
         */
        public void setProcessName( String processName )
        {
            this.processName = processName;
        }
        /**
         * @return the extSendDate
         */
        public Date getExtSendDate()
        {
            return extSendDate;
        }
        /**
         * @param extSendDate the extSendDate to set
         */
        public void setExtSendDate( Date extSendDate )
        {
            this.extSendDate = extSendDate;
        }
        /**
         * @return the extCompleteDate
         */
        public Date getExtCompleteDate()
        {
            return extCompleteDate;
        }
        /**
         * @param extCompleteDate the extCompleteDate to set
         */
        public void setExtCompleteDate( Date extCompleteDate )
        {
            this.extCompleteDate = extCompleteDate;
        }

        @Override
        public boolean equals( Object obj )
        {
            if( obj == null )
            {
                return false;
            }
            if( obj instanceof ExtProcessDTO )
            {
                ExtProcessDTO ep = (ExtProcessDTO) obj;
                // Two entries are equal when their ids match and their names are both null or
                // equal. The dates and processMessage are ignored.
                return ep.processId == this.processId && ( this.processName == null ? ep.processName == null : this.processName.equals( ep.processName ) );
            } 
            else
            {
                return false;
            }
        }
        
        @Override
        public int hashCode()
        {
           // Hashes the name followed by the id as text. Example: name Invoice and id 12 hash the
           // string Invoice12, and a null name gives null12. Equal entries always build the same
           // string, though different pairs such as A1 with 2 and A with 12 can share a hash.
           return ( this.processName + Long.toString( this.processId ) ).hashCode();
        }
        
        @Override
        public String toString()
        {
            // Uses the same name-plus-id concatenation as hashCode, with no separator.
            return this.processName + Long.toString( this.processId );
        }
        
       /**
         * @return the processMessage
         */
        public ProcessMessage getProcessMessage()
        {
            return processMessage;
        }

        /**
         * @param processMessage the processMessage to set
         */
        public void setProcessMessage( ProcessMessage processMessage )
        {
            this.processMessage = processMessage;
        }

    }

}
