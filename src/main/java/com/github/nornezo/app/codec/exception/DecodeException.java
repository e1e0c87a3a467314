package com.github.nornezo.app.codec.exception;

/**
 * Unchecked, so callers need not declare it; the message is optional.
 */
public final class DecodeException extends RuntimeException {
    public DecodeException() {
        super();
    }

    public DecodeException(String msg) {
        super(msg);
    }
}
