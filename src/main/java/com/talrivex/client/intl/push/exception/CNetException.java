/*
 * Checked exception carrying a message and, optionally, the exception that caused it.
 */
package com.talrivex.client.intl.push.exception;

public class CNetException extends Exception {

    public CNetException(String msg) {
        super(msg);
    }

    public CNetException(String msg, Exception e) {
        super(msg, e);
    }

}
