/*
 * Routes a permission result into GeoFenceChecker: a granted response starts the location request
 * with the stored callback, while a null or denied response, or an error, reports failure.
 */
package com.caldefen.android;

import com.caldefen.android.support.permission.PermissionResponse;
import com.caldefen.android.support.permission.PermissionResultCallback;

public final class PermissionResultHandler implements PermissionResultCallback {
    public GeoFenceChecker flow;
    public ThreatListCallback request;

    public PermissionResultHandler(GeoFenceChecker geoFenceChecker, ThreatListCallback safeCallback) {
        this.flow = geoFenceChecker;
        this.request = safeCallback;
    }

    @Override
    public final void onResult(PermissionResponse permissionResponse) {
        // A null response is treated the same as a denial.
        if (permissionResponse != null) {
            if (permissionResponse.isGranted()) {
                GeoFenceChecker.access$requestLocation(this.flow, this.request);
            } else {
                GeoFenceChecker.access$reportFailure(this.flow);
            }
        } else {
            GeoFenceChecker.access$reportFailure(this.flow);
        }
    }

    @Override
    public final void onError(String str) {
        // The error text is not passed on; every error ends as a plain failure.
        GeoFenceChecker.access$reportFailure(this.flow);
    }
}
