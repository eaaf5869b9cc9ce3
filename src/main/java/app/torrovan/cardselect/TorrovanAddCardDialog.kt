/*
 * Bottom dialog with three Stripe fields, each wired to its own listener objects. The text
 * listeners copy input into this dialog's string fields, and the error listeners set the matching
 * validity flags and error views. Each error listener then calls updateSubmitButton, which
 * recomputes isFormValid from both the stored strings and the flags. All listeners are attached in
 * onCreate, and every flag starts false.
 */
package app.torrovan.cardselect

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.text.ApplicationHolder
import com.talrivex.client.i.R
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.intl.pay.databinding.Dialog2c2pAddCardBinding
import java.math.BigDecimal
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * Padding for all four edges of the window's decor view in onCreate.
 */
private val NONE = 0

/**
 * TorrovanAddCardDialog
 *
 * Bottom dialog that collects the card number, expiry date and CVC of a new card.
 */
class TorrovanAddCardDialog(context: Activity, var amount: String?) : Dialog(
    context, R.style.Dialog_Bottom_NoMargin
) {

    // region CALLBACKS
    var onConfirm: ((cardNumber: String, expiryMonth: String, expiryYear: String, cvc: String) -> Unit)? =
        null
    var onDismiss: (() -> Unit)? = null
    // endregion

    // region CONTENT INSTANTIATION
    /**
     * Dialog content
     */
    internal val binding = Dialog2c2pAddCardBinding.inflate(LayoutInflater.from(context))
    /**
     * Shortcuts to the binding's fields. They are internal because the listener classes in this
     * package read and focus them directly.
     */
    internal val etCardNumber = binding.etCardNumber
    internal val etExpiry = binding.etExpiry
    internal val etCvc = binding.etCvc
    /**
     * The same colour is passed to setErrorColor on all three fields.
     */
    private val errorColor = Color.parseColor("#333333")
    var submitButton = binding.llBtnContainer

    /**
     * Validation
     */
    var cardNumber = ""
    /**
     * Raw text copied by ExpiryTextChangeListener; isFormValid accepts it only at exactly five
     * characters.
     */
    internal var expiryDate = ""
    internal var cvc = ""
    internal var expiryMonth = ""
    internal var expiryYear = ""
    internal var cardHolderName = ""
    var cardBrandLabel: String = ""
    /**
     * Set by the error listeners, with cvcValid changed through showCvcError and hideCvcError.
     * isFormValid pairs each flag with its own checks on the stored text.
     */
    internal var cardNumberValid = false
    internal var expiryValid = false
    internal var cvcValid = false

    /**
     * Shows the CVC error and marks the CVC as invalid.
     */
    fun showCvcError() {
        // The card-number error listener also calls this once the brand is known, so a CVC typed
        // earlier can turn invalid without the CVC field changing.
        cvcValid = false
        binding.tvCvcErrorTips.visibility = View.VISIBLE
        etCvc.background = ContextCompat.getDrawable(ApplicationHolder.getApplication()!!,
            R.drawable.pay_2c2p_bg_rect_babyblue_solid_12_red_stroke
        )
    }

    /**
     * Clears the CVC error state and restores the default field background.
     */
    fun hideCvcError() {
        // Counterpart of showCvcError; neither refreshes the button, so callers follow it with
        // updateSubmitButton.
        cvcValid = true
        binding.tvCvcErrorTips.visibility = View.GONE
        etCvc.background = ContextCompat.getDrawable(ApplicationHolder.getApplication()!!,
            R.drawable.pay_2c2p_bg_rect_babyblue_solid_12
        )
    }

    /**
     * Dialog texts
     */
    fun setupTexts() {
        // The CVC title set here is later replaced with "CVV" or "CVC" by the card-number error
        // listener once a valid number reveals the brand.
        binding.tvTipTitle.text = I18n.getString("pay_torrovan_add_card_dialog_title")
        binding.tvTipCardNumber.text =
            I18n.getString("pay_torrovan_add_card_dialog_card_number_tips")
        etCardNumber.hint =
            I18n.getString("pay_torrovan_add_card_dialog_card_number_hint")
        binding.tvTipExpiry.text =
            I18n.getString("pay_torrovan_add_card_dialog_expiry_tip")
        etExpiry.hint = I18n.getString("pay_torrovan_add_card_dialog_expiry_hint")
        binding.tvTitleCvc.text = I18n.getString("pay_torrovan_add_card_dialog_cvc_tip")
        etCvc.hint = I18n.getString("pay_torrovan_add_card_dialog_cvc_hint")


        // The amount is divided by 100: "12345" gives "123.45" and "100" gives "1", since divide
        // keeps the smallest exact scale. An empty amount, or text that toLong rejects such as
        // "1.5", yields "".
        val amountStr =
            if (!TextUtils.isEmpty(amount)) try {
                BigDecimal.valueOf(amount!!.toLong()).divide(BigDecimal(100)).toString()
            } catch (e: Exception) {
                ""
            } else {""}


        // The button title is always formatted, with an empty amount string when parsing failed.
        submitButton.setAmount(I18n.getFormattedString("pay_torrovan_payment_button_title", amountStr))
    }
    // endregion

    /**
     * Indicates whether every field of the form holds a valid value.
     */
    fun isFormValid():Boolean{
        // Three groups joined by &&. The number must be non-empty, flagged valid and of a length
        // the current brand accepts. The expiry must be non-empty, flagged valid and five
        // characters long. The CVC must be non-empty, flagged valid and accepted by the brand's
        // isValidCvc. The brand is read from etCardNumber at call time, so changing the number
        // re-judges the stored CVC.
        return (!TextUtils.isEmpty(cardNumber) && cardNumberValid && etCardNumber.cardBrand
            .isValidCardNumberLength(cardNumber) && (!TextUtils.isEmpty(expiryDate) && expiryValid && expiryDate.length == 5)) && (!TextUtils.isEmpty(cvc) && cvcValid && etCardNumber.cardBrand
            .isValidCvc(cvc))
    }


    // region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // The back key and taps outside the window do not close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // For full screen bottom to top
        val window = this.window
        // show the content at the bottom.
        window?.setGravity(Gravity.BOTTOM)
        // remove the decor view padding
        window?.decorView?.setPadding(NONE, NONE, NONE, NONE)
        // set width.
        window?.attributes?.width = Resources.getSystem().displayMetrics.widthPixels
        // Runs before the listeners are attached, so the hints and titles exist before any
        // validation callback fires.
        setupTexts()

        // Click listeners
        binding.llCloseContainer.setOnClickListener(AddCardCloseListener(this))

        // submit button
        submitButton.setListener(AddCardSubmitListener(this))

        // Card number
        binding.imgClearCardNumber.setOnClickListener(ClearCardClickListener(this))
        binding.tvCardNumberErrorTips.text = LKI18nKit.getString("pay_torrovan_card_number_error_tips", "----")
        etCardNumber.setErrorColor(errorColor)
        // The fields run number, expiry, CVC. The error listeners move focus forward along that
        // order, and the delete-empty listeners move it back.
        etCardNumber.setAfterTextChangedListener(CardNumberTextChangeListener(this))
        // Besides setting the error state, this listener sets the CVC length filter and hint from
        // the detected brand.
        etCardNumber.setErrorMessageListener(CardNumberErrorMessageListener(this))

        // Expiry
        binding.tvExpiryErrorTips.text = LKI18nKit.getString("pay_torrovan_card_expiry_error_tips", "----")
        etExpiry.setErrorColor(errorColor)
        etExpiry.setAfterTextChangedListener(ExpiryTextChangeListener(this))
        etExpiry.setErrorMessageListener(ExpiryErrorMessageListener(this))
        // A delete key press on an empty expiry field returns focus to the card number.
        etExpiry.setDeleteEmptyListener(ExpiryDeleteEmptyListener(this))

        // CVC
        binding.tvCvcErrorTips.text = LKI18nKit.getString("pay_torrovan_card_cvc_error_tips", "----")
        etCvc.setErrorColor(errorColor)
        etCvc.setAfterTextChangedListener(CvcTextChangeListener(this))
        etCvc.setErrorMessageListener(CvcErrorMessageListener(this))
        // A delete key press on an empty CVC field returns focus to the expiry.
        etCvc.setDeleteEmptyListener(CvcDeleteEmptyListener(this))

        // Called once here so the button reflects the all-false initial flags before any listener
        // fires.
        updateSubmitButton()
    }

    /**
     * Updates the submit button's background from the form's validity.
     */
    internal fun updateSubmitButton() {
        // setBtnBg receives the form's validity.
        submitButton.setBtnBg(isFormValid())
    }
    // endregion
}
