package com.github.nornezo.app.codec.exception;

/**
 * Unchecked, so callers need not declare it; the message is optional.
 */
public final class EncodeException extends RuntimeException {
    public EncodeException() {
        super();
    }

    public EncodeException(String msg) {
        super(msg);
    }
}
