package com.lorrazo.ba.util;

/**
 * Unchecked error of the CT framework; the message is the text shown to the user.
 */
public class CtRuntimeException extends RuntimeException {

    public CtRuntimeException(String message) {
        super(message);
    }

    public CtRuntimeException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
