package com.inet.wfe.data.search.paperwork;

import com.inet.wfe.data.search.BaseSearchBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

/**
 * Base for the document card searches.
 */
public class BaseDCBean extends BaseSearchBean {

    private static final long serialVersionUID = 2935127610664093185L;

    private String name;

    private String keyword;

    private PaperWorkType type;

    public BaseDCBean() {

    }

    public BaseDCBean( String keyword ) {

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

}
