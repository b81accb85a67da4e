/*
 * Stand-in for the maker's certificate library: a private key with its certificate chain, read
 * from a key store.
 */
package com.inet.certificate;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * A private key and its certificate chain.
 */
public interface IPrivateKeyAndCertChain {

    /**
     * @return the private key
     */
    PrivateKey getPrivateKey();

    /**
     * @return the certificate chain, from the root down to the certificate of the key, which is
     *         the last element
     */
    Certificate[] getCertChain();
}
