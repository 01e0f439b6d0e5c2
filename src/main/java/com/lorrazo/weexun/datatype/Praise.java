/*
 * Holds one page of praise entries with page counters and a total. Items is null until setItems is
 * called, and count is stored independently of items.size(), so the two need not match.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;
import java.util.List;

public class Praise implements Serializable{
	private static final long serialVersionUID = 1L;
	private int praisepages;//点赞页面索引
	private List items;//点赞List列表
	private int count;//点赞总数
	private int praisePageIndex;


	public int getCount() {
		return count;
	}
	public List getItems() {
		return items;
	}
	public int getPraisePageIndex() {
		return praisePageIndex;
	}
	public int getPraisepages() {
		return praisepages;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public void setPraisePageIndex(int praisePageIndex) {
		this.praisePageIndex = praisePageIndex;
	}
	public void setPraisepages(int praisepages) {
		this.praisepages = praisepages;
	}


}
