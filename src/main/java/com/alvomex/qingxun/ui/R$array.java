/*
 * Holds the single array-resource identifier, with upper half 0x7f0a.
 */
package com.alvomex.qingxun.ui;

public final class R$array {
	public static final int unit_customer_datalevel = 0x7f0a0000;
}
