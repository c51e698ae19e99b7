/*
 * Turns any Throwable into a ResponeThrowable carrying an int code. One that already is a
 * ResponeThrowable passes through unchanged; anything else is wrapped with UNKNOWN and keeps the
 * cause's message.
 */
package com.qualanex.toolslibrary.net;

public class ExceptionHandle {

    // 未知错误
    public static final int UNKNOWN = 1000;

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof ResponeThrowable) return (ResponeThrowable) e;
        return new ResponeThrowable(e, UNKNOWN);
    }

    public static class ResponeThrowable extends Exception {
        public final int code;

        public ResponeThrowable(Throwable cause, int code) {
            // cause must be non-null. Its message becomes this exception's message, so wrapping an
            // IOException("offline") gives getMessage() "offline".
            super(cause.getMessage(), cause);
            this.code = code;
        }
    }
}
