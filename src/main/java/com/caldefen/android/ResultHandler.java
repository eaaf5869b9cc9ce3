/*
 * Plain holder for a message and an error code.
 */
package com.caldefen.android;

public final class ResultHandler {
    public String message;
    public int errorCode;
}
