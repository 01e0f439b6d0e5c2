/*
 * Serializable wrapper around a single map of user information.
 */
package com.lorrazo.weexun.ui;

import java.io.Serializable;
import java.util.Map;

class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public Map userInfoMap;
}
