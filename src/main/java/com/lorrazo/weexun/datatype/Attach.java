/*
 * Serializable holder for one attachment, with an id, a file, a name, a url, a type and a long
 * size, each read and written through plain getters and setters that do no checks.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

/** An attachment of a talk, or a local file/folder picked for one. */
public class Attach implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String file;
	/**
	 * name and type start as empty strings rather than null, so they can be read before any setter
	 * runs; file and url start as null.
	 */
	private String name = "";
	private String url;
	private String type = "";
	private long size;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getFile() { return file; }
	public void setFile(String file) { this.file = file; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
}
