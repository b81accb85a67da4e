package com.inet.wfe.data.paperwork.dw;

import com.inet.wfe.persistence.paperwork.DocumentWork;

import java.util.Date;

/**
 * Add more properties for {@link DocumentWork}.
 */
public class DocumentWorkProcess extends DocumentWork
{
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 9176722857205577559L;

	/**
	 * Flags default to 'N'. The setters accept any char without checking it.
	 */
	private char piHide = 'N';

	private char piMarkRead = 'N';

	private Date piEndDate;

	/**
	 * Priority and responsibility default to 0, and the end date stays null until set.
	 */
	private int piPriority;

	private int piResponsibility;

	/**
	 * @return the hide
	 */
	public char getPiHide()
	{
		return piHide;
	}

	/**
	 * @param hide
	 *            the hide to set
	 */
	public void setPiHide(char hide)
	{
		this.piHide = hide;
	}

	/**
	 * @return the markRead
	 */
	public char getPiMarkRead()
	{
		return piMarkRead;
	}

	/**
	 * @param markRead
	 *            the markRead to set
	 */
	public void setPiMarkRead(char markRead)
	{
		this.piMarkRead = markRead;
	}

	/**
	 * @return the endDate
	 */
	public Date getPiEndDate()
	{
		return piEndDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setPiEndDate(Date endDate)
	{
		this.piEndDate = endDate;
	}

	/**
	 * @return the priority
	 */
	public int getPiPriority()
	{
		return piPriority;
	}

	/**
	 * @param priority
	 *            the priority to set
	 */
	public void setPiPriority(int priority)
	{
		this.piPriority = priority;
	}

	/**
	 * @return the responsibility
	 */
	public int getPiResponsibility()
	{
		return piResponsibility;
	}

	/**
	 * @param responsibility
	 *            the responsibility to set
	 */
	public void setPiResponsibility(int responsibility)
	{
		this.piResponsibility = responsibility;
	}
}
