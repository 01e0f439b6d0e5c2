/*
 * Holds one account's profile and server fields as a serializable bean. Each getter and setter
 * reads or writes one field. toString joins a subset of the fields into one labelled line.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

public class Account implements Serializable {
	private static final long serialVersionUID = 1L;
	int id;
	  String name;
	  String nick;
	  String pasward;
	  String picture;
	  String serviceName;
	  String serviceNum;
	  String serviceUrl;
	  /**
	   * Starts false. isSelect() reads it and setSelect() writes it.
	   */
	  boolean isSelect = false;
	  
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getNick() {
		return nick;
	}
	public String getPasward() {
		return pasward;
	}
	public String getPicture() {
		return picture;
	}
	public String getServiceName() {
		return serviceName;
	}
	public String getServiceNum() {
		return serviceNum;
	}
	public String getServiceUrl() {
		return serviceUrl;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setPasward(String pasward) {
		this.pasward = pasward;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}
	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}
	@Override
	public String toString() {
		// Appends a label and value for each field in a fixed order: id, name, nick, pasward,
		// picture, serviceUrl. serviceName and serviceNum are not included, and a null field shows
		// as the text "null".
		String str = "";
		str = str+"  用户id:  "+id;
		str = str+"  用户名字:  "+name;
		str = str+"  用户昵称:  "+nick;
		str = str+"  用户密码:  "+pasward;
		str = str+"  用户头像:  "+picture;
		str = str+"  用户服务器地址:  "+serviceUrl;
		return str;
	}
	

}
