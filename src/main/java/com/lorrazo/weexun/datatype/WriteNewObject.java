/*
 * Serializable holder for the inputs of a form: start date and time, length in days and hours,
 * approver and reminder people with their packages, a leave type code with its display name, and
 * the needsp setting. Getters and setters pass values through unchanged.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

public class WriteNewObject implements Serializable {

	private static final long serialVersionUID = 1L;
	String beginDate;
	String beginTime;
	/**
	 * Durations are kept as text, so callers parse and check days and hours themselves.
	 */
	String days;
	String hours;
	/**
	 * approvalpeople and remindPeople are single Strings, so callers must encode any list of
	 * several people into one value.
	 */
	String approvalpeople;
	String remindPeople;
	String approvalPkgs;
	String remindPkgs;
	String leaveTypeName;
	int leaveType;
	/**
	 * Starts at 0 until setNeedsp is called; leaveType likewise starts at the int default 0.
	 */
	int needsp=0;

	public String getApprovalPkgs() {
		return approvalPkgs;
	}

	public String getApprovalpeople() {
		return approvalpeople;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getDays() {
		return days;
	}

	public String getHours() {
		return hours;
	}

	public int getLeaveType() {
		return leaveType;
	}

	public String getLeaveTypeName() {
		return leaveTypeName;
	}

	public int getNeedsp() {
		return needsp;
	}

	public String getRemindPeople() {
		return remindPeople;
	}

	public String getRemindPkgs() {
		return remindPkgs;
	}

	public void setApprovalPkgs(String approvalPkgs) {
		this.approvalPkgs = approvalPkgs;
	}

	public void setApprovalpeople(String approvalpeople) {
		this.approvalpeople = approvalpeople;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public void setLeaveType(int leaveType) {
		this.leaveType = leaveType;
	}

	public void setLeaveTypeName(String leaveTypeName) {
		this.leaveTypeName = leaveTypeName;
	}

	public void setNeedsp(int needsp) {
		this.needsp = needsp;
	}

	public void setRemindPeople(String remindPeople) {
		this.remindPeople = remindPeople;
	}

	public void setRemindPkgs(String remindPkgs) {
		this.remindPkgs = remindPkgs;
	}

}
