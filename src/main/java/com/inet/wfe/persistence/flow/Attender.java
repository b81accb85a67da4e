package com.inet.wfe.persistence.flow;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * WFE attender: the user who takes part in a task node.
 */
@MappedSuperclass
public class Attender extends BasePersistence<Long> {

	private static final long serialVersionUID = 3318062791554209837L;

	/** full name of the user */
	protected String name;

	/** code of the user */
	protected String ucode;

	/** login name of the user */
	protected String uname;

	/** code of the task node the user takes part in */
	protected String taskNodeCode;

	public Attender() {
	}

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

	@Column(length = 64)
	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	@Column(length = 64)
	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	@Column(length = 64)
	public String getTaskNodeCode() {
		return taskNodeCode;
	}

	public void setTaskNodeCode(String taskNodeCode) {
		this.taskNodeCode = taskNodeCode;
	}
}
