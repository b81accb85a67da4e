/*
 * JPA entity for one WFE_MENU row: a menu tree node with a parent id, sort order, name, optional
 * workflow id, a soft-delete flag and a one-letter type. Mapping annotations sit on getters, so
 * JPA uses property access and reads and writes through the getter/setter pairs. The named queries
 * return only rows whose markDeleted is 'N', sorted by itemOrder. The attached
 * WorkflowPermissionListener fills the unstored status after each load.
 */
package com.inet.wfe.persistence.permission;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="WFE_MENU")
@NamedQueries({
    // findAll applies no type filter. The other two split rows by the WorkflowMenuType letters: T
    // or C for templates and template folders, W or F for workflows and folders.
    @NamedQuery(name = "WorkflowMenu.findAll",
            query = "SELECT wfm FROM WorkflowMenu wfm WHERE (wfm.markDeleted='N') ORDER BY wfm.itemOrder"),
    @NamedQuery(name = "WorkflowMenu.findAllWorkflowMenuTemplate",
            query = "SELECT wfm FROM WorkflowMenu wfm WHERE (wfm.markDeleted='N') AND (wfm.type='T' OR wfm.type='C') ORDER BY wfm.itemOrder, wfm.name")
,    @NamedQuery(name = "WorkflowMenu.findAllWorkflowMenu",
            query = "SELECT wfm FROM WorkflowMenu wfm WHERE (wfm.markDeleted='N') AND (wfm.type='W' OR wfm.type='F') ORDER BY wfm.itemOrder, wfm.name")
        })
@EntityListeners(WorkflowPermissionListener.class)
public class WorkflowMenu extends BasePersistence<Long> {
    private static final long serialVersionUID = 5890228560056737511L;

    private long parentId = 0;
    private long itemOrder = 0;
    private String name;
    private String description;
    private String image;
    // Mapped through getWorkflowId/setWorkflowId, because access goes by property and not by field
    // name.
    private long workfowId;
    // Must be 'N' for a row to appear in any named query; the no-arg constructor sets it, the full
    // constructor stores whatever it is given.
    private char markDeleted;
    // Not persisted; WorkflowPermissionListener copies it from the linked WorkflowInfo after load,
    // so it stays null when the workflow id is 0 or no WorkflowInfo is found.
    private String status;
    private char type = 'W';
    
    public WorkflowMenu() {
        this.markDeleted = 'N';
    }
    
    // Leaves status unset; markDeleted is taken as passed, so passing anything but 'N' hides the
    // row from the named queries.
    public WorkflowMenu(long id, long parentId, long itemOrder, String name, String description, String image,
                        long workfowId, char markDeleted, char type) {
        super();
        // The id field comes from BasePersistence and is set directly; any value here matters only
        // before the AUTO generator assigns one on persist.
        this.id = id;
        this.parentId = parentId;
        this.itemOrder = itemOrder;
        this.name = name;
        this.description = description;
        this.image = image;
        this.workfowId = workfowId;
        this.markDeleted = markDeleted;
        this.type = type;
    }


    /** 属性id 表字段 ID 的Getter 方法.
     * @return 属性id
     */
    @Id
    @GeneratedValue(strategy=GenerationType.AUTO)
    public Long getId() {
        return (Long) id;
    }

    @Column(name="wfe_menu_parent_id")
    public long getParentId() {
        return parentId;
    }


    public void setParentId(long parentId) {
        this.parentId = parentId;
    }


    @Column(name="wfe_menu_item_order")
    public long getItemOrder() {
        return itemOrder;
    }


    public void setItemOrder(long itemOrder) {
        this.itemOrder = itemOrder;
    }


    @Column(name="wfe_menu_name", nullable=false, length=255)
    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    @Column(name="wfe_menu_wf_id")
    public long getWorkflowId() {
        return workfowId;
    }


    public void setWorkflowId(long workfowId) {
        this.workfowId = workfowId;
    }
    
    @Column(name="wfe_menu_desc", length=255)
    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name="wfe_menu_mark_deleted",length=1,nullable=false)
    public char getMarkDeleted() {
        return markDeleted;
    }
    
    public void setMarkDeleted(char markDeleted) {
        this.markDeleted = markDeleted;
    }
    
    // Transient keeps status out of WFE_MENU; it lives only on the loaded instance.
    @Transient
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }


    // Non-null one-character column holding a WorkflowMenuType letter; it defaults to 'W' when the
    // constructor does not set it.
    @Column(name="wfe_menu_type",length=1,nullable=false)
    public char getType() {
        return type;
    }


    public void setType(char type) {
        this.type = type;
    }
    
    @Column(name="wfe_menu_image",length=255)
    public String getImage() {
        return image;
    }
    
    public void setImage(String image) {
        this.image = image;
    }
}
