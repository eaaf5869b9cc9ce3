/*
 * Answers a JS route call with the app's permission state as a map of location, camera, photo and
 * microphone, each 1 if granted and 0 if not. The checks use the Context saved by init, not the
 * one passed to handle, so init must run first; until it does, every entry reports 1.
 */
package com.talrivex.client.intl.mediator

import android.Manifest
import android.content.Context
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.text.PermissionChecker
import app.router.RouterServiceImpl.RouterCallbackWrapper

/**
 * @Description RouterAppPermissionStatus
 */
class RouterAppPermissionStatus : JsRouteHandler, IProvider {
    private var context: Context? = null

    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {

        val location_permission = if (this.context == null) {
            1
        } else {
            // Location counts as granted when either fine or coarse location is held.
            val locationFlag = PermissionChecker.hasPermissions(this.context!!, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    PermissionChecker.hasPermissions(this.context!!, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (locationFlag) 1 else 0
        }

        val camera_permission = if (this.context == null) {
            1
        } else {
            val cameraFlag = PermissionChecker.hasPermissions(this.context!!, Manifest.permission.CAMERA)
            if (cameraFlag) 1 else 0
        }

        val photo_permission = if (this.context == null) {
            1
        } else {
            // Photo access is judged by READ_EXTERNAL_STORAGE alone.
            val photoFlag = PermissionChecker.hasPermissions(this.context!!, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (photoFlag) 1 else 0
        }

        val microphone_permission = if (this.context == null) {
            1
        } else {
            val microphoneFlag = PermissionChecker.hasPermissions(this.context!!, Manifest.permission.RECORD_AUDIO)
            if (microphoneFlag) 1 else 0
        }

        // The callback is cast to RouterCallbackWrapper to resolve this map; a null callback or
        // any other type throws, and nothing here catches it.
        val result = mutableMapOf<String, Any?>()
        result["location"] = location_permission
        result["camera"] = camera_permission
        result["photo"] = photo_permission
        result["microphone"] = microphone_permission
        (callback as RouterCallbackWrapper).resolve(result)
    }

    override fun init(context: Context?) {
        this.context = context
    }

}
