/*
 * Holds the app's style and theme resource ids as compile-time int constants, for code to pass
 * wherever Android takes a style resource id. As with every static final int set to a literal,
 * readers get the value copied in when they are compiled.
 */
package com.alvomex.qingxun.ui;

public final class R$style {
    public static final int AnimBottom = 2131296272;
    public static final int AnimationFade = 2131296275;
    public static final int AnimationPreview = 2131296280;
    public static final int Animationtraslate = 2131296257;
    public static final int AppBaseTheme = 2131296265;
    public static final int AppTheme = 2131296266;
    public static final int DialogWindowTitle = 2131296263;
    public static final int MyCheckBox = 2131296259;
    public static final int MyDialog = 2131296258;
    public static final int MyTheme_NoTitleBar_CustomBackground = 2131296264;
    public static final int My_Theme_Dialog_Alert = 2131296262;
    /**
     * The 27 fields take exactly the 27 consecutive values from 2131296256 (PopupAnimation) to
     * 2131296282 (theme_noTitle), each once, in an order unrelated to the alphabetical listing.
     */
    public static final int PopupAnimation = 2131296256;
    public static final int detail_btn = 2131296269;
    public static final int dialog = 2131296260;
    public static final int dialogAnimation = 2131296261;
    public static final int dialogTransparent = 2131296274;
    public static final int dialog_no_am = 2131296273;
    public static final int main_btn_style = 2131296267;
    public static final int myProgressStyle = 2131296270;
    public static final int myProgressStyle_b = 2131296271;
    public static final int palyvoiceAnimation = 2131296276;
    public static final int sub_btn_style = 2131296268;
    public static final int talk_big_Animation = 2131296277;
    public static final int talk_small_Animation = 2131296278;
    public static final int text_bold = 2131296279;
    public static final int theme_fullScreen = 2131296281;
    public static final int theme_noTitle = 2131296282;
}
