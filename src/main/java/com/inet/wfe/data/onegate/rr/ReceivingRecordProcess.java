package com.inet.wfe.data.onegate.rr;

import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.util.Date;

/**
 * Add more properties for {@link ReceivingRecord}: the citizen, document work and administrative
 * procedure columns of the receiving record searches. The property names are the projection
 * aliases.
 */
public class ReceivingRecordProcess extends ReceivingRecord {

	private static final long serialVersionUID = -1408520343619530021L;

	/** citizen */
	private Long czId;

	private String fullName;

	private Date birthday;

	private String identityCard;

	private String address;

	private String ward;

	/** document work */
	private Long dwId;

	private PaperWorkStatus status;

	private String resolution;

	/** administrative procedure */
	private Long apId;

	private String name;

	/**
	 * @return the czId
	 */
	public Long getCzId() {
		return czId;
	}

	/**
	 * @param czId the czId to set
	 */
	public void setCzId(Long czId) {
		this.czId = czId;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * @return the birthday
	 */
	public Date getBirthday() {
		return birthday;
	}

	/**
	 * @param birthday the birthday to set
	 */
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	/**
	 * @return the identityCard
	 */
	public String getIdentityCard() {
		return identityCard;
	}

	/**
	 * @param identityCard the identityCard to set
	 */
	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the ward
	 */
	public String getWard() {
		return ward;
	}

	/**
	 * @param ward the ward to set
	 */
	public void setWard(String ward) {
		this.ward = ward;
	}

	/**
	 * @return the dwId
	 */
	public Long getDwId() {
		return dwId;
	}

	/**
	 * @param dwId the dwId to set
	 */
	public void setDwId(Long dwId) {
		this.dwId = dwId;
	}

	/**
	 * @return the status
	 */
	public PaperWorkStatus getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(PaperWorkStatus status) {
		this.status = status;
	}

	/**
	 * @return the resolution
	 */
	public String getResolution() {
		return resolution;
	}

	/**
	 * @param resolution the resolution to set
	 */
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	/**
	 * @return the apId
	 */
	public Long getApId() {
		return apId;
	}

	/**
	 * @param apId the apId to set
	 */
	public void setApId(Long apId) {
		this.apId = apId;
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
