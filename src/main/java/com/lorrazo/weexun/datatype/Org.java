/*
 * Holds one record as a mutable serializable bean. Each field has a plain getter and setter that
 * read or write it as-is, with no checks or conversion. Ints and the long start at 0 and strings
 * at null until set, so a 0 or null read back may mean the field was never set. The fields have no
 * access modifier, so other classes in the same package can read and write them directly without
 * going through the accessors.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

/**
 * 职员资料
 *
 **/
public class Org implements Serializable {
	/**
	 * Fixed at 1, so Java serialization keeps reading streams written before fields were added or
	 * removed. Added fields come back as 0 or null, and removed ones are skipped.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Nothing in this class ties id, parentId and childCount together; any consistency between
	 * records is up to the code that fills them.
	 */
	int id;
	int parentId;

	int childCount;
	String name;
	String remark;
	int datalevel;

    int blogId;
    String pinyin;
    String sex;
    /**
     * Held as an int rather than a boolean, so any value can be stored; the class gives no meaning
     * to particular values.
     */
    int isSecret;
    String state;
    int status;
    /**
     * The time fields are plain strings stored exactly as given. No format is parsed or checked
     * here, unlike overTime, which is a long.
     */
    String readTime;
    int appointPeople;
    int resPeople;
    String appointName;
    int type;
    String deliveryStandard;
    int workAmount;
    String resName;
    String executeTime;
    String endTime;
    long overTime;
    /**
     * The four count fields are independent ints with no derived relation among them or to
     * childCount.
     */
    int count;
    int count1;
    int count2;
    int count3;

    public String getAppointName() {
        return appointName;
    }

    public int getAppointPeople() {
        return appointPeople;
    }

    public int getBlogId() {
        return blogId;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getCount() {
        return count;
    }

    public int getCount1() {
        return count1;
    }

    public int getCount2() {
        return count2;
    }

    public int getCount3() {
        return count3;
    }

    public int getDatalevel() {
        return datalevel;
    }

    public String getDeliveryStandard() {
        return deliveryStandard;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored int as-is; callers cannot tell an unset value from 0.
     */
    public int getIsSecret() {
        return isSecret;
    }

    public String getName() {
        return name;
    }

    public long getOverTime() {
        return overTime;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getResName() {
        return resName;
    }

    public int getResPeople() {
        return resPeople;
    }

    public String getSex() {
        return sex;
    }

    public String getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getWorkAmount() {
        return workAmount;
    }

    public void setAppointName(String appointName) {
        this.appointName = appointName;
    }

    public void setAppointPeople(int appointPeople) {
        this.appointPeople = appointPeople;
    }

    public void setBlogId(int blogId) {
        this.blogId = blogId;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCount1(int count1) {
        this.count1 = count1;
    }

    public void setCount2(int count2) {
        this.count2 = count2;
    }

    public void setCount3(int count3) {
        this.count3 = count3;
    }

    public void setDatalevel(int datalevel) {
        this.datalevel = datalevel;
    }

    public void setDeliveryStandard(String deliveryStandard) {
        this.deliveryStandard = deliveryStandard;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResPeople(int resPeople) {
        this.resPeople = resPeople;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorkAmount(int workAmount) {
        this.workAmount = workAmount;
    }
}
