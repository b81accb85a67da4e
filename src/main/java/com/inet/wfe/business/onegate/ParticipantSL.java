/*
 * Local view of the participant bean; only this view offers handOver, which reassigns participant
 * rows to another user.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;

import javax.ejb.Local;

@Local
public interface ParticipantSL
 extends
  ParticipantBase
{
  void handOver(String code, User toUser) throws EJBException;
}
