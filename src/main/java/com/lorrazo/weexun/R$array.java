package com.lorrazo.weexun;

public final class R$array {
    /**
     * 2131361792 is 0x7F0A0000, entry 0 of the array type.
     */
    public static final int unit_customer_datalevel = 2131361792;
}
