/*
 * Holds typed references to the six text views of the view_goods_price layout, whose root must be
 * a ConstraintLayout. Both inflate overloads end in bind, and a caller that already has the
 * inflated view can call bind directly. bind looks up each view by id in a fixed order and either
 * builds the binding from all six or throws on the first one it cannot find. As a result, an
 * instance never holds a null field, and its fields never change after the private constructor
 * sets them.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * getRoot returns rootView, which is kept private, while the six child views are public final
 * fields that callers use directly.
 */
public final class ViewGoodsPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveryFeePrice;

  @NonNull
  public final TextView deliveryFeeText;

  @NonNull
  public final TextView gstPrice;

  @NonNull
  public final TextView gstText;

  @NonNull
  public final TextView takeawayFeePrice;

  @NonNull
  public final TextView takeawayFeeText;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ViewGoodsPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveryFeePrice, @NonNull TextView deliveryFeeText,
      @NonNull TextView gstPrice, @NonNull TextView gstText, @NonNull TextView takeawayFeePrice,
      @NonNull TextView takeawayFeeText) {
    this.rootView = rootView;
    this.deliveryFeePrice = deliveryFeePrice;
    this.deliveryFeeText = deliveryFeeText;
    this.gstPrice = gstPrice;
    this.gstText = gstText;
    this.takeawayFeePrice = takeawayFeePrice;
    this.takeawayFeeText = takeawayFeeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout_ attributes on the root are not turned into layout
    // params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching is done
    // by addView below when asked for, which means a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_goods_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsPriceBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId:
    {
      id = R.id.delivery_fee_price;
      TextView deliveryFeePrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeePrice == null) {
        break missingId;
      }

      id = R.id.delivery_fee_text;
      TextView deliveryFeeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeText == null) {
        break missingId;
      }

      id = R.id.gst_price;
      TextView gstPrice = ViewBindings.findChildViewById(rootView, id);
      if (gstPrice == null) {
        break missingId;
      }

      id = R.id.gst_text;
      TextView gstText = ViewBindings.findChildViewById(rootView, id);
      if (gstText == null) {
        break missingId;
      }

      id = R.id.takeaway_fee_price;
      TextView takeawayFeePrice = ViewBindings.findChildViewById(rootView, id);
      if (takeawayFeePrice == null) {
        break missingId;
      }

      id = R.id.takeaway_fee_text;
      TextView takeawayFeeText = ViewBindings.findChildViewById(rootView, id);
      if (takeawayFeeText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of any other type
      // fails here with a ClassCastException.
      return new ViewGoodsPriceBinding((ConstraintLayout) rootView, deliveryFeePrice,
          deliveryFeeText, gstPrice, gstText, takeawayFeePrice, takeawayFeeText);
    }
    // Example: if delivery_fee_price and delivery_fee_text are found but gst_price is not, id
    // holds R.id.gst_price and the message ends in a name of the form package:id/gst_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
