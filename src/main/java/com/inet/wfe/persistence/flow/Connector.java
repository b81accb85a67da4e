/*
 * Maps the shared columns of a directed edge between two nodes for entity subclasses; as a mapped
 * superclass it gets no table of its own. Both ends are held as code strings in sourceCode and
 * targetCode rather than as foreign keys, and each of the three code columns is indexed for
 * lookups.
 */
package com.inet.wfe.persistence.flow;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Index;

/**
 * Represents a directional connector on a workflow
 *
 */
@MappedSuperclass
public class Connector extends BasePersistence<Long> {
    
    private static final long serialVersionUID = -3162976304617732763L;
    
    protected String name;

    protected String code;

    /**
     * Flags held as single characters, both starting as 'N'.
     */
    protected char hide = 'N';
    
    protected char inherited = 'N';
    
    protected int order = 0;

    protected String sourceCode;
    
    protected String targetCode;

    
    
    /**
     * The mapping annotations sit on the getters, so the persistence provider reads and writes
     * state through these accessors. The key lives in the inherited id field.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId(){
        return (Long)id;
    }

    @Column(length = 128)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(length = 64)
    @Index(name="code_idx")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    
    
    
    public char getHide() {
        return hide;
    }

    public void setHide(char hide) {
        this.hide = hide;
    }


    public char getInherited() {
		return inherited;
	}

	public void setInherited(char inherited) {
		this.inherited = inherited;
	}

	@Column(length = 64)
	@Index(name="source_code_idx")
	public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    @Column(length = 64)
    @Index(name="target_code_idx")
    public String getTargetCode() {
        return targetCode;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    /**
     * order is a reserved SQL word, so the column is named view_order.
     */
    @Column(name="view_order")
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

    
    
    
    
    
    
    
    
    
}
