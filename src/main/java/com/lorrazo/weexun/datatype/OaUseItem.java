/*
 * Serializable bean for one OA application tab, holding an id, an alias, a name and two int
 * fields, hasRight and num. Its setters store any value as given, and nothing here derives one
 * field from another.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

/** An application tab of the OA "use" screen. */
public class OaUseItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String alias;
	private String name;
	private int hasRight;
	private int num;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getAlias() { return alias; }
	public void setAlias(String alias) { this.alias = alias; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getHasRight() { return hasRight; }
	public void setHasRight(int hasRight) { this.hasRight = hasRight; }
	public int getNum() { return num; }
	public void setNum(int num) { this.num = num; }
}
