/*
 * Stand-in for the maker's certificate library: reads key stores and certificates with
 * java.security.
 */
package com.inet.certificate.service;

import com.inet.certificate.IPrivateKeyAndCertChain;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;

/**
 * Reads key material.
 */
public class DigitalSignatureService {

    /**
     * Opens a PKCS#12 key store (the JDK reads JKS ones too) and takes its first private key.
     * 
     * @param keyStore the key store
     * @param password the password of the key store and of its key
     * @return the private key with its chain, the certificate of the key last
     * @throws GeneralSecurityException if the key store cannot be opened or holds no private key
     * @throws IOException if the key store cannot be read or the password is wrong
     */
    public static IPrivateKeyAndCertChain getPrivateKeyAndCertChain(byte[] keyStore, String password) throws GeneralSecurityException, IOException {
        char[] secret = password.toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(keyStore), secret);
        for (String alias : Collections.list(store.aliases())) {
            if (store.isKeyEntry(alias)) {
                final PrivateKey privateKey = (PrivateKey)store.getKey(alias, secret);
                // The key store lists the chain from the key's certificate up to the root.
                Certificate[] stored = store.getCertificateChain(alias);
                final Certificate[] chain = new Certificate[stored.length];
                for (int i = 0; i < stored.length; i++) {
                    chain[i] = stored[stored.length - 1 - i];
                }
                return new IPrivateKeyAndCertChain() {

                    public PrivateKey getPrivateKey() {
                        return privateKey;
                    }

                    public Certificate[] getCertChain() {
                        return chain;
                    }
                };
            }
        }
        throw new KeyStoreException("The key store holds no private key");
    }

    /**
     * @param data an X.509 certificate, DER or PEM encoded
     * @return the certificate
     * @throws GeneralSecurityException if it is not a certificate
     */
    public static Certificate loadX509Certificate(byte[] data) throws GeneralSecurityException {
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(data));
    }
}
