package com.zalnovex.nets.hcesdk.model;

/** The lifecycle state of a card. */
public enum CardState {
    active, suspended, deleted
}
