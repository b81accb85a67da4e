/*
 * Stand-in for the maker's certificate library: information read from an X.509 certificate.
 */
package com.inet.certificate.service;

import com.inet.base.exception.BaseException;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

/**
 * Reads information from certificates.
 */
public class CertificateInfoService {

    /**
     * @param certificate the certificate
     * @return the information of the certificate
     * @throws BaseException if the certificate cannot be encoded
     */
    public static CertificateInfo getCertificateInfo(X509Certificate certificate) throws BaseException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded());
            StringBuilder fingerprint = new StringBuilder();
            for (byte b : digest) {
                if (fingerprint.length() > 0) {
                    fingerprint.append(':');
                }
                fingerprint.append(String.format("%02X", b & 0xFF));
            }
            return new CertificateInfo(fingerprint.toString());
        } catch (GeneralSecurityException e) {
            throw new BaseException("Could not read the certificate", e);
        }
    }

    /**
     * Information of a certificate.
     */
    public static class CertificateInfo {

        private final String sha1Fingerprints;

        private CertificateInfo(String sha1Fingerprints) {
            this.sha1Fingerprints = sha1Fingerprints;
        }

        /**
         * @return the SHA-1 fingerprint of the encoded certificate, upper-case hex bytes
         *         separated by colons
         */
        public String getSHA1Fingerprints() {
            return sha1Fingerprints;
        }
    }
}
