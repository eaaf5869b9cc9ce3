/*
 * Binds the voucher checkout layout, whose RelativeLayout root carries two adorn images, an
 * other-cost row, a voucher container, real-price and total texts, and two included views. Both
 * inflate paths end in bind, which resolves eight required ids in a fixed order. The last two are
 * wrapped by calling the bind methods of their own binding classes, so their inner views come from
 * vCheckout and vPayInfo rather than from this class.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityVoucherCheckoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdornLeft;

  @NonNull
  public final ImageView ivAdornRight;

  @NonNull
  public final LinearLayout llOtherCost;

  @NonNull
  public final LinearLayout llVoucherContainer;

  @NonNull
  public final TextView tvCostPriceReal;

  @NonNull
  public final MediumBoldTextView tvStrCostTotal;

  @NonNull
  public final ViewVoucherCheckoutInfoBinding vCheckout;

  /**
   * Binding of the included v_pay_info view, created after vCheckout in bind.
   */
  @NonNull
  public final ViewVoucherPayInfoBinding vPayInfo;

  private ActivityVoucherCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAdornLeft, @NonNull ImageView ivAdornRight,
      @NonNull LinearLayout llOtherCost, @NonNull LinearLayout llVoucherContainer,
      @NonNull TextView tvCostPriceReal, @NonNull MediumBoldTextView tvStrCostTotal,
      @NonNull ViewVoucherCheckoutInfoBinding vCheckout,
      @NonNull ViewVoucherPayInfoBinding vPayInfo) {
    this.rootView = rootView;
    this.ivAdornLeft = ivAdornLeft;
    this.ivAdornRight = ivAdornRight;
    this.llOtherCost = llOtherCost;
    this.llVoucherContainer = llVoucherContainer;
    this.tvCostPriceReal = tvCostPriceReal;
    this.tvStrCostTotal = tvStrCostTotal;
    this.vCheckout = vCheckout;
    this.vPayInfo = vPayInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so layout params come from the parent while the view
    // stays detached. The later addView dereferences parent, so attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_voucher_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherCheckoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_adorn_left;
      ImageView ivAdornLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdornLeft == null) {
        break missingId;
      }

      id = R.id.iv_adorn_right;
      ImageView ivAdornRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdornRight == null) {
        break missingId;
      }

      id = R.id.ll_other_cost;
      LinearLayout llOtherCost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOtherCost == null) {
        break missingId;
      }

      id = R.id.ll_voucher_container;
      // Like every lookup here, a null result jumps out at once, so later ids are never searched
      // after the first gap.
      LinearLayout llVoucherContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVoucherContainer == null) {
        break missingId;
      }

      id = R.id.tv_cost_price_real;
      TextView tvCostPriceReal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCostPriceReal == null) {
        break missingId;
      }

      id = R.id.tv_str_cost_total;
      MediumBoldTextView tvStrCostTotal = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrCostTotal == null) {
        break missingId;
      }

      id = R.id.v_checkout;
      // Looked up as a plain View and handed to the nested binding's bind below, so no cast
      // happens at this level.
      View vCheckout = ViewBindings.findChildViewById(rootView, id);
      if (vCheckout == null) {
        break missingId;
      }
      // A failure inside the nested bind propagates straight out of this method instead of
      // reaching the missing-view error below.
      ViewVoucherCheckoutInfoBinding binding_vCheckout = ViewVoucherCheckoutInfoBinding.bind(vCheckout);

      id = R.id.v_pay_info;
      View vPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (vPayInfo == null) {
        break missingId;
      }
      ViewVoucherPayInfoBinding binding_vPayInfo = ViewVoucherPayInfoBinding.bind(vPayInfo);

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new ActivityVoucherCheckoutBinding((RelativeLayout) rootView, ivAdornLeft, ivAdornRight,
          llOtherCost, llVoucherContainer, tvCostPriceReal, tvStrCostTotal, binding_vCheckout,
          binding_vPayInfo);
    }
    // E.g. with every view but tv_cost_price_real present, the four earlier lookups pass, id stays
    // R.id.tv_cost_price_real, and the message names that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
