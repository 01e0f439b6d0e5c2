/*
 * Serializable bean for a voice clip, holding an id, two file names, a url, an int size and an int
 * time, plus a play flag. Each field is an independent property with no validation.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

/** A voice clip: old (original) name, new (server/cache) name, download url, size and length in seconds. */
public class Voice implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String oldName;
	private String newName;
	private String url;
	private int size;
	private int time;
	/**
	 * This is the only boolean here and it starts false; it is state set by callers and is not
	 * derived from the other fields.
	 */
	private boolean play;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getOldName() { return oldName; }
	public void setOldName(String oldName) { this.oldName = oldName; }
	public String getNewName() { return newName; }
	public void setNewName(String newName) { this.newName = newName; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }
	public int getTime() { return time; }
	public void setTime(int time) { this.time = time; }
	public boolean isPlay() { return play; }
	public void setPlay(boolean play) { this.play = play; }
}
