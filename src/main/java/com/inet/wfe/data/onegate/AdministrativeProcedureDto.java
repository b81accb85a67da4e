package com.inet.wfe.data.onegate;

import java.io.Serializable;

/**
 * One row of the exported list of administrative procedures: the code, name, processing time and
 * fees of a procedure. The property names are the aliases of the export projection.
 */
public class AdministrativeProcedureDto implements Serializable {

    private static final long serialVersionUID = -5260874412583347190L;

    private String code;

    private String name;

    private int time;

    private int fees;

    /**
     * @return the code
     */
    public String getCode() {
        return code;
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
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the time
     */
    public int getTime() {
        return time;
    }

    /**
     * @param time the time to set
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * @return the fees
     */
    public int getFees() {
        return fees;
    }

    /**
     * @param fees the fees to set
     */
    public void setFees(int fees) {
        this.fees = fees;
    }
}
