package com.inet.wfe.data.paperwork.report;

import com.inet.base.service.Assert;
import com.inet.documentum.ejb.persistence.permission.User;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The Java bean for report specialist status
 *
 */
public class RSpecialistStatusBean implements Serializable {

    private static final long serialVersionUID = 7299030919153850386L;

    private String            code;

    private String            name;

    private String            department;

    private Date              from;

    private Date              to;

    /**
     * All counters start at zero. The update methods add to them and never reset them, so feeding
     * the same list twice counts it twice.
     */
    private int               numEDINSave      = 0;

    private int               numEDINCompleted = 0;

    private int               numEDINProcess   = 0;

    private int               numEDINLate      = 0;

    private int               numEDOUT         = 0;

    private int               numEDOUTCompleted = 0;

    private int               numEDOUTProcess   = 0;

    private int               numEDOUTLate      = 0;

    private int               numDWCompleted   = 0;

    private int               numDWProcess     = 0;

    private int               numDWLate        = 0;

    /**
     * Constructor
     */
    public RSpecialistStatusBean(){
    }

    /**
     * Constructor
     *
     * @param user {@link User}
     * @param from
     * @param to
     */
    public RSpecialistStatusBean(User user, Date from, Date to){
        // The user is required and is checked before it is used, but from and to may be null and
        // are stored as given.
        Assert.isNotNull(user, "The given user must be not empty");
        this.code = user.getEmployeeNumber();
        this.name = user.getFullName();
        this.department = user.getDepartment();
        this.from = from;
        this.to = to;
    }
    /**
     * @return the code
     */
    public String getCode() {
        return this.code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the department
     */
    public String getDepartment() {
        return this.department;
    }

    /**
     * @param department the department to set
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * @return the from
     */
    public Date getFrom() {
        return this.from;
    }

    /**
     * @param from the from to set
     */
    public void setFrom(Date from) {
        this.from = from;
    }

    /**
     * @return the to
     */
    public Date getTo() {
        return this.to;
    }

    /**
     * @param to the to to set
     */
    public void setTo(Date to) {
        this.to = to;
    }

    /**
     * @return the numEDINSave
     */
    public int getNumEDINSave() {
        return this.numEDINSave;
    }

    /**
     * @param numEDINSave the numEDINSave to set
     */
    public void setNumEDINSave(int numEDINSave) {
        this.numEDINSave = numEDINSave;
    }

    /**
     * @return the numEDINCompleted
     */
    public int getNumEDINCompleted() {
        return this.numEDINCompleted;
    }

    /**
     * @param numEDINCompleted the numEDINCompleted to set
     */
    public void setNumEDINCompleted(int numEDINCompleted) {
        this.numEDINCompleted = numEDINCompleted;
    }

    /**
     * @return the numEDINProcess
     */
    public int getNumEDINProcess() {
        return this.numEDINProcess;
    }

    /**
     * @param numEDINProcess the numEDINProcess to set
     */
    public void setNumEDINProcess(int numEDINProcess) {
        this.numEDINProcess = numEDINProcess;
    }

    /**
     * @return the numEDINLate
     */
    public int getNumEDINLate() {
        return this.numEDINLate;
    }

    /**
     * @param numEDINLate the numEDINLate to set
     */
    public void setNumEDINLate(int numEDINLate) {
        this.numEDINLate = numEDINLate;
    }

    /**
     * @return the numEDOUT
     */
    public int getNumEDOUT() {
        return this.numEDOUT;
    }

    /**
     * @param numEDOUT the numEDOUT to set
     */
    public void setNumEDOUT(int numEDOUT) {
        this.numEDOUT = numEDOUT;
    }

    /**
     * @return the numEDOUTCompleted
     */
    public int getNumEDOUTCompleted() {
        return this.numEDOUTCompleted;
    }

    /**
     * @param numEDOUTCompleted the numEDOUTCompleted to set
     */
    public void setNumEDOUTCompleted(int numEDOUTCompleted) {
        this.numEDOUTCompleted = numEDOUTCompleted;
    }

    /**
     * @return the numEDOUTProcess
     */
    public int getNumEDOUTProcess() {
        return this.numEDOUTProcess;
    }

    /**
     * @param numEDOUTProcess the numEDOUTProcess to set
     */
    public void setNumEDOUTProcess(int numEDOUTProcess) {
        this.numEDOUTProcess = numEDOUTProcess;
    }

    /**
     * @return the numEDOUTLate
     */
    public int getNumEDOUTLate() {
        return this.numEDOUTLate;
    }

    /**
     * @param numEDOUTLate the numEDOUTLate to set
     */
    public void setNumEDOUTLate(int numEDOUTLate) {
        this.numEDOUTLate = numEDOUTLate;
    }

    /**
     * @return the numDWCompleted
     */
    public int getNumDWCompleted() {
        return this.numDWCompleted;
    }

    /**
     * @param numDWCompleted the numDWCompleted to set
     */
    public void setNumDWCompleted(int numDWCompleted) {
        this.numDWCompleted = numDWCompleted;
    }

    /**
     * @return the numDWProcess
     */
    public int getNumDWProcess() {
        return this.numDWProcess;
    }

    /**
     * @param numDWProcess the numDWProcess to set
     */
    public void setNumDWProcess(int numDWProcess) {
        this.numDWProcess = numDWProcess;
    }

    /**
     * @return the numDWLate
     */
    public int getNumDWLate() {
        return this.numDWLate;
    }

    /**
     * @param numDWLate the numDWLate to set
     */
    public void setNumDWLate(int numDWLate) {
        this.numDWLate = numDWLate;
    }

    /**
     * Update the EDIN status
     *
     * @param list {@link RSpecialistEDIN}
     */
    public void updateEDIN(List<RSpecialistEDIN> list){
        // Each entry lands in exactly one bucket, checked in this order: save, then completed,
        // then in process. Late is counted only for in-process entries, so numEDINLate never
        // exceeds the in-process entries this method added. A null list throws.
        for(RSpecialistEDIN r : list){
            if(r.isSave()){
                numEDINSave++;
            } else if (r.isCompleted()){
                numEDINCompleted++;
            } else {
                numEDINProcess++;

                if(r.isLate()){
                    numEDINLate++;
                }
            }
        }
    }

    /**
     * Update the EDOUT status
     *
     * @param numEDOUT
     */
    public void updateEDOUT(int numEDOUT){
        // This overwrites numEDOUT and leaves the list-based EDOUT counters alone.
        this.numEDOUT = numEDOUT;
    }

    /**
     * Update the EDOUT status
     *
     * @param list {@link RSpecialistEDOUT}
     */
    public void updateEDOUT(List<RSpecialistEDOUT> list){
        // Runs of adjacent entries that are equal by equals() count as one document. For example,
        // [A, A, B] gives two documents. The list must be ordered so equal entries sit together,
        // or one document is counted once per run.
        int index = 0;

        while (index < list.size()){
            RSpecialistEDOUT tmp = list.get(index);
            boolean isCompleted = true, isLate = false;

            // tmp equals list.get(index) on the first pass, so every outer pass consumes at least
            // one entry. A run is completed only if all its entries are, and late if any entry is.
            while (index < list.size() && tmp.equals(list.get(index))){
                RSpecialistEDOUT r = list.get(index);
                // check if an outgoing document is completed
                isCompleted = isCompleted && r.isCompleted();

                // check if an outgoing document is late
                isLate = isLate || r.isLate();

                index ++;
            }

            // update the counters
            if(isCompleted){
                this.numEDOUTCompleted++;
            } else {
                this.numEDOUTProcess++;

                if(isLate){
                    this.numEDOUTLate++;
                }
            }
        }
    }

    /**
     * Update the DW status
     *
     * @param list {@link RSpecialistDW}
     */
    public void updateDW(List<RSpecialistDW> list){
        // This groups runs and counts them exactly as updateEDOUT(List) does, and has the same
        // ordering requirement on the list.
        int index = 0;

        while (index < list.size()){
            RSpecialistDW tmp = list.get(index);
            boolean isCompleted = true, isLate = false;

            // The first comparison is tmp against itself, so the run always has at least one entry
            // and index always advances.
            while (index < list.size() && tmp.equals(list.get(index))){
                RSpecialistDW r = list.get(index);
                // check if a document is completed
                isCompleted = isCompleted && r.isCompleted();

                // check if a document is late
                isLate = isLate || r.isLate();

                index ++;
            }

            // update the counters
            if(isCompleted){
                this.numDWCompleted ++;
            } else {
                this.numDWProcess ++;

                if(isLate){
                    this.numDWLate ++;
                }
            }
        }
    }
}
