/*
 * Maps one certificate row, holding its name, lookup code, certificate bytes as a lazily loaded
 * Blob and a one-character trusted flag. Rows are looked up by exact code or name, and the accept
 * query sets the flag to 'Y' for every row with a given name.
 */
package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;

import java.sql.Blob;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Information about the certificate and its status
 */
@Entity
@Table(name = "EDM_CERTIFICATE_INFO")
@NamedQueries({
		// The accept query is a bulk JPQL update, so a CertificateInfo already loaded into the
		// current persistence context keeps its old trusted value until it is reloaded.
		@NamedQuery(name = "CertificateInfo.findByCode", query = "FROM CertificateInfo c WHERE c.code = :code"),
		@NamedQuery(name = "CertificateInfo.findByName", query = "FROM CertificateInfo c WHERE c.name = :name"),
		@NamedQuery(name = "CertificateInfo.accept", query = "UPDATE CertificateInfo SET trusted = 'Y' WHERE name = :name")
		})
public class CertificateInfo extends BasePersistence<Long> {

	private static final long serialVersionUID = 4176689390796210206L;
	
	private String name;
	private String code;
	private Blob certificate;
	private char trusted;

	/**
	 * Identifier
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		// The identifier lives in the base class and is only cast here; it stays null until the
		// row is persisted.
		return (Long) this.id;
	}

	@Column(length = 128)
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Set the code used to look up the certificate
	 * 
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	// Lazy fetch means the Blob is loaded on first access. Reading it after the owning session is
	// gone may fail, depending on the provider.
	@Lob
	@Column(length = 16777220)
	@Basic(fetch = FetchType.LAZY)
	public Blob getCertificate() {
		return this.certificate;
	}

	/**
	 * Stored in the DB as a Blob
	 *
	 * @param certificate
	 */
	public void setCertificate(Blob certificate) {
		this.certificate = certificate;
	}

	public char getTrusted() {
		return this.trusted;
	}

	/**
	 * Trusted flag of the certificate
	 * 
	 * @param trusted
	 */
	public void setTrusted(char trusted) {
		this.trusted = trusted;
	}

}
