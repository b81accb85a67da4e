package com.inet.wfe.persistence.onegate;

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
 * Danh sach Form mau giay to cua thu tuc hanh chinh
 */
@Entity
@Table(name="OGM_MATERIAL_FORM")
@NamedQueries({
	//Dem cac form mau khac (id khac :id) co cung ma
	@NamedQuery(name = "MaterialForm.isExistedCode", 
			query = "SELECT COUNT(mf) FROM MaterialForm mf WHERE mf.id <> :id AND mf.code = :code"),
})
public class MaterialForm extends BasePersistence<Long> {

	private static final long serialVersionUID = -2619420936375377066L;

	/** ma form mau */
	private String code;

	/** ten form mau */
	private String name;

	/** linh vuc */
	private String field;

	/** Extension file */
	private String extension;

	/** UUID file */
	private String contentUUID;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Override
	public Long getId() {
		return (Long)id;
	}

	@Column(length=32)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(length=256)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(length=256)
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	@Column(length=8)
	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Column(length=64)
	public String getContentUUID() {
		return contentUUID;
	}

	public void setContentUUID(String contentUUID) {
		this.contentUUID = contentUUID;
	}
}
