/*
 * Runs an order rating screen where the user picks one of two levels (1 happy, 2 unhappy), checks
 * labels, types a remark, attaches images and submits. initPage asks RateViewModel for the order's
 * per-level options and caches them in rateInfos. Each level tap goes through selectLevel, which
 * rebuilds rateInfo from that cache and resets the form. Submit turns rateInfo, the text and
 * selectedImages into an OrderAddRateReq, and the view model's reply closes the screen.
 */
package com.talrivex.client.intl.order.detail.rate

import android.content.Context
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.intl.order.databinding.ActivityRateBinding
import com.talrivex.client.intl.order.detail.store.rate.OrderRateInfo
import com.talrivex.client.intl.order.detail.store.rate.OrderRateLabelBean
import com.talrivex.client.intl.order.net.OrderAddRateReq
import app.order.store.RateLabelAdapter
import app.listener.RateInputWatcher
import app.listener.RateLabelCallback
import app.observers2.RateImageObserver
import keyboard.KeyboardAdjuster
import appcontext.AppContextHolder
import com.lorsalin.lib.lki18n.LKI18nKit

class RateActivity : PlatformI18nActivity<ActivityRateBinding, RateViewModel>() {

    private lateinit var orderId: String
    @JvmField
    var rateLevel: Int = DEFAULT_LEVEL
    /**
     * Null until the rateLabel observer fires; while it is null, selectLevel falls back to an
     * entry without labels.
     */
    private var rateInfos: ArrayList<OrderRateInfo>? = null

    @JvmField
    var selectedLabel: OrderRateLabelBean? = null
    private lateinit var adapter: RateLabelAdapter

    /**
     * Set only by selectLevel, so submit checks isInitialized before reading it.
     */
    private lateinit var rateInfo: OrderRateInfo

    /**
     * Kept so onDestroy can reach the adjuster's views to hide the keyboard and detach the
     * listener stored on its root view.
     */
    private var formHelper: KeyboardAdjuster? = null

    override fun isLightMode(): Boolean {
        return true
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        formHelper?.apply {
            // Hides the soft keyboard with the translated view's window token; AppContextHolder
            // must be initialised, or this throws a RuntimeException.
            translatedView?.apply {
                (AppContextHolder.context
                    ?: throw RuntimeException("application use illegal, init() first"))
                    .getSystemService(Context.INPUT_METHOD_SERVICE).run {
                        this as InputMethodManager
                    }.run {
                        hideSoftInputFromWindow(windowToken, 0)
                    }

            }
            // The layout listener is kept under tag -8; detach it before dropping the tag.
            rootView?.apply {
                val tag = getTag(-8)
                if (tag != null && tag is ViewTreeObserver.OnGlobalLayoutListener) {
                    viewTreeObserver.removeOnGlobalLayoutListener(tag)
                }
                setTag(-8, null)
            }
        }
    }

    override fun initPage(savedInstanceState: Bundle?) {

        // The activity must be started with an "orderId" extra, or the !! throws.
        orderId = intent.getStringExtra("orderId")!!

        // The fetch is asynchronous, so a level tapped before rateLabel arrives gets the fallback
        // entry without labels.
        viewModel.options(orderId)

        binding.rateLabelRecycler.apply {
            layoutManager = FlexboxLayoutManager(this@RateActivity).apply {
                flexDirection = 0
                justifyContent = 2
                flexWrap = FlexWrap.WRAP
            }
            // The field is assigned first because selectLevel and the label callback work on this
            // same adapter instance.
            this@RateActivity.adapter = RateLabelAdapter(this@RateActivity)
            adapter = this@RateActivity.adapter
        }

        binding.run {

            rateEditTitle.text = I18n.instance.getString("order_rate_title")
            rateHappyText.text = getLevelText(1)

            rateInput.apply {

                hint = I18n.instance.getString("order_rate_edit_hint_text")

            }
            rateInputNum.apply {

                text = "0/200"

            }
            rateUnHappyText.text = getLevelText(2)

            rateEditFinish1.text = I18n.instance.getString("order_rate_finish_1")
            rateEditFinish2.text = I18n.instance.getString("order_rate_finish_2")
            rateEditFinish3.text = I18n.instance.getString("order_rate_finish_3")

            submitButton.text = I18n.instance.getString("order_rate_done")
            addImageText.text = I18n.instance.getString("add_photos")

        }

        // The adjuster gets the submit button, the input it anchors to and the content view it
        // moves; onDestroy uses that content view for the keyboard token.
        var helper = KeyboardAdjuster(this@RateActivity)

        helper.focusView = binding.submitButton

        helper.panelAnchor = binding.rateInput

        helper.translatedView = binding.llContent

        formHelper = helper

        binding.rateEditClose.setOnClickListener {
            finish()
        }

        binding.rateUnHappy.setOnClickListener {
            selectLevel(2)
        }

        binding.rateHappy.setOnClickListener {
            selectLevel(1)
        }

        binding.submitButton.setOnClickListener {
            // Nothing happens until a level has been tapped; the level sent comes from rateInfo,
            // which selectLevel keeps in step with rateLevel.
            if (::rateInfo.isInitialized && (rateLevel == 1 || rateLevel == 2)) {
                // Only checked labels are sent, and a null label list stays null. Example: A
                // checked and B unchecked yield [A].
                val req = rateInfo.let { rate ->
                    OrderAddRateReq(
                        orderId = orderId,
                        level = rate.level,
                        labels = rate.labels?.filter { it.checked }?.let { ArrayList(it) },
                        remark = binding.rateInput.text.toString(),
                        images = selectedImages,
                    )
                }
                req.run { viewModel.addOrderRate(this) }
            }
        }

        binding.rateInput.addTextChangedListener(RateInputWatcher(this))

        adapter.onLabelSelectedListener = RateLabelCallback(this)

        binding.rateAddImage.setOnClickListener {
            CameraHelper.toSelectImageDialog(this, 1)
        }

        // Only caches the list; nothing is redrawn until the next selectLevel call.
        viewModel.rateLabel.observe(this) {
            rateInfos = it
        }
        viewModel.addImage.observe(this) {
            RateImageObserver(this).onChanged(it)
        }
        // The view model posts here on both success and error, so the screen closes either way.
        viewModel.addOrderRate.observe(this) {
            finish()
        }


    }

    /**
     * Level 1 maps to the happy text, and every other value, including 2, maps to the unhappy
     * text.
     */
    private fun getLevelText(level: Int): String {
        return when(level) {
            1 -> "order_rate_happy"
            else -> "order_rate_unhappy"
        }.let {
            // Localized text for the key, "----" when it is missing
            LKI18nKit.getString(it, "----")
        }
    }

    fun selectLevel(level: Int) {
        // Uses the cached options for the level, or builds an entry without labels, then clears
        // every checked flag. Example: reselecting level 2 unchecks any labels picked there
        // earlier.
        rateInfo = (rateInfos?.find { it.level == level }
            ?: OrderRateInfo(level, getLevelText(level), null))
            .also { it.labels?.forEach { label: OrderRateLabelBean ->
                label.checked = false
            } }

        this.rateLevel = level
        // The adapter is refilled only when labels exist; with null labels it keeps its old list,
        // but the recycler is hidden below.
        rateInfo.labels.let { list ->
            if (list != null) {
                adapter.labels.clear()
                adapter.labels.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }
        // Switching level wipes the remark, the chosen image URLs and their preview views.
        binding.rateInput.setText(null)
        selectedImages.clear()
        binding.ratePicImage.removeAllViews()
        binding.submitButton.isVisible = true

        binding.rateLabelRecycler.run {
            isVisible = rateInfo.labels != null
        }

        if (level == 1) {
            binding.rateUnHappy.setBackgroundResource(R.drawable.rate_unhappy)
            binding.rateHappy.setBackgroundResource(R.drawable.rate_happy_check)
            binding.rateInputView.isVisible = true
            binding.rateImageView.isVisible = true
            binding.submitButton.isEnabled = true
        } else if (level == 2) {
            binding.rateUnHappy.setBackgroundResource(R.drawable.rate_unhappy_check)
            binding.rateHappy.setBackgroundResource(R.drawable.rate_happy)
            // Level 2 hides the text and image inputs and disables submit until a label is picked
            // (RateLabelCallback, RateInputWatcher).
            binding.rateInputView.isVisible = false
            binding.rateImageView.isVisible = false
            binding.submitButton.isEnabled = false
        }
    }

    companion object {
        const val DEFAULT_LEVEL: Int = 0
    }

    @JvmField
    val selectedImages: ArrayList<String> = ArrayList()
}
