/*
 * Serializable holder for one entry's owner, content, blog id, status text and timing, filled
 * through setters and read back through getters. Only getOwnerName transforms its value; every
 * other accessor returns its field as stored.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

public class SpPeople implements Serializable {

	public SpPeople() {
		super();
	}

	private static final long serialVersionUID = 1L;
	boolean first = false;
	/**
	 * Boxed Long that starts at 0L, so getTimestamp returns 0 until it is set, but setTimestamp
	 * accepts null and getTimestamp then returns null.
	 */
	Long timestamp = 0l;
	String ownerName;
	String ownerId;
	String content;
	String blogId;
	/**
	 * needSp (text) and needSpNum (int) are separate fields, and setting one does not update the
	 * other.
	 */
	String needSp;
	String spstatus;
	
	String topContent;

	int needSpNum;
	long pubTime; 

	public String getBlogId() {
		return blogId;
	}

	public String getContent() {
		return content;
	}

	public String getNeedSp() {
		return needSp;
	}

	public int getNeedSpNum() {
		return needSpNum;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getOwnerName() {
		// Strips a single leading @, e.g. "@abc" gives "abc" and "@@abc" gives "@abc". ownerName
		// must be set first, since it is dereferenced without a null check.
		if (ownerName.startsWith("@"))
			return ownerName.substring(1);
		else
			return ownerName;
	}

	public long getPubTime() {
		return pubTime;
	}

	public String getSpstatus() {
		return spstatus;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public String getTopContent() {
		return topContent;
	}

	public boolean isFirst() {
		return first;
	}

	public void setBlogId(String blogId) {
		this.blogId = blogId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public void setNeedSp(String needSp) {
		this.needSp = needSp;
	}

	public void setNeedSpNum(int needSpNum) {
		this.needSpNum = needSpNum;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}

	public void setSpstatus(String spstatus) {
		this.spstatus = spstatus;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTopContent(String topContent) {
		this.topContent = topContent;
	}

}
