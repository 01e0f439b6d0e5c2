/*
 * Holds one raw-resource identifier, newblogtoast, with upper half 0x7f05.
 */
package com.alvomex.qingxun.ui;

/**
 * R.raw
 */
public final class R$raw {
	public static final int newblogtoast = 0x7f050000;
}
