/*
 * Lists six attribute ids in ascending order as ImageButtonOfNavigation, with one int index per
 * attribute giving its position, so a TypedArray obtained for that array is read at those
 * positions.
 */
package com.alvomex.qingxun.ui;

public final class R$styleable {
    public static final int[] ImageButtonOfNavigation = new int[]{16842901, 16842904, 16842964, 16843033, 16843087, 16843121};
    public static final int ImageButtonOfNavigation_android_background = 2;
    public static final int ImageButtonOfNavigation_android_drawablePadding = 5;
    /**
     * Index 3 selects the fourth array entry, 16843033.
     */
    public static final int ImageButtonOfNavigation_android_src = 3;
    public static final int ImageButtonOfNavigation_android_text = 4;
    public static final int ImageButtonOfNavigation_android_textColor = 1;
    public static final int ImageButtonOfNavigation_android_textSize = 0;
}
