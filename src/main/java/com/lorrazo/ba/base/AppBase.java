package com.lorrazo.ba.base;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.ctact.NoObfuscate;

/**
 * AppBase应用基类
 *
 */
public final class AppBase implements NoObfuscate
{
	protected UserApp userApp;

	/**
	 * Creates a new instance of AppBase
	 */
	public AppBase()
	{
		userApp = UserApp.getApp();
	}
	
	public static String identity(String data) {
		return data;
	}
}
