/*
 * Serializable draft holder whose string fields start as empty strings and whose file path array
 * starts empty. Their getters therefore return non-null values until a setter passes null. Getters
 * and setters store and return the given references directly.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;
import java.util.List;

/**
 * 草稿bean
 *
 */
public class Draft implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content = "";
	private String ruleID = "";
	private String ruleType = "";
	private String publishRules = "";
	private String ruleName = "";
	/**
	 * Empty by default. setFilesPath keeps the caller's array itself, so later writes into that
	 * array show through getFilesPath.
	 */
	private String[] filesPath = new String[] {};
	/**
	 * Raw List with no default, so getVoices returns null until setVoices is called.
	 */
	private List voices;
	private String saveTime = "";
	/**
	 * Starts false and changes only through setEditState.
	 */
	private boolean editState = false;

	public String getContent() {
		return this.content;
	}

	public String[] getFilesPath() {
		return this.filesPath;
	}

	public String getPublishRules() {
		return this.publishRules;
	}

	public String getRuleID() {
		return this.ruleID;
	}

	public String getRuleName() {
		return this.ruleName;
	}

	public String getRuleType() {
		return this.ruleType;
	}

	public String getSaveTime() {
		return this.saveTime;
	}

	public List getVoices() {
		return voices;
	}

	public boolean isEditState() {
		return editState;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEditState(boolean editState) {
		this.editState = editState;
	}

	public void setFilesPath(String[] filesPath) {
		this.filesPath = filesPath;
	}

	public void setPublishRules(String publishRules) {
		this.publishRules = publishRules;
	}

	public void setRuleID(String ruleID) {
		this.ruleID = ruleID;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public void setVoices(List voices) {
		this.voices = voices;
	}

}
