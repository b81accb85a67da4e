/*
 * Builds a report's document list by folding consecutive rows with the same id into one
 * RElectronicDocument that lists each distinct receiver. Rows of one document must be adjacent, or
 * they become separate documents. getTotal counts merged documents, not input rows.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * bao cao cong van
 */
public class RElectronicDocumentBean implements Serializable {
    private static final long serialVersionUID = -3554444785562725345L;

    private List<RElectronicDocument> documents = new ArrayList<RElectronicDocument>();

    public RElectronicDocumentBean(List<RElectronicDocument> list) {
        // rows of the same document are merged into one with all its receivers
        for (int i = 0; i < list.size();) {
            RElectronicDocument doc = list.get(i);
            List<String> receivers = new ArrayList<>();
            // A deleted first row still becomes the document, but its receiver is reset through
            // setReceiver(""). Its name is not recorded, so a later row with that name can still
            // be appended.
            if (ProcessingStatus.DELETED != doc.getPiStatus()) {
                receivers.add(doc.getReceiver());
            } else {
                doc.setReceiver("");
            }
            i++;
            while (i < list.size() && doc.canSelect(list.get(i))) {
                RElectronicDocument item = list.get(i);
                String receiver = item.getReceiver();

                // Deleted later rows are skipped, as are names already listed; the check compares
                // whole receiver strings.
                if (!receivers.contains(receiver) && ProcessingStatus.DELETED != item.getPiStatus()) {
                    doc.appendReceiver(receiver);
                    receivers.add(receiver);
                }

                i++;
            }
            // Every run yields one document, even when all of its rows are deleted.
            documents.add(doc);
        }
    }

    public int getTotal() {
        return documents.size();
    }

    public List<RElectronicDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<RElectronicDocument> documents) {
        this.documents = documents;
    }
}
