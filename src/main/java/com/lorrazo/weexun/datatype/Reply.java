/*
 * Holds one page of replies with paging counters, a total and a citeid. Items starts as an empty
 * list, so getItems returns a non-null list unless setItems(null) is called.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 回复
 *
 */
public class Reply  implements Serializable {
	private static final long serialVersionUID = 1L;
	private int replypages;//回复页面索引
	private int replyPageIndex;//当前显示回复页面
	private List items=new ArrayList();//回复列表
	/**
	 * Not derived from items; it need not equal items.size().
	 */
	private int count;//回复总数
	/**
	 * Stored as given; nothing here links it to the entries in items.
	 */
	private int citeid;

	public int getCiteid() {
		return citeid;
	}

	public int getCount() {
		return count;
	}
	public List getItems() {
		return items;
	}
	public int getReplyPageIndex() {
		return replyPageIndex;
	}
	public int getReplypages() {
		return replypages;
	}

	public void setCiteid(int citeid) {
		this.citeid = citeid;
	}

	public void setCount(int count) {
		this.count = count;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public void setReplyPageIndex(int replyPageIndex) {
		this.replyPageIndex = replyPageIndex;
	}
	public void setReplypages(int replypages) {
		this.replypages = replypages;
	}

}
