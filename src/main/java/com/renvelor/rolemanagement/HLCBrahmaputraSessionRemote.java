/*
 * Remote component interface that clients obtain to call the role-management bean over RMI,
 * combining EJBObject with the business interface. Every method declares RemoteException. The bean
 * class implements only the business interface, not this one.
 */
package com.renvelor.rolemanagement;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

public interface HLCBrahmaputraSessionRemote extends EJBObject,HLCBrahmaputraSessionRemoteBusiness
{
	public ArrayList createRole(String roleName,String descp,String rolId)	throws RemoteException;
	
	public ArrayList createEntity(String entName,String entId) throws RemoteException;

	public ArrayList selectAllRoleDet() throws RemoteException;

	public ArrayList selectAllEntDet() throws RemoteException;
	
	public boolean mapRoleEntity(String roleId, String entityId) throws RemoteException;
	
	public ArrayList getMappingDetailsForRole(String roleId) throws RemoteException;
	
	public ArrayList getPriviDet() throws RemoteException;
	
	public boolean createPrivDetails(String privName, String linkUrl, String privId) throws RemoteException;
	
	/**
	 * Returns false both when the role, entity and privilege triple is already mapped and when an
	 * id is null or the insert fails.
	 */
	public boolean mapAll(String roleId, String entId, String privId) throws RemoteException;
	
	public ArrayList getAllMapDets(String roleId, String entityId) throws RemoteException;
	
    public ArrayList selectAllMapPrivPerm() throws RemoteException;
    
    public ArrayList getRoleBasedOnUserId(String usrId) throws RemoteException;
    
    public ArrayList isPrivPermissionExists(String privName, String perName,
			String perLnk, String perLnkUrl) throws RemoteException;
    
    public ArrayList getMappingDetailsForPrivilege(String privId) throws RemoteException;
}
