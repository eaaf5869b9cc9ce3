/*
 * Binds each top-banner image. It loads the image URL into the view, attaches a
 * BannerClickListener2 for the same position, and registers a page_element_bw exposure with the
 * Sensors Data SDK. Titles go to the ImageBanner.ImageLoader parent, and tactics are indexed by
 * the same position as the image.
 */
package app.home

import android.app.Activity
import android.widget.ImageView

import com.talrivex.client.intl.cms.TacticDisplayObj
import com.talrivex.client.intl.home.cells.HomeTopBannerDelegate
import com.talrivex.client.ui.ImageBanner
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData

import app.analytics.SensorsTracker
import image.ImageLoader

import kotlin.jvm.internal.Ref

import org.json.JSONException

class BannerImageAdapter2(
    val titles: List<String>,
    val tactics: List<TacticDisplayObj>?,
    val bannerData: HomeTopBannerDelegate.TopBannerDataObj
) : ImageBanner.ImageLoader(titles) {

    override fun loadImage(imageView: ImageView, data: String, position: Int) {
        // The listener receives this holder and overwrites it on each click.
        val jumpData = Ref.ObjectRef<TacticDisplayObj?>()
        jumpData.element = tactics?.get(position)
        // The view's context must be an Activity itself, or this cast throws.
        ImageLoader.load(imageView, imageView.context as Activity, data)

        imageView.setOnClickListener(
            BannerClickListener2(
                jumpData,
                tactics,
                position,
                imageView,
                bannerData,
            )
        )
        try {
            val obj = SensorsTracker.buildTacticProperties( bannerData.data,jumpData.element)
            obj.put("\$screen_name", "homepage")
            obj.put("page_element_id", "homepage_banner")
            obj.put("tactic_id", bannerData.data?.tacticCode)
            val exposureData = SAExposureData(
                "page_element_bw", obj,
                String.format("%s%s", bannerData.data?.subPositionType, position)
            )
            SensorsDataAPI.sharedInstance().addExposureView(imageView, exposureData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

}
