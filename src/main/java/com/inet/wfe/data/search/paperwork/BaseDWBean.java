package com.inet.wfe.data.search.paperwork;

import com.inet.wfe.data.search.BaseSearchBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

/**
 * Base for the document work searches.
 */
public class BaseDWBean extends BaseSearchBean {

    private static final long serialVersionUID = -3170545937480287911L;

    private String name;

    private String keyword;

    private Date startDate;

    private Date endDate;

    private String executerName;

    private String assignerName;

    /**
     * A negative priority means no priority filter.
     */
    private int priority = -1;

    private String category;

    private PaperWorkType type;

    private String folder;

    public BaseDWBean() {

    }

    public BaseDWBean( String keyword ) {

        this.keyword = keyword;
    }

    /**
     * @return the name
     */
    public String getName() {

        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName( String name ) {

        this.name = name;
    }

    /**
     * @return the keyword
     */
    public String getKeyword() {

        return keyword;
    }

    /**
     * @param keyword the keyword to set
     */
    public void setKeyword( String keyword ) {

        this.keyword = keyword;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {

        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate( Date startDate ) {

        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate() {

        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate( Date endDate ) {

        this.endDate = endDate;
    }

    /**
     * @return the executerName
     */
    public String getExecuterName() {

        return executerName;
    }

    /**
     * @param executerName the executerName to set
     */
    public void setExecuterName( String executerName ) {

        this.executerName = executerName;
    }

    /**
     * @return the assignerName
     */
    public String getAssignerName() {

        return assignerName;
    }

    /**
     * @param assignerName the assignerName to set
     */
    public void setAssignerName( String assignerName ) {

        this.assignerName = assignerName;
    }

    /**
     * @return the priority
     */
    public int getPriority() {

        return priority;
    }

    /**
     * @param priority the priority to set
     */
    public void setPriority( int priority ) {

        this.priority = priority;
    }

    /**
     * @return the category
     */
    public String getCategory() {

        return category;
    }

    /**
     * @param category the category to set
     */
    public void setCategory( String category ) {

        this.category = category;
    }

    /**
     * @return the type
     */
    public PaperWorkType getType() {

        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType( PaperWorkType type ) {

        this.type = type;
    }

    /**
     * @return the folder
     */
    public String getFolder() {

        return folder;
    }

    /**
     * @param folder the folder to set
     */
    public void setFolder( String folder ) {

        this.folder = folder;
    }

}
