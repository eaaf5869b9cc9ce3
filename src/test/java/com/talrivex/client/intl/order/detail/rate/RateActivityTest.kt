package com.talrivex.client.intl.order.detail.rate

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import app.dialog.PhotoPickerDialog
import java.io.File
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule

/**
 * A completed order's rate button opens the rating page; a level, a label and text are sent and kept; an
 * unhappy label waits for a photo, which the picker uploads (multipart) and the rating sends.
 */
@RunWith(RobolectricTestRunner::class)
class RateActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theRateButtonOpensTheRatingPageWhoseSubmitRatesTheOrder() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.server.state("orders")["D1"] = mutableMapOf<String, Any>("uid" to "100001", "id" to "D1",
            "orderCategory" to 1, "createTime" to 1796119200000L, "orderStatus" to 6, "orderType" to 1)
        val open = Intent(RuntimeEnvironment.getApplication(), OrderDetailStoreActivity::class.java).putExtra("orderId", "D1")
        val detail = Robolectric.buildActivity(OrderDetailStoreActivity::class.java, open).setup().get()
        backend.waitFor { detail.binding.moreButton.findViewHolderForAdapterPosition(0) != null }
        detail.binding.moreButton.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rate_label_text).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RateActivity::class.java.name, next.component?.className)

        val rate = Robolectric.buildActivity(RateActivity::class.java, next).setup().get()
        backend.waitFor { rate.viewModel.rateLabel.value != null }
        assertEquals("Happy", rate.binding.rateHappyText.text.toString())
        rate.binding.rateHappy.performClick()
        backend.waitFor { rate.binding.rateLabelRecycler.findViewHolderForAdapterPosition(1) != null }
        rate.binding.rateLabelRecycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rate_label_text).performClick()
        rate.binding.rateInput.setText("Great coffee")
        rate.binding.submitButton.performClick()
        backend.waitFor { rate.isFinishing }

        val rating = (backend.server.state("orders")["D1"] as Map<*, *>)["rating"] as Map<*, *>
        assertEquals(1, rating["level"])
        assertEquals("Great coffee", rating["remark"])
        val label = (rating["labels"] as List<*>).single() as Map<*, *>
        assertEquals("12", label["labelId"])
    }

    @Test
    fun anUnhappyLabelWaitsForAPhotoWhichIsUploadedAndSentWithTheRating() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.server.state("orders")["D2"] = mutableMapOf<String, Any>("uid" to "100001", "id" to "D2",
            "orderCategory" to 1, "createTime" to 1796119200000L, "orderStatus" to 6)
        ARouter.getInstance().build("/rate/page").withString("orderId", "D2").navigation()
        val rate = Robolectric.buildActivity(RateActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        backend.waitFor { rate.viewModel.rateLabel.value != null }

        rate.binding.rateUnHappy.performClick()
        assertEquals(View.GONE, rate.binding.rateInputView.visibility)
        assertEquals(false, rate.binding.submitButton.isEnabled)
        backend.waitFor { rate.binding.rateLabelRecycler.findViewHolderForAdapterPosition(0) != null }
        rate.binding.rateLabelRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rate_label_text).performClick()
        rate.binding.rateInput.setText("Cold")
        assertEquals(View.VISIBLE, rate.binding.rateInputView.visibility)
        assertEquals(View.VISIBLE, rate.binding.rateImageView.visibility)
        assertEquals(false, rate.binding.submitButton.isEnabled)

        // add a photo: the picker's "choose an existing photo" gives a picture from the gallery
        rate.binding.rateAddImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = rate.supportFragmentManager.findFragmentByTag("selectPic") as PhotoPickerDialog
        picker.binding.tvTitle1.performClick()
        val pick = shadowOf(rate).nextStartedActivityForResult
        val photo = File(rate.cacheDir, "cup.jpg")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        shadowOf(rate).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        backend.waitFor { rate.binding.ratePicImage.childCount == 1 } // its thumbnail; with a label and text, Done is on
        assertEquals(true, rate.binding.submitButton.isEnabled)
        rate.binding.submitButton.performClick()
        backend.waitFor { rate.isFinishing }

        val rating = (backend.server.state("orders")["D2"] as Map<*, *>)["rating"] as Map<*, *>
        assertEquals(2, rating["level"])
        val image = (rating["images"] as List<*>).single()
        assertEquals(1.0, (backend.server.state("images")[image] as Map<*, *>)["bizType"])
    }
}
