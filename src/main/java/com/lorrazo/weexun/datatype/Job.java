/*
 * Serializable task entity that mostly stores and returns fields unchanged, plus a status code
 * that selects entries from four parallel lookup arrays. getStatusType, getSmallTitleImageId,
 * getBigTitleImageId and getJobStatussTextColor all index those arrays with the same status field.
 * setStatus must therefore receive 0 to 3, or those getters throw ArrayIndexOutOfBoundsException.
 * The two image arrays are static and shared by all Job objects, while the label and color arrays
 * belong to each instance.
 */
package com.lorrazo.weexun.datatype;

import com.lorrazo.weexun.R;

import java.io.Serializable;

/**
 * 任务项目实体
 */
public class Job implements Serializable {
	private static final long serialVersionUID = 1L;
	String appointName;
	int appointPeople;
	int blogId;
	int closeNum;
	int contects_size;
	String content;
	int count;
	int count1;
	int count2;
	int count3;
	int counts;
	String createPeople;
	int customer_size;
	int datalevel;
	String deliveryStandard;
	String endTime;
	int excuteNum;
	String executeTime;
	int id;
	int isSecret;
	int logoId;
	String name;
	int parent;
	int parentId;
	int preinstallNum;
	String realTime;
	String remark;
	int renwu_size;
	String resName;
	int resPeople;
	String sex;
	String state;
	String title;
	int type;
	boolean first = false;
	boolean isSelect = false;
	/**
	 * The default 0 selects the first entry of each status-indexed array.
	 */
	int status = 0; // 0:未启动1：未完成2；已完成3：已关闭
	// 状态图标，按 status 取
	public static int smallTitleImageId[] = {R.drawable.icon_small_unstart, R.drawable.icon_small_unfinish, R.drawable.icon_small_finish, R.drawable.icon_small_close };
	/**
	 * Static, so setBigTitleImageId replaces it for every Job at once. Static fields are not
	 * serialized, so a deserialized Job uses whatever table the class holds at that moment.
	 */
	public static int bigTitleImageId[] = {R.drawable.icon_big_unstart, R.drawable.icon_big_unfinish, R.drawable.icon_big_finish, R.drawable.icon_big_close};
	/**
	 * Per-instance labels in status-code order. setStatusTypeS swaps it for one Job only, and a
	 * shorter replacement narrows the codes getStatusType accepts.
	 */
	String[] statusTypeS = { "未启动", "未完成", "已完成", "已关闭" };

	/**
	 * Text color strings by status. Status 0 has its own value and statuses 1 to 3 share one, so
	 * only status 0 differs.
	 */
	private String[] jobStatussTextColor = {"#333333", "#36b34a", "#36b34a", "#36b34a" };

	/**
	 * Boxed Long starting at 0. setOverTime accepts null, after which getOverTime returns null
	 * rather than 0.
	 */
	Long overTime = 0L;
	int workAmount;
	boolean topClick = false;
	private String pinYin;
	private int level;
	/**
	 * Starts at 0 and changes only through setRelatedCount.
	 */
	private int relatedCount = 0;
	
	public String getAppointName() {
		return appointName;
	}

	public int getAppointPeople() {
		return appointPeople;
	}

	public int getBigTitleImageId() {
		// Example: status 1 returns bigTitleImageId[1], the R.drawable.icon_big_unfinish resource
		// id.
		return Job.bigTitleImageId[this.status];
	}

	public int getBlogId() {
		return blogId;
	}

	public int getCloseNum() {
		return closeNum;
	}

	public int getContects_size() {
		return contects_size;
	}

	public String getContent() {
		return content;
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

	public int getCounts() {
		return counts;
	}

	public String getCreatePeople() {
		return createPeople;
	}

	public int getCustomer_size() {
		return customer_size;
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

	public int getExcuteNum() {
		return excuteNum;
	}

	public String getExecuteTime() {
		return executeTime;
	}

	public int getId() {
		return id;
	}

	public int getIsSecret() {
		return isSecret;
	}

	public String getJobStatussTextColor() {
		// Looks up the color by the current status; for example, status 2 gives "#36b34a".
		return this.jobStatussTextColor[this.status];
	}

	public int getLevel() {
		return level;
	}

	public int getLogoId() {
		return logoId;
	}

	public String getName() {
		return name;
	}

	public Long getOverTime() {
		return overTime;
	}

	public int getParent() {
		return parent;
	}

	public int getParentId() {
		return parentId;
	}

	public String getPinYin() {
		return pinYin;
	}

	public int getPreinstallNum() {
		return preinstallNum;
	}

	public String getRealTime() {
		return realTime;
	}

	public int getRelatedCount() {
		return this.relatedCount;
	}

	public String getRemark() {
		return remark;
	}

	public int getRenwu_size() {
		return renwu_size;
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

	public int getSmallTitleImageId() {
		// Example: status 3 returns smallTitleImageId[3], the R.drawable.icon_small_close resource
		// id.
		return Job.smallTitleImageId[this.status];
	}

	public String getState() {
		return state;
	}

	public int getStatus() {
		return this.status;
	}

	public String getStatusType() {
		// Example: status 2 returns statusTypeS[2]. Status -1 or 4 throws
		// ArrayIndexOutOfBoundsException.
		return statusTypeS[this.status];
	}

	public int getStatusType1() {
		// Returns the same raw code as getStatus, not the label from getStatusType.
		return this.status;
	}

	public String[] getStatusTypeS() {
		// Returns the live array, so writes into it change the labels this Job reports.
		return statusTypeS;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getWorkAmount() {
		return workAmount;
	}

	public boolean isFirst() {
		return first;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public boolean isTopClick() {
		return topClick;
	}

	public void setAppointName(String appointName) {
		this.appointName = appointName;
	}

	public void setAppointPeople(int appointPeople) {
		this.appointPeople = appointPeople;
	}

	/**
	 * Instance method that writes a static field, so the given array becomes the big icon table
	 * for all Job objects. It needs at least four entries or status lookups can fail.
	 */
	public void setBigTitleImageId(int[] bigTitleImageId) {
		Job.bigTitleImageId = bigTitleImageId;
	}

	public void setBlogId(int blogId) {
		this.blogId = blogId;
	}

	public void setCloseNum(int closeNum) {
		this.closeNum = closeNum;
	}

	public void setContects_size(int contects_size) {
		this.contects_size = contects_size;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public void setCreatePeople(String createPeople) {
		this.createPeople = createPeople;
	}

	public void setCustomer_size(int customer_size) {
		this.customer_size = customer_size;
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

	public void setExcuteNum(int excuteNum) {
		this.excuteNum = excuteNum;
	}

	public void setExecuteTime(String executeTime) {
		this.executeTime = executeTime;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsSecret(int isSecret) {
		this.isSecret = isSecret;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLogoId(int logoId) {
		this.logoId = logoId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOverTime(Long overTime) {
		this.overTime = overTime;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public void setPreinstallNum(int preinstallNum) {
		this.preinstallNum = preinstallNum;
	}

	public void setRealTime(String realTime) {
		this.realTime = realTime;
	}

	public void setRelatedCount(int relatedCount) {
		this.relatedCount = relatedCount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRenwu_size(int renwu_size) {
		this.renwu_size = renwu_size;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public void setResPeople(int resPeople) {
		this.resPeople = resPeople;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSmallTitleImageId(int[] smallTitleImageId) {
		// Works like setBigTitleImageId but for the small icon table shared by all Job objects.
		Job.smallTitleImageId = smallTitleImageId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStatus(int status) {
		// No range check here. An out-of-range code fails only later, when a status-indexed getter
		// runs.
		this.status = status;
	}

	public void setStatusTypeS(String[] statusTypeS) {
		this.statusTypeS = statusTypeS;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopClick(boolean topClick) {
		this.topClick = topClick;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWorkAmount(int workAmount) {
		this.workAmount = workAmount;
	}
}
