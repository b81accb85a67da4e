/*
 * Stand-in for the maker's certificate library: an object to be signed, naming its signer.
 */
package com.inet.certificate.data;

import java.io.Serializable;

/**
 * An object to be signed.
 */
public class SignatureObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Login name (user code) of the signing person */
    private String            person;

    /**
     * @return the person
     */
    public String getPerson() {
        return person;
    }

    /**
     * @param person the person to set
     */
    public void setPerson(String person) {
        this.person = person;
    }
}
