/*
 * Maps a named group of palettes to WFE_GRAPHIC_GROUP. Membership is many-to-many, so one palette
 * can sit in several groups. GroupUW_Info.getAll loads every group.
 */
package com.inet.wfe.persistence.graphic;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "WFE_GRAPHIC_GROUP")
@NamedQueries({
    @NamedQuery(name = "GroupUW_Info.getAll", query = "SELECT g FROM GroupUWInfo g")
})
/**
 * Information about group of palettes
 *
 *
 */
public class GroupUWInfo extends BasePersistence<Long> {
	
	private static final long serialVersionUID = 2789377188974344536L;
	
	private String groupName;
	
	private Set<PaletteInfo> palettes;


	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return (Long)id;
	}


	@Column(length=128)
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}


	// Membership rows live in WFE_GRAPHIC_GROUP_PALETTE, keyed by group_id and palette_id. With no
	// cascade, deleting a group removes its rows there but leaves the palettes in place. The set
	// loads lazily by default.
	@ManyToMany
	@JoinTable(name="WFE_GRAPHIC_GROUP_PALETTE", joinColumns=@JoinColumn(name="group_id", referencedColumnName="id"),
			  inverseJoinColumns=@JoinColumn(name="palette_id", referencedColumnName="id"))
	public Set<PaletteInfo> getPalettes() {
		return palettes;
	}


	public void setPalettes(Set<PaletteInfo> palettes) {
		this.palettes = palettes;
	}
	


}
