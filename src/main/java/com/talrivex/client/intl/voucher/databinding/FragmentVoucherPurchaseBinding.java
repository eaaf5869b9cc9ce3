/*
 * Binds the views of the voucher purchase fragment layout to typed fields, so callers can reach
 * them without repeated id lookups. A caller can inflate the layout through inflate, which hands
 * the new root to bind, or pass an already inflated root straight to bind. bind looks up each
 * required child in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that carries its resource name. Two children, rlBanner and vCheckout, are
 * included sub-layouts, and each is wrapped in its own binding by calling that class's bind, so
 * their inner views are checked during this same call.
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
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

/**
 * Only bind creates instances, through the private constructor, so every field is assigned once
 * and has passed bind's null check.
 */
public final class FragmentVoucherPurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBuyTacticTip;

  @NonNull
  public final LinearLayout llBuyFreeInfo;

  @NonNull
  public final LinearLayout llCheckout;

  @NonNull
  public final LinearLayout llVoucherFree;

  @NonNull
  public final LinearLayout llVoucherFreeParent;

  @NonNull
  public final LinearLayout llVoucherList;

  @NonNull
  public final LinearLayout llVoucherPurchase;

  /**
   * Holds the nested binding of the included banner rather than a raw view, so the banner's
   * children are reached through its fields.
   */
  @NonNull
  public final ViewVoucherHeaderBannerBinding rlBanner;

  @NonNull
  public final TextView tvBuyFreeInfo;

  @NonNull
  public final MediumBoldTextView tvFreeVoucherTitle;

  /**
   * Holds the nested binding of the included checkout panel, whose root must be a LinearLayout
   * because ViewVoucherCheckoutInfoBinding.bind casts it.
   */
  @NonNull
  public final ViewVoucherCheckoutInfoBinding vCheckout;

  private FragmentVoucherPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBuyTacticTip, @NonNull LinearLayout llBuyFreeInfo,
      @NonNull LinearLayout llCheckout, @NonNull LinearLayout llVoucherFree,
      @NonNull LinearLayout llVoucherFreeParent, @NonNull LinearLayout llVoucherList,
      @NonNull LinearLayout llVoucherPurchase, @NonNull ViewVoucherHeaderBannerBinding rlBanner,
      @NonNull TextView tvBuyFreeInfo, @NonNull MediumBoldTextView tvFreeVoucherTitle,
      @NonNull ViewVoucherCheckoutInfoBinding vCheckout) {
    this.rootView = rootView;
    this.ivBuyTacticTip = ivBuyTacticTip;
    this.llBuyFreeInfo = llBuyFreeInfo;
    this.llCheckout = llCheckout;
    this.llVoucherFree = llVoucherFree;
    this.llVoucherFreeParent = llVoucherFreeParent;
    this.llVoucherList = llVoucherList;
    this.llVoucherPurchase = llVoucherPurchase;
    this.rlBanner = rlBanner;
    this.tvBuyFreeInfo = tvBuyFreeInfo;
    this.tvFreeVoucherTitle = tvFreeVoucherTitle;
    this.vCheckout = vCheckout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and no container supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so that inflate returns the layout's own root rather than
    // parent; parent is still passed so it can produce layout params for that root.
    View root = inflater.inflate(R.layout.fragment_voucher_purchase, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so attachToParent set to true with a null parent makes
      // this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return, so when several views are missing, the first one in this order is
    // the one reported.
    missingId: {
      id = R.id.iv_buy_tactic_tip;
      ImageView ivBuyTacticTip = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyTacticTip == null) {
        break missingId;
      }

      id = R.id.ll_buy_free_info;
      LinearLayout llBuyFreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBuyFreeInfo == null) {
        break missingId;
      }

      id = R.id.ll_checkout;
      LinearLayout llCheckout = ViewBindings.findChildViewById(rootView, id);
      if (llCheckout == null) {
        break missingId;
      }

      id = R.id.ll_voucher_free;
      LinearLayout llVoucherFree = ViewBindings.findChildViewById(rootView, id);
      if (llVoucherFree == null) {
        break missingId;
      }

      id = R.id.ll_voucher_free_parent;
      LinearLayout llVoucherFreeParent = ViewBindings.findChildViewById(rootView, id);
      if (llVoucherFreeParent == null) {
        break missingId;
      }

      id = R.id.ll_voucher_list;
      LinearLayout llVoucherList = ViewBindings.findChildViewById(rootView, id);
      if (llVoucherList == null) {
        break missingId;
      }

      id = R.id.ll_voucher_purchase;
      LinearLayout llVoucherPurchase = ViewBindings.findChildViewById(rootView, id);
      if (llVoucherPurchase == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      View rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }
      // The nested bind runs at once and throws its own exception for a missing view inside the
      // banner, before any of the later ids here are checked.
      ViewVoucherHeaderBannerBinding binding_rlBanner = ViewVoucherHeaderBannerBinding.bind(rlBanner);

      id = R.id.tv_buy_free_info;
      TextView tvBuyFreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyFreeInfo == null) {
        break missingId;
      }

      id = R.id.tv_free_voucher_title;
      // The view at this id must be a MediumBoldTextView or a subclass, or the assignment's
      // implicit cast throws ClassCastException instead of the missing-view error.
      MediumBoldTextView tvFreeVoucherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeVoucherTitle == null) {
        break missingId;
      }

      id = R.id.v_checkout;
      View vCheckout = ViewBindings.findChildViewById(rootView, id);
      if (vCheckout == null) {
        break missingId;
      }
      ViewVoucherCheckoutInfoBinding binding_vCheckout = ViewVoucherCheckoutInfoBinding.bind(vCheckout);

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentVoucherPurchaseBinding((RelativeLayout) rootView, ivBuyTacticTip,
          llBuyFreeInfo, llCheckout, llVoucherFree, llVoucherFreeParent, llVoucherList,
          llVoucherPurchase, binding_rlBanner, tvBuyFreeInfo, tvFreeVoucherTitle, binding_vCheckout);
    }
    // getResourceName returns the full package:type/entry form, so a missing ll_checkout produces
    // a message ending in id/ll_checkout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
