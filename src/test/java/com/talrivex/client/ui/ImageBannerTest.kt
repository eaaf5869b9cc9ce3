package com.talrivex.client.ui

import android.app.Application
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import com.talrivex.client.i.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageBannerTest {

    @Test
    fun showsTheGivenUrlsAtTheHeightItsRatioGives() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ui_heightRatio, "1:2").build()
        val banner = ImageBanner(activity, attrs)
        val loaded = mutableListOf<String>()
        banner.setAdapterWithLifecycle(activity, object : ImageBanner.ImageLoader(listOf("https://img.test/a.png", "https://img.test/b.png")) {
            override fun loadImage(imageView: ImageView, url: String, position: Int) {
                loaded += "$position $url"
            }
        })
        banner.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        banner.layout(0, 0, banner.measuredWidth, banner.measuredHeight)
        assertEquals(160, banner.measuredHeight)
        assertEquals("0 https://img.test/a.png", loaded.first())
    }
}
