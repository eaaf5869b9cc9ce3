/*
 * Exposes AnyHeaderContainer to React Native as RCTPullHeaderManager, creating one container per
 * view instance and applying two props sent from JavaScript. primaryColor is parsed as an Android
 * color string and stored. If the refresh kernel already exists, the color is also drawn as the
 * header background. spinnerStyle maps a short name to the library's SpinnerStyle.
 */
package com.talrivex.client.ability.ptr

import android.graphics.Color
import bridge.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import props.ReactProp
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class PtrHeaderViewManager : ViewGroupManager<AnyHeaderContainer>() {

    companion object {
        private const val TRANSLATE = "translate"
        private const val FIX_BEHIND = "fixBehind"
        private const val FIX_FRONT = "fixFront"
        private const val MATCH_LAYOUT = "matchLayout"
        /**
         * The keys are the exact strings that JavaScript sends in the spinnerStyle prop.
         */
        private val SpinnerStyleMap = mapOf(
            TRANSLATE to SpinnerStyle.Translate,
            FIX_BEHIND to SpinnerStyle.FixedBehind,
            FIX_FRONT to SpinnerStyle.FixedFront,
            MATCH_LAYOUT to SpinnerStyle.MatchLayout
        )
    }

    override fun createViewInstance(reactContext: ThemedReactContext): AnyHeaderContainer {
        return AnyHeaderContainer(reactContext)
    }

    override fun getName(): String {
        return "RCTPullHeaderManager"
    }

    @ReactProp(name = "primaryColor")
    fun setPrimaryColor(view: AnyHeaderContainer, primaryColor: String?) {
        // A null or empty string leaves the current color unchanged.
        if (!primaryColor.isNullOrEmpty()) {
            val color = try {
                Color.parseColor(primaryColor)
            } catch (e: IllegalArgumentException) {
                // An unparseable string such as "blue-ish" is ignored, and the previous color
                // stays.
                return
            }
            view.primaryColor = color
            // Before onInitialized the kernel is null, so only the stored value changes, and
            // onInitialized paints it later.
            view.refreshKernel
                ?.requestDrawBackgroundFor(view, color)
        }
    }

    @ReactProp(name = "spinnerStyle")
    fun setSpinnerStyle(view: AnyHeaderContainer, spinnerStyle:String?){
        // Null falls back to translate, while an unknown name such as "bounce" finds no entry and
        // leaves the current style in place.
        SpinnerStyleMap[spinnerStyle ?:TRANSLATE]?.let { view.mSpinnerStyle = it }
    }

}
