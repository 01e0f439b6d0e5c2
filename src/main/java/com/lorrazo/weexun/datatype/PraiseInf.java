/*
 * Carries one praise entry as a mutable bean whose accessors read and write each field unchanged.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

public class PraiseInf implements Serializable{
	private String account;
	/**
	 * Both ids default to 0 until set, so 0 cannot be told apart from an unset id.
	 */
	private int blogid;//分享ID
	private String name;
	private String pic;
	private int praiseid;//点赞ID
	/**
	 * The display string time and the numeric timestamp are set separately; nothing here derives
	 * one from the other or keeps them in agreement.
	 */
	private String time;
	private long timestamp;


	public String getAccount() {
		return account;
	}
	public int getBlogid() {
		return blogid;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
	public int getPraiseid() {
		return praiseid;
	}
	public String getTime() {
		return time;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setBlogid(int blogid) {
		this.blogid = blogid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPraiseid(int praiseid) {
		this.praiseid = praiseid;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}



}
