package com.renvelor.rolemanagement;

import java.util.ArrayList;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Client of the role management bean: boots the embedded container, creates the role named by the
 * two arguments (name, description) and prints every role.
 */
public class HLCBrahmaputraSessionClient
{
	/**
	 * Boots the embedded container, which deploys the bean, and creates a remote view through its
	 * home.
	 */
	static HLCBrahmaputraSessionRemote connect() throws Exception
	{
		Properties props = new Properties();
		props.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		InitialContext ic = new InitialContext(props);
		// The name must match the one the embedded container binds the home under.
		HLCBrahmaputraSessionRemoteHome home = (HLCBrahmaputraSessionRemoteHome) ic.lookup("HLCBrahmaputraSessionBeanRemoteHome");
		return home.create();
	}

	public static void main(String[] args) throws Exception
	{
		HLCBrahmaputraSessionRemote remote = connect();
		// Needs two arguments, or args indexing throws; a null id creates a new role.
		remote.createRole(args[0], args[1], null);
		ArrayList roles = remote.selectAllRoleDet();
		for (int i = 0; i < roles.size(); i++)
		{
			String[] role = (String[]) roles.get(i);
			System.out.println(role[0] + " " + role[1] + " " + role[2]);
		}
	}
}
