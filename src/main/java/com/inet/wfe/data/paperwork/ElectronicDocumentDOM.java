/*
 * Carries an electronic document, a worker string and a list of document references as three named
 * fields of a MessageDOM message. Each setter stores its value under its constant key with
 * setFieldValue, and each getter reads that key back through ConvertService.toObject, returning
 * null when the conversion throws ConvertException.
 */
package com.inet.wfe.data.paperwork;

import com.inet.base.exception.ConvertException;
import com.inet.base.msg.MessageDOM;
import com.inet.base.service.ConvertService;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.util.List;

/** 文档交换 */
public final class ElectronicDocumentDOM extends MessageDOM {
    /** Serial version uid */
    private static final long serialVersionUID = 6890995197622976941L;

    /** ELECTRONIC_DOCUMENT */
    public static final String ELECTRONIC_DOCUMENT = "ELECTRONIC_DOCUMENT";
    /** WORKER */
    public static final String WORKER = "WORKER";
    /** LIST_DOCUMENT_REFERENCE */
    public static final String LIST_DOCUMENT_REFERENCE = "LIST_DOCUMENT_REFERENCE";

    /** @return ElectronicDocument ELECTRONIC_DOCUMENT */
    public ElectronicDocument getElectronicDocument() {
        // Starts as null so that a swallowed ConvertException makes the getter return null instead
        // of throwing.
        ElectronicDocument red = null;
        try {
            red = ConvertService.toObject(getField(ELECTRONIC_DOCUMENT));
        } catch (ConvertException e) {
            /**ignore*/
        }
        return red;
    }

    /** @param electronicDocument ELECTRONIC_DOCUMENT to set */
    public void setElectronicDocument(final ElectronicDocument electronicDocument) {
        // The key written here must match the one getElectronicDocument reads, so both sides use
        // the same constant.
        this.setFieldValue(ELECTRONIC_DOCUMENT, electronicDocument);
    }

    /** @return String WORKER */
    public String getWorker() {
        // Same null-on-failure pattern as getElectronicDocument, typed as String by the
        // assignment.
        String worker = null;
        try {
            worker = ConvertService.toObject(getField(WORKER));
        } catch (ConvertException e) {
            /**ignore*/
        }
        return worker;
    }

    /** @param worker WORKER to set */
    public void setWorker(final String worker) {
        this.setFieldValue(WORKER, worker);
    }

    /** @return List DocumentReference LIST_DOCUMENT_REFERENCE */
    public List<DocumentReference> getDocumentReferences() {
        List<DocumentReference> ret = null;
        try {
            ret = ConvertService.toObject(getField(LIST_DOCUMENT_REFERENCE));
        } catch (ConvertException e) {
            /**ignore*/
        }
        return ret;
    }

    /** @param documentReferences LIST_DOCUMENT_REFERENCE to set */
    public void setDocumentReferences(final List<DocumentReference> documentReferences) {
        // Stored under LIST_DOCUMENT_REFERENCE, the key getDocumentReferences converts back into a
        // list.
        this.setFieldValue(LIST_DOCUMENT_REFERENCE, documentReferences);
    }
}
