package com.github.nornezo.app.codec.exception;

/**
 * Unchecked, so callers need not declare it; the message is optional.
 */
public final class CipherException extends RuntimeException {
    public CipherException() {
        super();
    }

    public CipherException(String msg) {
        super(msg);
    }
}
