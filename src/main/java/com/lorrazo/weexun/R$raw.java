package com.lorrazo.weexun;

public final class R$raw {
    /**
     * newblogtoast is 0x7F050000, the only raw resource entry.
     */
    public static final int newblogtoast = 2131034112;
}
