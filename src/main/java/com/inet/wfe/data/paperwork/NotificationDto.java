package com.inet.wfe.data.paperwork;

import java.io.Serializable;

/**
 * Data transfer object. Obsahuje informace o poctu elektronickych
 * dokumentu k zobrazeni v moduly Notifications.
 *
 */
public class NotificationDto implements Serializable {
    /** Serial UID */
    private static final long serialVersionUID = 5360852733434133646L;

    /** Pocet elektronickych dokumentu prichozich, v prubehu zpracovani */
    private long numEDIN;

    /** Pocet elektronickych dokumentu odchozich, v prubehu zpracovani */
    private long numEDOUT;

    /** Pocet listinnych dokumentu elektronicky zpracovanych */
    private long numPIED;

    /** Pocet listinnych dokumentu pripravenych k elektronickemu zpracovani (drafty) */
    private long numPIDraft;

    /** Pocet vypravenych listinnych dokumentu, ktere se maji doruucit */
    private long numPIDW;

    /** Pocet vypravenych listinnych dokumentu, ktere jsou doruuceny */
    private long numPIODW;

    /** Pocet listinnych dokumentu z necentrali evidence */
    private long numPIDC;

    /**
     * @return the numEDIN
     */
    public long getNumEDIN() {
        // All counters are long fields defaulting to 0, so a count that was never set reads as
        // zero rather than as missing. The fixed serialVersionUID lets older serialized instances
        // still load, and a renamed field then loads as 0.
        return numEDIN;
    }

    /**
     * @param numEDIN the numEDIN to set
     */
    public void setNumEDIN(final long numEDIN) {
        // Setters store values as given; nothing keeps counts non-negative or consistent with each
        // other.
        this.numEDIN = numEDIN;
    }

    /**
     * @return the numEDOUT
     */
    public long getNumEDOUT() {
        return numEDOUT;
    }

    /**
     * @param numEDOUT the numEDOUT to set
     */
    public void setNumEDOUT(final long numEDOUT) {
        this.numEDOUT = numEDOUT;
    }

    /**
     * @return the numPIED
     */
    public long getNumPIED() {
        return numPIED;
    }

    /**
     * @param numPIED the numPIED to set
     */
    public void setNumPIED(final long numPIED) {
        this.numPIED = numPIED;
    }

    /**
     * @return the numPIDraft
     */
    public long getNumPIDraft() {
        return numPIDraft;
    }

    /**
     * @param numPIDraft the numPIDraft to set
     */
    public void setNumPIDraft(final long numPIDraft) {
        this.numPIDraft = numPIDraft;
    }

    /**
     * @return the numPIDW
     */
    public long getNumPIDW() {
        return numPIDW;
    }

    /**
     * @param numPIDW the numPIDW to set
     */
    public void setNumPIDW(final long numPIDW) {
        this.numPIDW = numPIDW;
    }

    /**
     * @return the numPIODW
     */
    public long getNumPIODW() {
        return numPIODW;
    }

    /**
     * @param numPIODW the numPIODW to set
     */
    public void setNumPIODW(final long numPIODW) {
        this.numPIODW = numPIODW;
    }

    /**
     * @return the numPIDC
     */
    public long getNumPIDC() {
        return numPIDC;
    }

    /**
     * @param numPIDC the numPIDC to set
     */
    public void setNumPIDC(final long numPIDC) {
        this.numPIDC = numPIDC;
    }
}
