/*
 * Wraps a list of receiving-record report rows and reports how many there are as the total.
 */
package com.inet.wfe.data.onegate.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RReceivingRecordBean implements Serializable {

    private static final long        serialVersionUID = -7928119774470380736L;

    private List<RReceivingRecord>   records          = new ArrayList<RReceivingRecord>();

    /**
     * Replaces the initial empty list with the argument, so passing null makes getTotal throw
     * NullPointerException.
     */
    public RReceivingRecordBean(List<RReceivingRecord> records){
        this.records = records;
    }

    /**
     * Computed from the list's current size on each call, so rows added to the shared list later
     * are counted.
     */
    public int getTotal() {
        return records.size();
    }

    public List<RReceivingRecord> getRecords() {
        return records;
    }

    public void setRecords(List<RReceivingRecord> records) {
        this.records = records;
    }

}
