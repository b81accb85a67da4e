package com.inet.wfe.data.controller;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.exception.BaseException;
import com.inet.base.service.ErrorService;
import com.inet.base.service.StringService;
import com.inet.certificate.IPrivateKeyAndCertChain;
import com.inet.certificate.controller.ISignatureObjectController;
import com.inet.certificate.data.SignatureObject;
import com.inet.certificate.data.SignaturePerson;
import com.inet.certificate.service.CertificateInfoService;
import com.inet.certificate.service.DigitalSignatureService;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.documentum.ejb.session.permission.RemoteManageUserSL;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * Implement the Default Controller
 */
public abstract class AbstractSignatureObjectController implements ISignatureObjectController {
    
    private RemoteManageUserSL manageUserSL;
    private String             password;
    private PrivateKey         privateKey;
    private PublicKey          publicKey;
    private Certificate        certificate;
    private String             loadedUserCode;

    /**
     * Constructor
     * 
     * @param manageUserSL the bean
     */
    public AbstractSignatureObjectController(RemoteManageUserSL manageUserSL) {
        this.manageUserSL = manageUserSL;
    }
    
    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @see com.inet.certificate.controller.ISignatureObjectController#getCertificate(com.inet.certificate.data.SignatureObject)
     */
    @Override
    public Certificate getCertificate(SignatureObject signatureObject) throws BaseException {
        // May return null when no key store or certificate is stored for the person, or when
        // loading failed, because loadKeystore logs errors instead of throwing.
        loadKeystore(signatureObject.getPerson());
        return certificate;
    }

    /**
     * @see com.inet.certificate.controller.ISignatureObjectController#getPerson(com.inet.certificate.data.SignatureObject)
     */
    @Override
    public SignaturePerson getPerson(SignatureObject signatureObject) throws BaseException {
        String loginName = signatureObject.getPerson();
        SignaturePerson signaturePerson = new SignaturePerson();
        signaturePerson.setCode(loginName);
        if (manageUserSL != null) {
            User user = manageUserSL.getUserByCode(loginName);
            signaturePerson.setPicture(user.getJpegPhoto());
            signaturePerson.setName(user.getFullName());
            // The cached certificate is reused only when it was loaded for this user code.
            if (certificate == null || !isLoadedFor(loginName)) {
                loadKeystore(loginName);
            }
            if (certificate != null) {
                // The cast assumes the loaded certificate is X.509; any other type throws
                // ClassCastException.
                signaturePerson.setFingerPrint(CertificateInfoService.getCertificateInfo((X509Certificate)certificate).getSHA1Fingerprints());
            }
        }
        return signaturePerson;
    }

    /**
     * @see com.inet.certificate.controller.ISignatureObjectController#getPrivateKey(com.inet.certificate.data.SignatureObject)
     */
    @Override
    public PrivateKey getPrivateKey(SignatureObject signatureObject) throws BaseException {
        // Null unless a non-empty password was set before the key store was first loaded.
        loadKeystore(signatureObject.getPerson());
        return privateKey;
    }

    /**
     * @see com.inet.certificate.controller.ISignatureObjectController#getPublicKey(com.inet.certificate.data.SignatureObject)
     */
    @Override
    public PublicKey getPublicKey(SignatureObject signatureObject) throws BaseException {
        loadKeystore(signatureObject.getPerson());
        return publicKey;
    }
    
    /**
     * @param userCode the user code
     * @return true if the cached key material belongs to the user code
     */
    private boolean isLoadedFor(String userCode) {
        return userCode == null ? loadedUserCode == null : userCode.equals(loadedUserCode);
    }

    /**
     * Read the Key Store
     * @param userCode the user code
     */
    protected void loadKeystore(String userCode) {
        if (!isLoadedFor(userCode)) {
            privateKey = null;
            publicKey = null;
            certificate = null;
            loadedUserCode = userCode;
        }
        // Takes the private-key path only while no private key is cached, a non-empty password
        // is set and a key store is stored. Otherwise it takes the certificate-only path, and only
        // while no public key is cached. A certificate-only load followed by setPassword therefore
        // still loads the private key on the next call.
        try {
            byte[] store = privateKey == null && manageUserSL != null && StringService.hasLength(password)
                    ? manageUserSL.findPrivateKeyByCode(userCode) : null;
            if (store != null) {
                IPrivateKeyAndCertChain data = DigitalSignatureService.getPrivateKeyAndCertChain(store, password);
                privateKey = data.getPrivateKey();
                Certificate[] certificatesObject = data.getCertChain();
                // Uses the last entry of the chain as this user's certificate. An empty chain
                // throws ArrayIndexOutOfBoundsException, which none of the catches below handle.
                certificate = certificatesObject[certificatesObject.length - 1];
                publicKey = certificate.getPublicKey();
            } else if (publicKey == null && manageUserSL != null) {
                byte[] certificateB = manageUserSL.findCertificateByCode(userCode);
                if (certificateB != null) {
                    certificate = DigitalSignatureService.loadX509Certificate(certificateB);
                    publicKey = certificate.getPublicKey();
                }
            }
        } catch (EJBException e) {
            // Errors are logged and swallowed, so callers see null key material rather than an
            // exception.
            ErrorService.logError("*****ERROR: " + e.getMessage(), AbstractSignatureObjectController.class, e);
        } catch (GeneralSecurityException e) {
            ErrorService.logError("*****ERROR: " + e.getMessage(), AbstractSignatureObjectController.class, e);
        } catch (IOException e) {
            ErrorService.logError("*****ERROR: " + e.getMessage(), AbstractSignatureObjectController.class, e);
        }
    }
}
