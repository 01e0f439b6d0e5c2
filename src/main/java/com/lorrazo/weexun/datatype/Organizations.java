/*
 * Models one node of an organization tree: the node's own scalar fields plus two lists, children
 * and operators, that hold further entries. Both lists start empty rather than null. The getters
 * hand out the live lists, so adding to what getChildren or getOperators returns changes this node
 * directly. Serializing a node writes its whole subtree, so every element placed in these lists
 * must itself be serializable.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 默认是一个组织的递归实体类
 *
 */
public class Organizations implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int parentId;
	/**
	 * Stored separately from children; nothing updates it when the list changes, so it can differ
	 * from children.size().
	 */
	private int childcount;
	private String name;
	private int lever;

	private int blogCount;//发表量
	private int replyCount;//回复量
	private int cvid;
	private int cvtid;

	private List children=new ArrayList();//子组织
	private List operators=new ArrayList();//组织员工

	public int getBlogCount() {
		return blogCount;
	}

	public int getChildcount() {
		return childcount;
	}
	public List getChildren() {
		return children;
	}
	public int getCvid() {
		return cvid;
	}
	public int getCvtid() {
		return cvtid;
	}
	public int getId() {
		return id;
	}
	public int getLever(){
		return lever;
	}
	public String getName() {
		return name;
	}
	public List getOperators() {
		return operators;
	}
	public int getParentId() {
		return parentId;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setBlogCount(int blogCount) {
		this.blogCount = blogCount;
	}

	public void setChildcount(int childcount) {
		this.childcount = childcount;
	}
	/**
	 * Keeps the reference passed in without copying it; passing null makes getChildren return null
	 * afterward.
	 */
	public void setChildren(List children) {
		this.children = children;
	}
	public void setCvid(int cvid) {
		this.cvid = cvid;
	}
	public void setCvtid(int cvtid) {
		this.cvtid = cvtid;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLever(int lever) {
		this.lever = lever;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOperators(List operators) {
		this.operators = operators;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
}
