/*
 * Shows a share sheet built from intent extras and sends the chosen link to the matching app, the
 * Facebook share dialog, an SMS composer or the clipboard. initPage reads one serializable map per
 * channel into that channel's Share holder and appends each present channel to shareList. It then
 * inflates one tile per entry into two rows of four, padding with empty weighted views. Each
 * tile's view id is set to its channel id, so onClick can route a tap back to the same holder,
 * post tracking events with per-channel fallbacks and launch the share. finish is overridden to
 * play a 200 ms exit animation before the activity really closes.
 */
package com.talrivex.client.intl.share

import app.analytics.SensorsTracker
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import callbacks.ShareCallback
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.widget.ShareDialog
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.common.lkb.LKBEventPoster
import com.talrivex.client.intl.share.databinding.DialogShareBinding
import com.talrivex.client.intl.share.databinding.ItemShareViewBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import com.facebook.share.model.ShareLinkContent
import java.util.ArrayList
import app.net.Logger
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The activity is its own View.OnClickListener, so one onClick serves every tile, and the branch
 * it runs is chosen only by the clicked view's id.
 */
class ShareActivity: PlatformI18nActivity<DialogShareBinding, LoginViewModel>(), View.OnClickListener {
    /**
     * Created in initPage and used only by the Facebook branch of onClick; it stays null if
     * initPage returns early for missing extras.
     */
    private var shareDialog: ShareDialog? = null

    /**
     * Only the value "gift" changes anything: it makes initPage show the tip text, while null or
     * any other value leaves the tip view as the layout has it.
     */
    private var source:String? =null

    companion object {
        /**
         * Reported by trackShareEvent when a channel's map supplied no Int sharingChannel, so the
         * holder's value is still null.
         */
        const val defaultChannel = 0
    }

    /**
     * One holder per channel, allocated even when its extra is absent; onClick reads these fields
     * directly rather than going through shareList, so a tile's view id must match the holder its
     * branch reads.
     */
    private var facebookShare = Share()
    private var messengerShare = Share()
    private var whatsappShare = Share()
    private var telegramShare = Share()
    private var messageShare = Share()
    private var instagramShare = Share()
    private var copyLinkShare = Share()
    /**
     * Holds only the channels whose extra map was present, in the order initPage checks them:
     * whatsapp, instagram, facebook, messenger, message, telegram, copy link. This order is the
     * tile order on screen.
     */
    private val shareList = ArrayList<Share>()

    override fun initPage(savedInstanceState: Bundle?) {
        // With no extras no channel could be filled, so the page closes at once; finish here is
        // the animated override defined below.
        if (intent.extras == null) {
            finish()
            Toast.makeText(this, "Share failure", Toast.LENGTH_SHORT).show()
            return
        }
        // Kept for the gift check at the end of initPage; getStringExtra gives null when the extra
        // is absent.
        source = intent.getStringExtra("source")
        //渠道item信息&埋点
        // <Map<String, Any>, url>
        try {
            // Each channel is added to shareList before its fields are read, so a channel whose
            // map exists is always shown. A String key that is missing or has another type leaves
            // its field null, so onClick falls back to its default tracking values, or shows
            // "Share failure" when url is unset.
            val whatsapp = intent.getSerializableExtra("whatsapp") as Map<String, Any>?
            if (whatsapp != null) {
                shareList.add(whatsappShare)
            }
            whatsappShare.url = whatsapp?.get("url") as? String
            whatsappShare.elementId = whatsapp?.get("\$element_id") as? String
            whatsappShare.elementName = whatsapp?.get("\$element_name") as? String
            whatsappShare.screenName = whatsapp?.get("\$screen_name") as? String
            whatsappShare.elementType = whatsapp?.get("\$element_type") as? String
            // id, text and icon are set before the sharingChannel cast, so a tile that was added
            // always has its view id, label and icon even when that cast throws.
            whatsappShare.id = R.id.whatsapp
            whatsappShare.text = "WHATSAPP"
            whatsappShare.icon = R.drawable.whatsapp_icon
            // Unlike the safe casts above, this plain cast throws when the key is missing, when
            // its value is not an Int, or when the map itself is null. The empty catch then ends
            // the block, leaving sharingChannel at whatever value Share starts with.
            whatsappShare.sharingChannel = whatsapp?.get("sharingChannel") as Int
        } catch (e: Exception) {
        }

        try {
            // If this extra is present but is not a Map, the cast throws before the add runs, so
            // the channel gets no tile at all.
            val instagram = intent.getSerializableExtra("instagram") as Map<String, Any>?
            if (instagram != null) {
                shareList.add(instagramShare)
            }
            instagramShare.url = instagram?.get("url") as? String
            instagramShare.elementId = instagram?.get("\$element_id") as? String
            instagramShare.elementName = instagram?.get("\$element_name") as? String
            instagramShare.screenName = instagram?.get("\$screen_name") as? String
            instagramShare.elementType = instagram?.get("\$element_type") as? String
            instagramShare.id = R.id.instagram
            instagramShare.text = "INSTAGRAM"
            instagramShare.icon = R.drawable.instagram_icon
            instagramShare.sharingChannel = instagram?.get("sharingChannel") as Int
        } catch (e: Exception) {
        }

        try {
            val facebook = intent.getSerializableExtra("facebook") as Map<String, Any>?
            if (facebook!= null) {
                shareList.add(facebookShare)
            }
            facebookShare.url = facebook?.get("url") as? String
            facebookShare.elementId = facebook?.get("\$element_id") as? String
            facebookShare.elementName = facebook?.get("\$element_name") as? String
            facebookShare.screenName = facebook?.get("\$screen_name") as? String
            facebookShare.elementType = facebook?.get("\$element_type") as? String
            facebookShare.id = R.id.facebook
            facebookShare.text = "FACEBOOK"
            facebookShare.icon = R.drawable.facebook_icon
            facebookShare.sharingChannel = facebook?.get("sharingChannel") as Int
        } catch (e: Exception) {
        }

        try {
            val messenger = intent.getSerializableExtra("messenger") as Map<String, Any>?
            if (messenger != null) {
                shareList.add(messengerShare)
            }
            messengerShare.url = messenger?.get("url") as? String
            messengerShare.elementId = messenger?.get("\$element_id") as? String
            messengerShare.elementName = messenger?.get("\$element_name") as? String
            messengerShare.screenName = messenger?.get("\$screen_name") as? String
            messengerShare.elementType = messenger?.get("\$element_type") as? String
            messengerShare.id = R.id.messenger
            messengerShare.text = "MESSENGER"
            messengerShare.icon = R.drawable.messenger_icon
            messengerShare.sharingChannel = messenger?.get("sharingChannel") as Int
        } catch (e: Exception) {
        }

        try {
            val message = intent.getSerializableExtra("message") as Map<String, Any>?
            if (message != null) {
                shareList.add(messageShare)
            }
            messageShare.url = message?.get("url") as? String
            messageShare.elementId = message?.get("\$element_id") as? String
            messageShare.elementName = message?.get("\$element_name") as? String
            messageShare.screenName = message?.get("\$screen_name") as? String
            messageShare.elementType = message?.get("\$element_type") as? String
            messageShare.id = R.id.message
            messageShare.text = "MESSAGE"
            messageShare.icon = R.drawable.message_icon
            messageShare.sharingChannel = message?.get("sharingChannel") as Int
        } catch (e: Exception) {
        }

        try {
            val telegram = intent.getSerializableExtra("telegram") as Map<String, Any>?
            if (telegram!= null) {
                shareList.add(telegramShare)
            }
            telegramShare.url = telegram?.get("url") as? String
            telegramShare.elementId = telegram?.get("\$element_id") as? String
            telegramShare.elementName = telegram?.get("\$element_name") as? String
            telegramShare.screenName = telegram?.get("\$screen_name") as? String
            telegramShare.elementType = telegram?.get("\$element_type") as? String
            telegramShare.id = R.id.telegram
            telegramShare.text = "TELEGRAM"
            telegramShare.icon = R.drawable.telegram_icon
            telegramShare.sharingChannel = telegram?.get("sharingChannel") as Int
        } catch (e: Exception) {
        }

        // Read from the "copyurl" extra; this is the only channel whose extra key differs from its
        // field and view id name.
        try {
            val copyLink = intent.getSerializableExtra("copyurl") as Map<String, Any>?
            if (copyLink != null) {
                shareList.add(copyLinkShare)
            }
            copyLinkShare.url = copyLink?.get("url") as? String
            copyLinkShare.elementId = copyLink?.get("\$element_id") as? String
            copyLinkShare.elementName = copyLink?.get("\$element_name") as? String
            copyLinkShare.screenName = copyLink?.get("\$screen_name") as? String
            copyLinkShare.elementType = copyLink?.get("\$element_type") as? String
            copyLinkShare.id = R.id.copyLink
            copyLinkShare.text = "COPY LINK"
            copyLinkShare.icon = R.drawable.copy_link_icon
            copyLinkShare.sharingChannel = copyLink?.get("sharingChannel") as Int
        } catch (e: Exception) {
        }

        binding.title.text = LKI18nKit.getString("common_share", "----")
        // 创建分享Dialog
        val callbackManager = CallbackManagerImpl()
        // The dialog is bound to this activity and reused for every Facebook tap; the callback is
        // registered once here, before any share is shown.
        val dialog = ShareDialog(this)
        shareDialog = dialog
        val shareCallback = ShareCallback()
        dialog.registerCallback(callbackManager, shareCallback)

        // 根据list长度添加至binding中，只需要考虑2种情况
        // item数量不超过4、5~8进行布局
        var index = 0
        // index is the last slot the loop creates, inclusive. Example: six channels give index 8,
        // so slots 0 to 3 fill line1, slots 4 and 5 hold tiles in line2, and slots 6 and 7 are
        // blank fillers that keep each tile at a quarter of the row width.
        if (shareList.size <=4) index = 4
        if (shareList.size in 5..8) index = 8
        val inflater = LayoutInflater.from(this)
        var view: View?
        for( i in 0..index) {
            // Slots beyond the channel count get a blank LinearLayout with the same zero width and
            // weight 1, so tiles keep equal widths whatever the count.
            if ( i < shareList.size) {
                val share = shareList[i]
                val itemViewBinding = ItemShareViewBinding.inflate(inflater)
                // onClick switches on this view id, so each tile must carry its own channel's R.id
                // value.
                itemViewBinding.root.id = share.id
                itemViewBinding.icon.setImageResource(share.icon)
                itemViewBinding.text.text = share.text
                // A width of zero with weight 1 makes the row split its width evenly among all the
                // views added to it.
                itemViewBinding.root.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
                view = itemViewBinding.root
            } else {
                view = LinearLayout(this).apply {
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                    }
                }
            }
            // 添加点击监听
            view.setOnClickListener(this)
            // 填充进对应的行内
            if (i in 0..3) binding.line1.addView(view)
            // Slots 0 to 3 go to the first row and 4 to 7 to the second. Fillers also get the
            // click listener, but they keep the default View.NO_ID, which matches no branch in
            // onClick, so tapping them does nothing.
            if (i in 4..7) binding.line2.addView(view)
        }
        // 点击进行关闭activity
        binding.close.setOnClickListener { finish() }
        binding.backgroundView.setOnClickListener { finish() }
        binding.backgroundView.setOnClickListener(this)

         if ( source == "gift") {
             binding.tipText.visibility = View.VISIBLE
             binding.tipText.text = LKI18nKit.getString("share_tip_text", "----")
        }

    }

    /**
     * Every branch runs the same steps in order: report the channel through trackShareEvent, send
     * the click to SensorsTracker with per-channel fallbacks for absent map values, log the link,
     * and stop with a toast if no url was supplied. So a tap is tracked even when the share then
     * fails. The page closes only after a launch succeeds, so a missing app leaves the sheet open
     * for another choice.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.whatsapp -> {
                // A null sharingChannel, meaning the map had no Int value for it, is reported as
                // defaultChannel, which is 0.
                trackShareEvent(whatsappShare.sharingChannel?: defaultChannel)
                SensorsTracker.sendViewClick(view,
                    whatsappShare.screenName?:"shareFriends",
                    whatsappShare.elementType?: "button",
                    whatsappShare.elementId?:"shareFriends_ck_whatsapp",
                    whatsappShare.elementName?:"whatsapp渠道分享")
                val url = whatsappShare.url
                Logger.tag("ShareActivity")
                Logger.debug("ShareLink:$url")
                // A channel whose map lacks a String url still shows its tile, so a tap on it is
                // tracked and then ends here with the failure toast.
                if (null == url) {
                    Toast.makeText(this, "Share failure", Toast.LENGTH_SHORT).show();
                    return;
                }
                val intent = Intent()
                // Setting the package limits ACTION_SEND to that one app. If it is not installed,
                // startActivity throws ActivityNotFoundException instead of showing a chooser, and
                // the catch below turns that into the not-installed toast.
                intent.setPackage("com.whatsapp")
                intent.setAction(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, url)
                intent.setType("text/plain")
                try {
                    startActivity(intent)
                    // Reached only when startActivity returned normally, so the sheet stays open
                    // after either catch.
                    finish()
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, LKI18nKit.getString("common_not_installed_app", "----"), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.instagram -> {
                trackShareEvent(instagramShare.sharingChannel?: defaultChannel)
                SensorsTracker.sendViewClick(view,
                    instagramShare.screenName?:"shareFriends",
                    instagramShare.elementType?: "button",
                    instagramShare.elementId?:"shareFriends_ck_instagram",
                    instagramShare.elementName?:"instagram渠道分享")
                val url = instagramShare.url
                Logger.tag("ShareActivity")
                Logger.debug("ShareLink:$url")
                if (null == url) {
                    Toast.makeText(this, "Share failure", Toast.LENGTH_SHORT).show();
                    return;
                }
                val intent = Intent()
                // This is the same explicit-package plain-text send as the WhatsApp branch, aimed
                // at the Instagram package.
                intent.setPackage("com.instagram.android")
                intent.setAction(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, url)
                intent.setType("text/plain")
                try {
                    startActivity(intent)
                    finish()
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, LKI18nKit.getString("common_not_installed_app", "----"), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.facebook -> {
                trackShareEvent(facebookShare.sharingChannel?: defaultChannel)
                SensorsTracker.sendViewClick(view,
                    facebookShare.screenName?:"shareFriends",
                    facebookShare.elementType?: "button",
                    facebookShare.elementId?:"shareFriends_ck_facebook",
                    facebookShare.elementName?:"facebook渠道分享")
                val url = facebookShare.url
                Logger.tag("ShareActivity")
                Logger.debug("ShareLink:$url")
                if (null == url) {
                    // 提示分享失败
                    Toast.makeText(this, "Share failure", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Facebook goes through the SDK's ShareDialog with link content instead of an
                // explicit intent, so this branch has no ActivityNotFoundException path.
                val content: ShareLinkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url)) // 当前提供了个可以点击的网页链接
                    .build()
                // canShow checks whether the dialog can present link content at all. When it
                // cannot, the not-installed toast is shown and the page stays open.
                val canShowShareDialog = ShareDialog.canShow(ShareLinkContent::class.java)
                if (canShowShareDialog) {
                    // AUTOMATIC leaves the choice of share mode to the SDK; finish then starts the
                    // 200 ms exit animation right after the dialog is launched.
                    shareDialog?.show(content, ShareDialog.Mode.AUTOMATIC)
                    finish()
                } else {
                    Toast.makeText(this, LKI18nKit.getString("common_not_installed_app", "----"), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.messenger -> {
                trackShareEvent(messengerShare.sharingChannel?: defaultChannel)
                SensorsTracker.sendViewClick(view,
                    messengerShare.screenName?:"shareFriends",
                    messengerShare.elementType?: "button",
                    messengerShare.elementId?:"shareFriends_ck_messenger",
                    messengerShare.elementName?:"messenger渠道分享")
                val url = messengerShare.url
                Logger.tag("ShareActivity")
                Logger.debug("ShareLink:$url")
                if (null == url) {
                    Toast.makeText(this, "Share failure", Toast.LENGTH_SHORT).show();
                    return;
                }
                val intent = Intent()
                // Messenger is reached by its package name, using the same explicit ACTION_SEND
                // pattern.
                intent.setPackage("com.facebook.orca")
                intent.setAction(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, url)
                intent.setType("text/plain")
                try {
                    startActivity(intent)
                    finish()
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, LKI18nKit.getString("common_not_installed_app", "----"), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.telegram -> {
                trackShareEvent(telegramShare.sharingChannel?: defaultChannel)
                SensorsTracker.sendViewClick(view,
                    telegramShare.screenName?:"shareFriends",
                    telegramShare.elementType?: "button",
                    telegramShare.elementId?:"shareFriends_ck_whatsapp",
                    telegramShare.elementName?:"telegram渠道分享")
                val url = telegramShare.url
                Logger.tag("ShareActivity")
                Logger.debug("ShareLink:$url")
                if (null == url) {
                    Toast.makeText(this, "Share failure", Toast.LENGTH_SHORT).show();
                    return;
                }
                val intent = Intent()
                // Telegram uses the same explicit-package plain-text send.
                intent.setPackage("org.telegram.messenger")
                intent.setAction(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, url)
                intent.setType("text/plain")
                try {
                    startActivity(intent)
                    finish()
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, LKI18nKit.getString("common_not_installed_app", "----"), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.message -> {
                trackShareEvent(messageShare.sharingChannel?: defaultChannel)
                SensorsTracker.sendViewClick(view,
                    messageShare.screenName?:"shareFriends",
                    messageShare.elementType?: "button",
                    messageShare.elementId?:"shareFriends_ck_message",
                    messageShare.elementName?:"message渠道分享")
                val url = messageShare.url
                Logger.tag("ShareActivity")
                Logger.debug("ShareLink:$url")
                if (null == url) {
                    Toast.makeText(this, "Share failure", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_SENDTO with a bare smsto: URI opens an SMS composer with no recipient,
                // and the link goes in the sms_body extra rather than EXTRA_TEXT.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                intent.putExtra("sms_body", url)
                try {
                    startActivity(intent)
                    finish()
                } catch (e: ActivityNotFoundException) {
                    // Unlike the app branches, a missing SMS handler shows the generic failure
                    // text rather than the not-installed message.
                    Toast.makeText(this, "Share failure", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.copyLink -> {
                trackShareEvent(copyLinkShare.sharingChannel?: defaultChannel)
                SensorsTracker.sendViewClick(view,
                    copyLinkShare.screenName?:"shareFriends",
                    copyLinkShare.elementType?: "button",
                    copyLinkShare.elementId?:"shareFriends_ck_link",
                    copyLinkShare.elementName?:"copyLink渠道分享")
                val url = copyLinkShare.url
                Logger.tag("ShareActivity")
                Logger.debug("ShareLink:$url")
                if (null == url) {
                    Toast.makeText(this, "Share failure", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Copying needs no other app, so this branch closes the page right after the
                    // Copied toast; any exception is only printed, and the page stays open.
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                    clipboard.setText(url);
                    Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show()
                    finish()
                }catch (e:Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //防止重复的del
        if (firstFocus && hasFocus) {
            // The flag is cleared before posting, so only the first gain of focus queues the
            // transition, even if focus changes again within the 10 ms delay.
            firstFocus = false
            Handler(Looper.getMainLooper()).postDelayed({
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_fade_out)
            }, 10)
        }
    }

    /**
     * Answers false to the base class; the sheet's header comes from the layout's own title and
     * close views.
     */
    override fun hasTitleBar(): Boolean = false

   // 埋点参数：分享渠道， sharingChannel
    private fun trackShareEvent(channel:Int) {
        // Wraps the channel in a Bundle under "sharingChannel" and posts it as "shareEvent"
        // through whatever LKBEventPoster ARouter resolves. If none is registered, the event is
        // dropped and only a warning is logged.
        val bundle = Bundle()
        bundle.putInt("sharingChannel", channel)
        val eventPoster = ARouter.getInstance().navigation(LKBEventPoster::class.java)
        if (eventPoster != null) {
            eventPoster.postEvent(this, "shareEvent", bundle)
        } else {
            Logger.warn("LKB.dispatchEvent has no implementation")
        }
    }

    /**
     * Declared below the methods, but like every property it is initialised during construction,
     * so it is already true when the first focus event arrives.
     */
    private var firstFocus = true


    /**
     * Every close path goes through this override, including the early return in initPage, the
     * close button and each successful share. It only starts a 0-to-1 animator over 200 ms; the
     * activity really finishes from updateExitAnimation on the last frame.
     */
    override fun finish() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            updateExitAnimation(it)
        }
        animator.setDuration(200)
        animator.start()
    }

    // 退出动画：背景渐隐，内容下滑，结束后真正关闭页面
    private fun updateExitAnimation(animation: ValueAnimator) {
        // The animated value runs from 0 to 1. At 0.25 the background is 75% opaque and the
        // content has moved down a quarter of its own height; at 1 the background is fully
        // transparent and the content sits one full height below its place.
        val fraction = animation.animatedValue as Float
        binding.backgroundView.alpha = 1 - fraction
        binding.shareContent.translationY = fraction * binding.shareContent.getHeight()
        // The page closes only when the value is exactly 1f, which the animator reports on its
        // final frame. super.finish is called here so the override above is bypassed and no new
        // animator starts.
        if (fraction == 1f) {
            super.finish()
            overridePendingTransition(-1, -1)
        }
    }
}
