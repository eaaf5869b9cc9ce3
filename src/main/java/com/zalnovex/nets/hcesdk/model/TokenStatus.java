package com.zalnovex.nets.hcesdk.model;

/** The state of a card's payment tokens. */
public enum TokenStatus {
    ACTIVE, SUSPENDED, ERROR
}
