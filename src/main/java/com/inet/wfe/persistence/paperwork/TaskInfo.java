package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Task information attached to an item: a document work or receiving record (type 0), an
 * electronic document (type 1) or a draft electronic document (type 2).
 */
@Entity
@Table(name = "EDM_TASK_INFO")
@NamedQueries({
        @NamedQuery(name = "TaskInfo.loadByItem", query = "SELECT t FROM TaskInfo t WHERE t.item = :item AND t.type = :type ORDER BY t.id")
})
public class TaskInfo extends BasePersistence<Long> {

    private static final long serialVersionUID = 5126634780214520593L;

    /** The id of the item the task belongs to. */
    private long item;

    /** The kind of item: 0 document work, 1 electronic document, 2 draft electronic document. */
    private int type;

    /**
     * Gets the Id.
     * 
     * @return the Id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return id;
    }

    /**
     * @return the item
     */
    public long getItem() {
        return item;
    }

    /**
     * @param item the item to set
     */
    public void setItem(long item) {
        this.item = item;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
}
