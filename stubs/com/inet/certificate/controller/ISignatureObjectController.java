/*
 * Stand-in for the maker's certificate library: the callback through which signing obtains the
 * key material and the person of a signature object.
 */
package com.inet.certificate.controller;

import com.inet.base.exception.BaseException;
import com.inet.certificate.data.SignatureObject;
import com.inet.certificate.data.SignaturePerson;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * Supplies the key material and the person signing a signature object.
 */
public interface ISignatureObjectController {

    /**
     * @param signatureObject the object to sign
     * @return the certificate of the signing person
     * @throws BaseException if it cannot be read
     */
    Certificate getCertificate(SignatureObject signatureObject) throws BaseException;

    /**
     * @param signatureObject the object to sign
     * @return the signing person
     * @throws BaseException if it cannot be read
     */
    SignaturePerson getPerson(SignatureObject signatureObject) throws BaseException;

    /**
     * @param signatureObject the object to sign
     * @return the private key of the signing person
     * @throws BaseException if it cannot be read
     */
    PrivateKey getPrivateKey(SignatureObject signatureObject) throws BaseException;

    /**
     * @param signatureObject the object to sign
     * @return the public key of the signing person
     * @throws BaseException if it cannot be read
     */
    PublicKey getPublicKey(SignatureObject signatureObject) throws BaseException;
}
