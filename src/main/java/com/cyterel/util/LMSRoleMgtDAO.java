/*
 * Reads and writes role, entity and privilege rows, and the tables that map them to one another,
 * in a SQL database reached through a JNDI data source. Every public method opens a connection
 * with makeConnection, which stores it in the shared con field. It then runs one parameterized
 * statement and returns either a boolean or an ArrayList of String arrays built from the row
 * values, and calls releaseConnection when done. Because con, prepStmt and rs are instance fields,
 * a method that calls another DAO method must finish with its own connection first. New ids for
 * roles, entities and mapped privileges come from retrieveNextId, which runs before the insert on
 * a connection of its own. Most database errors are logged through Debug and come back as false,
 * an empty list or a null list, rather than being thrown.
 */
package com.cyterel.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Keeps no data between calls beyond the connection, statement and result set that the last call
 * left in its fields.
 */
public class LMSRoleMgtDAO {

	/**
	 * The JNDI name that makeConnection looks up on every call; a DataSource must be bound under
	 * it in the container's naming context.
	 */
	private static final String dbName           = "java:/LMSMSSQLDS";
    
    /**
     * Replaced by each makeConnection call. A method that calls another DAO method releases its own
     * connection before that call, or keeps it in a local, since the called method replaces this
     * field.
     */
    private Connection 			con              = null;
    // Connection related variables
    private PreparedStatement	prepStmt         = null;
    /**
     * Like prepStmt above, this is overwritten by each method that uses it. The list methods use
     * local prepStmt2 and rs2 instead, so these fields keep whatever the last single-row query
     * left in them.
     */
    private ResultSet			rs               = null;


public LMSRoleMgtDAO() {
	}
 /**
  * Returns true when at least one tblRoleMaster row has exactly this name. A failed query is
  * logged and also yields false, so callers cannot tell a free name from a database error.
  */
 public boolean roleNameExists(String roleName)throws SQLException
 {

	   Debug.print("MemberUpdateDAO roleNameExists() usrName:" + roleName);
	   boolean result=false;

	   String roleId   = null;
	   int    cnt      = 0;
	   try {
		   makeConnection();

		   String selectStatement = "SELECT role_id FROM tblRoleMaster WHERE role_name=?";
		   prepStmt = con.prepareStatement(selectStatement);
		   prepStmt.setString(1, roleName);
		   rs = prepStmt.executeQuery();
		   // Only the first match is read, so duplicate names still give a single true.
		   if (rs.next()) {
			   roleId  = rs.getString(1);
			   result = true;
		   }
		   rs.close();

		   Debug.print("MemberUpdateDAO isLoginDetailExists() result: "+ roleId);
		   prepStmt.close();
		   releaseConnection();
	   }
	   catch (SQLException sqe) {
		   releaseConnection();
		   Debug.print("Error while calling isLoginDetailExists : " + sqe.getMessage());
	   }
	   return result;
 }

 /**
  * Returns a list holding one array {roleId, rolName, descp} when the update touched a row.
  * Otherwise it returns an empty list, which happens when roleId is null or blank, when no row has
  * that id, or when the SQL fails.
  */
 public ArrayList updateRoleDetails(String rolName, String descp, String roleId)throws SQLException {
	 ArrayList roleList = new ArrayList();
	 // A blank id skips the database entirely. For example, roleId " " trims to length 0, so no
	 // connection is opened.
	 if (roleId!=null && roleId.trim().length()!=0){
	 try {
		 makeConnection();

		 String     updateStatement   = "update tblRoleMaster set role_name=?, role_desc=? where role_id = ?";
		 prepStmt = con.prepareStatement(updateStatement);
		 prepStmt.setString(1, rolName);
		 prepStmt.setString(2, descp);
		 prepStmt.setString(3, roleId);
		 Debug.print("Query:"+updateStatement);
		 int          cnt  = prepStmt.executeUpdate();

		 // Even if several rows shared the id and cnt were 2, the list still gets one entry built
		 // from the arguments rather than from the database.
		 if (cnt > 0){
		 	 String[] tempList = {roleId,rolName,descp};
 		 	 roleList.add(tempList);
		 }

		 prepStmt.close();
		 releaseConnection();
	 }
	 catch (SQLException sqe) {
		 releaseConnection();
		 Debug.print("Error while calling updateRoleDetails() : " + sqe.getMessage());
	 }
   }
	 return roleList;
	}

 /**
  * Creates a role under a freshly generated id and returns {rolId, rolName, descp} in a
  * one-element list. If id generation or the insert fails, it returns an empty list.
  */
 public ArrayList createRoleDetails(String rolName, String descp)throws SQLException {
	 ArrayList roleList = new ArrayList();
	 String rolId=null;
	 try {
		 // retrieveNextId opens and releases con itself, so it has to finish before makeConnection
		 // below. Its EJBException is caught here and leaves rolId null, which skips the insert.
		 rolId = retrieveNextId();
	 } catch (Exception e) {
		 Debug.print("Exception while calling getNextId():" + e.getMessage());
	 }
	 if (rolId!=null && rolId.trim().length()!=0){
	 try {
		 makeConnection();

		 String     insertStatement   = "insert into tblRoleMaster (role_id, role_name,  role_desc) values ( ?, ?, ?) ";
		 prepStmt = con.prepareStatement(insertStatement);
		 prepStmt.setString(1, rolId);
		 prepStmt.setString(2, rolName);
		 prepStmt.setString(3, descp);

		 Debug.print("Query:"+insertStatement);
		 int          cnt  = prepStmt.executeUpdate();
		 if (cnt > 0){
			 String[] tempList ={rolId,rolName,descp};
			 roleList.add(tempList);
		 }

		 prepStmt.close();
		 releaseConnection();
	 }

	 catch (SQLException sqe) {
		 releaseConnection();
		 Debug.print("Error while calling createRoleDetails() : " + sqe.getMessage());

	 }
 }
	 return roleList;

			 }

/**
 * Unlike roleNameExists, this catches every Exception, so it never throws and reports any failure
 * as false.
 */
public boolean entityNameExists(String entName){

	Debug.print("LMSRoleMgtDAO entityNameExists()");

	boolean result=false;
	String entId = null;
	// A null name returns false without opening a connection.
	if (entName != null)
	 {
	  try
	  {
		  makeConnection();

		  String selectStatement="select entity_id from tblEntityMaster where entity_name = ?";
		  prepStmt = con.prepareStatement(selectStatement);
		  prepStmt.setString(1, entName);
		  rs = prepStmt.executeQuery();
		  if(rs.next()){
			  entId = rs.getString(1);
		  }
		  // The result depends on the id value rather than on rs.next(). A matching row whose
		  // entity_id is SQL NULL therefore gives false.
		  if (entId!=null) result=true;
		  rs.close();
          prepStmt.close();
          releaseConnection();
	 }
	 catch(Exception ex)
	 {
	    releaseConnection();
	    Debug.print("Exception:" + ex.getMessage());
	}

  }
	  Debug.print("entityNameExists Outer Most Loop:" + result);
	return result;


}


 /**
  * Follows the same id-then-insert order as createRoleDetails, but the arrays hold only {entId,
  * entName}. The list stays empty when no id could be generated or the insert fails.
  */
 public ArrayList createEntDetails(String entName)throws SQLException {
	 ArrayList entList = new ArrayList();
	 String entId=null;
	 try {
		 entId = retrieveNextId();
	 } catch (Exception e) {
		 Debug.print("Exception while calling getNextId():" + e.getMessage());
	 }
	 if (entId!=null && entId.trim().length()!=0){
	 try {
		 makeConnection();

		 String     insertStatement   = "insert into tblEntityMaster (entity_id, entity_name) values ( ?, ?) ";

		 prepStmt = con.prepareStatement(insertStatement);
		 prepStmt.setString(1, entId);
		 prepStmt.setString(2, entName);

		 Debug.print("Query:"+insertStatement);
		 int          cnt  = prepStmt.executeUpdate();
		 if (cnt > 0){
			 String[] tempList ={entId,entName};
			 entList.add(tempList);
		 }

		 prepStmt.close();
		 releaseConnection();
	 }

	 catch (SQLException sqe) {
		 releaseConnection();
		 Debug.print("Error while calling createEntDetails() : " + sqe.getMessage());
	 }
 }
	 return entList;
	}

 /**
  * Renames an entity and returns {entId, entName} when at least one row changed. A null or blank
  * entId returns an empty list without touching the database.
  */
 public ArrayList updateEntDetails(String entName,String entId)throws SQLException {
	 ArrayList entList = new ArrayList();
	 if(entId!=null && entId.trim().length()!=0){
	 try {
		 makeConnection();
		
		 String     updateStatement   = "update tblEntityMaster set entity_name=? where entity_id = ?";
		 prepStmt = con.prepareStatement(updateStatement);
		 prepStmt.setString(1, entName);
		 prepStmt.setString(2, entId);

		 Debug.print("Query:"+updateStatement);
		 int          cnt  = prepStmt.executeUpdate();
		 if (cnt > 0){
		 	 String[] tempList = {entId,entName};
 		 	 entList.add(tempList);
		 }

		 prepStmt.close();
		 releaseConnection();
	 }
	 catch (SQLException sqe) {
		 releaseConnection();
		 Debug.print("Error while calling updateEntDetails() : " + sqe.getMessage());
	 }
   }
	 return entList;
	}

 /**
  * Looks up a privilege by name and branches on whether it is found. If it exists, checkMap
  * decides the result and also refreshes the link fields of an existing mapping. If it does not
  * exist, createPrivPermDetails inserts both the privilege and its mapping. The result is a list
  * of {privId, privName, perName} or an empty list. For example, an existing privilege with no
  * mapping for perName gives an empty list and inserts nothing.
  */
 public ArrayList isPrivPermissionExists(String privName, String perName, String perLnk, String perLnkUrl)
 {
	 Debug.print("LMSRoleMgtDAO isPrivPermissionExists()");

	 boolean result=false;
	 ArrayList privPermObj=new ArrayList();
	 // These locals hold this lookup's statement and result set, so the calls further down cannot
	 // overwrite them.
	 PreparedStatement prepStmt2 = null;
     ResultSet rs2 = null;
	 String privId = null;

	 if(privName != null)
	 {
		 try
		  {
			 // The connection is released once the id is read, since checkMap and
			 // createPrivPermDetails open their own.
			 makeConnection();

			  String selectStatement="select privilege_id from tblPrivilegeMaster where privilege_name = ?";
			 prepStmt2 = con.prepareStatement(selectStatement);
			 prepStmt2.setString(1, privName);
			 rs2 = prepStmt2.executeQuery();

			 if(rs2.next()){
				 privId = rs2.getString(1);
			 }
			   rs2.close();
			 prepStmt2.close();
			 releaseConnection();

			   Debug.print("LMSRoleMgtDAO isPrivPermissionExists()::: privId" + privId);

			   // With a known id, the list is filled only when a mapping for perName already
			   // exists.
			   if(privId!=null){

				   boolean res = checkMap(privId,perName, perLnk, perLnkUrl);
				   if(res==true){
					   String[] tempList={privId, privName, perName};
					   privPermObj.add(tempList);
				   }
			   }

			   else if(privId==null){

				   Debug.print("LMSRoleMgtDAO isPrivPermissionExists()::: privId" + privId);

				   // The returned list replaces the empty one created above, so its contents come
				   // entirely from the create path.
				   privPermObj = createPrivPermDetails(privName, perName, perLnk, perLnkUrl);
			   }

		 }
		 catch(Exception ex)
		 {
			releaseConnection();
			ex.printStackTrace();
		 }

	 }

	 return privPermObj;

 }

 /**
  * Returns true when tblMapPrivilegePermission has a row for this privilege and permission name.
  * In that case it also writes the given link name and url into that row. The outcome of that
  * update does not change the result.
  */
 public boolean checkMap(String privId, String perName, String perLnk, String perLnkUrl){

	 Debug.print("LMSRoleMgtDAO checkMap()");

		boolean result=false;
		int cnt=0;

		// Either id being null returns false without a query.
		if(privId!=null && perName!=null){
			try
	        {
				makeConnection();

				 String selectStatement="select privilege_id from tblMapPrivilegePermission where privilege_id = ? and permission_name =?";
				 prepStmt = con.prepareStatement(selectStatement);
				 prepStmt.setString(1, privId);
				 prepStmt.setString(2, perName);
				 rs = prepStmt.executeQuery();
				 String tempPrivId = null;
				 if(rs.next()){
					tempPrivId= rs.getString(1);
					result=true;
				 }
					 prepStmt.close();
		             releaseConnection();
				 if(result){
					// This opens and releases its own connection, after this method's is released.
					updateMapDetails(tempPrivId,perName,perLnk,perLnkUrl);
				 }
	        }
	        catch(Exception ex)
	        {
		      releaseConnection();
		      Debug.print("Exception:" + ex.getMessage());
	        }
		}

		 return result;

 }

 /**
  * Sets the link name and url on the mapping rows for this privilege and permission. It reports
  * true only when exactly one row changed.
  */
 public boolean updateMapDetails(String privId,String permName, String perlnkName,String perlnkUrl)
 {
	 Debug.print("MemberUpdateDAO.updateMapDetails():");
	 // This local hides the prepStmt field, so the field is left as it was.
	 PreparedStatement prepStmt=null;
	 boolean result=false;
	 System.out.println("before try updateMapDetails");
	 try
     {
		 makeConnection();

		 String     updateStatement   = "update tblMapPrivilegePermission set perlink_name=?, perlink_url=? where privilege_id = ? and permission_name=?";
		 System.out.println("Query is ---------->"+updateStatement);
		 prepStmt = con.prepareStatement(updateStatement);
		 prepStmt.setString(1, perlnkName);
		 prepStmt.setString(2, perlnkUrl);
		 prepStmt.setString(3, privId);
		 prepStmt.setString(4, permName);

		 int cnt = prepStmt.executeUpdate();
		 System.out.println("After execute Update statement count is "+cnt);
		 // Matching rows are all updated, but only cnt == 1 counts as success. For example, two
		 // duplicate mapping rows give cnt 2, so the method returns false even though both rows
		 // changed.
		 if(cnt==1)
		 {
			result=true;
		 }
         prepStmt.close();
         releaseConnection();

	 }
	 catch(SQLException sql)
	 {
		  releaseConnection();
		  Debug.print("SQL Exception in MemberUpdateDAO.updateMapDetails"+sql.getMessage());
	 }
	 catch(Exception e)
	 {
		  releaseConnection();
		  Debug.print("General Exception  in MemberUpdateDAO.updateMapDetails" + e.getMessage());
	 }
	 return result;
 }

/**
 * Inserts a new privilege under a generated id and then maps perName to it through mapPrivPerm. It
 * returns {privId, privName, perName} only when both inserts succeed. The two inserts run on
 * separate connections with no shared transaction, so a failed mapping still leaves the privilege
 * row in place.
 */
public ArrayList createPrivPermDetails(String privName, String perName, String perLnk, String perLnkUrl)throws SQLException {
	 ArrayList privPermList = new ArrayList();
	 String privId=null;
	 try {
		 privId = retrieveNextId();
	 } catch (Exception e) {
		 Debug.print("Exception while calling getNextId():" + e.getMessage());
	 }
	 if (privId!=null && privId.trim().length()!=0){
	 try {
		 makeConnection();

		 String     insertStatement   = "insert into tblPrivilegeMaster (privilege_id, privilege_name) values ( ?, ?) ";

		 prepStmt = con.prepareStatement(insertStatement);
		 prepStmt.setString(1, privId);
		 prepStmt.setString(2, privName);

		 Debug.print("Query:"+insertStatement);
		 int          cnt  = prepStmt.executeUpdate();
		 // The statement and connection are released before mapPrivPerm, because that call
		 // replaces con.
		 prepStmt.close();
		 releaseConnection();
		 if (cnt > 0){
			 boolean res = mapPrivPerm(privId, perName, perLnk, perLnkUrl);
			 if(res==true){
				 String[] tempList = {privId, privName, perName};
				 privPermList.add(tempList);
			 }
		 }
	 }

	 catch (SQLException sqe) {
		 releaseConnection();
		 Debug.print("Error while calling createPrivPermDetails() : " + sqe.getMessage());
	 }
 }
	 return privPermList;
	}



/**
 * Inserts one mapping row for the privilege with the given permission and link values. A null or
 * blank privId returns false without a query.
 */
public boolean mapPrivPerm(String privId, String perName, String perLnk, String perLnkUrl)throws SQLException {
	 boolean out = false;
	 if (privId!=null && privId.trim().length()!=0){
	 try {
		 makeConnection();

		 String     insertStatement   = "insert into tblMapPrivilegePermission (privilege_id, permission_name, perlink_name, perlink_url) values ( ?, ?, ?, ?) ";

		 prepStmt = con.prepareStatement(insertStatement);
		 prepStmt.setString(1, privId);
		 prepStmt.setString(2, perName);
		 prepStmt.setString(3, perLnk);
		 prepStmt.setString(4, perLnkUrl);

		 Debug.print("Query:"+insertStatement);
		 int          cnt  = prepStmt.executeUpdate();
		 if (cnt > 0){
			 out = true;

		 }

		 prepStmt.close();
		 releaseConnection();
	 }

	 catch (SQLException sqe) {
		 releaseConnection();
		 Debug.print("Error while calling mapPrivPerm() : " + sqe.getMessage());
	 }
 }
	 return out;
	}


 /**
  * Lists every mapping as {privId, privName, perName}, taking the name from getPrivName. Rows
  * whose privilege_id is NULL are skipped.
  */
 public ArrayList selectAllMapPrivPerm()
 {
	 Debug.print("LMSRoleMgtDAO selectAllMapPrivPerm()");

	 ArrayList privPermObj=new ArrayList();
	 PreparedStatement prepStmt2 = null;
 	 ResultSet rs2 = null;
	 String privId = null;
	 String perName=null;
	 // getPrivName replaces the con field, so the list's connection is kept here.
	 Connection listCon = null;

	 		try
		      {
		 		   makeConnection();
		 		   listCon = con;

		   		   String selectStatement="select privilege_id,permission_name from tblMapPrivilegePermission";
		 	 	   prepStmt2 = con.prepareStatement(selectStatement);

		 		   rs2 = prepStmt2.executeQuery();

		   		while(rs2.next()){
					 privId = rs2.getString(1);
					 perName = rs2.getString(2);
					 if(privId!=null){
					 // Runs one extra query per mapping row, on a connection of its own.
					 String privName=getPrivName(privId);
					 String[] temps=new String[]{privId, privName, perName};
					 privPermObj.add(temps);
					 }

				 }

				  rs2.close();
				  prepStmt2.close();
				  // con now points at getPrivName's last connection, which is already closed.
				  // Restoring listCon makes releaseConnection close the connection that this list
				  // used.
				  con = listCon;
				  releaseConnection();

				  return privPermObj;


		    }catch(Exception ex)
			 {
			   // The same restore is done on failure, so the list's connection is the one that
			   // gets released.
			   con = listCon;
			   releaseConnection();
			   ex.printStackTrace();
		 	 }

		// This is reached only after an exception, so the list may hold the rows that were read
		// before the failure.
		return privPermObj;
 }

 /**
  * Returns the privilege name for the id. If no row matches or the query fails, it returns ""
  * because of the starting value below. A row whose name column is NULL returns null.
  */
 public String getPrivName(String privId) throws SQLException{
		Debug.print("LMSRoleMgtDAO getPrivName() usrName:" + privId);
		boolean result=false;

		String privName   = "";
		int    cnt      = 0;
		try {
			makeConnection();

			String selectStatement = "SELECT privilege_name FROM tblPrivilegeMaster WHERE privilege_id=?";
			prepStmt = con.prepareStatement(selectStatement);
			prepStmt.setString(1, privId);
			rs = prepStmt.executeQuery();
			if (rs.next()) {
				privName  = rs.getString(1);

			}
			rs.close();

			Debug.print("LMSRoleMgtDAO getPrivName() result: "+ privName);
			prepStmt.close();
			releaseConnection();
		}
		catch (SQLException sqe) {
			releaseConnection();
			Debug.print("Error while calling getPrivName() : " + sqe.getMessage());
		}
		return privName;
}

/**
 * Returns every role as {role_id, role_name, role_desc}. The query has no ORDER BY, so the row
 * order is whatever the database returns.
 */
public ArrayList selectAllRoleDet()
	 {
		 Debug.print("LMSRoleMgtDAO selectAllRoleDet()");

		 ArrayList rlObj=new ArrayList();
		 PreparedStatement prepStmt2 = null;
	 	 ResultSet rs2 = null;
		 String rolId = null;
		 String rolName="";
		 String rolDec="";

		try
		{
		 makeConnection();

		   String selectStatement="select role_id,role_name,role_desc from tblRoleMaster";
		   		 prepStmt2 = con.prepareStatement(selectStatement);

		   		 rs2 = prepStmt2.executeQuery();

		 		while(rs2.next()){
					 rolId = rs2.getString(1);
					 rolName = rs2.getString(2);
					 rolDec = rs2.getString(3);

					 String[] temps=new String[]{rolId,rolName,rolDec};
					 rlObj.add(temps);
 		  	}

				 	  rs2.close();
				 	  prepStmt2.close();
				 	  releaseConnection();

				 	 return rlObj;


			    }catch(Exception ex)
				 {
			    	releaseConnection();
			    	ex.printStackTrace();
			 	 }

			// This is reached only after an exception, and the list may then hold the rows read
			// before the failure.
			return rlObj;
	 }

/**
 * Returns every entity as {entity_id, entity_name} in the order the database returns them. If a
 * failure occurs partway through, the rows read before it are still returned.
 */
public ArrayList selectAllEntDet()
	 {
		 Debug.print("LMSRoleMgtDAO selectAllEntDet()");

		 ArrayList entObj=new ArrayList();
		 PreparedStatement prepStmt2 = null;
	 	 ResultSet rs2 = null;
		 String entId = null;
		 String entName="";



		try
		{
		 makeConnection();

		   String selectStatement="select entity_id,entity_name from tblEntityMaster";
		   		 prepStmt2 = con.prepareStatement(selectStatement);

		   		 rs2 = prepStmt2.executeQuery();

		 		while(rs2.next()){
					 entId = rs2.getString(1);
					 entName = rs2.getString(2);

					 String[] temps=new String[]{entId,entName};
					 entObj.add(temps);
 		  	}

				 	  rs2.close();
				 	  prepStmt2.close();
				 	  releaseConnection();

				 	 return entObj;


			    }catch(Exception ex)
				 {
			    	releaseConnection();
			    	ex.printStackTrace();
			 	 }

			return entObj;
	 }

/**
 * Adds one role-to-entity mapping row and returns true when it was inserted. It does not check for
 * an existing pair; isExists does that.
 */
public boolean mapRoleEntity(String roleId,String entityId) throws Exception{
	Debug.print("LMSRoleMgtDAO mapRoleEntity()");
	int cnt=0;
	boolean result=false;

	try{
		makeConnection();
	 // The connection is opened before this check, so blank ids still open and release a
	 // connection but insert nothing.
	 if(roleId!=null && roleId.trim().length()>0 && entityId!=null && entityId.trim().length()>0 ){
			 String insertStatement="insert into tblMapRoleEntity (role_id, entity_id) values ( ? , ? )";
			 prepStmt = con.prepareStatement(insertStatement);

			 prepStmt.setString(1, roleId);
			 prepStmt.setString(2, entityId);

			 cnt = prepStmt.executeUpdate();
				 if (cnt>0){
					 Debug.print("Record Inserted succefully into mapRoleEntity " + cnt);
					 result=true;
			 }
	   }
	   prepStmt.close();
	   releaseConnection();

	}
	catch (Exception e) {
		releaseConnection();
		Debug.print("Error while mapRoleEntity  : " + e.getMessage());
	}

	return result;


}

/**
 * Returns true when tblMapRoleEntity already pairs this role with this entity. A failed query is
 * logged and returns false.
 */
public boolean isExists(String roleId, String entityId) throws SQLException{
	boolean result=false;
	int cnt=0;

	try {
		makeConnection();

		String selectStatement = "SELECT roleEnt_map_id FROM tblMapRoleEntity WHERE role_id=? and entity_id=?";
		prepStmt = con.prepareStatement(selectStatement);
		prepStmt.setString(1, roleId);
		prepStmt.setString(2, entityId);

		rs = prepStmt.executeQuery();
		if(rs.next()){
			result = true;
		}
		Debug.print("LMSRoleMgtDAO isExists() result: "+ result);
		rs.close();
		prepStmt.close();
		releaseConnection();
	}
	catch (SQLException sqe) {
		releaseConnection();
		Debug.print("Error while calling isExists : " + sqe.getMessage());
	}
	return result;
}


	/**
	 * Returns the role's mappings as {map id, role id, entity id, role name, entity name}, sorted
	 * by entity name. The inner joins leave out any mapping whose role or entity has no master
	 * row.
	 */
	public ArrayList selectAllMappingDetailsForRole(String roleId) 
	{
		Debug.print("LMSRoleMgtDAO.selectAllMappingDetailsForRole():");

		// This stays null unless the query runs. A null return therefore means the query failed
		// before any row was read, while an empty list means the role has no mappings.
		ArrayList roleEntityMapList=null;
		
		PreparedStatement prepStmt = null;
		ResultSet 		  rs 	   = null;
        
        // makeConnection catches its own exceptions, so calling it outside the try throws nothing
        // here.
        makeConnection();
		 
	    	try
			{
			  String selectStatement = " SELECT a.roleEnt_map_id , a.role_id ,a.entity_id, b.role_name, c.entity_name from tblMapRoleEntity a , tblRoleMaster b , tblEntityMaster c where a.entity_id = c.entity_id and a.role_id = b.role_id and a.role_id = ? order by c.entity_name";
		  	  prepStmt = con.prepareStatement(selectStatement);
		  	  prepStmt.setString(1,roleId);
		  	  Debug.print(selectStatement);
		      rs = prepStmt.executeQuery();
		      roleEntityMapList = new ArrayList();
		       while(rs.next()) 
		       { 
				   String mapEntityId  = rs.getString(1);
				   String roleIdVal    = rs.getString(2);
				   String entityId     = rs.getString(3);
				   String roleName     = rs.getString(4);
				   String entityName   = rs.getString(5);
				   
			   
				   String[] entMapList =  new String[]{ mapEntityId, roleIdVal, entityId, roleName, entityName };
				   roleEntityMapList.add(entMapList);
			   }	
               rs.close();
               prepStmt.close();
               releaseConnection();
			   return roleEntityMapList;
			}	
		 catch(SQLException sql)
	     {
			 releaseConnection();
			 Debug.print("SQL Exception in LMSRoleMgtDAO.selectAllMappingDetailsForRole():"+sql.getMessage());
		 }
		 catch (Exception e) 
		 {
			 releaseConnection();
			 Debug.print("General Exception  in LMSRoleMgtDAO.selectAllMappingDetailsForRole():"+e.getMessage());
		 }	
	    return roleEntityMapList;
	}

	/**
	 * Returns the privilege's permission mappings as {map id, privilege id, permission name,
	 * privilege name}. It uses the same null-versus-empty convention as
	 * selectAllMappingDetailsForRole, and mappings with no privilege master row are left out.
	 */
	public ArrayList selectAllMappingDetailsForPrivilege(String privId) 
	{

		Debug.print("LMSRoleMgtDAO.selectAllMappingDetailsForPrivilege():");
 
		ArrayList privPerMapList=null;
	
		PreparedStatement prepStmt = null;
		ResultSet 		  rs 	   = null;

		makeConnection();
	 
		try
		{
		String selectStatement = " SELECT a.privPerm_map_id , a.privilege_id ,a.permission_name, b.privilege_name from tblMapPrivilegePermission a , tblPrivilegeMaster b where a.privilege_id = b.privilege_id and a.privilege_id = ? order by b.privilege_name";
		prepStmt = con.prepareStatement(selectStatement);
		prepStmt.setString(1,privId);
		Debug.print(selectStatement);
		rs = prepStmt.executeQuery();
		privPerMapList = new ArrayList();
		
		  while(rs.next()) 
		  { 
			  String mapPrivPermId  = rs.getString(1);
			  String priviId    	= rs.getString(2);
			  String permName     = rs.getString(3);
			  String privName   = rs.getString(4);

		  
			  String[] entPrivList =  new String[]{ mapPrivPermId, priviId, permName, privName };
			  privPerMapList.add(entPrivList);

		  }	
		  rs.close();
		  prepStmt.close();
		  releaseConnection();
		  return privPerMapList;
		}	
	 catch(SQLException sql)
	{
		 releaseConnection();
		 Debug.print("SQL Exception in LMSRoleMgtDAO.selectAllMappingDetailsForPrivilege():"+sql.getMessage());
	 }
	 catch (Exception e) 
	 {
		 releaseConnection();
		 Debug.print("General Exception  in LMSRoleMgtDAO.selectAllMappingDetailsForPrivilege():"+e.getMessage());
	 }	
   return privPerMapList;
    
}




/**
 * Generates an id by reading the single value of the database's newid() function as a string.
 * Unlike the other methods, it turns any failure into an unchecked javax.ejb.EJBException after
 * releasing the connection.
 */
public String retrieveNextId()
throws Exception{

	Debug.print("LMSRoleMgtDAO retrieveNextId");

	makeConnection();
	String nextId=null;

		try{
	    String selectStatement="select newid() as userId";
	    PreparedStatement prepSelect = con.prepareStatement(selectStatement);

	    ResultSet rs =  prepSelect.executeQuery();

	    // The result of next() is not checked. If no row came back, getString throws a
	    // SQLException, which is rethrown as an EJBException below.
	    rs.next();
	    nextId=rs.getString(1);

	    rs.close();
	    prepSelect.close();
	    releaseConnection();

	    return nextId;
	}
		catch(SQLException sql){
	    releaseConnection();
	    throw new javax.ejb.EJBException("SQL Exception in LMSRoleMgtDAO getNextUserId:" + sql.getMessage());
	}
	catch (Exception e) {
	    releaseConnection();
	    throw new javax.ejb.EJBException("General Exception  in LMSRoleMgtDAO getNextUserId:" + e.getMessage());
	}
}



/**
 * Returns every privilege as {privilege_id, privilege_name, link_url}, in the order the database
 * returns them.
 */
public ArrayList getPriviDet()
	 {
		 Debug.print("LMSRoleMgtDAO getPriviDet()");

		 ArrayList privPermObj=new ArrayList();
		 PreparedStatement prepStmt2 = null;
	 	 ResultSet rs2 = null;
		 String privId = null;
		 String privName="";
		 String linkurl="";



		try
		{
		 makeConnection();

		   String selectStatement="select privilege_id,privilege_name,link_url from tblPrivilegeMaster";
		   		 prepStmt2 = con.prepareStatement(selectStatement);

		   		 rs2 = prepStmt2.executeQuery();

		 		while(rs2.next()){
					 privId = rs2.getString(1);
					 privName = rs2.getString(2);
					 linkurl = rs2.getString(3);

					 String[] tempList = {privId, privName, linkurl};
					privPermObj.add(tempList);
 		  	}

				 	  rs2.close();
				 	  prepStmt2.close();
				 	  releaseConnection();

				 	 return privPermObj;


			    }catch(Exception ex)
				 {
			    	releaseConnection();
			    	ex.printStackTrace();
			 	 }

			return privPermObj;
	 }

/**
 * Inserts a privilege with only a name and link url, and returns true when a row was added. No id
 * from retrieveNextId is bound, unlike createPrivPermDetails.
 */
public boolean createPrivDetails(String privName, String linkUrl) throws Exception{
	Debug.print("LMSRoleMgtDAO createPrivDetails()");
	int cnt=0;
	boolean result=false;

	try{
		makeConnection();
	 // Both values must be non-null and non-blank. Otherwise the method inserts nothing and
	 // returns false, though a connection is still opened and released.
	 if(privName!=null && privName.trim().length()>0 && linkUrl!=null && linkUrl.trim().length()>0 ){
			 String insertStatement="insert into tblPrivilegeMaster (privilege_name, link_url) values ( ? , ? )";
			 prepStmt = con.prepareStatement(insertStatement);

			 prepStmt.setString(1, privName);
			 prepStmt.setString(2, linkUrl);


			 cnt = prepStmt.executeUpdate();
				 if (cnt>0){
					 Debug.print("Record Inserted succefully into createPrivDetails " + cnt);
					 result=true;
			 }
	   }
	   prepStmt.close();
	   releaseConnection();

	}
	catch (Exception e) {
		releaseConnection();
		Debug.print("Error while createPrivDetails  : " + e.getMessage());
	}

	return result;


}

/**
 * Despite the name, this only updates: it sets the name and link url of the privilege with privId,
 * and returns true when at least one row changed.
 */
public boolean createUpdateDetails(String privName, String linkUrl,String privId) throws Exception{
	Debug.print("LMSRoleMgtDAO createUpdateDetails()");
	int cnt=0;
	boolean result=false;

	try{
		makeConnection();
	 // Only the name and url are validated. privId is bound as given.
	 if(privName!=null && privName.trim().length()>0 && linkUrl!=null && linkUrl.trim().length()>0 ){

			 String     updateStatement   = "update tblPrivilegeMaster set privilege_name=?, link_url=? where privilege_id = ?";
			 prepStmt = con.prepareStatement(updateStatement);
			 prepStmt.setString(1, privName);
			 prepStmt.setString(2, linkUrl);
			 prepStmt.setString(3, privId);

			 cnt = prepStmt.executeUpdate();
				 if (cnt>0){
					 Debug.print("Record Updated succefully into createUpdateDetails " + cnt);
					 result=true;
			 }
	   }
	   prepStmt.close();
	   releaseConnection();

	}
	catch (Exception e) {
		releaseConnection();
		Debug.print("Error while createUpdateDetails  : " + e.getMessage());
	}

	return result;


}

/**
 * Both the name and the link url must match the same row. A privilege with the same name but a
 * different url counts as absent.
 */
public boolean isPrivExists(String privName, String linkUrl) throws SQLException{
	boolean result=false;
	int cnt=0;

	try {
		makeConnection();

		String selectStatement = "SELECT privilege_id FROM tblPrivilegeMaster WHERE privilege_name=? and link_url=?";
		prepStmt = con.prepareStatement(selectStatement);
		prepStmt.setString(1, privName);
		prepStmt.setString(2, linkUrl);

		rs = prepStmt.executeQuery();
		if(rs.next()){
			result = true;
		}
		Debug.print("LMSRoleMgtDAO isPrivExists() result: "+ result);
		rs.close();
		prepStmt.close();
		releaseConnection();
	}
	catch (SQLException sqe) {
		releaseConnection();
		Debug.print("Error while calling isPrivExists : " + sqe.getMessage());
	}
	return result;
}

/**
 * Records one role, entity and privilege triple in tblMapAll. It returns true when the row was
 * inserted, and false when any id is null or blank or the insert fails.
 */
public boolean mapAll(String roleId,String entId, String privId) throws Exception{
	Debug.print("LMSRoleMgtDAO mapAll()");
	int cnt=0;
	boolean result=false;

	try{
		makeConnection();
	 if(roleId!=null && roleId.trim().length()>0 && entId!=null && entId.trim().length()>0 && privId!=null && privId.trim().length()>0 ){
			 String insertStatement="insert into tblMapAll (role_id, entity_id,privilege_id) values ( ? , ?, ? )";
			 prepStmt = con.prepareStatement(insertStatement);

			 prepStmt.setString(1, roleId);
			 prepStmt.setString(2, entId);
			 prepStmt.setString(3, privId);


			 cnt = prepStmt.executeUpdate();
				 if (cnt>0){
					 Debug.print("Record Inserted succefully into mapAll " + cnt);
					 result=true;
			 }
	   }
	   prepStmt.close();
	   releaseConnection();

	}
	catch (Exception e) {
		releaseConnection();
		Debug.print("Error while mapAll  : " + e.getMessage());
	}

	return result;


}


/**
 * Returns true when tblMapAll already holds this exact triple. Callers can use it before mapAll,
 * which does not check for duplicates itself.
 */
public boolean isMapAllExists(String roleId, String entId, String privId) throws SQLException{
	Debug.print("LMSRoleMgtDAO isMapAllExists()");
	boolean result=false;


	try {
		makeConnection();

		String selectStatement = "SELECT map_all_id FROM tblMapAll WHERE role_id=? and entity_id=? and privilege_id=?";
		prepStmt = con.prepareStatement(selectStatement);
		prepStmt.setString(1, roleId);
		prepStmt.setString(2, entId);
		prepStmt.setString(3, privId);

		rs = prepStmt.executeQuery();
		if(rs.next()){
			result = true;
		}
		Debug.print("LMSRoleMgtDAO isMapAllExists() result: "+ result);
		rs.close();
		prepStmt.close();
		releaseConnection();
	}
	catch (SQLException sqe) {
		releaseConnection();
		Debug.print("Error while calling isMapAllExists : " + sqe.getMessage());
	}
	return result;
}



/**
 * Returns {role_id, role_name} for each tblUserDetails row of the user. A user with several rows
 * yields several entries, and an unknown user yields an empty list.
 */
public ArrayList getRoleBasedOnUserId(String usrId)
	 {
		 Debug.print("LMSRoleMgtDAO getRoleBasedOnUserId()");

		 ArrayList usrRolObj=new ArrayList();
		 PreparedStatement prepStmt2 = null;
	 	 ResultSet rs2 = null;
		 String rolId = null;
		 String rolName="";


		try
		{
		 makeConnection();

		   String selectStatement="select role_id,role_name from tblUserDetails where user_id=?";
		   		    prepStmt2 = con.prepareStatement(selectStatement);
		   		    prepStmt2.setString(1, usrId);

		   		 rs2 = prepStmt2.executeQuery();

		 		while(rs2.next()){
					 rolId = rs2.getString(1);
					 rolName = rs2.getString(2);


					 String[] tempList = {rolId, rolName};
					 usrRolObj.add(tempList);
 		  	}

				 	  rs2.close();
				 	  prepStmt2.close();
				 	  releaseConnection();

				 	 return usrRolObj;


			    }catch(Exception ex)
				 {
			    	releaseConnection();
			    	ex.printStackTrace();
			 	 }

			return usrRolObj;
	 }


/**
 * Returns {privilege id, privilege name, link url, role name, entity name} for each privilege
 * mapped to this role and entity pair. The query is a four-table inner join, so any tblMapAll row
 * whose privilege, role or entity has no master row is omitted.
 */
public ArrayList getAllMapDets(String roleId,String entityId)
	 {
		 Debug.print("LMSRoleMgtDAO getAllMapDets()");

		 ArrayList privPermObj=new ArrayList();
		 PreparedStatement prepStmt2 = null;
	 	 ResultSet rs2 = null;
		 String privId = null;
		 String privName="";
		 String linkurl="";
		 String rolName="";
		 String entity = "";



		try
		{
		 makeConnection();

		   String selectStatement="select a.privilege_id, b.privilege_name, b.link_url, c.role_name, d.entity_name from tblMapAll a, tblPrivilegeMaster b, tblRoleMaster c, tblEntityMaster d where a.privilege_id=b.privilege_id and a.role_id=c.role_id and a.entity_id=d.entity_id and a.role_id=? and a.entity_id=?";
		   		 prepStmt2 = con.prepareStatement(selectStatement);
		   		prepStmt2.setString(1, roleId);
		   		prepStmt2.setString(2, entityId);

		   		 rs2 = prepStmt2.executeQuery();

		 		while(rs2.next()){
					 privId = rs2.getString(1);
					 privName = rs2.getString(2);
					 linkurl = rs2.getString(3);
					 rolName = rs2.getString(4);
					 entity = rs2.getString(5);

					 String[] tempList = {privId, privName, linkurl, rolName, entity};
					privPermObj.add(tempList);
 		  	}

				 	  rs2.close();
				 	  prepStmt2.close();
				 	  releaseConnection();

				 	 return privPermObj;


			    }catch(Exception ex)
				 {
			    	releaseConnection();
			    	ex.printStackTrace();
			 	 }

			return privPermObj;
	 }


    	/**
    	 * Looks up the data source by name and stores a fresh connection in con. A new
    	 * InitialContext is built on each call. If the lookup or the connection fails, the error
    	 * is only logged, and con keeps whatever value it held before.
    	 */
    	private void makeConnection()
    	{
    		try
    		{
    			InitialContext ic = new InitialContext();
    			DataSource ds = (DataSource)ic.lookup(dbName);
    			con = ds.getConnection();

    			Debug.print(" Opening a connection...");
    		}
    		catch(Exception ex)
    		{
    			Debug.print("Unable to connect to database. " + ex.getMessage());
    		}
    	}

    	/**
    	 * Closes whatever connection con currently holds. This is why callers restore or release
    	 * their own connection before another DAO method replaces the field.
    	 */
    	private void releaseConnection()
    	{
    		try
    		{
    			// Checking isClosed first means a connection that has already been released is not
    			// closed a second time; the call only logs.
    			if (!con.isClosed())
    			{
    				con.close();
    			}
    			Debug.print(" Closing a connection...");
    		}
    		catch(SQLException ex)
    		{
    			Debug.print("releaseConnection: " + ex.getMessage());
    		}
    	}
 }
