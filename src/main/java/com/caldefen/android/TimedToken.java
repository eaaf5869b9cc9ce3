package com.caldefen.android;

/**
 * A token with its creation and expiry times.
 */
public final class TimedToken {

    /**
     * The token value.
     */
    public String token;

    /**
     * The creation time for the token.
     */
    public long createdTime;

    /**
     * The expiry time for the token.
     */
    public long expiryTime;
}
