/*
 * Report row for one high-priority document work, holding an id, a name, a start date, executer
 * and assigner names and a brief. It is a plain serializable holder. Its only constructor sets
 * every field, and its setters store values without checks.
 */
package com.inet.wfe.data.paperwork.report;

import java.io.Serializable;
import java.util.Date;

/**
 * bao cao cong tac uu tien noi dung cong viec khan
 */
public class RHightPriorityDW implements Serializable {
    private static final long serialVersionUID = -1382681437082274586L;
    private long id;
    private String name = "";
    /**
     * The constructor always overwrites these initial values (empty strings and the current time).
     * A null argument therefore leaves the field null rather than at its default.
     */
    private Date startDate = new Date();
    private String executerName = "";
    private String assignerName = "";
    private String brief = "";

    public RHightPriorityDW(long id, String name, Date startDate, String executerName, String assignerName, String brief) {
        this.id = id;
        this.name = name;
        this.startDate = startDate;
        this.executerName = executerName;
        this.assignerName = assignerName;
        this.brief = brief;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getExecuterName() {
        return executerName;
    }

    public void setExecuterName(String executerName) {
        this.executerName = executerName;
    }

    public String getAssignerName() {
        return assignerName;
    }

    public void setAssignerName(String assignerName) {
        this.assignerName = assignerName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
