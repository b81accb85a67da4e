/*
 * Builds a user's home page summary for remote callers. A base HomePageDTO comes from the
 * LoadDataSL bean, and counts from ProcessingInfoSL, ReceivingRecordSL and AttendeeInfoSL are
 * added to it, all packed into one HomePageEntDTO. loadAllHomePageData and refreshHomePageData
 * differ only in which LoadDataSL method supplies the base DTO; their count calls are the same.
 * loadNotification fills a smaller NotificationDto from the "Notify" count variants alone. The
 * class runs without a transaction by default, and each business method uses SUPPORTS so it joins
 * a caller's transaction when one exists.
 */
package com.inet.wfe.business.common;

import com.inet.base.ejb.business.BaseLookupSessionBean;
import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.data.HomePageDTO;
import com.inet.documentum.ejb.session.common.LoadDataSL;
import com.inet.wfe.business.onegate.ReceivingRecordSL;
import com.inet.wfe.business.paperwork.ProcessingInfoSL;
import com.inet.wfe.business.process.AttendeeInfoSL;
import com.inet.wfe.data.HomePageEntDTO;
import com.inet.wfe.data.paperwork.NotificationDto;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * <p/>批量加载数据
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class LoadDataWFSLBean extends BaseLookupSessionBean implements LoadDataWFRemoteSL {
	
	/**
	 * Not injected by annotation: initialize sets it through a local lookup, so it stays null
	 * until that callback has run.
	 */
	private LoadDataSL loadDataSL;


	/**
	 * Injected by reference name, while the two beans below are injected by beanName; used only
	 * for the unread task count.
	 */
	@EJB(name="AttendeeInfoSLBean")
	private AttendeeInfoSL tasks;
	@EJB(beanName ="ProcessingInfoSLBean")
	private ProcessingInfoSL processingInfoSL;
	
	@EJB(beanName ="ReceivingRecordSLBean")
	private ReceivingRecordSL receivingRecordSL;	


	/**
	 * <p>initialize
	 * */
	@PostConstruct
	protected void initialize()  {

		// Runs once per bean instance after injection, so every business method works with the
		// looked-up loadDataSL.
		loadDataSL=(LoadDataSL) lookupLocal("LoadDataSLBean", LoadDataSL.class);
	}

	/**
	 * Public no-argument constructor for the container; it passes null to the base class
	 * constructor.
	 */
	public LoadDataWFSLBean() {
		super(null);		
	}
	
	/**
	 * <p>load all home page data of the user.
	 * */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public HomePageEntDTO loadAllHomePageData( long userNumber, String userName) throws EJBException {
		
		
		// The first argument (named loadType in the remote interface) goes only to LoadDataSL;
		// every count below is keyed by userName instead. Each count is a separate call, and none
		// depends on the base DTO.
		HomePageDTO dto =this.loadDataSL.loadAllHomePageData(userNumber);	
		
		 // For each category the code fetches a plain count and a Total count, and for the PI
		 // categories also a Late count, in the order the HomePageEntDTO constructor takes them.
		 long countHomeEDIN = processingInfoSL.countHomeEDIN(userName);
		 long countHomeEDINTotal = processingInfoSL.countHomeEDINTotal(userName);
		 long countHomeEDOUT = processingInfoSL.countHomeEDOUT(userName);
		 long countHomeEDOUTTotal = processingInfoSL.countHomeEDOUTTotal(userName);
		 long countHomePIED = processingInfoSL.countHomePIED(userName);
		 long countHomePIEDLate = processingInfoSL.countHomePIEDLate(userName);
		 long countHomePIEDTotal = processingInfoSL.countHomePIEDTotal(userName);
		 long countHomePIDraft = processingInfoSL.countHomePIDraft(userName);
		 long countHomePIDraftLate = processingInfoSL.countHomePIDraftLate(userName);
		 long countHomePIDraftTotal = processingInfoSL.countHomePIDraftTotal(userName);
		 long countHomePIDW = processingInfoSL.countHomePIDW(userName);
		 long countHomePIDWLate = processingInfoSL.countHomePIDWLate(userName);
		 long countHomePIDWTotal = processingInfoSL.countHomePIDWTotal(userName);
		 long countHomePIODW = processingInfoSL.countHomePIODW(userName);
		 long countHomePIODWLate = processingInfoSL.countHomePIODWLate(userName);
		 long countHomePIODWTotal = processingInfoSL.countHomePIODWTotal(userName);
		 long countHomePIDC = processingInfoSL.countHomePIDC(userName);
		 long countHomePIDCLate = processingInfoSL.countHomePIDCLate(userName);
		 long countHomePIDCTotal = processingInfoSL.countHomePIDCTotal(userName);		
		 // Receiving record counts for the same user: in processing, late in processing, and
		 // overall.
		 long countProcessing = receivingRecordSL.countProcessing(userName);
		 long countLatedProcessing = receivingRecordSL.countLatedProcessing(userName);
		 long countTotal = receivingRecordSL.countTotal(userName);	
		 
		 // Unread task count, taken from AttendeeInfoSL.
		 long unreadTaskCount = tasks.countUnReadTask(userName);	
		 
		 
		 // All count arguments are long and positional, so swapping two of them still compiles but
		 // puts values in the wrong fields; keep this order in step with the constructor.
		 HomePageEntDTO dto2=new HomePageEntDTO(dto,countHomeEDIN, countHomeEDINTotal,
				 countHomeEDOUT,countHomeEDOUTTotal, countHomePIED,
				countHomePIEDLate, countHomePIEDTotal, countHomePIDraft,
				countHomePIDraftLate, countHomePIDraftTotal, countHomePIDW,
				countHomePIDWLate, countHomePIDWTotal, countHomePIODW,
				countHomePIODWLate, countHomePIODWTotal, countHomePIDC,
				countHomePIDCLate, countHomePIDCTotal, countProcessing,
				countLatedProcessing, countTotal,unreadTaskCount);
		
		return dto2;
	}	
	
	/**
	 * <p>refresh home page data of the user.
	 * */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public HomePageEntDTO refreshHomePageData( long userNumber, String userName) throws EJBException {
		
		
		// The only step that differs from loadAllHomePageData: the base DTO comes from
		// LoadDataSL's refresh call.
		HomePageDTO dto =this.loadDataSL.refreshHomePageData(userNumber);	
		
		
		 // This list must stay the same as the one in loadAllHomePageData, so that loading and
		 // refreshing fill the DTO identically.
		 long countHomeEDIN = processingInfoSL.countHomeEDIN(userName);
		 long countHomeEDINTotal = processingInfoSL.countHomeEDINTotal(userName);
		 long countHomeEDOUT = processingInfoSL.countHomeEDOUT(userName);
		 long countHomeEDOUTTotal = processingInfoSL.countHomeEDOUTTotal(userName);
		 long countHomePIED = processingInfoSL.countHomePIED(userName);
		 long countHomePIEDLate = processingInfoSL.countHomePIEDLate(userName);
		 long countHomePIEDTotal = processingInfoSL.countHomePIEDTotal(userName);
		 long countHomePIDraft = processingInfoSL.countHomePIDraft(userName);
		 long countHomePIDraftLate = processingInfoSL.countHomePIDraftLate(userName);
		 long countHomePIDraftTotal = processingInfoSL.countHomePIDraftTotal(userName);
		 long countHomePIDW = processingInfoSL.countHomePIDW(userName);
		 long countHomePIDWLate = processingInfoSL.countHomePIDWLate(userName);
		 long countHomePIDWTotal = processingInfoSL.countHomePIDWTotal(userName);
		 long countHomePIODW = processingInfoSL.countHomePIODW(userName);
		 long countHomePIODWLate = processingInfoSL.countHomePIODWLate(userName);
		 long countHomePIODWTotal = processingInfoSL.countHomePIODWTotal(userName);
		 long countHomePIDC = processingInfoSL.countHomePIDC(userName);
		 long countHomePIDCLate = processingInfoSL.countHomePIDCLate(userName);
		 long countHomePIDCTotal = processingInfoSL.countHomePIDCTotal(userName);	
		 
		 long countProcessing = receivingRecordSL.countProcessing(userName);
		 long countLatedProcessing = receivingRecordSL.countLatedProcessing(userName);
		 long countTotal = receivingRecordSL.countTotal(userName);		 
		 long unreadTaskCount= tasks.countUnReadTask(userName);
		
		 // Same positional argument order as in loadAllHomePageData.
		 HomePageEntDTO dto2=new HomePageEntDTO(dto,countHomeEDIN, countHomeEDINTotal,
				 countHomeEDOUT,countHomeEDOUTTotal, countHomePIED,
				countHomePIEDLate, countHomePIEDTotal, countHomePIDraft,
				countHomePIDraftLate, countHomePIDraftTotal, countHomePIDW,
				countHomePIDWLate, countHomePIDWTotal, countHomePIODW,
				countHomePIODWLate, countHomePIODWTotal, countHomePIDC,
				countHomePIDCLate, countHomePIDCTotal, countProcessing,
				countLatedProcessing, countTotal, unreadTaskCount);
		return dto2;
	}

	/**
	 * loadType is not used here. Only the seven ED and PI "Notify" counts are filled; receiving
	 * record counts and task counts are left out.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public NotificationDto loadNotification(long loadType, String userName)
			throws EJBException {
		// A new DTO for each call, filled by one setter per category.
		NotificationDto dto=new NotificationDto();
		dto.setNumEDIN(this.processingInfoSL.countHomeEDINNotify(userName));
		dto.setNumEDOUT(this.processingInfoSL.countHomeEDOUTNotify(userName));
		dto.setNumPIED(this.processingInfoSL.countHomePIEDNotify(userName));
		dto.setNumPIDraft(this.processingInfoSL.countHomePIDraftNotify(userName));
		dto.setNumPIDW(this.processingInfoSL.countHomePIDWNotify(userName));
		dto.setNumPIODW(this.processingInfoSL.countHomePIODWNotify(userName));
		dto.setNumPIDC(this.processingInfoSL.countHomePIDCNotify(userName));		
		return dto;
	}
}
