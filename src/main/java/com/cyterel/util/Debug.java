package com.cyterel.util;

/**
 * Debug output shared by the bean and the DAO: each message goes to System.out on a line of its
 * own.
 */
public class Debug
{
	/**
	 * A null message prints as the word null.
	 */
	public static void print(String message)
	{
		System.out.println(message);
	}
}
