/*
 * Checked exception with only the default constructor; instances carry an empty stack trace.
 */
package com.ralrazo.storm.manager.http;

public class HttpSuccessDataErrorException extends Exception {

    private static final long serialVersionUID = -8203305128334039114L;

    // Skips capturing the stack trace.
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
