package com.inet.wfe.persistence.onegate;

import com.inet.base.ejb.persistence.BasePersistence;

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

/**
 * Danh sach Form mau phieu tiep nhan 
 */
@Entity
@Table(name="OGM_TEMPLATE_FORM")
@NamedQueries({
	//Load form mau theo UUID file
	@NamedQuery(name = "TemplateForm.loadBycontentUUID", 
			query = "SELECT tf FROM TemplateForm tf WHERE tf.contentUUID = :contentUUID"),
	//Loai bo trang thai default theo type
	@NamedQuery(name = "TemplateForm.removeDefaultByType", 
			query = "UPDATE TemplateForm SET defaultTemplate = 'N' WHERE type = :type"),
	//Set default cho ban mau phieu tiep nhan
	@NamedQuery(name = "TemplateForm.setDefault", 
			query = "UPDATE TemplateForm SET defaultTemplate = 'Y' WHERE id = :id"),
	//Load ban mau mac dinh theo type
	@NamedQuery(name = "TemplateForm.loadDefault", 
			query = "SELECT tf FROM TemplateForm tf WHERE defaultTemplate = 'Y' AND type = :type"),
})
public class TemplateForm extends BasePersistence<Long> {

	private static final long serialVersionUID = 8828972797887304678L;
	
	/** ten file */
	private String name;
	
	/** loai mau phieu tiep nhan */
	private OneGateType type = OneGateType.TF_RECEIPT;
	
	/** Extension file */
	private String extension;
	
	/** UUID file */
	private String contentUUID;
	
	/** Y/N Mau trang thai mac dinh cho phan loai */
	private char defaultTemplate;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Override
	public Long getId() {
		return (Long)id;
	}

	@Column(length=128)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// Stored as the enum constant's name. Renaming a constant leaves existing rows unreadable.
	@Enumerated(EnumType.STRING)
	public OneGateType getType() {
		return type;
	}

	public void setType(OneGateType type) {
		this.type = type;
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

	public char getDefaultTemplate() {
		return defaultTemplate;
	}

	public void setDefaultTemplate(char defaultTemplate) {
		this.defaultTemplate = defaultTemplate;
	}
	
	
	
}
