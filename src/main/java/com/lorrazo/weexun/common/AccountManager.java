/*
 * Keeps a cached list of Account entries, stored through WeiXunHelper under slot 181 and key
 * "accounts". switchAccount builds an Account from the current session, then either replaces the
 * matching stored entry or appends it, marks it as the only selected entry and saves the list.
 * removeAccount drops the first match and saves. Entries match by id and service URL.
 */
package com.lorrazo.weexun.common;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.datatype.Account;

import java.util.ArrayList;
import java.util.List;

public final class AccountManager {
	
	/**
	 * Shared by every method, and null until the cache returns a list or switchAccount creates
	 * one.
	 */
	static List accounts = null;
	
	static{
		accounts = (List)WeiXunHelper.loadCachedInfo(181, "accounts");
	}
	
	public static List getAccounts(){
		loadAccounts();
		return accounts;
	}
	
	public static void removeAccount(Account obj){
		loadAccounts();
		if (accounts != null){
			for (int i = 0; i < accounts.size(); i++) {
				if (isSameAccount((Account)accounts.get(i), obj)){
					accounts.remove(i);
					break;
				}
			}
		}
		// The list is saved even when nothing matched.
		WeiXunHelper.saveCachedInfo(181, "accounts", accounts);
	}
	
	/**
	 * True only when both accounts are non-null, their ids compare equal, and both service URLs
	 * are non-null and equal.
	 */
	private static boolean isSameAccount(Account a, Account b){
		if (a != null && b != null) 
			return a.getId() == b.getId() 
				&& a.getServiceUrl() != null
				&& b.getServiceUrl() != null 
				&& a.getServiceUrl().equals(b.getServiceUrl());
		return false;
	}
	
	private static Account copyAccount(Account obj){
		Account a = new Account();
		a.setId(obj.getId());
		a.setName(obj.getName());
		a.setNick(obj.getNick());
		a.setPasward(obj.getPasward());
		a.setPicture(obj.getPicture());
		a.setSelect(true);
		a.setServiceUrl(obj.getServiceUrl());
		a.setServiceNum(obj.getServiceNum());
		return a;
	}
	
	public static void switchAccount(){
		boolean hasMatch = false;
		Account current = buildCurrentAccount();
		try{
			// This first scan uses the list as it stands, before loadAccounts runs.
			if (accounts != null){
				for (int i = 0; i < accounts.size(); i++) {
					Account a = (Account)accounts.get(i);
					if (a != null && current != null && isSameAccount(a, current)){
						hasMatch = true;
						break;
					}
				}
			}
			if (hasMatch){
				loadAccounts();
				if (accounts != null){
					for (int i = 0; i < accounts.size(); i++) {
						if (isSameAccount((Account)accounts.get(i), current)){
							Account a = copyAccount(current);
							// All entries are deselected before the set, so the fresh copy is the
							// only selected entry.
							clearSelection();
							accounts.set(i, a);
						}
					}
				}
				WeiXunHelper.saveCachedInfo(181, "accounts", accounts);
			} else {
				loadAccounts();
				if (accounts == null){
					accounts = new ArrayList();
				}
				Account a = copyAccount(current);
				clearSelection();
				accounts.add(a);
				WeiXunHelper.saveCachedInfo(181, "accounts", accounts);
			}
		}catch(Exception e){
			// Errors are only reported, along with each stored entry, and the list keeps any
			// changes made before the failure.
			UserApp.getApp().reportError("switch account error : " + e.getMessage());
			if (accounts != null){
				for (int i = 0; i < accounts.size(); i++) {
					UserApp.getApp().reportError("account : " + i + ((Account)accounts.get(i)).toString());
				}
			}
		}
	}
	
	public static Account buildCurrentAccount(){
		Account obj = new Account();
		obj.setId(MyApp.getInstance().getUserId());
		if (UserApp.getApp().getUserInfoMap().get("PASSWORD") != null){
			obj.setPasward(UserApp.getApp().getUserInfoMap().get("PASSWORD").toString());
		}
		if (UserApp.getApp().getUserInfoMap().get("REALNAME") != null){
			obj.setNick(UserApp.getApp().getUserInfoMap().get("REALNAME").toString());
		}
		obj.setName(MyApp.getInstance().getUserName());
		if (UserApp.getApp().getUserInfoMap().get("USERPHOTO") != null){
			obj.setPicture(UserApp.getApp().getUserInfoMap().get("USERPHOTO").toString());
		}
		obj.setSelect(true);
		String url = WeiXunHelper.getBaseUrl();
		obj.setServiceUrl(url);
		
		// SERVICENUM has no null check, so it must be present in the user info map.
		obj.setServiceNum(UserApp.getApp().getUserInfoMap().get("SERVICENUM").toString());
		return obj;
	}
	
	private static void clearSelection(){
		// Expects a non-null list whose entries are all non-null.
		for (int i = 0; i < accounts.size(); i++) {
			Account a = (Account)accounts.get(i);
			a.setSelect(false);
		}
	}
	
	private static void loadAccounts(){
		if (accounts == null){
			accounts = (List)WeiXunHelper.loadCachedInfo(181, "accounts");
		}
	}
}
