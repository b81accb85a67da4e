package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.DocumentCardBean;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;

import java.util.List;

/**
 * 文档装盒
 */
public interface DocumentCardBase extends BaseWFEBusiness<DocumentCard>
{

    /**
     * 更改状态
     * @param ids
     * @param docCardStatus
     * @throws EJBException
     */
    void updateStatus( List<Long> ids, PaperWorkStatus docCardStatus )
        throws EJBException;

    /**
     * 更改状态
     * @param id
     * @param docCardStatus
     * @throws EJBException
     */
    void updateStatus( long id, PaperWorkStatus docCardStatus )
        throws EJBException;

    /**
     * 保存文档装盒连带文档参阅和处理经过
     * @param docCard
     * @param lastPI
     * @param refEdId
     * @return
     *         处理经过已被改变
     * @throws EJBException
     */
    ProcessingInfo save( DocumentCard docCard, ProcessingInfo lastPI, long refEdId )
        throws EJBException;

    /**
     * 借调归档时使用-借调文档盒
     * @param docCardId
     * @return
     * @throws EJBException
     */
    DocumentCard loadEagerPI( long docCardId )
        throws EJBException;

    /**
     * 文档盒与文档关联载入
     * @param docCardId
     * @return
     * @throws EJBException
     */
    DocumentCard loadEagerDR( long docCardId )
        throws EJBException;

    /**
     * 按文档包id查找所有文档盒
     * @param dwId
     * @return
     * @throws EJBException
     */
    List<DocumentCard> loadByDWId( long dwId )
        throws EJBException;

    /**
     * 根据文档装盒生成相应的文档附件<br>
     * 并且保存到收发文系统中
     * @param docCardId
     * @param jobDir
     *            存储文档盒文件的地址
     * @param cardExtension
     *            文档盒扩展
     * @return
     *         生产的相应的文档附件
     *         但存在情况没法生产移交到收发文中，则返回null <br>
     * @throws EJBException
     *             为业务异常
     */
    DocumentReference exportDocumentCard( long docCardId, String jobDir, String cardExtension )
        throws EJBException;

    /**
     * 根据文档装盒生成相应的文档附件
     * 并且根据电子文件，将附件发送到收发文中
     * @param docCardId
     * @param jobDir
     *            存储文档盒文件的地址
     * @param cardExtension
     *            文档盒扩展
     * @param electronicDocument
     *            电子文件
     * @return
     *         生产的相应的文档附件
     *         但存在情况没法生产移交到收发文中，则返回null <br>
     * @throws EJBException
     *             为业务异常
     */
    DocumentReference exportDCAndSendOA( long docCardId, String jobDir, String cardExtension,
                                         ElectronicDocument electronicDocument )
        throws EJBException;

    /**
     * Quick search over document cards, driven by the fields of the given bean.
     */
    SearchWrapper<DocumentCard> quickSearch( DocumentCardBean dcBean )
        throws EJBException;

    /**
     * Advanced search over document cards. It takes the same bean type and returns the same
     * wrapper as quickSearch.
     */
    SearchWrapper<DocumentCard> advancedSearch( DocumentCardBean bean )
        throws EJBException;

    /**
     * Quick watch variant for document cards, using the same bean and wrapper as the searches
     * above.
     */
    SearchWrapper<DocumentCard> quickWatchForDC( DocumentCardBean dcBean )
        throws EJBException;

    /**
     * Advanced watch variant for document cards, pairing with quickWatchForDC as advancedSearch
     * pairs with quickSearch.
     */
    SearchWrapper<DocumentCard> advancedWatchForDC( DocumentCardBean dcBean )
        throws EJBException;

}
