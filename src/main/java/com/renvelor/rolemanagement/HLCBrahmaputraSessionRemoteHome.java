package com.renvelor.rolemanagement;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the role management bean.
 */
public interface HLCBrahmaputraSessionRemoteHome extends EJBHome
{
	/**
	 * Returns the remote view; creation failures surface as CreateException.
	 */
	public HLCBrahmaputraSessionRemote create() throws CreateException, RemoteException;
}
