package com.renvelor.rolemanagement;

/**
 * Business view of the role management bean, implemented by the bean and extended by its remote
 * interface.
 */
public interface HLCBrahmaputraSessionRemoteBusiness
{
}
