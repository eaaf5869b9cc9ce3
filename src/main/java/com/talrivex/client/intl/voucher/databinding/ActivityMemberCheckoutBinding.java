/*
 * Binds the member checkout layout: a RelativeLayout root holding two adorn images, an other-cost
 * row, a voucher container, two price texts and two included sub-layouts. Both inflate overloads
 * pass the new root to bind, which checks the views in declaration order and stops at the first
 * missing one. The two included views are not stored as raw views. Each is wrapped by calling the
 * bind method of its own binding class, so callers reach their children through vCheckout and
 * vPayInfo.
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

public final class ActivityMemberCheckoutBinding implements ViewBinding {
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

  /**
   * Binding of the included v_checkout view; the child views of that include are reached through
   * this object.
   */
  @NonNull
  public final ViewVoucherCheckoutInfoBinding vCheckout;

  @NonNull
  public final ViewVoucherPayInfoBinding vPayInfo;

  private ActivityMemberCheckoutBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityMemberCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; false keeps
    // the root unattached until the explicit add below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_member_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberCheckoutBinding bind(@NonNull View rootView) {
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
      // The cast to MediumBoldTextView means a view of another type with this id fails with
      // ClassCastException rather than with the missing-view error.
      MediumBoldTextView tvStrCostTotal = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrCostTotal == null) {
        break missingId;
      }

      id = R.id.v_checkout;
      View vCheckout = ViewBindings.findChildViewById(rootView, id);
      if (vCheckout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here before v_pay_info is even looked
      // up, so a missing child inside the include is not reported through the message below.
      ViewVoucherCheckoutInfoBinding binding_vCheckout = ViewVoucherCheckoutInfoBinding.bind(vCheckout);

      id = R.id.v_pay_info;
      View vPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (vPayInfo == null) {
        break missingId;
      }
      ViewVoucherPayInfoBinding binding_vPayInfo = ViewVoucherPayInfoBinding.bind(vPayInfo);

      return new ActivityMemberCheckoutBinding((RelativeLayout) rootView, ivAdornLeft, ivAdornRight,
          llOtherCost, llVoucherContainer, tvCostPriceReal, tvStrCostTotal, binding_vCheckout,
          binding_vPayInfo);
    }
    // Reached only through break, with id holding the last id assigned; e.g. if v_checkout is
    // missing, every earlier lookup succeeded and the message names v_checkout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
