package com.lorrazo.ba.login;

public interface LogoutListener
{
	/**
	 * called after logout
	 */
	public void afterLogout() ;
}
