/*
 * Checked exception with only the default constructor; instances carry an empty stack trace.
 */
package com.ralrazo.storm.manager.http;

public class SessionTimeoutException extends Exception {

    private static final long serialVersionUID = 223778050770773056L;

    // Skips capturing the stack trace.
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
