/*
 * Maps one designer entry to WFE_GRAPHIC_DICTIONARY: its name, code, tooltip, class name, icon
 * paths for several states, a node string, a GUI id and a transition number. Each entry may belong
 * to one PaletteInfo through palette_id, a column this side owns, and may point to a
 * UWPropertyInfo that other entries share. The named query Dictionary_Info.getAll loads every
 * entry.
 */
package com.inet.wfe.persistence.graphic;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "WFE_GRAPHIC_DICTIONARY")
@NamedQueries({
    @NamedQuery(name = "Dictionary_Info.getAll", query = "SELECT d FROM DictionaryInfo d")
})
/**
 * Information about a work item
 * 
 *
 */
public class DictionaryInfo extends BasePersistence<Long> {
	
	private static final long serialVersionUID = -6979207754784693975L;

	private String name; 
	
	private String code; 
	
	private String tooltip; 
	
	private String clazz; 
	
	private String icon16; 
	
	private String icon24; 

	private String icon24Active; 

	private String icon24Entered; 

	private String node; 

	private String GUIID; 
	
	// Unlike the other fields, this one is protected. With no @Column it maps to a column named
	// after the property, and as a primitive it reads 0 on a new entry.
	protected int transitionNo;

	private UWPropertyInfo property;
	
	private PaletteInfo palette;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return (Long) id;
	}


	@Column(length=128)
	public String getGUIID() {
		return GUIID;
	}


	public void setGUIID(String guiid) {
		GUIID = guiid;
	}


	@Column(length=64)
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	// The only column declared not null, so an entry cannot be saved without a class name. The
	// column is named entry_clazz.
	@Column(nullable=false, name="entry_clazz", length=255)
	public String getClazz() {
		return clazz;
	}


	public void setClazz(String clazz) {
		this.clazz = clazz;
	}


	// Stored under the column entry_tooltip, up to 255 characters.
	@Column(name="entry_tooltip", length=255)
	public String getTooltip() {
		return tooltip;
	}


	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}


    // Removing an entry leaves its UWPropertyInfo in place, since other entries may point to the same
    // one. The property loads on first access.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="uw_property_id", nullable = true)
	public UWPropertyInfo getProperty() {
		return property;
	}


	public void setProperty(UWPropertyInfo property) {
		this.property = property;
	}


	@Column(length=128)
	public String getIcon16() {
		return icon16;
	}


	public void setIcon16(String icon16) {
		this.icon16 = icon16;
	}


	@Column(length=128)
	public String getIcon24() {
		return icon24;
	}


	public void setIcon24(String icon24) {
		this.icon24 = icon24;
	}


	// Only 12 characters wide, far narrower than the other string columns.
	@Column(length=12)
	public String getNode() {
		return node;
	}


	public void setNode(String node) {
		this.node = node;
	}


	@Column(length=128)
	public String getIcon24Active() {
		return icon24Active;
	}


	public void setIcon24Active(String icon24Active) {
		this.icon24Active = icon24Active;
	}


	@Column(length=128)
	public String getIcon24Entered() {
		return icon24Entered;
	}


	public void setIcon24Entered(String icon24Entered) {
		this.icon24Entered = icon24Entered;
	}


	@Column(length=128)
	public String getCode() {
		return code;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public int getTransitionNo() {
		return transitionNo;
	}


	public void setTransitionNo(int transitionNo) {
		this.transitionNo = transitionNo;
	}


	// Owning side of the PaletteInfo.workItems relation. Setting this is what writes palette_id;
	// adding the entry to the palette's set alone does not. The default eager fetch loads the
	// palette together with the entry.
	@ManyToOne
	@JoinColumn(name="palette_id", nullable = true)
	public PaletteInfo getPalette() {
		return palette;
	}


	public void setPalette(PaletteInfo palette) {
		this.palette = palette;
	}
	

}
