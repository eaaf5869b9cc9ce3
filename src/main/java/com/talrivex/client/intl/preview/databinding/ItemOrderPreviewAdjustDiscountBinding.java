/*
 * Holds the views of a coupon row: `inflate` builds the layout and passes its root to `bind`, and
 * `bind` resolves ten child views in a fixed order before building the binding. Callers then reach
 * each view through the public final fields. The root must be a RelativeLayout. A missing child
 * makes `bind` throw a NullPointerException naming it, so a partly bound object is never returned.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemOrderPreviewAdjustDiscountBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout flCouponUseInfo;

  public final ImageView ivCancelCoupon;

  public final ImageView ivCouponArrow;

  public final LinearLayout llCouponDescContainer;

  /**
   * Typed ConstraintLayout. The lookup returns whatever view carries ll_coupon_discount_info and
   * casts it on assignment, so a view of another class there fails with ClassCastException rather
   * than as a missing view.
   */
  public final ConstraintLayout llCouponDiscountInfo;

  public final TextView tvCouponDesc;

  public final TextView tvCouponName;

  public final TextView tvCouponSymbol;

  public final MediumBoldTextView tvCouponTitle;

  public final TextView tvCouponValue;

  private ItemOrderPreviewAdjustDiscountBinding(RelativeLayout rootView,
      FrameLayout flCouponUseInfo, ImageView ivCancelCoupon,
      ImageView ivCouponArrow, LinearLayout llCouponDescContainer,
      ConstraintLayout llCouponDiscountInfo, TextView tvCouponDesc,
      TextView tvCouponName, TextView tvCouponSymbol,
      MediumBoldTextView tvCouponTitle, TextView tvCouponValue) {
    this.rootView = rootView;
    this.flCouponUseInfo = flCouponUseInfo;
    this.ivCancelCoupon = ivCancelCoupon;
    this.ivCouponArrow = ivCouponArrow;
    this.llCouponDescContainer = llCouponDescContainer;
    this.llCouponDiscountInfo = llCouponDiscountInfo;
    this.tvCouponDesc = tvCouponDesc;
    this.tvCouponName = tvCouponName;
    this.tvCouponSymbol = tvCouponSymbol;
    this.tvCouponTitle = tvCouponTitle;
    this.tvCouponValue = tvCouponValue;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemOrderPreviewAdjustDiscountBinding inflate(LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is not attached; the caller
    // adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  public static ItemOrderPreviewAdjustDiscountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the inflated root itself rather
    // than parent. Attaching is done by hand below, so `bind` receives the layout root.
    View root = inflater.inflate(R.layout.item_order_preview_adjust_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOrderPreviewAdjustDiscountBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The lookups run in declaration order and the first missing view ends the block. If both
    // iv_coupon_arrow and tv_coupon_desc are absent, id still holds iv_coupon_arrow at the break,
    // and only that one is reported.
    missingId: {
      id = R.id.fl_coupon_use_info;
      FrameLayout flCouponUseInfo = ViewBindings.findChildViewById(rootView, id);
      if (flCouponUseInfo == null) {
        break missingId;
      }

      id = R.id.iv_cancel_coupon;
      ImageView ivCancelCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelCoupon == null) {
        break missingId;
      }

      id = R.id.iv_coupon_arrow;
      ImageView ivCouponArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponArrow == null) {
        break missingId;
      }

      id = R.id.ll_coupon_desc_container;
      LinearLayout llCouponDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCouponDescContainer == null) {
        break missingId;
      }

      id = R.id.ll_coupon_discount_info;
      ConstraintLayout llCouponDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCouponDiscountInfo == null) {
        break missingId;
      }

      id = R.id.tv_coupon_desc;
      TextView tvCouponDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDesc == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_coupon_symbol;
      TextView tvCouponSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponSymbol == null) {
        break missingId;
      }

      id = R.id.tv_coupon_title;
      MediumBoldTextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_coupon_value;
      TextView tvCouponValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponValue == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another type surfaces as
      // ClassCastException rather than as a missing-view error.
      return new ItemOrderPreviewAdjustDiscountBinding((RelativeLayout) rootView, flCouponUseInfo,
          ivCancelCoupon, ivCouponArrow, llCouponDescContainer, llCouponDiscountInfo, tvCouponDesc,
          tvCouponName, tvCouponSymbol, tvCouponTitle, tvCouponValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
