package com.lorrazo.weexun.common;

/**
 * 标记接口
 * */
public interface WeiXunMarker {}
