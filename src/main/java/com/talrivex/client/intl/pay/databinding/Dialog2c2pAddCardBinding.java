/*
 * Binds the add-card dialog layout: three card input widgets from the Stripe library for number,
 * expiry and CVC, text views for labels and error messages, close and clear icons, and a
 * TorrovanButton. inflate loads dialog_2c2p_add_card and passes its root to bind, which resolves
 * all fifteen child views by id before the private constructor stores them, so no field of a
 * constructed binding is null. The root is a LinearLayout returned by getRoot, and a layout
 * missing any required id makes bind throw rather than return a partial binding.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.dialog.TorrovanButton;
import com.talrivex.client.platform.text.MediumBoldTextView;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class Dialog2c2pAddCardBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three card inputs are the Stripe widget classes themselves, so the layout must declare
   * exactly those classes under these ids or the assignment casts in bind fail.
   */
  @NonNull
  public final CardNumberEditText etCardNumber;

  @NonNull
  public final CvcEditText etCvc;

  @NonNull
  public final ExpiryDateEditText etExpiry;

  @NonNull
  public final ImageView imgClearCardNumber;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as the custom TorrovanButton even though its name suggests a container; the layout must
   * declare that exact class under this id or bind will fail on the cast.
   */
  @NonNull
  public final TorrovanButton llBtnContainer;

  @NonNull
  public final LinearLayout llCardNumberContainer;

  @NonNull
  public final LinearLayout llCloseContainer;

  @NonNull
  public final TextView tvCardNumberErrorTips;

  @NonNull
  public final TextView tvCvcErrorTips;

  @NonNull
  public final TextView tvExpiryErrorTips;

  @NonNull
  public final TextView tvTipCardNumber;

  @NonNull
  public final TextView tvTipExpiry;

  @NonNull
  public final MediumBoldTextView tvTipTitle;

  @NonNull
  public final TextView tvTitleCvc;

  /**
   * Private, so every instance comes from bind with all fifteen views already found; the
   * constructor only stores them.
   */
  private Dialog2c2pAddCardBinding(@NonNull LinearLayout rootView,
      @NonNull CardNumberEditText etCardNumber, @NonNull CvcEditText etCvc,
      @NonNull ExpiryDateEditText etExpiry, @NonNull ImageView imgClearCardNumber,
      @NonNull ImageView ivClose, @NonNull TorrovanButton llBtnContainer,
      @NonNull LinearLayout llCardNumberContainer, @NonNull LinearLayout llCloseContainer,
      @NonNull TextView tvCardNumberErrorTips, @NonNull TextView tvCvcErrorTips,
      @NonNull TextView tvExpiryErrorTips, @NonNull TextView tvTipCardNumber,
      @NonNull TextView tvTipExpiry, @NonNull MediumBoldTextView tvTipTitle,
      @NonNull TextView tvTitleCvc) {
    this.rootView = rootView;
    this.etCardNumber = etCardNumber;
    this.etCvc = etCvc;
    this.etExpiry = etExpiry;
    this.imgClearCardNumber = imgClearCardNumber;
    this.ivClose = ivClose;
    this.llBtnContainer = llBtnContainer;
    this.llCardNumberContainer = llCardNumberContainer;
    this.llCloseContainer = llCloseContainer;
    this.tvCardNumberErrorTips = tvCardNumberErrorTips;
    this.tvCvcErrorTips = tvCvcErrorTips;
    this.tvExpiryErrorTips = tvExpiryErrorTips;
    this.tvTipCardNumber = tvTipCardNumber;
    this.tvTipExpiry = tvTipExpiry;
    this.tvTipTitle = tvTipTitle;
    this.tvTitleCvc = tvTitleCvc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog2c2pAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given container layout params; the caller
    // adds getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog2c2pAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off makes LayoutInflater return the dialog's own root; a supplied
    // parent only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.dialog_2c2p_add_card, parent, false);
    // Attachment is done by hand so the binding still wraps the inflated root; attachToParent true
    // with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog2c2pAddCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A labelled block whose every failed lookup breaks out with id left at the failing id,
    // bypassing the return and reaching the exception after the block. Order matters for the
    // report: with both et_cvc and tv_title_cvc absent, only et_cvc is named.
    missingId: {
      id = R.id.et_card_number;
      // findChildViewById looks only among the root's children, and the typed assignment casts its
      // result, so a plain EditText under this id would throw ClassCastException instead of the
      // missing-view message.
      CardNumberEditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.et_cvc;
      CvcEditText etCvc = ViewBindings.findChildViewById(rootView, id);
      if (etCvc == null) {
        break missingId;
      }

      id = R.id.et_expiry;
      ExpiryDateEditText etExpiry = ViewBindings.findChildViewById(rootView, id);
      if (etExpiry == null) {
        break missingId;
      }

      id = R.id.img_clear_card_number;
      ImageView imgClearCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (imgClearCardNumber == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      // The same unchecked cast applies to the custom button class, so a mismatch surfaces here as
      // ClassCastException, not as a missing id.
      TorrovanButton llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.ll_card_number_container;
      LinearLayout llCardNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCardNumberContainer == null) {
        break missingId;
      }

      id = R.id.ll_close_container;
      LinearLayout llCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCloseContainer == null) {
        break missingId;
      }

      id = R.id.tv_card_number_error_tips;
      TextView tvCardNumberErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumberErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_cvc_error_tips;
      TextView tvCvcErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCvcErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_expiry_error_tips;
      TextView tvExpiryErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_tip_card_number;
      TextView tvTipCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_tip_expiry;
      TextView tvTipExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvTipExpiry == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      MediumBoldTextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_cvc;
      TextView tvTitleCvc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCvc == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout; any other class
      // fails here after all lookups succeed.
      return new Dialog2c2pAddCardBinding((LinearLayout) rootView, etCardNumber, etCvc, etExpiry,
          imgClearCardNumber, ivClose, llBtnContainer, llCardNumberContainer, llCloseContainer,
          tvCardNumberErrorTips, tvCvcErrorTips, tvExpiryErrorTips, tvTipCardNumber, tvTipExpiry,
          tvTipTitle, tvTitleCvc);
    }
    // getResourceName converts the stored numeric id into its package:type/entry form, so the
    // exception text names the absent view, for example one ending in id/et_cvc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
