package com.lorrazo.weexun;

public final class R {
}
