/*
 * Serializable record for one property value of an item: identifiers (id, propId, mbId, blogId), a
 * position idx, two type codes and the value itself in string, numeric and date slots. Every
 * accessor stores or returns its field unchanged, with no validation or conversion.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

public class Values implements Serializable {
	/**
	 * Fixed so Java serialization uses this UID instead of one computed from the class shape;
	 * compatible changes such as adding a field still read older streams, leaving the new field at
	 * its default.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int propId;
	private String strValue;
	private int mbId;
	private int type;
	private int blogId;
	private int idx;
	private int propDataType;
	/**
	 * numValue and dateValue are Strings, so any parsing into numbers or dates happens in callers.
	 */
	private String numValue;
	private String dateValue;
	private String itKey;
	private String searchValue;
	private String itState;

	public int getBlogId() {
		return blogId;
	}

	public String getDateValue() {
		return dateValue;
	}

	public int getId() {
		return id;
	}

	public int getIdx() {
		return idx;
	}

	public String getItKey() {
		return itKey;
	}

	public String getItState() {
		return itState;
	}

	public int getMbId() {
		return mbId;
	}

	public String getNumValue() {
		return numValue;
	}

	public int getPropDataType() {
		return propDataType;
	}

	public int getPropId() {
		return propId;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public String getStrValue() {
		return strValue;
	}

	public int getType() {
		return type;
	}

	public void setBlogId(int blogId) {
		this.blogId = blogId;
	}

	public void setDateValue(String dateValue) {
		this.dateValue = dateValue;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setItKey(String itKey) {
		this.itKey = itKey;
	}

	public void setItState(String itState) {
		this.itState = itState;
	}

	public void setMbId(int mbId) {
		this.mbId = mbId;
	}

	public void setNumValue(String numValue) {
		this.numValue = numValue;
	}

	public void setPropDataType(int propDataType) {
		this.propDataType = propDataType;
	}

	public void setPropId(int propId) {
		this.propId = propId;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}

	public void setType(int type) {
		this.type = type;
	}

}
