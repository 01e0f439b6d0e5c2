package com.lorrazo.weexun.datatype;

import java.io.Serializable;

/** A server entry of serverAddr.jsp: title (department), url, code (service number), alias. */
public class ServiceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String url;
	public String code;
	public String alias;

	public String getName() { return title; }
	public String getValue() { return code; }
	public String getUrl() { return url; }
	public String getDepartment() { return title; }
	public String getAlias() { return alias; }
}
