/*
 * Holds a page of forwarded items with paging counters and a total. Items stays null until
 * setItems is called, unlike Reply, whose list starts empty.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;
import java.util.List;

/**
 * 转发
 *
 */
public class Relay implements Serializable {
	private static final long serialVersionUID = 1L;
	private int relaypages;//转发页面索引
	private int relayPageIndex;//当前显示评论页面索引
	private List items;//转发消息列表
	/**
	 * Set independently of items, so it need not equal items.size().
	 */
	private int count;//转发总数

	public int getCount() {
		return count;
	}
	public List getItems() {
		return items;
	}
	public int getRelayPageIndex() {
		return relayPageIndex;
	}
	public int getRelaypages() {
		return relaypages;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public void setRelayPageIndex(int relayPageIndex) {
		this.relayPageIndex = relayPageIndex;
	}
	public void setRelaypages(int relaypages) {
		this.relaypages = relaypages;
	}

}
