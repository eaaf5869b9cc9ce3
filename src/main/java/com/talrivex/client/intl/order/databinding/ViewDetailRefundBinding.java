/*
 * Wraps view_detail_refund, a ConstraintLayout showing a refund's title, time and price in three
 * TextViews. inflate builds the tree and passes it to bind. bind finds order_refund_price,
 * order_refund_time and order_refund_title in that order and throws a NullPointerException naming
 * the first one absent, so any binding it returns has all three set.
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
 * 订单 退款view
 */

public final class ViewDetailRefundBinding implements ViewBinding {
  /**
   * bind casts rootView to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderRefundPrice;

  @NonNull
  public final TextView orderRefundTime;

  @NonNull
  public final TextView orderRefundTitle;

  private ViewDetailRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderRefundPrice, @NonNull TextView orderRefundTime,
      @NonNull TextView orderRefundTitle) {
    this.rootView = rootView;
    this.orderRefundPrice = orderRefundPrice;
    this.orderRefundTime = orderRefundTime;
    this.orderRefundTitle = orderRefundTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_detail_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailRefundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order matters only for the error: if both price and title are missing, price is named.
      id = R.id.order_refund_price;
      TextView orderRefundPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundPrice == null) {
        break missingId;
      }

      id = R.id.order_refund_time;
      TextView orderRefundTime = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundTime == null) {
        break missingId;
      }

      id = R.id.order_refund_title;
      TextView orderRefundTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderRefundTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new ViewDetailRefundBinding((ConstraintLayout) rootView, orderRefundPrice,
          orderRefundTime, orderRefundTitle);
    }
    // Reached only after a break, with id holding the missing child's id, which getResourceName
    // renders as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
