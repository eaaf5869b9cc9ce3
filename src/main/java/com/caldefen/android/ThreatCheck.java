package com.caldefen.android;

import java.util.List;

/**
 * One of V-Guard's threat checks: each run returns the threats it found, empty when none.
 */
public interface ThreatCheck {
    List checkThreats();
}
