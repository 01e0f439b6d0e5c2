/*
 * Holds an approval status index and uses it to pick a label, a text color and a drawable from
 * three parallel arrays. It also carries content, an Attendance reference and a raw list.
 */
package com.lorrazo.weexun.datatype;

import com.lorrazo.weexun.R;

import java.io.Serializable;
import java.util.List;

public class SpObject implements Serializable{
	private static final long serialVersionUID = 1L;
	private String content;
	private String[] spStatuss={"审批中","已驳回","已同意"};//申批状态，waiting--审批中,reject--已驳回,approved--已同意。
	private String[] spStatussTextColor={"#36b34a","red","#28A6E8" };
	/**
	 * Static, so it is shared by all instances and not written during serialization; editing an
	 * element affects every object.
	 */
	public static int[] spDrawId={R.drawable.icon_not_approval,R.drawable.icon_not_agree,R.drawable.icon_agree };
	int needShowSp;
	int spStatus;
	Attendance attendance;
	List spLists;
	public Attendance getAttendance() {
		return attendance;
	}
	public String getContent() {
		return content;
	}
	public int getNeedShowSp() {
		return needShowSp;
	}

	/**
	 * spStatus must be 0 to 2. Index 0, the default, picks the first entry of each array and 2
	 * picks the third; any other value throws ArrayIndexOutOfBoundsException here and in the two
	 * other status getters.
	 */
	public int getSpDrawId() {
		return spDrawId[spStatus];
	}

	public List getSpLists() {
		return spLists;
	}

	public String getSpStatus() {
		return spStatuss[spStatus];
	}

	public String getSpStatussTextColor() {
		return spStatussTextColor[spStatus];
	}

	public int getStatus(){return spStatus;}

	public void setAttendance(Attendance attendance) {
		this.attendance = attendance;
	}

	public void setContent(String content) {
		this.content = content;
	}
	public void setNeedShowSp(int needShowSp) {
		this.needShowSp = needShowSp;
	}

	public void setSpLists(List spLists) {
		this.spLists = spLists;
	}

	public void setSpStatus(int spStatus) {
		this.spStatus = spStatus;
	}
}
