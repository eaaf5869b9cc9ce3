package com.zalnovex.nets.hcesdk.model;

/** A lifecycle action on a card, as the host names it. */
public enum CardAction {
    resume, suspend, delete
}
