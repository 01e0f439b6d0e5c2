/*
 * Serializable operator entity holding contact details, organisation ids, counters and
 * subscription data. Fields default to null, 0 or false. Every accessor stores or returns its
 * field directly, with no conversion or validation. Selection can be read through both getSelect
 * and isSelect, which return the same field.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;
import java.util.Date;

/**
 * 操作员实体
 */
public class Operators implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city;
	private String company;
	private String country;
	private String duty;
	private String email; // 邮件
	private String intro;
	private String language;
	private String mobilePhone; // 手机
	/**
	 * Independent of mobilePhone; neither getter falls back to the other when its own value is
	 * null.
	 */
	private String mobilePhone2;
	private String nickName;
	private String province;
	private String sex;
	private String image;
	private String msg;

	private int id; // 操作员id
	private int ownerId; // 所属操作员
	private int comId; // 所属企业
	/**
	 * blogId, customerId and parentId are ints starting at 0, so an unset id reads as 0 and cannot
	 * be told apart from a real 0.
	 */
	private int blogId;
	private String name;
	private int customerId;
	private int parentId;
	/**
	 * customerCount, blogCount, replyCount and newWechatCount start at 0. Nothing here increments
	 * them, so they change only through their setters.
	 */
	private int customerCount;
	private int blogCount;
	private int replyCount;
	private int newWechatCount;
	private int infoId;
	/**
	 * Stored as given; this class does not compute it from name or nickName.
	 */
	private String pinYin;
	private String openId;
	private String subScribe;
	/**
	 * Starts false. getSelect() and isSelect() both return it, so callers may use either.
	 */
	private boolean isSelect=false;
	/**
	 * Text kept separately from subscribe_time; neither is derived from the other here.
	 */
	private String timeStr;
	private String voice;
	private String pic;
	/**
	 * Package-private mutable Date. setSubscribe_time keeps the caller's object and
	 * getSubscribe_time returns that same object, so outside changes to it change this record too.
	 */
	Date subscribe_time;
	/**
	 * A String, unlike the int ownerId and comId fields. It is stored and returned without any
	 * link to those ids.
	 */
	private String creator;
	
	public int getBlogCount() {
		return blogCount;
	}

	public int getBlogId() {
		return blogId;
	}

	public String getCity() {
		return city;
	}

	public int getComId() {
		return comId;
	}

	public String getCompany() {
		return company;
	}

	public String getCountry() {
		return country;
	}
	public String getCreator() {
		return creator;
	}

	public int getCustomerCount() {
		return customerCount;
	}

	public int getCustomerId() {
		return customerId;
	}

	public String getDuty() {
		return duty;
	}

	public String getEmail() {
		return email;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getInfoId() {
		return infoId;
	}

	public String getIntro() {
		return intro;
	}

	public String getLanguage() {
		return language;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getMobilePhone2() {
		return mobilePhone2;
	}
	
	public String getMsg() {
		return msg;
	}

	public String getName() {
		return name;
	}

	public int getNewWechatCount() {
		return newWechatCount;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOpenId() {
		return openId;
	}

	public int getOwnerId() {
		return ownerId;
	}
	
	public int getParentId() {
		return parentId;
	}

	public String getPic() {
		return this.pic;
	}

	public String getPinYin() {
		return pinYin;
	}

	public String getProvince() {
		return province;
	}
	public int getReplyCount() {
		return replyCount;
	}

	/**
	 * Returns the same field as isSelect() below.
	 */
	public boolean getSelect(){
		return isSelect;
	}
	
	public String getSex() {
		return sex;
	}
	
	public String getSubScribe() {
		return subScribe;
	}
	
	public Date getSubscribe_time() {
		// Returns the stored Date itself, which is null until setSubscribe_time is called.
		return subscribe_time;
	}
	public String getTimeStr() {
		return timeStr;
	}

	public String getVoice() {
		return this.voice;
	}

	public boolean isSelect() {
		return isSelect;
	}
	
	public void setBlogCount(int blogCount) {
		this.blogCount = blogCount;
	}
	public void setBlogId(int blogId) {
		this.blogId = blogId;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setComId(int comId) {
		this.comId = comId;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
	
	public void setCustomerCount(int customerCount) {
		this.customerCount = customerCount;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public void setDuty(String duty) {
		this.duty = duty;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setMobilePhone2(String mobilePhone2) {
		this.mobilePhone2 = mobilePhone2;
	}
	
	public void setMsg(String aMsg) {
		// Stores aMsg unchanged for getMsg to return.
		this.msg = aMsg;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setNewWechatCount(int newWechatCount) {
		this.newWechatCount = newWechatCount;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSubScribe(String subScribe) {
		this.subScribe = subScribe;
	}
	public void setSubscribe_time(Date subscribe_time) {
		// Keeps the reference passed in; passing null clears the stored date.
		this.subscribe_time = subscribe_time;
	}
	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}

}
