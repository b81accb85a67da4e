package com.inet.wfe.data.search.paperwork;

import com.inet.wfe.data.search.BaseSearchBean;

/**
 * Base cho ED et
 * 
 *
 */
public class BaseEDBean extends BaseSearchBean {

    /**
     * Fixed serialVersionUID: serialized instances stay readable only while the field layout stays
     * compatible with this value.
     */
    private static final long serialVersionUID = 8710425475545273828L;

    private String subject;

    private String publisherName;

    private String docCategory;

    /**
     * docCode and signer start as empty strings, unlike the other String fields, which start as
     * null. Getters for these two return a non-null value until a setter stores null.
     */
    private String docCode = "";

    private String signer = "";

    private String docBook;

    /**
     * serialNoStart and serialNoEnd are boxed, so either bound can be left null. This class does
     * not enforce any ordering between them.
     */
    private Long serialNoStart;

    private Long serialNoEnd;

    private String field;

    private String keyword;

    /**
     * Boxed Boolean, so publish can be null, true or false. It starts as null.
     */
    private Boolean publish;

    public BaseEDBean() {

    }

    /**
     * Only keyword is set here. Every other field keeps its initial value shown above.
     */
    public BaseEDBean( String keyword ) {

        this.keyword = keyword;

    }

    /**
     * @return the subject
     */
    public String getSubject() {

        return subject;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {

        this.subject = subject;
    }

    /**
     * @return the publisherName
     */
    public String getPublisherName() {

        return publisherName;
    }

    /**
     * @param publisherName the publisherName to set
     */
    public void setPublisherName( String publisherName ) {

        this.publisherName = publisherName;
    }

    /**
     * @return the docCategory
     */
    public String getDocCategory() {

        return docCategory;
    }

    /**
     * @param docCategory the docCategory to set
     */
    public void setDocCategory( String docCategory ) {

        this.docCategory = docCategory;
    }

    /**
     * @return the field
     */
    public String getField() {

        return field;
    }

    /**
     * @param field the field to set
     */
    public void setField(String field) {

        this.field = field;
    }

    /**
     * @return the docCode
     */
    public String getDocCode() {

        return docCode;
    }

    /**
     * @param docCode the docCode to set
     */
    public void setDocCode( String docCode ) {

        this.docCode = docCode;
    }

    /**
     * @return the signer
     */
    public String getSigner() {

        return signer;
    }

    /**
     * @param signer the signer to set
     */
    public void setSigner(String signer) {

        this.signer = signer;
    }

    /**
     * @return the docBook
     */
    public String getDocBook() {

        return docBook;
    }

    /**
     * @param docBook the docBook to set
     */
    public void setDocBook(String docBook) {

        this.docBook = docBook;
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
    public void setKeyword(String keyword) {

        this.keyword = keyword;
    }

    /**
     * @return the serialNoStart
     */
    public Long getSerialNoStart() {

        return serialNoStart;
    }

    /**
     * @param serialNoStart the serialNoStart to set
     */
    public void setSerialNoStart(Long serialNoStart) {

        this.serialNoStart = serialNoStart;
    }

    /**
     * @return the serialNoEnd
     */
    public Long getSerialNoEnd() {

        return serialNoEnd;
    }

    /**
     * @param serialNoEnd the serialNoEnd to set
     */
    public void setSerialNoEnd(Long serialNoEnd) {

        this.serialNoEnd = serialNoEnd;
    }

    /**
     * @return the publish
     */
    public Boolean getPublish() {

        return publish;
    }

    /**
     * @param publish the publish to set
     */
    public void setPublish(Boolean publish) {

        this.publish = publish;
    }

}
