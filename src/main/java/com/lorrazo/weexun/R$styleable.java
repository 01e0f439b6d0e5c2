package com.lorrazo.weexun;

public final class R$styleable {
    /**
     * Each index constant below is a position in this array. Reordering the array without
     * renumbering those constants reads the wrong attribute.
     */
    public static final int[] ImageButtonOfNavigation = {16842901, 16842904, 16842964, 16843033, 16843087, 16843121};
    public static final int ImageButtonOfNavigation_android_textSize = 0;
    public static final int ImageButtonOfNavigation_android_textColor = 1;
    public static final int ImageButtonOfNavigation_android_background = 2;
    public static final int ImageButtonOfNavigation_android_src = 3;
    public static final int ImageButtonOfNavigation_android_text = 4;
    public static final int ImageButtonOfNavigation_android_drawablePadding = 5;
}
