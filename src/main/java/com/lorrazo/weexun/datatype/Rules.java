/*
 * Holds one rule record as a serializable bean, plus display state: a selection flag and three
 * position flags that a list view can read. Fields are stored and returned unchanged, except that
 * logoId starts with a drawable resource id instead of 0.
 */
package com.lorrazo.weexun.datatype;

import com.lorrazo.weexun.R;

import java.io.Serializable;
import java.util.List;

/**
 * 规则实体类
 *
 */
public class Rules implements Serializable {
	private static final long serialVersionUID = 1L;

	private String blogCreator;
	private String createDate;//创建日期
	private int creator; //规则创建人
	private int id;//ID
	/**
	 * Exposed through getIsSelected and setIsSelected rather than accessors named after the field;
	 * starts false.
	 */
	private boolean isSelect=false;
	/**
	 * Stored raw and handed out by getListOpr as List<ApiResponse> through an unchecked
	 * conversion. A caller reading an element that is not an ApiResponse gets a ClassCastException
	 * at that read.
	 */
	private List listOpr;
	private String name;
	private String newInfo;
	private String newInfoTime;
	private int num; //规则消息数
	private String oprname;//规则创建人 自己
	private String publicnotice;
	private String remarks;
	private int state;//状态
	private String time;
	/**
	 * timeStamp and the string time are set separately; nothing keeps them in agreement.
	 */
	private long timeStamp;
	private String type;//类型 手机:"AP",PC:"PC",企业微博:"EWS"
	/**
	 * A generated Android resource id. The serialized form stores only the int, which is
	 * meaningful for the build whose R class produced it.
	 */
	private int logoId=R.drawable.group_photo;//规则LOGO

	public String getBlogCreator() {
		return blogCreator;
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

	public boolean getIsSelected(){return isSelect;}

	public List<ApiResponse> getListOpr() {return listOpr;}

	public int getLogoId() {
		return logoId;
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

	public int getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getType() {
		return type;
	}
	public void setBlogCreator(String blogCreator) {
		this.blogCreator = blogCreator;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreator(int creator) {
		this.creator = creator;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsSelected(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setListOpr(List listOpr) {
		this.listOpr = listOpr;
	}

	public void setLogoId(int logoId) {
		this.logoId = logoId;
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
	public void setState(int state) {
		this.state = state;
	}


	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	/**
	 * The three flags are independent and start false. Nothing here prevents more than one from
	 * being set, so the caller must set all three together for each position.
	 */
	private boolean first=false;//只有一条时，只显示一个。
	private boolean last=false;
	private boolean middle=false;
	public boolean isFirst() {
		return first;
	}
	public boolean isLast() {
		return last;
	}
	public boolean isMiddle() {
		return middle;
	}
	public void setFirst(boolean first) {
		this.first = first;
	}
	public void setLast(boolean last) {
		this.last = last;
	}
	public void setMiddle(boolean middle) {
		this.middle = middle;
	}

}
