package com.quamera.nofsdk.card;

/** The device's registration with the host; stored by ordinal. */
public enum RegistrationStatus {
    UNREGISTERED, REGISTERED, ACTIVATED
}
