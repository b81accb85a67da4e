/*
 * Stand-in for the maker's certificate library: the description of a signing person.
 */
package com.inet.certificate.data;

import java.io.Serializable;

/**
 * A signing person: code, name, photo and the fingerprint of the certificate.
 */
public class SignaturePerson implements Serializable {

    private static final long serialVersionUID = 1L;

    private String            code;
    private String            name;
    private byte[]            picture;
    private String            fingerPrint;

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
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
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the picture (JPEG)
     */
    public byte[] getPicture() {
        return picture;
    }

    /**
     * @param picture the picture (JPEG) to set
     */
    public void setPicture(byte[] picture) {
        this.picture = picture;
    }

    /**
     * @return the SHA-1 fingerprint of the certificate
     */
    public String getFingerPrint() {
        return fingerPrint;
    }

    /**
     * @param fingerPrint the SHA-1 fingerprint of the certificate to set
     */
    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }
}
