/*
 * Exercises each job of the role management bean through one remote view that the client helper
 * opens once for the whole class, and checks the rows it returns as string arrays. Roles,
 * entities, privileges and permissions are created, updated through an id passed as the last
 * argument, mapped to each other and read back. Every test shares the bean's database and never
 * clears it, so each test uses names of its own and finds rows by id or name rather than by
 * position.
 */
package com.renvelor.rolemanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calls every job of the remote interface through the embedded container, booted by the client.
 */
public class HLCBrahmaputraSessionBeanTest
{
	/**
	 * In-memory H2 database named lms; DB_CLOSE_DELAY=-1 keeps it alive after connections close,
	 * so rows written through direct connections stay visible.
	 */
	private static final String URL = "jdbc:h2:mem:lms;MODE=MSSQLServer;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

	private static HLCBrahmaputraSessionRemote remote;

	@BeforeClass
	public static void boot() throws Exception
	{
		remote = HLCBrahmaputraSessionClient.connect();
	}

	/**
	 * Linear scan for the first row whose given column equals value; returns null when nothing
	 * matches, so a caller that indexes the result fails with a NullPointerException.
	 */
	private static String[] row(ArrayList list, int column, String value)
	{
		for (int i = 0; i < list.size(); i++)
		{
			String[] row = (String[]) list.get(i);
			if (value.equals(row[column]))
			{
				return row;
			}
		}
		return null;
	}

	/**
	 * Creation jobs answer with a one-row list whose first column is the id.
	 */
	private static String createdId(ArrayList list)
	{
		assertEquals(1, list.size());
		return ((String[]) list.get(0))[0];
	}

	/**
	 * Creating a privilege returns only a boolean, so the id is found by name in column 1 of the
	 * privilege list.
	 */
	private static String privilegeId(String privName) throws Exception
	{
		return row(remote.getPriviDet(), 1, privName)[0];
	}

	@Test
	public void roles() throws Exception
	{
		String adminId = createdId(remote.createRole("Admin", "Administrators", null));
		String teacherId = createdId(remote.createRole("Teacher", "Teachers", ""));
		// A duplicate name yields null instead of an empty list.
		assertNull(remote.createRole("Admin", "Again", null));
		// Passing an existing id as the third argument renames that role in place and keeps the
		// id, as the later list read confirms.
		assertArrayEquals(new String[]{teacherId, "Tutor", "Tutors"}, (String[]) remote.createRole("Tutor", "Tutors", teacherId).get(0));
		ArrayList roles = remote.selectAllRoleDet();
		assertArrayEquals(new String[]{adminId, "Admin", "Administrators"}, row(roles, 0, adminId));
		assertArrayEquals(new String[]{teacherId, "Tutor", "Tutors"}, row(roles, 0, teacherId));
	}

	@Test
	public void entities() throws Exception
	{
		String studentsId = createdId(remote.createEntity("Students", null));
		String coursesId = createdId(remote.createEntity("Courses", ""));
		assertNull(remote.createEntity("Students", null));
		// A null name is refused like a duplicate.
		assertNull(remote.createEntity(null, null));
		assertArrayEquals(new String[]{coursesId, "Lessons"}, (String[]) remote.createEntity("Lessons", coursesId).get(0));
		ArrayList entities = remote.selectAllEntDet();
		assertArrayEquals(new String[]{studentsId, "Students"}, row(entities, 0, studentsId));
		assertArrayEquals(new String[]{coursesId, "Lessons"}, row(entities, 0, coursesId));
	}

	@Test
	public void roleEntityMapping() throws Exception
	{
		String roleId = createdId(remote.createRole("Registrar", "Registrars", null));
		String termsId = createdId(remote.createEntity("Terms", null));
		String feesId = createdId(remote.createEntity("Fees", null));
		assertTrue(remote.mapRoleEntity(roleId, termsId));
		assertTrue(remote.mapRoleEntity(roleId, feesId));
		// Mapping the same pair twice, or with a null role, reports false.
		assertFalse(remote.mapRoleEntity(roleId, termsId));
		assertFalse(remote.mapRoleEntity(null, feesId));
		ArrayList mappings = remote.getMappingDetailsForRole(roleId);
		assertEquals(2, mappings.size());
		String[] first = (String[]) mappings.get(0);
		// Columns 1 to 4 hold role id, entity id, role name and entity name; the test expects the
		// Fees row before Terms.
		assertArrayEquals(new String[]{roleId, feesId, "Registrar", "Fees"}, new String[]{first[1], first[2], first[3], first[4]});
		assertEquals("Terms", ((String[]) mappings.get(1))[4]);
	}

	@Test
	public void privileges() throws Exception
	{
		assertTrue(remote.createPrivDetails("Reports", "/reports", null));
		assertTrue(remote.createPrivDetails("Grades", "/grades", ""));
		// A duplicate privilege name reports false.
		assertFalse(remote.createPrivDetails("Reports", "/reports", null));
		String gradesId = privilegeId("Grades");
		assertTrue(remote.createPrivDetails("Marks", "/marks", gradesId));
		ArrayList privileges = remote.getPriviDet();
		assertEquals("/reports", row(privileges, 1, "Reports")[2]);
		assertArrayEquals(new String[]{gradesId, "Marks", "/marks"}, row(privileges, 0, gradesId));
	}

	@Test
	public void privilegePermissions() throws Exception
	{
		String[] created = (String[]) remote.isPrivPermissionExists("Exams", "view", "View", "/exams/view").get(0);
		String examsId = created[0];
		assertArrayEquals(new String[]{examsId, "Exams", "view"}, created);
		String quizzesId = ((String[]) remote.isPrivPermissionExists("Quizzes", "edit", "Edit", "/quizzes/edit").get(0))[0];
		// A second call with the same privilege and permission returns the row from the first
		// call, while its link name and URL are replaced, which the direct query below checks.
		assertArrayEquals(created, (String[]) remote.isPrivPermissionExists("Exams", "view", "Show", "/exams/show").get(0));
		// A null privilege name gives an empty list.
		assertEquals(0, remote.isPrivPermissionExists(null, "view", "View", "/view").size());
		try (Connection con = DriverManager.getConnection(URL, "sa", "");
				PreparedStatement ps = con.prepareStatement("select perlink_name, perlink_url from tblMapPrivilegePermission where privilege_id = ?"))
		{
			ps.setString(1, examsId);
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("Show /exams/show", rs.getString(1) + " " + rs.getString(2));
		}
		ArrayList mappings = remote.selectAllMapPrivPerm();
		assertArrayEquals(new String[]{quizzesId, "Quizzes", "edit"}, row(mappings, 0, quizzesId));
		ArrayList forExams = remote.getMappingDetailsForPrivilege(examsId);
		assertEquals(1, forExams.size());
		String[] mapping = (String[]) forExams.get(0);
		assertArrayEquals(new String[]{examsId, "view", "Exams"}, new String[]{mapping[1], mapping[2], mapping[3]});
	}

	@Test(timeout = 60000)
	public void privilegePermissionsReleaseTheirConnections() throws Exception
	{
		// Twenty rounds of create, update and list make forty-odd bean calls; if connections were
		// held after each call the rounds could stall, and the timeout turns that into a failure.
		for (int round = 0; round < 20; round++)
		{
			String privName = "Round" + round;
			assertEquals(1, remote.isPrivPermissionExists(privName, "run", "Run", "/run").size());
			assertEquals(1, remote.isPrivPermissionExists(privName, "run", "Rerun", "/rerun").size());
			assertEquals(privName, row(remote.selectAllMapPrivPerm(), 1, privName)[1]);
		}
	}

	@Test
	public void mapAll() throws Exception
	{
		String roleId = createdId(remote.createRole("Dean", "Deans", null));
		String entityId = createdId(remote.createEntity("Faculty", null));
		remote.createPrivDetails("Hire", "/hire", null);
		remote.createPrivDetails("Audit", "/audit", null);
		String hireId = privilegeId("Hire");
		assertTrue(remote.mapAll(roleId, entityId, hireId));
		assertTrue(remote.mapAll(roleId, entityId, privilegeId("Audit")));
		// Mapping the same role, entity and privilege twice reports false, as does a null entity.
		assertFalse(remote.mapAll(roleId, entityId, hireId));
		assertFalse(remote.mapAll(roleId, null, hireId));
		ArrayList mapped = remote.getAllMapDets(roleId, entityId);
		assertEquals(2, mapped.size());
		// Each row is privilege id, privilege name, URL, role name and entity name.
		assertArrayEquals(new String[]{hireId, "Hire", "/hire", "Dean", "Faculty"}, row(mapped, 0, hireId));
	}

	@Test
	public void userRoles() throws Exception
	{
		// User rows have no creation job on the remote interface, so they are inserted directly
		// with role ids "admin" and "teacher".
		try (Connection con = DriverManager.getConnection(URL, "sa", "");
				PreparedStatement ps = con.prepareStatement("insert into tblUserDetails (user_id, role_id, role_name) values ('u1', ?, ?)"))
		{
			for (String role : new String[]{"Admin", "Teacher"})
			{
				ps.setString(1, role.toLowerCase());
				ps.setString(2, role);
				ps.executeUpdate();
			}
		}
		ArrayList roles = remote.getRoleBasedOnUserId("u1");
		assertEquals(2, roles.size());
		// Each user role comes back as role id then role name; an unknown user gives an empty
		// list.
		assertArrayEquals(new String[]{"teacher", "Teacher"}, row(roles, 1, "Teacher"));
		assertEquals(0, remote.getRoleBasedOnUserId("nobody").size());
	}
}
