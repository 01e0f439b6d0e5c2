package com.lorrazo.weexun.common;

public class WeiXunHelper$LoginFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiXunHelper$LoginFailedException(String message) {
		super(message);
	}

}
