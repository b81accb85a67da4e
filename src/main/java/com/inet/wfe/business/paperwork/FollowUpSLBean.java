/*
 * Persists and queries follow-up entries as a stateless EJB under container-managed transactions.
 * The class default is NOT_SUPPORTED, every writing method overrides it with REQUIRED, and
 * load(userCode, pType) uses SUPPORTS so it joins a caller's transaction when there is one. Saving
 * is an upsert keyed on user code, type and data. The deleteByData, deleteByDatas and handOver
 * methods each run one named bulk update. Loading a user's list combines a plain query with a
 * type-specific urgent query that loadUrgent chooses.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.StringService;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.paperwork.FollowUp;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class FollowUpSLBean extends BaseWFEBusinessBean<FollowUp> implements FollowUpSL, FollowUpRemoteSL {

	/**
	 * Ignores the passed entity and returns an unfiltered criteria over FollowUp.
	 */
	@Override
	protected Criteria buildQuery(FollowUp entity) throws EJBException {
		return super.getCriteria(FollowUp.class);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public FollowUp save(FollowUp entity) throws EJBException {
		// 根据用户代码、种类、文件Id查询出符合的
		Query query = this.getEntityManager().createNamedQuery("FollowUp.loadFUData");
		query.setParameter("userCode", entity.getUserCode());
		query.setParameter("type", entity.getType());
		query.setParameter("data", entity.getData());
		FollowUp followUp = (FollowUp) this.loadSingle(query);

		// 如果存在就更新，否则就保存
		if (followUp != null) {
			// The found id is written onto the caller's entity, so update overwrites the existing
			// row instead of adding a second row with the same user, type and data. As a side
			// effect, the caller's object is changed.
			entity.setId(followUp.getId());
			return this.update(entity);
		}
		return super.save(entity);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public List<FollowUp> save(List<FollowUp> followUps) throws EJBException {
		// Each element goes through the single save, so the upsert applies per element; because
		// this is a call within the bean, it runs inside this method's transaction and not a new
		// one.
		for (FollowUp followUp : followUps)
			this.save(followUp);
		// Returns the same list object that was passed in. An empty list saves nothing, and a null
		// list throws NullPointerException in the loop.
		return followUps;
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void delete(long id) throws EJBException {
		super.remove(id, FollowUp.class);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void delete(List<Long> ids) throws EJBException {
		// Removes one id at a time, in list order, through the inherited remove, all within one
		// transaction.
		for (Long id : ids) {
			this.remove(id, FollowUp.class);
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void deleteByData(long id, PaperWorkType... paperWorkTypes) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("FollowUp.deleteByData");
		// The varargs array is copied into a List so it can be bound as a collection parameter;
		// calling with no types binds an empty list.
		List<PaperWorkType> list = new ArrayList<PaperWorkType>();
		for (PaperWorkType paperWorkType : paperWorkTypes)
			list.add(paperWorkType);
		query.setParameter("type", list);
		query.setParameter("data", id);
		query.executeUpdate();
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void deleteByData(String userCode, long id, PaperWorkType... paperWorkTypes) throws EJBException {
		// Works like the id-only form but uses the named query that also binds userCode.
		Query query = this.getEntityManager().createNamedQuery("FollowUp.deleteByDataAuthor");
		List<PaperWorkType> list = new ArrayList<PaperWorkType>();
		for (PaperWorkType paperWorkType : paperWorkTypes)
			list.add(paperWorkType);
		query.setParameter("userCode", userCode);
		query.setParameter("type", list);
		query.setParameter("data", id);
		query.executeUpdate();
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void deleteByDatas(List<Long> ids, PaperWorkType... paperWorkTypes) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("FollowUp.deleteByDatas");
		List<PaperWorkType> list = new ArrayList<PaperWorkType>();
		for (PaperWorkType paperWorkType : paperWorkTypes)
			list.add(paperWorkType);
		query.setParameter("type", list);
		// The whole id list is bound at once, so a single update statement covers every id instead
		// of one statement per id.
		query.setParameter("data", ids);
		query.executeUpdate();
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void deleteByDatas(String userCode, List<Long> ids, PaperWorkType... paperWorkTypes) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("FollowUp.deleteByDatasAuthor");
		List<PaperWorkType> list = new ArrayList<PaperWorkType>();
		for (PaperWorkType paperWorkType : paperWorkTypes)
			list.add(paperWorkType);
		query.setParameter("userCode", userCode);
		query.setParameter("type", list);
		query.setParameter("data", ids);
		query.executeUpdate();
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public FollowUp load(long id) throws EJBException {
		return (FollowUp) super.load(id, FollowUp.class);
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public List<FollowUp> load(String userCode, PaperWorkType pType) throws EJBException {
		// 加载本身的催办
		Query query = this.getEntityManager().createNamedQuery("FollowUp.loadAll");
		query.setParameter("userCode", userCode);
		query.setParameter("type", pType);
		List<FollowUp> list = super.load(query);

		// 加载本身的催办的延时的
		list.addAll(this.loadUrgent(userCode, pType));

		// The result holds the user's own follow-ups first and the urgent ones after them, and
		// nothing here removes an entry that both queries return.
		return list;
	}

	/**
	 * 加载延时的催办
	 * 
	 * @param userCode
	 * @param pType
	 * @return
	 * @throws EJBException
	 */
	protected List<FollowUp> loadUrgent(String userCode, PaperWorkType pType) throws EJBException {
		String sql = null;
		String replace = "";
		// Switching on a null pType throws NullPointerException before any query runs.
		switch (pType) {
		case FU_ED_IN_COMING:
			sql = "FollowUp.loadUrgentEDIN";
			// For the incoming, outgoing and watch types other than FU_WATCH_DW, the code is
			// wrapped in "%" on both sides, e.g. "abc" becomes "%abc%". The process types and
			// FU_WATCH_DW, whose query compares the receiver code exactly, bind the bare code.
			replace = "%";
			break;
		case FU_ED_OUT_GOING:
			sql = "FollowUp.loadUrgentEDOUT";
			replace = "%";
			break;
		case FU_PROCESS_ED:
			sql = "FollowUp.loadUrgentPIED";
			break;
		case FU_PROCESS_DW:
			sql = "FollowUp.loadUrgentPIDW";
			break;
		case FU_PROCESS_DC:
			sql = "FollowUp.loadUrgentPIDC";
			break;
		case FU_WATCH_ED_IN:
			replace = "%";
			sql = "FollowUp.loadUrgentWFEDIN";
			break;
		case FU_WATCH_ED_OUT:
			replace = "%";
			sql = "FollowUp.loadUrgentWFEDOUT";
			break;
		case FU_WATCH_DW:
			sql = "FollowUp.loadUrgentWFDW";
			break;
		case FU_WATCH_DC:
			replace = "%";
			sql = "FollowUp.loadUrgentWFDC";
			break;
		// Any type not listed here leaves sql null and replace empty.
		default:
			break;
		}
		if (!StringService.hasLength(sql))
			return new ArrayList<FollowUp>();
		Query query = this.getEntityManager().createNamedQuery(sql);
		// An empty replace binds the bare code: FU_PROCESS_DC with code u7 binds u7, while
		// FU_WATCH_DC binds %u7%.
		query.setParameter("userCode", replace + userCode + replace);
		return query.getResultList();
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void handOver(String currentCode, String newCode) throws EJBException {
		// A single bulk update moves follow-ups from currentCode to newCode, and the affected-row
		// count from executeUpdate is discarded.
		Query query = this.getEntityManager().createNamedQuery("FollowUp.handOver");
		query.setParameter("currentCode", currentCode);
		query.setParameter("newCode", newCode);
		query.executeUpdate();
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void handOver(String currentCode, String newCode, List<PaperWorkType> fllowUpTypes) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("FollowUp.handOverByType");
		query.setParameter("currentCode", currentCode);
		query.setParameter("newCode", newCode);
		// The types list is bound directly as one collection parameter, unlike the delete methods,
		// which first copy their varargs into a list.
		query.setParameter("types", fllowUpTypes);
		query.executeUpdate();
	}

}
