/*
 * JPA entity for table OGM_CITIZEN holding the personal and contact details of someone who submits
 * a file, keyed by a generated Long id. The named query Citizen.loadByIdentityCard finds rows
 * whose identityCard equals the given value exactly. Each string column is capped by its length,
 * and birthday keeps only the calendar date.
 */
package com.inet.wfe.persistence.onegate;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Cong dan/ Doanh nghiep nop ho so
 */
@Entity
@Table(name="OGM_CITIZEN")
@NamedQueries({
	//Load cong dan theo so CMND
	@NamedQuery(name = "Citizen.loadByIdentityCard", 
			query = "SELECT cz FROM Citizen cz WHERE cz.identityCard = :identityCard"),
})
public class Citizen extends BasePersistence<Long> {

	private static final long serialVersionUID = -4093618256360718229L;

	/** ho ten */
	private String fullName;

	/** ngay sinh */
	private Date birthday;

	/** so CMND */
	private String identityCard;

	/** dia chi */
	private String address;

	/** phuong/ xa */
	private String ward;

	/** dien thoai */
	private String telephone;

	/** di dong */
	private String mobile;

	/** ghi chu */
	private String note;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Override
	public Long getId() {
		// The id field is inherited from BasePersistence; the cast presents it as the Long key
		// that the generator fills on insert.
		return (Long)id;
	}

	@Column(length=128)
	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	// TemporalType.DATE stores only the date part, so any time of day set on the Date is not kept
	// after a save and reload.
	@Temporal(TemporalType.DATE)
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	// This is the value loadByIdentityCard compares against; the mapping declares no unique
	// constraint, so that query can return more than one citizen for one card number.
	@Column(length=32)
	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	@Column(length=256)
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Column(length=128)
	public String getWard() {
		return ward;
	}

	public void setWard(String ward) {
		this.ward = ward;
	}

	@Column(length=32)
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Column(length=32)
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Column(length=512)
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
