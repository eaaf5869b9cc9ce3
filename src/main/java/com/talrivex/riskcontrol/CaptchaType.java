package com.talrivex.riskcontrol;

/**
 * Which captcha produced a verification token.
 */
public enum CaptchaType {
    JIYAN,
    SHUMEI,
    ZENBEDEX,
    /** no slider: the backend judges by the black box alone */
    NONE
}
