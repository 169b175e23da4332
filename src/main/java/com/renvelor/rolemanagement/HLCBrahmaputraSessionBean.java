/*
 * Session bean that passes role, entity, privilege and mapping requests to one LMSRoleMgtDAO and
 * returns its results. Save methods update when an id string is non-null and non-empty. Otherwise
 * they insert only after an existence check finds no match. Most methods catch any Exception,
 * print its stack trace and return null or false, so callers see the same value for a failure, a
 * duplicate or skipped input. The lifecycle callbacks are empty, so nothing is acquired or
 * released per activation.
 */
package com.renvelor.rolemanagement;

import com.cyterel.util.Debug;
import com.cyterel.util.LMSRoleMgtDAO;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;

public class HLCBrahmaputraSessionBean implements SessionBean, HLCBrahmaputraSessionRemoteBusiness
{
	private SessionContext context;

	private InitialContext ic;

	private Connection con;

	public void setSessionContext(SessionContext aContext)
	{
		context = aContext;
	}

	public void ejbActivate()
	{
	}

	public void ejbPassivate()
	{
	}

	public void ejbRemove()
	{
	}

	public void ejbCreate() throws CreateException
	{
	}

	/**
	 * Built once per bean instance when the instance is constructed; every business method below
	 * shares this one DAO.
	 */
	LMSRoleMgtDAO objDAO = new LMSRoleMgtDAO();

	/**
	 * A non-empty rolId takes the update path and returns the DAO's list. A null or empty rolId
	 * inserts only when the name is not taken. For example, rolId "" with an existing roleName
	 * logs the message, skips the insert and returns null.
	 */
	public ArrayList createRole(String roleName, String descp,
			String rolId) throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean createRole");
		boolean output = false;
		ArrayList rolList = null;
		try
		{
			if (rolId != null && !rolId.equalsIgnoreCase(""))
			{
				if (rolId != null)
				{
					rolList = objDAO.updateRoleDetails(roleName,
							descp,rolId);
				}

			}
			else
			{
				// The existence result is assigned to output and tested in one expression; the
				// check below reuses output to decide on the insert.
				if (output = objDAO.roleNameExists(roleName))
				{
					Debug.print("This name is already Exists");
				}
				if (!output)
				{
					rolList = objDAO.createRoleDetails(roleName,
							descp);
				}

			}
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
		return rolList;
	}

	/**
	 * Same update-or-insert rule as createRole, but with no id and a null entName it returns null
	 * without touching the DAO. A name that already exists also yields null.
	 */
	public ArrayList createEntity(String entName, String entId) throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean createEntity()");
		boolean output = false;
		boolean res = false;
		ArrayList entList=null;
		try
		{
			if (entId != null && !entId.equalsIgnoreCase(""))
			{
				if (entId != null)
				{
					entList = objDAO.updateEntDetails(entName,
					entId);
				}

			}
			else
			{
				if (entName != null)
				{
					res = objDAO.entityNameExists(entName);
					if (!res)
					{
						entList = objDAO.createEntDetails(
								entName);
					}
				}
			}
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
		return entList;
	}

	public ArrayList isPrivPermissionExists(String privName, String perName,
			String perLnk, String perLnkUrl) throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean isPrivPermissionExists()");
		boolean output = false;
		ArrayList privPermList = null;
			try
			{
				privPermList = objDAO.isPrivPermissionExists(privName,
						perName, perLnk, perLnkUrl);
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
		return privPermList;
	}

	public ArrayList selectAllMapPrivPerm() throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean selectAllMapPrivPerm()");
		boolean output = false;
		ArrayList privPermList = null;
			try
			{
				privPermList = objDAO.selectAllMapPrivPerm();
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
		return privPermList;
	}

	public ArrayList selectAllRoleDet() throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean selectAllRoleDet()");
		boolean output = false;
		ArrayList roleDetList = null;
			try
			{
				roleDetList = objDAO.selectAllRoleDet();
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
		return roleDetList;
	}

	public ArrayList selectAllEntDet() throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean selectAllEntDet()");
		boolean output = false;
		ArrayList entDetList = null;
			try
			{
				entDetList = objDAO.selectAllEntDet();
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
		return entDetList;
	}

	/**
	 * True only when both ids are non-null, the pair is not already mapped and the DAO insert
	 * reports success. An existing mapping returns false, the same as a failure.
	 */
	public boolean mapRoleEntity(String roleId, String entityId) throws RemoteException
	{
		boolean bol = false;
		boolean res = false;
		try
		{
			if(roleId != null && entityId != null)
			{
				res = objDAO.isExists(roleId, entityId);
				
				if(!res)
				{
					bol = objDAO.mapRoleEntity(roleId, entityId);
				}
				
				if(bol)
				{
					bol = true;
				}
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Debug.print("Error In mapRoleEntity "+e.getMessage());
		}
		return bol;
	}

	public ArrayList getMappingDetailsForRole(String roleId)
			throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean getMappingDetailsForRole");
		// Unlike most methods here there is no try/catch, so any runtime exception from the DAO
		// reaches the caller instead of becoming null.
		ArrayList results = objDAO.selectAllMappingDetailsForRole(roleId);
		return results;
	}
	
	public ArrayList getMappingDetailsForPrivilege(String privId)
		throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean getMappingDetailsForPrivilege");
		// As with the role lookup, runtime exceptions from the DAO are not caught here.
		ArrayList results = objDAO.selectAllMappingDetailsForPrivilege(privId);
		return results;
	}
	
	public ArrayList getPriviDet() throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean getPriviDet()");
		boolean output = false;
		ArrayList privPermList = null;
			try
			{
				privPermList = objDAO.getPriviDet();
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
		return privPermList;
	}
	
	/**
	 * A non-empty privId returns the update result. Otherwise the privilege is inserted only if
	 * both name and URL are non-null and isPrivExists finds no match. Any other case, including a
	 * duplicate, returns false.
	 */
	public boolean createPrivDetails(String privName, String linkUrl, String privId) throws RemoteException
	{
		boolean bol = false;
		boolean res = false;
		Debug.print("Bean.privId()"+privId);
		try
		{
			if(privId != null && !privId.equalsIgnoreCase(""))
			{
				if(privId != null)
				{
					bol = objDAO.createUpdateDetails(privName, linkUrl, privId);
				}
				
			}
			else
			if(privName != null && linkUrl != null)
			{
				res = objDAO.isPrivExists(privName, linkUrl);
				
				if(!res)
				{
					bol = objDAO.createPrivDetails(privName, linkUrl);
				}
			
				if(bol)
				{
					bol = true;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Debug.print("Error In createPrivDetails "+e.getMessage());
		}
		return bol;
	}
	
	/**
	 * All three ids must be non-null. The insert runs only when that exact triple is not already
	 * stored, so repeating a call returns false without writing.
	 */
	public boolean mapAll(String roleId, String entId, String privId) throws RemoteException
	{
		boolean bol = false;
		boolean res = false;
		try
		{
			if(roleId != null && entId != null && privId != null)
			{
				res = objDAO.isMapAllExists(roleId, entId, privId);
				
				if(!res)
				{
					bol = objDAO.mapAll(roleId, entId, privId);
				}
				
				if(bol)
				{
					bol = true;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Debug.print("Error In mapAll "+e.getMessage());
		}
		return bol;	
	}
	
	public ArrayList getRoleBasedOnUserId(String usrId) throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean getRoleBasedOnUserId()");
		boolean output = false;
		ArrayList privPermList = null;
			try
			{
				privPermList = objDAO.getRoleBasedOnUserId(usrId);
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
		return privPermList;	
	}
	
	public ArrayList getAllMapDets(String roleId, String entityId) throws RemoteException
	{
		Debug.print("BrahmaputraSessionBean getAllMapDets()");
		boolean output = false;
		ArrayList privPermList = null;
			try
			{
				// A null roleId or entityId returns null without querying, so callers cannot tell
				// it apart from a failed query.
				if(roleId != null && entityId != null)
				{
					privPermList = objDAO.getAllMapDets(roleId, entityId);
				}
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
		return privPermList;		
	}
}
