/*
 * JPA entity for table WFE_GRAPHIC_UW_PROPERTY whose rows hold a generated Long id and a single
 * Blob of serialized content.
 */
package com.inet.wfe.persistence.graphic;

import com.inet.base.ejb.persistence.BasePersistence;

import java.sql.Blob;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "WFE_GRAPHIC_UW_PROPERTY")
/**
 * The serialized default node property of a dictionary entry (unit of work).
 */
public class UWPropertyInfo extends BasePersistence<Long> {

	private static final long serialVersionUID = -3071915342885310426L;

	/** The serialized NodeProperty. */
	private Blob content;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		// The id field is inherited from BasePersistence, and the cast presents it as the Long key
		// that the generator fills.
		return (Long) id;
	}

	/**
	 * Lazy fetch asks the provider to defer reading the large object until the content is
	 * accessed, so access it while the loading persistence context is open.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	public Blob getContent() {
		return content;
	}

	public void setContent(Blob content) {
		this.content = content;
	}
}
