package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

/**
 * 催办：支持远程调用的催办操作接口
 *
 */

@Remote
public interface FollowUpRemoteSL extends FollowUpBase {

}
