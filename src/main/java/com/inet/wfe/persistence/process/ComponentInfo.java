package com.inet.wfe.persistence.process;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Tree node. Rows with an empty or null ucode form the structure, and rows with a ucode stand for
 * a user. The tree is linked by parentId.
 */
@Entity
@Table(name = "WFE_COMPONENT")
@NamedQueries({
    @NamedQuery(name = "ComponentInfo.loadAll", 
    		query = "SELECT c FROM ComponentInfo c ORDER BY c.id"),
    @NamedQuery(name = "ComponentInfo.loadStructure", 
    		query = "SELECT c FROM ComponentInfo c WHERE c.ucode is NULL OR c.ucode='' ORDER BY c.id"),
   @NamedQuery(name = "ComponentInfo.loadByParentId", 
    		query = "SELECT c FROM ComponentInfo c WHERE c.parentId =:parentId ORDER BY c.id"),
    @NamedQuery(name = "ComponentInfo.loadChildIds", 
    		query = "SELECT c.id FROM ComponentInfo c WHERE c.parentId IN (:parentIds) ORDER BY c.id"),
    @NamedQuery(name = "ComponentInfo.deleteByCode", 
    		query = "DELETE FROM ComponentInfo c WHERE c.ucode = :ucode "),
    @NamedQuery(name = "ComponentInfo.handOver",
    		query = "UPDATE ComponentInfo SET ucode = :newCode, uname = :newName, name = :newFullName WHERE ucode = :currentCode ")
})
public class ComponentInfo extends BasePersistence<Long> {
    private static final long serialVersionUID = -5220010439869886802L;

    /** 名称. */
    private String name;
    /** 对应的用户ID. */
    private String ucode = null;
    /** 对应的用户名称. */
    private String uname = null;
    /** 父节点编码. */
    private long parentId = 0;
    /** 组织结构还是SQL别名. */
    private char alias = 'N';
    /** 图标样式. */
    private String style;
    /** 同属于一个上级节点的顺序. */
    private int order = 0;

    // All fields keep their defaults: ucode and uname null, parentId 0, alias 'N', order 0.
    public ComponentInfo() {
        super();
    }

    /**
     * 构造一个组织.
     */
    public ComponentInfo(String name, String ucode, String uname, String style) {
        super();
        this.name = name;
        this.ucode = ucode;
        this.uname = uname;
        this.style = style;
    }

    /**
     * 属性 id 表字段FID 的Getter 方法.
     * 
     * @return 属性id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return (Long) id;
    }
    /**
     * 属性 name 的Getter 方法.
     * 
     * @return 属性name
     */
    @Column(length = 255, nullable = false)
    public String getName() {
        return name;
    }

    /**
     * 属性name 的Setter 方法.
     * 
     * @param name 属性名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 属性 ucode 的Getter 方法.
     * 
     * @return 属性ucode
     */
    @Column(length = 64)
    public String getUcode() {
        return this.ucode;
    }

    /**
     * 属性ucode 的Setter 方法.
     * 
     * @param ucode 属性名
     */
    public void setUcode(String ucode) {
        this.ucode = ucode;
    }
    
    /**
     * 属性 uname 的Getter 方法.
     * 
     * @return 属性uname
     */
    @Column(length = 64)
    public String getUname() {
        return this.uname;
    }

    /**
     * 属性uname 的Setter 方法.
     * 
     * @param uname 属性名
     */
    public void setUname(String uname) {
        this.uname = uname;
    }
    
    /**
     * 属性 style 的Getter 方法.
     * 
     * @return 属性style
     */
    @Column(length = 64)
    public String getStyle() {
        return this.style;
    }

    /**
     * 属性 style 的Setter 方法.
     * 
     * @param style 属性名
     */
    public void setStyle(String style) {
        this.style = style;
    }
    
    public char getAlias() {
        return this.alias;
    }

    public void setAlias(char alias) {
        this.alias = alias;
    }
    
    /**
     * 属性 parent 的Getter 方法.
     * 
     * @return 属性parent
     */
    public long getParentId() {
        return this.parentId;
    }
    
    /**
     * @param parentId 父节点编码
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
    
    /**
     * 
     * @return 同属于一个上级节点的顺序
     */
    @Column(name="view_order")
    public int getOrder() {
        return order;
    }
    
    /**
     * @param order 同属于一个上级节点的顺序
     */
    public void setOrder(int order) {
        this.order = order;
    }
}
