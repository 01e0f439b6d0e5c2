/*
 * Serializable attendance record whose integer codes become display labels by indexing fixed
 * string tables. The other getters and setters store and return fields as given.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

public class Attendance implements Serializable{

	private static final long serialVersionUID = 1L;
	int ownerId;
	int leaveType;
	String beginDate;
	String endDate;
	String leaveDay;
	int jobCode;
	int blogId;
	/**
	 * Indexed by leaveType. Index 0 is an empty label, so valid codes run 0 to 8, and any other
	 * value makes getLeaveType throw ArrayIndexOutOfBoundsException.
	 */
	private String[] leaveTypes = { "", "事假", "病假", "调休", "婚假", "丧假",
			"年假", "产假", "其他" };
	/**
	 * Indexed by attendanceType, with codes 0 to 4. The default 0 gives an empty label.
	 */
	private String[] attendanceTypes = { "", "请假", "加班", "外出", "打卡" };
	int attendanceType = 0;

	public int getAttendanceType() {
		return attendanceType;
	}

	public String getAttendanceTypes() {
		return attendanceTypes[attendanceType];
	}

	public String getBeginDate() {
		return beginDate;
	}

	public int getBlogId() {
		return blogId;
	}

	public String getEndDate() {
		// Treats both null and the literal text "null" as absent; for example, after
		// setEndDate("null"), getEndDate() returns "".
		return (endDate != null && !endDate.equals("null")) ? endDate : "";
	}

	public int getJobCode() {
		return jobCode;
	}

	public String getLeaveDay() {
		return leaveDay;
	}

	public String getLeaveType() {
		return leaveTypes[leaveType];
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setAttendanceType(int attendanceType) {
		this.attendanceType = attendanceType;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setBlogId(int blogId) {
		this.blogId = blogId;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setJobCode(int jobCode) {
		this.jobCode = jobCode;
	}

	public void setLeaveDay(String leaveDay) {
		this.leaveDay = leaveDay;
	}

	public void setLeaveType(int leaveType) {
		this.leaveType = leaveType;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

}
