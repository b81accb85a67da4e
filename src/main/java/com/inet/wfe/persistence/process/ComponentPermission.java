/*
 * JPA entity granting a user name (uname) rights on a component given by referId, with referType
 * DIRECT or INDIRECT; each (uname, referId, referType) triple is unique. Rights are three char
 * flags, attend, inspect and delegate, which getPermit and setPermit translate to and from an int
 * bit mask. loadStaff returns the user names of components the given user may inspect: those whose
 * id has a DIRECT grant, and those whose parentId has an INDIRECT grant, so INDIRECT covers a
 * node's direct children.
 */
package com.inet.wfe.persistence.process;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.base.service.CommonService;
import com.inet.wfe.data.ReferenceType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "WFE_COMPONENT_PERMISSION",uniqueConstraints=@UniqueConstraint(columnNames={"uname","referId","referType"}))
@NamedQueries({
	// loadPermission relies on the unique triple to return at most one row; the deletes remove
	// every grant of one or several user names.
	@NamedQuery(name = "ComponentPermission.loadPermissionByUname", 
			query = "FROM ComponentPermission cp WHERE cp.uname = :uname"),
	@NamedQuery(name = "ComponentPermission.deletePermission",
			query = "DELETE FROM ComponentPermission cp WHERE cp.uname = :uname"),
	@NamedQuery(name = "ComponentPermission.deletePermissions",
			query = "DELETE FROM ComponentPermission cp WHERE cp.uname IN (:unames)"),
	@NamedQuery(name = "ComponentPermission.loadPermission", 
			query = "FROM ComponentPermission cp WHERE cp.uname = :uname AND cp.referId = :referId AND cp.referType = :referType"),
    @NamedQuery(name = "ComponentPermission.loadStaff", 
            query = "SELECT DISTINCT(c.uname) FROM ComponentInfo c WHERE "
            		+ "(c.id\t IN (SELECT p1.referId FROM ComponentPermission p1 WHERE p1.referType = 'DIRECT'   AND p1.inspect = 'Y' AND p1.uname =:uname)) "
            		+ "OR (c.parentId IN (SELECT p2.referId FROM ComponentPermission p2 WHERE p2.referType = 'INDIRECT' AND p2.inspect = 'Y' AND p2.uname =:uname)) ")
})
public class ComponentPermission extends BasePersistence<Long> {
    private static final long serialVersionUID = -7498299237531737186L;
	
    // the following are permission definitions
    public static final int NONE     = 0x000;
    public static final int INSPECT  = 0x001;
    public static final int ATTEND   = 0x002;
    // 0x3FF sets the low ten bits, INSPECT and ATTEND among them, so a DELEGATE mask always also
    // reads as inspect and attend.
    public static final int DELEGATE = 0x3FF;
    
	private String uname;
	private long referId;
	// Stored as the enum name, which is why loadStaff can compare referType with the literals
	// 'DIRECT' and 'INDIRECT'.
	private ReferenceType referType = ReferenceType.DIRECT;
	private String referName;
	// Defaults give a new grant attend and inspect without delegate, so getPermit returns 0x003
	// until changed.
	private char attend = 'Y';
	private char inspect = 'Y';
	private char delegate = 'N';
	
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return (Long) id;
	}
	
	@Column(length = 64)
	public String getUname() {
	    return this.uname;
	}
	
	/**
	 * @param uname
	 *            属性名
	 */
	public void setUname(String uname) {
	    this.uname = uname;
	}

	public long getReferId() {
		return referId;
	}
	
	public void setReferId(long referId) {
		this.referId = referId;
	}
	
	
	@Enumerated(EnumType.STRING)
	public ReferenceType getReferType() {
		return referType;
	}
	
	public void setReferType(ReferenceType referType) {
		this.referType = referType;
	}
	
	public String getReferName() {
	    return referName;
	}
	
	public void setReferName(String referName) {
	    this.referName = referName;
	}
	
	public char getAttend() {
		return attend;
	}
	
	public void setAttend(char attend) {
		this.attend = attend;
	}
	
	public char getInspect() {
		return inspect;
	}
	
	public void setInspect(char inspect) {
		this.inspect = inspect;
	}

	public char getDelegate() {
	    return delegate;
	}
	
	// Only 'Y' touches the other flags; setting 'N' leaves attend and inspect as they were.
	public void setDelegate(char delegate) {
	    this.delegate = delegate;
	    // delegating implies attend and inspect
	    if(delegate == 'Y') {
	        this.attend  = 'Y';
	        this.inspect = 'Y';
	    }
	}
	
    // Each flag is judged by CommonService.isTrue and OR-ed in; with delegate true the result is
    // 0x3FF no matter what the other two hold.
    @Transient
    public int getPermit() {
        int permit = 0;
        if(CommonService.isTrue(getInspect())) {
            permit |= INSPECT;
        }
        if(CommonService.isTrue(getAttend())) {
            permit |= ATTEND;
        }
        if(CommonService.isTrue(getDelegate())) {
            permit |= DELEGATE;
        }
        return permit;
    }
    
    // Each flag is reset to 'N' first, so bits missing from the mask clear it. Delegate is set
    // only when all ten DELEGATE bits are present: 0x003 gives inspect and attend but no delegate,
    // and 0x3FF gives all three.
    public void setPermit(int permit) {
        setInspect('N');
        if((permit & INSPECT) == INSPECT) {
            setInspect('Y');
        }
        setAttend('N');
        if((permit & ATTEND) == ATTEND) {
            setAttend('Y');
        }
        setDelegate('N');
        if((permit & DELEGATE) == DELEGATE) {
            setDelegate('Y');
        }
    }
}
