/*
 * Serializable item record whose accessors store and return fields unchanged. It has preset
 * defaults for the logo resource, the selection flag, three position flags and two counters.
 * Selection uses getIsSelected and setIsSelected rather than accessors named after the field.
 */
package com.lorrazo.weexun.datatype;

import com.lorrazo.weexun.R;

import java.io.Serializable;

public class OaHomeItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String category;
	private String createDate;
	private int creator;
	private int id;
	private String name;
	private String newInfo;
	private String newInfoTime;
	private int num;
	private String oprname;
	private String publicnotice;
	private String remarks;
	private String type;
	private String time;
	/**
	 * Read and written only through getIsSelected and setIsSelected; this class has no isSelect()
	 * method.
	 */
	private boolean isSelect=false;
	/**
	 * Defaults to the R.drawable.group_photo resource id, so getLogoId returns that until
	 * setLogoId supplies another.
	 */
	private int logoId = R.drawable.group_photo;
	/**
	 * first, last and middle are independent flags. Nothing here stops more than one from being
	 * true, so callers must keep them consistent.
	 */
	private boolean first = false;
	private boolean last = false;
	private boolean middle = false;
	/**
	 * Primitive long kept apart from the text field time. Neither is derived from the other here,
	 * so both must be set if both are read.
	 */
	private long timeStamp;
	/**
	 * Both counters start at 0 and change only through their setters.
	 */
	private int activeNum0=0;
	private int activeNum1=0;
	public int getActiveNum0() {
		return activeNum0;
	}
	public int getActiveNum1() {
		return activeNum1;
	}
	public String getCategory() {
		return category;
	}
	public String getCreateDate() {
		return createDate;
	}
	public int getCreator() {
		return creator;
	}
	public int getId() {
		return id;
	}

	public boolean getIsSelected(){
		return this.isSelect;
	}
	public int getLogoId() {
		return this.logoId;
	}
	public String getName() {
		return name;
	}

	public String getNewInfo() {
		return newInfo;
	}
	public String getNewInfoTime() {
		return newInfoTime;
	}

	public int getNum() {
		return num;
	}

	public String getOprname() {
		return oprname;
	}
	public String getPublicnotice() {
		return publicnotice;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getTime() {
		return time;
	}
	
	public long getTimeStamp() {
		return this.timeStamp;
	}
	
	public String getType() {
		return type;
	}
	public boolean isFirst() {
		return first;
	}
	public boolean isLast(){
		return this.last;
	}
	
	public boolean isMiddle(){
		return this.middle;
	}
	public void setActiveNum0(int activeNum0) {
		this.activeNum0 = activeNum0;
	}
	public void setActiveNum1(int activeNum1) {
		this.activeNum1 = activeNum1;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setCreator(int creator) {
		this.creator = creator;
	}
	public void setFirst(boolean first) {
		this.first = first;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsSelected(boolean isSelect){
		this.isSelect = isSelect;
	}
	public void setLast(boolean last){
		this.last = last;
	}
	
	public void setLogoId(int logoId) {
		this.logoId = logoId;
	}
	public void setMiddle(boolean middle){
		this.middle = middle;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setNewInfo(String newInfo) {
		this.newInfo = newInfo;
	}

	public void setNewInfoTime(String newInfoTime) {
		this.newInfoTime = newInfoTime;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setOprname(String oprname) {
		this.oprname = oprname;
	}
	public void setPublicnotice(String publicnotice) {
		this.publicnotice = publicnotice;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public void setType(String type) {
		this.type = type;
	}

}
