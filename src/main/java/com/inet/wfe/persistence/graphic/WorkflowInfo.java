package com.inet.wfe.persistence.graphic;

import com.inet.base.ejb.persistence.BasePersistence;

import java.sql.Blob;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "WFE_GRAPHIC_WORKFLOW")
/**
 * A workflow designed in the graphic editor: the serialized workflow map (source) together with
 * its name, type ('T' template, 'U' user workflow), author, status and meta files.
 */
public class WorkflowInfo extends BasePersistence<Long> {

	private static final long serialVersionUID = 2875129651708334381L;

	private String name;

	/** 'T' for a template, 'U' for a user workflow. */
	private char type;

	private String authorCreated;

	/** For example "TESTING" once the workflow has been deployed. */
	private String status;

	/** The serialized workflow map. */
	private Blob source;

	private WorkflowMetaInfo workflowMetaInfo;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return (Long) id;
	}

	@Column(length = 128)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public char getType() {
		return type;
	}

	public void setType(char type) {
		this.type = type;
	}

	@Column(length = 64)
	public String getAuthorCreated() {
		return authorCreated;
	}

	public void setAuthorCreated(String authorCreated) {
		this.authorCreated = authorCreated;
	}

	@Column(length = 32)
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The Blob is read through its handle, so read it while the session that loaded it is open.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	public Blob getSource() {
		return source;
	}

	public void setSource(Blob source) {
		this.source = source;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "meta_info_id", nullable = true)
	public WorkflowMetaInfo getWorkflowMetaInfo() {
		return workflowMetaInfo;
	}

	public void setWorkflowMetaInfo(WorkflowMetaInfo workflowMetaInfo) {
		this.workflowMetaInfo = workflowMetaInfo;
	}
}
