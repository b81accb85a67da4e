/*
 * Stand-in for the maker's documentum sibling module: an entry of its dictionaries (catalogs),
 * kept in a table of the stand-in's own.
 */
package com.inet.documentum.ejb.persistence.common;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A dictionary entry: the key of its dictionary (such as "IODOC_INDOC_BOOK") and its name.
 */
@Entity
@Table(name = "STUB_DICTIONARY")
public class Dictionary extends BasePersistence<Long> {

    private static final long serialVersionUID = 1L;

    /** key of the dictionary the entry belongs to. */
    private String key;

    /** the name shown and stored by the users of the entry. */
    private String name;

    /**
     * @see com.inet.base.ejb.persistence.BasePersistence#getId()
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return id;
    }

    /**
     * @return the key of the dictionary
     */
    @Column(name = "DICT_KEY")
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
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
}
