/*
 * Binds the eight child views of a row layout with a ConstraintLayout root, including a Barrier
 * and a CardView, to public fields. inflate creates the row and passes its root to bind. bind
 * checks the children in order and either returns the holder or throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

/**
 * Only bind builds instances, so every field is non-null once construction succeeds.
 */
public final class ItemVoucherCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing and only positions other views, yet
   * it is still required here: dropping it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier bRight;

  @NonNull
  public final CardView cvLeft;

  /**
   * ItemVoucherBinding uses the same ids iv_voucher_cup and tv_tag, but each binding searches only
   * under its own root, so the two layouts resolve them independently.
   */
  @NonNull
  public final ImageView ivVoucherCup;

  @NonNull
  public final MediumBoldTextView tvTag;

  @NonNull
  public final TextView tvVoucherCost;

  @NonNull
  public final TextView tvVoucherCount;

  @NonNull
  public final TextView tvVoucherName;

  @NonNull
  public final TextView tvVoucherPrice;

  private ItemVoucherCheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bRight,
      @NonNull CardView cvLeft, @NonNull ImageView ivVoucherCup, @NonNull MediumBoldTextView tvTag,
      @NonNull TextView tvVoucherCost, @NonNull TextView tvVoucherCount,
      @NonNull TextView tvVoucherName, @NonNull TextView tvVoucherPrice) {
    this.rootView = rootView;
    this.bRight = bRight;
    this.cvLeft = cvLeft;
    this.ivVoucherCup = ivVoucherCup;
    this.tvTag = tvTag;
    this.tvVoucherCost = tvVoucherCost;
    this.tvVoucherCount = tvVoucherCount;
    this.tvVoucherName = tvVoucherName;
    this.tvVoucherPrice = tvVoucherPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that the returned view is this row's root and not parent.
    View root = inflater.inflate(R.layout.item_voucher_checkout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first one that finds nothing ends the block with its id
    // still in id.
    missingId: {
      id = R.id.b_right;
      Barrier bRight = ViewBindings.findChildViewById(rootView, id);
      if (bRight == null) {
        break missingId;
      }

      id = R.id.cv_left;
      // The view at cv_left must be a CardView or a subclass, or the assignment throws
      // ClassCastException.
      CardView cvLeft = ViewBindings.findChildViewById(rootView, id);
      if (cvLeft == null) {
        break missingId;
      }

      id = R.id.iv_voucher_cup;
      ImageView ivVoucherCup = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucherCup == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      MediumBoldTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_voucher_cost;
      TextView tvVoucherCost = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherCost == null) {
        break missingId;
      }

      id = R.id.tv_voucher_count;
      TextView tvVoucherCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherCount == null) {
        break missingId;
      }

      id = R.id.tv_voucher_name;
      TextView tvVoucherName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherName == null) {
        break missingId;
      }

      id = R.id.tv_voucher_price;
      TextView tvVoucherPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemVoucherCheckoutBinding((ConstraintLayout) rootView, bRight, cvLeft, ivVoucherCup,
          tvTag, tvVoucherCost, tvVoucherCount, tvVoucherName, tvVoucherPrice);
    }
    // For example, a missing tv_voucher_cost yields a message ending in id/tv_voucher_cost, even
    // if tv_voucher_price is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
