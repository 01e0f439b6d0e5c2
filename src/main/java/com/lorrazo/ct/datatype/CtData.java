/*
 * Serializable record for one item shown in the home task and contact lists. TaskAdapter reads
 * creatorId, creator, date and title. ContactAdapter reads pinYin to place letter headers and
 * shows creator with departmentName. TaskClickListener hands the whole object to the action popup.
 * Every field is a plain value with a getter and setter and no checks.
 */
package com.lorrazo.ct.datatype;

import java.io.Serializable;
import java.util.List;

public class CtData implements Serializable {

	/**
	 * Fixed version id; changing fields incompatibly stops older serialized data from being read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
	private String id;// 消息所在数据的id
	private String title;// 消息标题
	private String creator;// 消息创建者
	private String date;// 消息创建时间
	private String type;// 消息类型
	private String sender;// 消息发送者
	private String step;// 消息步骤名称
	private int logoId;
	/**
	 * Raw list; for this object to serialize, its elements must be Serializable, as CtButton is.
	 */
	private List buttons;
	/**
	 * Stored on its own: setButtons does not change it, and it is not derived from the size of
	 * buttons.
	 */
	private int buttonCount;
	private String lCvId;
	private String lInsId;
	private String lExcuteUrl;
	private String lStepId;
	private String phoneNum;
	private String homeDataType;
	private String url;

	/**
	 * ContactAdapter passes this to initialOf for every row to decide the row's letter header.
	 */
	private String pinYin;
	/**
	 * TaskAdapter passes this to ImageUtil to load the row's avatar.
	 */
	private String creatorId;
	/**
	 * Shown under the name in ContactAdapter rows.
	 */
	private String departmentName;
	
	public int getButtonCount() {
		return buttonCount;
	}

	public List getButtons() {
		return buttons;
	}

	public String getCreator() {
		return creator;
	}

	public String getDate() {
		return date;
	}

	public String getHomeDataType() {
		return homeDataType;
	}

	public String getId() {
		return id;
	}

	public int getLogoId() {
		return logoId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getSender() {
		return sender;
	}

	public String getStep() {
		return step;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getlCvId() {
		return lCvId;
	}

	public String getlExcuteUrl() {
		return lExcuteUrl;
	}

	public String getlInsId() {
		return lInsId;
	}

	public String getlStepId() {
		return lStepId;
	}

	public void setButtonCount(int buttonCount) {
		this.buttonCount = buttonCount;
	}

	public void setButtons(List buttons) {
		this.buttons = buttons;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHomeDataType(String homeDataType) {
		this.homeDataType = homeDataType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogoId(int logoId) {
		this.logoId = logoId;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setlCvId(String lCvId) {
		this.lCvId = lCvId;
	}

	public void setlExcuteUrl(String lExcuteUrl) {
		this.lExcuteUrl = lExcuteUrl;
	}

	public void setlInsId(String lInsId) {
		this.lInsId = lInsId;
	}

	public void setlStepId(String lStepId) {
		this.lStepId = lStepId;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

}
