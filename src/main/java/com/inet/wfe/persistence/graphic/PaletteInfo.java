/*
 * Maps a named designer palette to WFE_GRAPHIC_PALETTE together with the dictionary entries it
 * holds. PaletteInfo.getAll loads every palette.
 */
package com.inet.wfe.persistence.graphic;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "WFE_GRAPHIC_PALETTE")
@NamedQueries({
    @NamedQuery(name = "PaletteInfo.getAll", query = "SELECT p FROM PaletteInfo p")
})
/**
 * Information about a palette in designer
 * 
 *
 */
public class PaletteInfo extends BasePersistence<Long> {
	
	private static final long serialVersionUID = -6198482780235286048L;

	private String name;
	
	private Set<DictionaryInfo> workItems;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return (Long)id;
	}
	
	
	@Column(length=64)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// Inverse side of DictionaryInfo.palette, which holds the foreign key, so each entry's palette
	// must be set for its membership to be saved. Every operation cascades, so persisting or
	// removing a palette does the same to its entries. The set loads on first access.
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "palette")
	public Set<DictionaryInfo> getWorkItems() {
		return workItems;
	}


	public void setWorkItems(Set<DictionaryInfo> workItems) {
		this.workItems = workItems;
	}


}
