package com.alvomex.qingxun.ui;

/**
 * Declares no attribute identifiers; it exists only as a class name.
 */
public final class R$attr {}
