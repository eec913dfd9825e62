/*
 * Checked exception with only the default constructor; instances carry an empty stack trace.
 */
package com.ralrazo.storm.manager.http;

public class ServerRefusedException extends Exception {

    private static final long serialVersionUID = 5007611564545144466L;

    // Skips capturing the stack trace.
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
