package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

/**
 * 
 * 电子文件：与电子文件有关操作的Remote接口
 *
 */

@Remote
public interface ElectronicDocumentRemoteSL extends ElectronicDocumentBase {

}
