/*
 * Serializable bean for one permission entry, holding three strings (name, value, remark) and four
 * ints (parent, id, type, enabled). Plain accessors store each value as given, with no range or
 * null checks.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

/** One entry of the user's permission map. */
public class UserPermission implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String value;
	private String remark;
	private int parent;
	private int id;
	private int type;
	/**
	 * enabled is an int, not a boolean, and this class gives no meaning to its values.
	 */
	private int enabled;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public int getParent() { return parent; }
	public void setParent(int parent) { this.parent = parent; }
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getEnabled() { return enabled; }
	public void setEnabled(int enabled) { this.enabled = enabled; }
}
