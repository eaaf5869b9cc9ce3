/*
 * A plain mutable holder: a finished flag, four int counters, and request, handler and responder
 * references.
 */
package com.caldefen.android;

public final class SessionState {
    public boolean finished;
    public int index;
    public int length;
    public int offset;
    public RequestOptions request;
    public ResultHandler handler;
    public TimedToken responder;
    public int index2;
}
