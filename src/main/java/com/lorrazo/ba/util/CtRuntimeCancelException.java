package com.lorrazo.ba.util;

/**
 * Signals a cancelled operation. UserApp.isCancellation tests for this type.
 */
public class CtRuntimeCancelException extends CtRuntimeException {

    public CtRuntimeCancelException(String message) {
        super(message);
    }
}
