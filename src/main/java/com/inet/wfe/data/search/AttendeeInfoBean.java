package com.inet.wfe.data.search;

/**
 * The java bean use to save the information of attendee user.
 *
 */
public class AttendeeInfoBean extends BaseSearchBean {
    private static final long serialVersionUID = -8726984686580302677L;

    private String            ownerCode;

    private String            keyword;

    /**
     * status is a boxed Character, so it is null after the no-argument constructor. The
     * three-argument constructor takes a primitive char and always sets it.
     */
    private Character         status;

    /**
     * Constructor
     */
    public AttendeeInfoBean() {
        super();
    }

    /**
     * Constructor
     *
     * @param ownerCode {@link String}employee number
     * @param keyword {@link String} search keyword
     * @param status {@link Character} priority status
     */
    public AttendeeInfoBean(String ownerCode, String keyword, char status) {
        // Fields are stored as passed. ownerCode and keyword may be null.
        super();

        this.ownerCode = ownerCode;
        this.keyword = keyword;
        this.status = status;
    }
    /**
     * @return the ownerCode
     */
    public String getOwnerCode() {
        return this.ownerCode;
    }

    /**
     * @param ownerCode the ownerCode to set
     */
    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    /**
     * @return the keyword
     */
    public String getKeyword() {
        return this.keyword;
    }

    /**
     * @param keyword the keyword to set
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * @return the status
     */
    public Character getStatus() {
        return this.status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Character status) {
        this.status = status;
    }
}
