package com.lorrazo.weexun.datatype;

public class TimeOutException extends Exception {

	private static final long serialVersionUID = 1L;
	/**
	 * Set once in the constructor and carried alongside the message.
	 */
	final private FeedBack feedBack;

	public TimeOutException(FeedBack feedBack, String detailMessage) {
		super(detailMessage);
		this.feedBack = feedBack;

	}

}
