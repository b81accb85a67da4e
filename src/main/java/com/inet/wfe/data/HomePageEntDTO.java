/*
 * Extends HomePageDTO with twenty-three long counters. One constructor copies four values from an
 * existing HomePageDTO into the superclass and stores the counters from its arguments. Each
 * counter then has a plain getter and setter, with no checks and no logic linking one counter to
 * another.
 */
package com.inet.wfe.data;

import com.inet.documentum.ejb.data.HomePageDTO;

/**
 * Enterprise homepage DTO
 */
public class HomePageEntDTO extends HomePageDTO
{
    /**
     * Fixed stream identifier for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1003304893720695955L;

    /**
     * The EDIN and EDOUT counters come in pairs of a base value and a matching Total value.
     */
    private long numEDIN;
    private long numEDINTotal;
    private long numEDOUT;
    private long numEDOUTTotal;
    private long numPIED;
    /**
     * From here the PI counters come in triples of a base value, a Late value and a Total value.
     * Nothing in this class ties them together, so a caller may set a Late or base count above its
     * Total.
     */
    private long numPIEDLate;
    private long numPIEDTotal;
    private long numPIDraft;
    private long numPIDraftLate;
    private long numPIDraftTotal;
    private long numPIDW;
    private long numPIDWLate;
    private long numPIDWTotal;
    private long numPIODW;
    private long numPIODWLate;
    private long numPIODWTotal;
    private long numPIDC;
    private long numPIDCLate;
    private long numPIDCTotal;
    /**
     * The Rr counters follow the same triple pattern under different names: numRr, numLatedRr and
     * numTotalRr.
     */
    private long numRr;
    private long numLatedRr;
    private long numTotalRr;
    /**
     * numTasks stands alone with no Late or Total partner.
     */
    private long numTasks;

    /**
     * Leaves every counter at 0 and the inherited fields as the superclass no-argument constructor
     * sets them; callers fill values through the setters.
     */
    public HomePageEntDTO()
    {
    }

    /**
     * 
     * @param base
     * @param numEDIN
     * @param numEDINTotal
     * @param numEDOUT
     * @param numEDOUTTotal
     * @param numPIED
     * @param numPIEDLate
     * @param numPIEDTotal
     * @param numPIDraft
     * @param numPIDraftLate
     * @param numPIDraftTotal
     * @param numPIDW
     * @param numPIDWLate
     * @param numPIDWTotal
     * @param numPIODW
     * @param numPIODWLate
     * @param numPIODWTotal
     * @param numPIDC
     * @param numPIDCLate
     * @param numPIDCTotal
     * @param numRr
     * @param numLatedRr
     * @param numTotalRr
     * @param numTasks
     */
    public HomePageEntDTO( HomePageDTO base, long numEDIN, long numEDINTotal, long numEDOUT, long numEDOUTTotal, long numPIED, long numPIEDLate,
            long numPIEDTotal, long numPIDraft, long numPIDraftLate, long numPIDraftTotal, long numPIDW, long numPIDWLate, long numPIDWTotal,
            long numPIODW, long numPIODWLate, long numPIODWTotal, long numPIDC, long numPIDCLate, long numPIDCTotal, long numRr, long numLatedRr, long numTotalRr, long numTasks )
    {
        // base must not be null, since four of its getters are read here. Only those four values
        // reach the superclass, and base itself is not kept as a field.
        super( base.getDocumentStatictis(), base.getTaskActions(), base.getReminderActions(), base.getOfflineMessages() );

        // The remaining arguments are stored one to one in declaration order. With this many
        // same-typed parameters the compiler can't catch two swapped counts, so callers must match
        // this order exactly.
        this.numEDIN = numEDIN;
        this.numEDINTotal = numEDINTotal;
        this.numEDOUT = numEDOUT;
        this.numEDOUTTotal = numEDOUTTotal;
        this.numPIED = numPIED;
        this.numPIEDLate = numPIEDLate;
        this.numPIEDTotal = numPIEDTotal;
        this.numPIDraft = numPIDraft;
        this.numPIDraftLate = numPIDraftLate;
        this.numPIDraftTotal = numPIDraftTotal;
        this.numPIDW = numPIDW;
        this.numPIDWLate = numPIDWLate;
        this.numPIDWTotal = numPIDWTotal;
        this.numPIODW = numPIODW;
        this.numPIODWLate = numPIODWLate;
        this.numPIODWTotal = numPIODWTotal;
        this.numPIDC = numPIDC;
        this.numPIDCLate = numPIDCLate;
        this.numPIDCTotal = numPIDCTotal;
        this.numRr = numRr;
        this.numLatedRr = numLatedRr;
        this.numTotalRr = numTotalRr;
        this.numTasks = numTasks;
    }

    /**
     * @return numEDIN
     */
    public long getNumEDIN()
    {
        // Returns the stored count as is; no getter here derives a value from other counters.
        return numEDIN;
    }

    /**
     * @param numEDIN
     */
    public void setNumEDIN( long numEDIN )
    {
        // Any long is accepted, including negative values, and the matching Total is not updated.
        this.numEDIN = numEDIN;
    }

    /**
     * @return numEDINTotal
     */
    public long getNumEDINTotal()
    {
        return numEDINTotal;
    }

    /**
     * @param numEDINTotal
     */
    public void setNumEDINTotal( long numEDINTotal )
    {
        this.numEDINTotal = numEDINTotal;
    }

    /**
     * @return numEDOUT
     */
    public long getNumEDOUT()
    {
        // Plain read of the field set by the constructor or the last setNumEDOUT call.
        return numEDOUT;
    }

    /**
     * @param numEDOUT
     */
    public void setNumEDOUT( long numEDOUT )
    {
        this.numEDOUT = numEDOUT;
    }

    /**
     * @return numEDOUTTotal
     */
    public long getNumEDOUTTotal()
    {
        return numEDOUTTotal;
    }

    /**
     * @param numEDOUTTotal
     */
    public void setNumEDOUTTotal( long numEDOUTTotal )
    {
        this.numEDOUTTotal = numEDOUTTotal;
    }

    /**
     * @return numPIED
     */
    public long getNumPIED()
    {
        // Like every PI getter, this reads one field and has no tie to its Late or Total partner.
        return numPIED;
    }

    /**
     * @param numPIED
     */
    public void setNumPIED( long numPIED )
    {
        // Setting a base count doesn't change its Late or Total partner; each must be set
        // separately.
        this.numPIED = numPIED;
    }

    /**
     * @return numPIEDLate
     */
    public long getNumPIEDLate()
    {
        return numPIEDLate;
    }

    /**
     * @param numPIEDLate
     */
    public void setNumPIEDLate( long numPIEDLate )
    {
        this.numPIEDLate = numPIEDLate;
    }

    /**
     * @return numPIEDTotal
     */
    public long getNumPIEDTotal()
    {
        return numPIEDTotal;
    }

    /**
     * @param numPIEDTotal
     */
    public void setNumPIEDTotal( long numPIEDTotal )
    {
        this.numPIEDTotal = numPIEDTotal;
    }

    /**
     * @return numPIDraft
     */
    public long getNumPIDraft()
    {
        return numPIDraft;
    }

    /**
     * @param numPIDraft
     */
    public void setNumPIDraft( long numPIDraft )
    {
        this.numPIDraft = numPIDraft;
    }

    /**
     * @return numPIDraftLate
     */
    public long getNumPIDraftLate()
    {
        return numPIDraftLate;
    }

    /**
     * @param numPIDraftLate
     */
    public void setNumPIDraftLate( long numPIDraftLate )
    {
        this.numPIDraftLate = numPIDraftLate;
    }

    /**
     * @return numPIDraftTotal
     */
    public long getNumPIDraftTotal()
    {
        return numPIDraftTotal;
    }

    /**
     * @param numPIDraftTotal
     */
    public void setNumPIDraftTotal( long numPIDraftTotal )
    {
        this.numPIDraftTotal = numPIDraftTotal;
    }

    /**
     * @return numPIDW
     */
    public long getNumPIDW()
    {
        return numPIDW;
    }

    /**
     * @param numPIDW
     */
    public void setNumPIDW( long numPIDW )
    {
        this.numPIDW = numPIDW;
    }

    /**
     * @return numPIDWLate
     */
    public long getNumPIDWLate()
    {
        return numPIDWLate;
    }

    /**
     * @param numPIDWLate
     */
    public void setNumPIDWLate( long numPIDWLate )
    {
        this.numPIDWLate = numPIDWLate;
    }

    /**
     * @return numPIDWTotal
     */
    public long getNumPIDWTotal()
    {
        // Its setter, setNumPIDWTotal, appears after the PIODW accessors below.
        return numPIDWTotal;
    }

    /**
     * @return numPIODW
     */
    public long getNumPIODW()
    {
        return numPIODW;
    }

    /**
     * @param numPIODW
     */
    public void setNumPIODW( long numPIODW )
    {
        this.numPIODW = numPIODW;
    }

    /**
     * @return numPIODWLate
     */
    public long getNumPIODWLate()
    {
        return numPIODWLate;
    }

    /**
     * @param numPIODWLate
     */
    public void setNumPIODWLate( long numPIODWLate )
    {
        this.numPIODWLate = numPIODWLate;
    }

    /**
     * @return numPIODWTotal
     */
    public long getNumPIODWTotal()
    {
        return numPIODWTotal;
    }

    /**
     * @param numPIODWTotal
     */
    public void setNumPIODWTotal( long numPIODWTotal )
    {
        this.numPIODWTotal = numPIODWTotal;
    }

    /**
     * @param numPIDWTotal
     */
    public void setNumPIDWTotal( long numPIDWTotal )
    {
        // Pairs with getNumPIDWTotal above, though it is placed after the PIODW accessors.
        this.numPIDWTotal = numPIDWTotal;
    }

    /**
     * @return numPIDC
     */
    public long getNumPIDC()
    {
        return numPIDC;
    }

    /**
     * @param numPIDC
     */
    public void setNumPIDC( long numPIDC )
    {
        this.numPIDC = numPIDC;
    }

    /**
     * @return numPIDCLate
     */
    public long getNumPIDCLate()
    {
        return numPIDCLate;
    }

    /**
     * @param numPIDCLate
     */
    public void setNumPIDCLate( long numPIDCLate )
    {
        this.numPIDCLate = numPIDCLate;
    }

    /**
     * @return numPIDCTotal
     */
    public long getNumPIDCTotal()
    {
        return numPIDCTotal;
    }

    /**
     * @param numPIDCTotal
     */
    public void setNumPIDCTotal( long numPIDCTotal )
    {
        this.numPIDCTotal = numPIDCTotal;
    }

    /**
     * The Rr and task accessors behave like those above, each reading or writing one field.
     */
    public long getNumRr()
    {
        return numRr;
    }

    public void setNumRr( long numRr )
    {
        this.numRr = numRr;
    }

    public long getNumLatedRr()
    {
        return numLatedRr;
    }

    public void setNumLatedRr( long numLatedRr )
    {
        this.numLatedRr = numLatedRr;
    }

    public long getNumTotalRr()
    {
        return numTotalRr;
    }

    public void setNumTotalRr( long numTotalRr )
    {
        this.numTotalRr = numTotalRr;
    }

    public long getNumTasks()
    {
        return numTasks;
    }

    /**
     * Stores the task count as given, with no link to any other counter.
     */
    public void setNumTasks( long numTasks )
    {
        this.numTasks = numTasks;
    }

}
