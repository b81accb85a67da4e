/*
 * Links a component, given by code and name, to an overseer, given by ocode and oname, with a
 * display order. Reads are keyed by the overseer code, and loadCodes and loadNames return distinct
 * values sorted by order. deleteByCode removes every row in which a code appears on either side.
 * The two hand-over queries rename one side of the link in bulk, code and name together.
 */
package com.inet.wfe.persistence.paperwork;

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
 * <p>
 * OverseeComponent entity, thành phần (code/name) được theo dõi bởi người giám sát (ocode/oname)
 * </p>
 */
@Entity
@Table(name = "EDM_OVERSEE_CMP")
@NamedQueries({
    // updateOrder changes the order of every row with the given code under the given overseer, so
    // duplicate pairs all receive the same value. The delete query takes a collection of component
    // codes.
    @NamedQuery(name = "OverseeComponent.updateOrder", query = "UPDATE OverseeComponent c SET c.order = :order WHERE c.code = :code AND c.ocode = :ocode ")
    ,@NamedQuery(name = "OverseeComponent.delete", query = "DELETE FROM OverseeComponent c WHERE c.ocode = :ocode AND c.code IN (:codes) ")
    ,@NamedQuery(name = "OverseeComponent.load", query = "SELECT c FROM OverseeComponent c WHERE c.ocode = :ocode ")
    ,@NamedQuery(name = "OverseeComponent.loadCodes", query = "SELECT DISTINCT c.code FROM OverseeComponent c WHERE c.ocode = :ocode ORDER BY c.order ")
    ,@NamedQuery(name = "OverseeComponent.loadNames", query = "SELECT DISTINCT c.name FROM OverseeComponent c WHERE c.ocode = :ocode ORDER BY c.order ")
    ,@NamedQuery(name = "OverseeComponent.deleteByCode", query = "DELETE FROM OverseeComponent o WHERE o.code = :code OR o.ocode = :code")
    , @NamedQuery(name = "OverseeComponent.handOverOverseer", query = "UPDATE OverseeComponent SET "
            + "ocode = :newCode, oname = :newFullName WHERE ocode = :currentCode")
    , @NamedQuery(name = "OverseeComponent.handOverComponent", query = "UPDATE OverseeComponent SET "
            + "code = :newCode, name = :newFullName WHERE code = :currentCode")
})
public class OverseeComponent extends BasePersistence<Long> {

    private static final long serialVersionUID = -2906992360550958160L;

    private String name;
    private String code;
    private String oname;
    private String ocode;
    // Mapped to the column view_order, because ORDER is an SQL keyword and cannot be used as a
    // plain column name.
    private int order = 0;

    // Mapping annotations on the getters mean property access for this entity.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Override
    public Long getId() {
        return (Long) id;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getOcode() {
        return ocode;
    }

    public void setOcode(String ocode) {
        this.ocode = ocode;
    }

    @Column(length = 64)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(length = 64)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "view_order")
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
