/*
 * JPA entity linking a referrer (referId plus referType) to one WorkflowMenu, with read, write and
 * inspect flags that default to 'N'. The named queries fetch permissions or distinct menus for a
 * referrer ordered by the menu's itemOrder, and bulk-delete by referrer. getPermit and setPermit
 * convert between these char flags and an int by handing the entity to WPermissionService.
 */
package com.inet.wfe.persistence.permission;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.wfe.data.ReferenceType;
import com.inet.wfe.util.WPermissionService;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "WFE_PERMISSION")
@NamedQueries(
     {
    // LEFT OUTER JOIN FETCH keeps permissions without a menu and loads the menu at once despite
    // the LAZY mapping; DISTINCT drops the duplicate roots a fetch join can produce.
    @NamedQuery(name = "WorkflowPermission.findWFPermissionByReferId",
                query = "SELECT DISTINCT(wfp) FROM WorkflowPermission wfp LEFT OUTER JOIN FETCH wfp.wfMenu m WHERE (wfp.referId=:referId) AND (wfp.referType=:refType) ORDER BY m.itemOrder"),
    @NamedQuery(name = "WorkflowPermission.findWFMenuByReferId",
                query = "SELECT DISTINCT(m) FROM WorkflowPermission wfp JOIN wfp.wfMenu m WHERE (wfp.referId=:referId) AND (wfp.referType=:refType) ORDER BY m.itemOrder, m.name"),
    @NamedQuery(name = "WorkflowPermission.findWFMenuByReferIds",
                query = "SELECT DISTINCT(m) FROM WorkflowPermission wfp JOIN wfp.wfMenu m WHERE (wfp.referId IN (:referIds)) ORDER BY m.itemOrder, m.name"),
    @NamedQuery(name = "WorkflowPermission.deleteWFPermissionByReferId",
                query = "DELETE FROM WorkflowPermission wfp WHERE (wfp.referId=:referId) AND (wfp.referType=:refType)")
    ,
    @NamedQuery(name = "WorkflowPermission.findWFPermissionByReferIdAndWfId",
                query = "SELECT DISTINCT(wfp) FROM WorkflowPermission wfp LEFT OUTER JOIN FETCH wfp.wfMenu m WHERE (wfp.referId=:referId) AND (wfp.referType=:refType) AND (m.id=:wfId)")
 })
public class WorkflowPermission extends BasePersistence<Long> {
    private static final long serialVersionUID = 2354017708798580263L;

    private long referId;
    // Stored as the enum constant's name, so renaming a ReferenceType constant breaks rows and
    // queries that use the old name.
    private ReferenceType referType;
    private WorkflowMenu wfMenu;
    private char read = 'N';
    private char write = 'N';
    private char inspect = 'N';

    /**
     * 属性id 表字段 ID 的Getter 方法.
     * 
     * @return 属性id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return (Long) id;
    }
    
    @Column(name = "wfe_permit_refer_id")
    public long getReferId() {
        return referId;
    }
    
    public void setReferId(long referId) {
        this.referId = referId;
    }

    @Column(name="wfe_permit_refer_type")
    @Enumerated(EnumType.STRING)
    public ReferenceType getReferType() {
        return referType;
    }
    
    public void setReferType(ReferenceType referType) {
        this.referType = referType;
    }
    
    @Column(name="wfe_permit_read", length=1)
    public char getRead() {
        return read;
    }
    
    public void setRead(char read) {
        this.read = read;
    }
    
    @Column(name="wfe_permit_write", length=1)
    public char getWrite() {
        return write;
    }
    
    public void setWrite(char write) {
        this.write = write;
    }
    
    @Column(name="wfe_permit_inspect", length=1)
    public char getInspect() {
        return inspect;
    }
    
    public void setInspect(char inspect) {
        this.inspect = inspect;
    }

    // The join column allows null, so a permission can exist without a menu, and the menu is
    // loaded only when first accessed.
    @OneToOne(fetch=FetchType.LAZY)
    @JoinColumn(name = "wfe_menu_id", nullable = true)
    public WorkflowMenu getWfMenu() {
        return wfMenu;
    }
    
    public void setWfMenu(WorkflowMenu item){
        this.wfMenu=item;
    }

    // WPermissionService writes the read, write and inspect flags from the int.
    public void setPermit(int permit) {
        WPermissionService.setPermission(this, permit);
    }

    /**
     * @return 权限
     */
    @Transient
    public int getPermit() {
        // Not stored; it is recomputed from the current flags on each call.
        return WPermissionService.compute(this);
    }
}
