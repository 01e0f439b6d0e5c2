/*
 * Serializable description of one step, holding its id and name as shown by RulesAdapter, plus
 * flags and a default person. Before any setter is called, people must be chosen, there is no
 * default person, and the consult, concurrence and informed flags are off.
 */
package com.lorrazo.ct.datatype;

import java.io.Serializable;

public class Step implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Starts true; it is the only flag here that does.
	 */
	private boolean needChoicePeople = true;
	private boolean hasDefaultPeople = false;
	/**
	 * The default person's name and id start as empty strings rather than null, so their getters
	 * return non-null until a setter stores null.
	 */
	private String defaultPeopleName = "";
	private String defaultPeopleId = "";
	private boolean isConsult = false;
	private boolean isConcurrence = false;
	private boolean isInformed = false;

	public String getDefaultPeopleId() {
		return defaultPeopleId;
	}

	public String getDefaultPeopleName() {
		return defaultPeopleName;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isConcurrence() {
		return isConcurrence;
	}

	public boolean isConsult() {
		return isConsult;
	}

	public boolean isHasDefaultPeople() {
		return hasDefaultPeople;
	}

	public boolean isInformed() {
		return isInformed;
	}

	public boolean isNeedChoicePeople() {
		return needChoicePeople;
	}

	public void setConcurrence(boolean isConcurrence) {
		this.isConcurrence = isConcurrence;
	}

	public void setConsult(boolean isConsult) {
		this.isConsult = isConsult;
	}

	public void setDefaultPeopleId(String defaultPeopleId) {
		this.defaultPeopleId = defaultPeopleId;
	}

	public void setDefaultPeopleName(String defaultPeopleName) {
		this.defaultPeopleName = defaultPeopleName;
	}

	public void setHasDefaultPeople(boolean hasDefaultPeople) {
		this.hasDefaultPeople = hasDefaultPeople;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInformed(boolean isInformed) {
		this.isInformed = isInformed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedChoicePeople(boolean needChoicePeople) {
		this.needChoicePeople = needChoicePeople;
	}

}
