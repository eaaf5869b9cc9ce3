/*
 * Binds the six child views of a row layout with a ConstraintLayout root to public fields. inflate
 * creates the row and passes it to bind, which checks every child in declaration order and either
 * builds the holder through the private constructor or throws a NullPointerException naming the
 * first missing id.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

/**
 * Only bind constructs instances, so each field is non-null and stays fixed for the life of the
 * binding.
 */
public final class ItemMemberCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goodsCont;

  @NonNull
  public final ImageView goodsIcon;

  @NonNull
  public final TextView goodsIconTitle;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView goodsSubItem;

  @NonNull
  public final TextView goodsTitle;

  private ItemMemberCheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView goodsCont,
      @NonNull ImageView goodsIcon, @NonNull TextView goodsIconTitle, @NonNull TextView goodsPrice,
      @NonNull TextView goodsSubItem, @NonNull TextView goodsTitle) {
    this.rootView = rootView;
    this.goodsCont = goodsCont;
    this.goodsIcon = goodsIcon;
    this.goodsIconTitle = goodsIconTitle;
    this.goodsPrice = goodsPrice;
    this.goodsSubItem = goodsSubItem;
    this.goodsTitle = goodsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that inflate returns this layout's root rather than parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_member_checkout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed check leaves the block with id still set to that view, so earlier views in this
    // order win the report; reordering the lookups changes which id gets named when several views
    // are missing.
    missingId: {
      id = R.id.goodsCont;
      TextView goodsCont = ViewBindings.findChildViewById(rootView, id);
      if (goodsCont == null) {
        break missingId;
      }

      id = R.id.goodsIcon;
      ImageView goodsIcon = ViewBindings.findChildViewById(rootView, id);
      if (goodsIcon == null) {
        break missingId;
      }

      id = R.id.goodsIconTitle;
      TextView goodsIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsIconTitle == null) {
        break missingId;
      }

      id = R.id.goodsPrice;
      TextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.goodsSubItem;
      TextView goodsSubItem = ViewBindings.findChildViewById(rootView, id);
      if (goodsSubItem == null) {
        break missingId;
      }

      id = R.id.goodsTitle;
      TextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemMemberCheckoutBinding((ConstraintLayout) rootView, goodsCont, goodsIcon,
          goodsIconTitle, goodsPrice, goodsSubItem, goodsTitle);
    }
    // If only goodsPrice is absent, the message ends in id/goodsPrice, because id was last
    // assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
