/*
 * Wraps a DocumentCard's message and documents to hold a list of worker names under SEND_WORKERS
 * and a list of ExchangeMSG entries under SEND_MESSAGES. The add methods read the stored list,
 * create it when absent, merge the new item and write the list back through the setter.
 * getExchangeMsg(Long) and getReceivers only read the list.
 */
package com.inet.wfe.data.paperwork.dc;

import com.inet.base.msg.MessageDOM;
import com.inet.base.service.Assert;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitQuickImpl extends AbstractDCData
{

	public SubmitQuickImpl(MessageDOM message, List<ElectronicDocument> docs)
	{
		super(message, docs);
	}

	/**
	 * Create a wrapper object for the given model object
	 * 
	 * @param input
	 *            of the wrapper. This model object contain XML message and {@com.inet.wfe.persistence.paperwork.ElectronicDocument} objects.
	 * @return the created wrapper
	 */
	public static SubmitQuickImpl getInstance(final DocumentCard input)
	{
		return new SubmitQuickImpl(input.getMessage(), input.getDocs());

	}

	@SuppressWarnings("unchecked")
	public List<String> getWorkers()
	{
		// The cast is unchecked, so stored elements are not verified to be strings here.
		return (List<String>) getFieldValue("SEND_WORKERS");
	}

	public void setWorkers(final List<String> input)
	{
		setFieldValue("SEND_WORKERS", input);
	}

	public void addWorker(final String input)
	{
		// The assertion rejects null before any list is read or created.
		Assert.isNotNull(input, "The given worker input must be not null");
		List<String> workers = getWorkers();
		if (workers == null)
		{
			workers = new ArrayList<String>();
			workers.add(input);
		}
		else if (!workers.contains(input))
		{
			workers.add(input);
		}
		// The list is written back in both cases, which stores a newly created list. An existing
		// list is passed to the setter again.
		setWorkers(workers);

	}

	@SuppressWarnings("unchecked")
	public List<ExchangeMSG> getExchangeMsg()
	{
		return (List<ExchangeMSG>) getFieldValue("SEND_MESSAGES");
	}

	public void setExchangeMsg(final List<ExchangeMSG> input)
	{
		setFieldValue("SEND_MESSAGES", input);
	}

	public void addExchangeMsg(ExchangeMSG input)
	{
		Assert.isNotNull(input, "The given exchange message input must be not null");
		List<ExchangeMSG> msgs = getExchangeMsg();
		if (msgs == null)
		{
			msgs  = new ArrayList<ExchangeMSG>();
		}

		// The first stored message whose id is null or equals the input's id is merged through
		// update. Later matches are never visited.
		for (ExchangeMSG msg : msgs)
		{
			if (msg.getId() == null || msg.getId().equals(input.getId()))
			{
				msg.update(input);
				// Clearing input marks it as merged, so the check below appends it only when no
				// stored message matched.
				input = null;
				break;
			}
		}
		if (input != null)
		{
			msgs.add(input);
		}
		setExchangeMsg(msgs);
	}

	/**
	 * This uses the same match rule as addExchangeMsg: the first message with a null id or an
	 * equal id is returned, and null is returned when there is no list or no match.
	 */
	public ExchangeMSG getExchangeMsg(final Long id)
	{
		List<ExchangeMSG> msgs = getExchangeMsg();
		if (msgs == null)
		{
			return null;
		}
		for (ExchangeMSG msg : msgs)
		{
			if (msg.getId() == null || msg.getId().equals(id))
			{
				return msg;
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InputStream loadTemplate()
	{
		return null;
	}

	/**
	 * Always returns a map, empty when no messages are stored.
	 */
	public Map<String, String> getReceivers()
	{
		List<ExchangeMSG> msgs = getExchangeMsg();
		Map<String, String> result = new HashMap<String, String>();
		if (msgs == null)
		{
			return result;
		}
		for (ExchangeMSG msg : msgs)
		{
			// Messages sharing a from code overwrite one another, so the last message's name wins.
			result.put(msg.getFromCode(), msg.getFromName());
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public HashMap<String, String> loadDataToPrint()
	{
		return null;
	}

}
