package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RElectDocReceiveBean implements Serializable {
    private static final long serialVersionUID = 6755172723366541384L;
    private List<RElectronicDocument> documents = new ArrayList<RElectronicDocument>();

    /**
     * eds must be ordered by document id so rows of one document are adjacent. receiverCode must
     * be non-null.
     */
    public RElectDocReceiveBean(List<RElectronicDocument> eds, String receiverCode) {
        // rows of the same document are merged into one with all its receivers;
        // the document is kept only if the given receiver is among them
        for (int i = 0; i < eds.size();) {
            boolean canAdd = false;
            RElectronicDocument doc = eds.get(i);
            List<String> receivers = new ArrayList<>();
            // A deleted first row contributes no receiver name and cannot by itself qualify the
            // document.
            if (ProcessingStatus.DELETED != doc.getPiStatus()) {
                receivers.add(doc.getReceiver());
                canAdd = receiverCode.equals(doc.getReceiverCode());
            } else {
                doc.setReceiver("");
            }
            i++;
            while (i < eds.size() && doc.canSelect(eds.get(i))) {
                RElectronicDocument item = eds.get(i);
                String receiver = item.getReceiver();
                // Any later row of the run that is not deleted can qualify the document through
                // its receiver code.
                canAdd = canAdd || (ProcessingStatus.DELETED != item.getPiStatus()
                        && receiverCode.equals(item.getReceiverCode()));

                // Each name is appended once, and names from deleted rows are skipped.
                if (!receivers.contains(receiver) && ProcessingStatus.DELETED != item.getPiStatus()) {
                    doc.appendReceiver(receiver);
                    receivers.add(receiver);
                }

                i++;
            }
            if (canAdd) {
                documents.add(doc);
            }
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
