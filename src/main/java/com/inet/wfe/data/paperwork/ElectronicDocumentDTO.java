package com.inet.wfe.data.paperwork;

import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.TaskInfo;

import java.io.Serializable;
import java.util.List;

/** The detail of an electronic document: its related electronic documents and its task infos. */
public class ElectronicDocumentDTO implements Serializable {

    /** uid */
    private static final long serialVersionUID = 3406184263734651307L;

    /** The related electronic documents. */
    private List<ElectronicDocument> docElects;

    /** The task infos. */
    private List<TaskInfo> taskInfos;

    /** getter method. return docElects.
     * @return the docElects */
    public List<ElectronicDocument> getDocElects() {
        return this.docElects;
    }

    /** setter method.
     * @param docElects the docElects to set */
    public void setDocElects(final List<ElectronicDocument> docElects) {
        this.docElects = docElects;
    }

    /** getter method. return taskInfos.
     * @return the taskInfos */
    public List<TaskInfo> getTaskInfos() {
        return this.taskInfos;
    }

    /** setter method.
     * @param taskInfos the taskInfos to set */
    public void setTaskInfos(final List<TaskInfo> taskInfos) {
        this.taskInfos = taskInfos;
    }
}
