/*
 * Holds one set of document-work data as plain lists: electronic documents, cards, tasks,
 * executers and child coordinators. It derives filtered views and yes/no checks from those lists.
 * The static is* predicates classify a single ElectronicDocument or DocumentCard by its type and
 * status, and each get* filter runs one predicate over docElects or docCards, returning a new list
 * in source order. updateExecuters folds ProcessingInfo rows into one DWExecuter per receiver
 * name. The lists must be set before the filters and isExist* checks run, since iterating a null
 * list throws NullPointerException.
 */
package com.inet.wfe.data.paperwork;

import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.TaskInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 组织有组织文档配置与权限验证对象. TODO. 分类 */
public class DocumentWorkDTO implements Serializable {

    /** uid */
    private static final long serialVersionUID = -6194903849062908753L;

    /** 电子文档列表 */
    private List<ElectronicDocument> docElects;

    /** 卡片列表 */
    private List<DocumentCard> docCards;

    /** 任务列表 */
    private List<TaskInfo> taskInfos;

    /** 任务流程处理人信息 */
    private List<DWExecuter> executers;

    /** 任务下级流程信息 */
    private List<DWCoordinate> children;

    /** getter method. return docElects.
     * @return the docElects */
    public List<ElectronicDocument> getDocElects() {
        return this.docElects;
    }

    /** setter method.
     * @param docElects the docElects to set */
    public void setDocElects(final List<ElectronicDocument> docElects) {
        this.docElects = docElects;
    }

    /** getter method. return docCards.
     * @return the docCards */
    public List<DocumentCard> getDocCards() {
        return this.docCards;
    }

    /** setter method.
     * @param docCards the docCards to set */
    public void setDocCards(final List<DocumentCard> docCards) {
        this.docCards = docCards;
    }

    /** getter method. return taskInfos.
     * @return the taskInfos */
    public List<TaskInfo> getTaskInfos() {
        return this.taskInfos;
    }

    /** setter method.
     * @param taskInfos the taskInfos to set */
    public void setTaskInfos(final List<TaskInfo> taskInfos) {
        this.taskInfos = taskInfos;
    }

    /** getter method. return executers.
     * @return the executers */
    public List<DWExecuter> getExecuters() {
        return this.executers;
    }

    /** setter method.
     * @param executers the executers to set */
    public void setExecuters(final List<DWExecuter> executers) {
        this.executers = executers;
    }

    /** 由流程处理信息更新办理任务人.
     * @param infos */
    public void updateExecuters(final List<ProcessingInfo> infos) {
        // Rows are grouped by receiver name, not receiver code, so rows sharing a name merge into
        // one executer whose code grows into a ";"-joined list; e.g. name "X" with codes "A" then
        // "B" yields a single entry with code "A;B".
        final Map<String, DWExecuter> map = new HashMap<String, DWExecuter>();
        for (final ProcessingInfo info : infos) {
            // The merged executer stays in the map, so update changes it in place with no second
            // put; merging keeps the highest responsibility and the status that sorts lowest under
            // compareTo.
            DWExecuter dwInfo = map.get(info.getReceiverName());
            if (dwInfo == null) {
                map.put(info.getReceiverName(), new DWExecuter(info));
            } else {
                dwInfo.update(info);
            }
        }
        // The previous executers list is replaced, not appended to; an empty infos list leaves it
        // empty, and entries come out in HashMap iteration order, not in the order of infos.
        this.executers = new ArrayList<DWExecuter>();
        for (final String key : map.keySet()) {
            this.executers.add(map.get(key));
        }
    }

    /** getter method. return children.
     * @return the children */
    public List<DWCoordinate> getChildren() {
        return this.children;
    }

    /** setter method.
     * @param children the children to set */
    public void setChildren(final List<DWCoordinate> children) {
        this.children = children;
    }

    // =========以下文档细分==========//

    /** 获取常规收文文档信息.
     * @return 收文文档列表, 包换所有人的 */
    public List<ElectronicDocument> getEDNormal() {
        final List<ElectronicDocument> docs = new ArrayList<ElectronicDocument>();
        // Builds a fresh list, so docElects itself is never changed by this or the other document
        // filters.
        for (final ElectronicDocument doc : this.docElects) {
            if (isEDNormal(doc)) {
                docs.add(doc);
            }
        }
        return docs;
    }

    /** 判断 doc 是否是常规收文文档.
     * @param doc
     * @return */
    public static boolean isEDNormal(final ElectronicDocument doc) {
        // Any incoming normal document counts unless it is ED_DELETED, whatever its other status.
        if ((doc.getEdocType() == PaperWorkType.EDR_NORMAL) &&
                (doc.getDocType() == PaperWorkType.ED_IN_COMING) &&
                (doc.getStatus() != PaperWorkStatus.ED_DELETED)) {
            return true;
        }
        return false;
    }

    /** 获取发文草稿信息.<br>
     * 没有办法只查询自己的草稿<br>
     * 只要有草稿存在, 就不能发新的文档(所有人)
     * @return 发文草稿列表 */
    public List<ElectronicDocument> getEDDraft() {
        final List<ElectronicDocument> docs = new ArrayList<ElectronicDocument>();
        for (final ElectronicDocument doc : this.docElects) {
            if (isEDDraft(doc)) {
                docs.add(doc);
            }
        }
        return docs;
    }

    /** 判断 doc 是否是发文草稿.
     * @param doc
     * @return */
    public static boolean isEDDraft(final ElectronicDocument doc) {
        // A draft is any outgoing document in ED_APPROVED, ED_CREATED or ED_RECEIVED; the edoc
        // type is not checked here.
        if ((doc.getDocType() == PaperWorkType.ED_OUT_GOING) &&
                ((doc.getStatus() == PaperWorkStatus.ED_APPROVED)
                        || (doc.getStatus() == PaperWorkStatus.ED_CREATED)
                        || (doc.getStatus() == PaperWorkStatus.ED_RECEIVED))) {
            return true;
        }
        return false;
    }

    /** 判断 doc 是否未给管理员审批.
     * @param doc
     * @return */
    public static boolean isEDNotApproved(final ElectronicDocument doc) {
        // Same test as isEDDraft without ED_APPROVED, so every document passing this one also
        // passes isEDDraft.
        if ((doc.getDocType() == PaperWorkType.ED_OUT_GOING) &&
                ((doc.getStatus() == PaperWorkStatus.ED_CREATED)
                        || (doc.getStatus() == PaperWorkStatus.ED_RECEIVED))) {
            return true;
        }
        return false;
    }

    /** 判断 doc 是否未给秘书发送.
     * @param doc
     * @return */
    public static boolean isEDNotSend2Admin(final ElectronicDocument doc) {
        // Depends on edoc type only, not on status, so a document can pass this test while failing
        // isEDDraft.
        if ((doc.getDocType() == PaperWorkType.ED_OUT_GOING) &&
                (doc.getEdocType() == PaperWorkType.EDR_DRAFT)) {
            return true;
        }
        return false;
    }

    /** 获取收文参考信息.
     * @return 收文文档列表, 包换所有人的 */
    public List<ElectronicDocument> getEDRefer() {
        final List<ElectronicDocument> docs = new ArrayList<ElectronicDocument>();
        for (final ElectronicDocument doc : this.docElects) {
            if (isEDRefer(doc)) {
                docs.add(doc);
            }
        }
        return docs;
    }

    /** 判断 doc 是否是收文参考.
     * @param doc
     * @return */
    public static boolean isEDRefer(final ElectronicDocument doc) {
        // References are matched by docType ED_NONE rather than by an incoming type, and deleted
        // ones are skipped.
        if ((doc.getEdocType() == PaperWorkType.EDR_REFER) &&
                (doc.getDocType() == PaperWorkType.ED_NONE) &&
                (doc.getStatus() != PaperWorkStatus.ED_DELETED)) {
            return true;
        }
        return false;
    }

    /** 获取发文信息.
     * @return 发文文档列表, 包换所有人的 */
    public List<ElectronicDocument> getEDPublisher() {
        final List<ElectronicDocument> docs = new ArrayList<ElectronicDocument>();
        for (final ElectronicDocument doc : this.docElects) {
            if (isEDPublisher(doc)) {
                docs.add(doc);
            }
        }
        return docs;
    }

    /** 判断 doc 是否是发文.
     * @param doc
     * @return */
    public static boolean isEDPublisher(final ElectronicDocument doc) {
        // Only ED_PROCESSING and ED_COMPLETED qualify, none of which isEDDraft accepts, so one
        // outgoing document cannot be both a draft and a published document.
        if ((doc.getEdocType() == PaperWorkType.EDR_NORMAL) &&
                (doc.getDocType() == PaperWorkType.ED_OUT_GOING) &&
                ((doc.getStatus() == PaperWorkStatus.ED_COMPLETED) || (doc.getStatus() == PaperWorkStatus.ED_PROCESSING))) {
            return true;
        }
        return false;
    }

    /** 获取文档卡片副本.
     * @return 卡片列表 */
    public List<DocumentCard> getDCCopy() {
        final List<DocumentCard> cards = new ArrayList<DocumentCard>();
        // Like the other card filters, iterates docCards, which must be set, and keeps matching
        // cards in their original order.
        for (final DocumentCard card : this.docCards) {
            if (isDCCopy(card)) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** 判断card是否是副本卡片.
     * @param card
     * @return */
    public static boolean isDCCopy(final DocumentCard card) {
        // All four card tests share one shape: an exact type match plus any status other than
        // DC_DELETED.
        if ((card.getType() == PaperWorkType.DCR_COPY_ORIGINAL) && (card.getStatus() != PaperWorkStatus.DC_DELETED)) {
            return true;
        }
        return false;
    }

    /** 获取文档卡片会签.
     * @return 卡片列表 */
    public List<DocumentCard> getDCExchange() {
        final List<DocumentCard> cards = new ArrayList<DocumentCard>();
        for (final DocumentCard card : this.docCards) {
            if (isDCExchange(card)) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** 判断card是否是会签卡片.
     * @param card
     * @return */
    public static boolean isDCExchange(final DocumentCard card) {
        if ((card.getType() == PaperWorkType.DCR_EXCHANGE) && (card.getStatus() != PaperWorkStatus.DC_DELETED)) {
            return true;
        }
        return false;
    }

    /** 获取文档卡片复核.
     * @return 卡片列表 */
    public List<DocumentCard> getDCReview() {
        final List<DocumentCard> cards = new ArrayList<DocumentCard>();
        for (final DocumentCard card : this.docCards) {
            if (isDCReview(card)) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** 判断card是否是复核卡片.
     * @param card
     * @return */
    public static boolean isDCReview(final DocumentCard card) {
        if ((card.getType() == PaperWorkType.DCR_REVIEW) && (card.getStatus() != PaperWorkStatus.DC_DELETED)) {
            return true;
        }
        return false;
    }

    /** 获取文档卡片呈送.
     * @return 卡片列表 */
    public List<DocumentCard> getDCSendTo() {
        final List<DocumentCard> cards = new ArrayList<DocumentCard>();
        for (final DocumentCard card : this.docCards) {
            if (isDCSendTo(card)) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** 判断card是否是呈送卡片.
     * @param card
     * @return */
    public static boolean isDCSendTo(final DocumentCard card) {
        if ((card.getType() == PaperWorkType.DCR_SENDTO) && (card.getStatus() != PaperWorkStatus.DC_DELETED)) {
            return true;
        }
        return false;
    }

    /** 判断是否存在发文草稿.<br>
     * 只要有草稿存在, 就不能发新的文档.
     * @return */
    public boolean isExistDraft() {
        // Same test as getEDDraft, but returns on the first draft found instead of building a
        // list; an empty docElects gives false.
        for (final ElectronicDocument doc : this.docElects) {
            if (isEDDraft(doc)) {
                return true;
            }
        }
        return false;
    }

    /** 判断是否存在未完成卡片.
     * @return */
    public boolean isExistDCInProcess() {
        for (final DocumentCard card : this.docCards) {
            // A card counts as unfinished when its status sorts before DC_APPROVED under
            // compareTo; a card at DC_APPROVED or a later status does not count, and there is no
            // DC_DELETED check here, unlike the card filters.
            if (PaperWorkStatus.DC_APPROVED.compareTo(card.getStatus()) > 0) {
                return true;
            }
        }
        return false;
    }

    /** 判断是否存在下层流程.
     * @return */
    public boolean isExistDWInProcess() {
        // Same ordering test over the child coordinators, against DW_COMPLETED; an empty children
        // list gives false.
        for (final DWCoordinate coor : this.children) {
            if (PaperWorkStatus.DW_COMPLETED.compareTo(coor.getStatus()) > 0) {
                return true;
            }
        }
        return false;
    }
}
