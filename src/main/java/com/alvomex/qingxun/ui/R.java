package com.alvomex.qingxun.ui;

public final class R {

}
