/*
 * Serializable topic node that points at its parent through parentId.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;
import java.util.List;

/** A topic (id, parentId, name); allTopics holds the last list fetched. */
public class Topics implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so one list is shared by every instance in the process; it stays null until other
	 * code assigns it.
	 */
	public static List allTopics;
	private int id;
	private int parentId;
	private String name;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getParentId() { return parentId; }
	public void setParentId(int parentId) { this.parentId = parentId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
