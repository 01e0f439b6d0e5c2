/*
 * Pairs a text label with a checked flag; every new item starts unchecked.
 */
package com.lorrazo.weexun.ui.oa;

final class TextCheckItem {
	String text;
	boolean checked;

	public TextCheckItem(String text) {
		this.text = text;
		this.checked = false;
	}
}
