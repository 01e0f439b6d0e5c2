package com.lorrazo.weexun.datatype;

/**
 * Mutable holder for a single string, null until setValue is called.
 */
public final class ValueHolder {
	private String value;

	/**
	 * @return the value
	 */
	public final String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public final void setValue(String value) {
		this.value = value;
	}
}
