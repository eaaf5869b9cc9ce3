/*
 * Binds home_newcomer_zone: a ConstraintLayout root, exposed again as clHomerNewcomerBox, with two
 * HomeCouponView children, a RecyclerView and two TextViews, all required. inflate builds the view
 * and passes it to bind. bind casts the root, resolves the five children in order, and either
 * returns a complete binding or throws naming the first missing id.
 */
package com.talrivex.client.intl.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.home.widgets.HomeCouponView;

public final class HomeNewcomerZoneBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both arguments.
   */
  public final ConstraintLayout clHomerNewcomerBox;

  public final HomeCouponView ivHomeNewcomerCoupon1;

  public final HomeCouponView ivHomeNewcomerCoupon2;

  public final RecyclerView rvHomeNewcomer;

  public final TextView tvHomeNewcomerMore;

  public final TextView tvHomeNewcomerTitle;

  private HomeNewcomerZoneBinding(ConstraintLayout rootView,
      ConstraintLayout clHomerNewcomerBox,
      HomeCouponView ivHomeNewcomerCoupon1, HomeCouponView ivHomeNewcomerCoupon2,
      RecyclerView rvHomeNewcomer, TextView tvHomeNewcomerMore,
      TextView tvHomeNewcomerTitle) {
    this.rootView = rootView;
    this.clHomerNewcomerBox = clHomerNewcomerBox;
    this.ivHomeNewcomerCoupon1 = ivHomeNewcomerCoupon1;
    this.ivHomeNewcomerCoupon2 = ivHomeNewcomerCoupon2;
    this.rvHomeNewcomer = rvHomeNewcomer;
    this.tvHomeNewcomerMore = tvHomeNewcomerMore;
    this.tvHomeNewcomerTitle = tvHomeNewcomerTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomeNewcomerZoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeNewcomerZoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout params. Attaching is done separately by
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.home_newcomer_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeNewcomerZoneBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Because the root is cast here before any lookup, a root of another type throws
      // ClassCastException before the missing-id check can run.
      ConstraintLayout clHomerNewcomerBox = (ConstraintLayout) rootView;

      // The two coupons are separate ids checked coupon1 then coupon2; if only the second is
      // absent, the message names iv_home_newcomer_coupon2.
      id = R.id.iv_home_newcomer_coupon1;
      HomeCouponView ivHomeNewcomerCoupon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeNewcomerCoupon1 == null) {
        break missingId;
      }

      id = R.id.iv_home_newcomer_coupon2;
      HomeCouponView ivHomeNewcomerCoupon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeNewcomerCoupon2 == null) {
        break missingId;
      }

      id = R.id.rv_home_newcomer;
      RecyclerView rvHomeNewcomer = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeNewcomer == null) {
        break missingId;
      }

      id = R.id.tv_home_newcomer_more;
      TextView tvHomeNewcomerMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeNewcomerMore == null) {
        break missingId;
      }

      id = R.id.tv_home_newcomer_title;
      TextView tvHomeNewcomerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeNewcomerTitle == null) {
        break missingId;
      }

      return new HomeNewcomerZoneBinding((ConstraintLayout) rootView, clHomerNewcomerBox,
          ivHomeNewcomerCoupon1, ivHomeNewcomerCoupon2, rvHomeNewcomer, tvHomeNewcomerMore,
          tvHomeNewcomerTitle);
    }
    // id holds the last id assigned before the break. For example, it is tv_home_newcomer_more
    // when both coupons and the RecyclerView were found but that TextView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
