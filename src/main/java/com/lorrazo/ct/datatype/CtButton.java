/*
 * Serializable holder for one button's name, url, icon and background resource ids, and a pressed
 * flag that starts false.
 */
package com.lorrazo.ct.datatype;

import java.io.Serializable;

public class CtButton implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable for as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int iconId;
	private boolean isPressed = false;
	private String name;
	private int bgId;
	private String url;

	public int getBgId() {
		return bgId;
	}

	public int getIconId() {
		return iconId;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public boolean isPressed() {
		return isPressed;
	}

	public void setBgId(int bgId) {
		this.bgId = bgId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPressed(boolean isPressed) {
		this.isPressed = isPressed;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
