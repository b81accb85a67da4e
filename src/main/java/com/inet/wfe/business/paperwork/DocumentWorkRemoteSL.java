package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

/**
 * 文件工作：与文件工作有关操作的Remote接口
 *
 */

@Remote
public interface DocumentWorkRemoteSL extends DocumentWorkBase {

}
