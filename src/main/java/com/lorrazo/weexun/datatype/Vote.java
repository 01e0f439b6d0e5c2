/*
 * Serializable bean shared by two row kinds: an option row using content, count and optionResult,
 * or a voter row using voteTime and operName. All eleven instance fields are independent, and
 * nothing here computes optionResult from count or checks any value.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

/** A vote option (id, content, count, optionResult %) or, in the voter list, one voter row. */
public class Vote implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String content;
	/**
	 * optionResult is stored as given; a caller that changes count must set it too, because the
	 * class never recalculates it.
	 */
	private int optionResult;
	private int count;
	private int index;
	/**
	 * select, hasPeople and first all default to false and change only through their setters.
	 */
	private boolean select;
	private String title;
	private boolean hasPeople;
	private boolean first;
	/**
	 * voteTime is a String, so no date parsing or format check happens here.
	 */
	private String voteTime;
	private String operName;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public int getOptionResult() { return optionResult; }
	public void setOptionResult(int optionResult) { this.optionResult = optionResult; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public int getIndex() { return index; }
	public void setIndex(int index) { this.index = index; }
	public boolean isSelect() { return select; }
	public void setSelect(boolean select) { this.select = select; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public boolean isHasPeople() { return hasPeople; }
	public void setHasPeople(boolean hasPeople) { this.hasPeople = hasPeople; }
	public boolean isFirst() { return first; }
	public void setFirst(boolean first) { this.first = first; }
	public String getVoteTime() { return voteTime; }
	public void setVoteTime(String voteTime) { this.voteTime = voteTime; }
	public String getOperName() { return operName; }
	public void setOperName(String operName) { this.operName = operName; }
}
