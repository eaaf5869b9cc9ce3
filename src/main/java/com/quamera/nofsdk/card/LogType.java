package com.quamera.nofsdk.card;

/**
 * The level of a message in the secure runtime's log: the SDK's default and secondary messages,
 * and the runtime's own events.
 */
public enum LogType {
    DEFAULT,
    SECONDARY,
    EVENT
}
