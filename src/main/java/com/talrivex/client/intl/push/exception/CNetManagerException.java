/*
 * Subtype of CNetException with matching constructors, so handlers can catch it apart from its
 * parent.
 */
package com.talrivex.client.intl.push.exception;

public class CNetManagerException extends CNetException {

    public CNetManagerException(String msg) {
        super(msg);
    }

    public CNetManagerException(String msg, Exception e) {
        super(msg, e);
    }

}
