/*
 * Gson model wrapping a raw list under the JSON key threats.
 */
package com.caldefen.android;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ThreatInfo {

    @SerializedName("threats")
    public List threats;

}
