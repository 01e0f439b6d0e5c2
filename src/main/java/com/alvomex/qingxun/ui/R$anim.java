/*
 * Holds integer identifiers for animation resources as compile-time constants, all with upper half
 * 0x7f04 and low indices 0x0000 to 0x0018, one per name. Callers reach them through this top-level
 * class as R$anim.name, since the R class declares no nested members.
 */
package com.alvomex.qingxun.ui;

public final class R$anim {
	public static final int comm_dialog_enter = 0x7f040000;
	public static final int comm_dialog_exit = 0x7f040001;
	public static final int comm_popup_enter = 0x7f040002;
	public static final int comm_popup_exit = 0x7f040003;
	public static final int comm_push_in_senter = 0x7f040004;
	public static final int comm_push_out_senter = 0x7f040005;
	public static final int fade_in = 0x7f040006;
	public static final int fade_out = 0x7f040007;
	public static final int in_from_left = 0x7f040008;
	public static final int in_from_right = 0x7f040009;
	public static final int in_lefttoright = 0x7f04000a;
	public static final int left_in = 0x7f04000b;
	public static final int left_out = 0x7f04000c;
	public static final int out_righttoleft = 0x7f04000d;
	public static final int out_to_left = 0x7f04000e;
	public static final int out_to_right = 0x7f04000f;
	public static final int play_voice = 0x7f040010;
	public static final int right_in = 0x7f040011;
	public static final int right_out = 0x7f040012;
	public static final int slide_left_in = 0x7f040013;
	public static final int slide_left_out = 0x7f040014;
	public static final int slide_right_in = 0x7f040015;
	public static final int slide_right_out = 0x7f040016;
	/**
	 * Each field is a static final int with a constant initializer, so callers embed the literal
	 * and keep the old number until they are recompiled.
	 */
	public static final int talk_big = 0x7f040017;
	public static final int talk_small = 0x7f040018;
}
