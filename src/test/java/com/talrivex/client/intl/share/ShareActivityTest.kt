package com.talrivex.client.intl.share

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.facebook.FacebookActivity
import com.facebook.internal.NativeProtocol
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The share sheet with the channels its caller gives (each a map with the link and the
 * tracking names): copy link puts the link on the clipboard, a messenger app gets it in an intent
 * and Facebook's share SDK in its web share dialog, and an app that is not installed leaves the sheet open.
 */
@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {

    private val link = "https://example.test/product/P1"

    private fun channel(url: String?) = HashMap<String, Any>().apply {
        url?.let { put("url", it) }
        put("\$element_id", "productDetail_ck_share")
        put("\$element_name", "share")
        put("\$screen_name", "productDetail")
        put("\$element_type", "button")
        put("sharingChannel", 1)
    }

    private fun open(vararg channels: Pair<String, HashMap<String, Any>>): ShareActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareActivity::class.java)
        channels.forEach { (name, map) -> intent.putExtra(name, map) }
        return Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
    }

    private fun ShareActivity.closeAnimation() =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    @Test
    fun copyLinkPutsTheLinkOnTheClipboardAndCloses() {
        val activity = open("whatsapp" to channel(link), "copyurl" to channel(link))
        activity.findViewById<android.view.View>(R.id.copyLink).performClick()
        activity.closeAnimation()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun messengerAppsAndFacebookGetTheLink() {
        val whatsapp = open("whatsapp" to channel(link))
        whatsapp.findViewById<android.view.View>(R.id.whatsapp).performClick()
        val sent = shadowOf(whatsapp).nextStartedActivity
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT))

        val facebook = open("facebook" to channel(link))
        facebook.findViewById<android.view.View>(R.id.facebook).performClick()
        // no Facebook app here: the SDK opens its web share dialog (its FacebookActivity) with the link
        val shared = shadowOf(facebook).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, shared.component!!.className)
        val args = shared.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS)!!
        assertEquals(link, args.getBundle(NativeProtocol.WEB_DIALOG_PARAMS)!!.getString("link"))
    }

    @Test
    fun anAppThatIsNotInstalledLeavesTheSheetOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val activity = open("telegram" to channel(link))
        activity.findViewById<android.view.View>(R.id.telegram).performClick()
        activity.closeAnimation()
        assertEquals(LKI18nKit.getString("common_not_installed_app", "----"), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aChannelWithoutALinkIsShownAndSaysShareFailure() {
        val activity = open("whatsapp" to channel(null))
        activity.findViewById<android.view.View>(R.id.whatsapp).performClick()
        assertEquals("Share failure", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
