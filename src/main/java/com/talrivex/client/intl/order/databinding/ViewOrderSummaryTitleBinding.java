/*
 * Binds the view_order_summary_title layout, whose root must be a ConstraintLayout, to its two
 * text views. The inflate overloads inflate the layout and hand it to bind, which looks up
 * order_goods_no and then order_goods_title. bind returns a binding with both fields set, or
 * throws naming the first id not found.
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

public final class ViewOrderSummaryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderGoodsNo;

  @NonNull
  public final TextView orderGoodsTitle;

  private ViewOrderSummaryTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderGoodsNo, @NonNull TextView orderGoodsTitle) {
    this.rootView = rootView;
    this.orderGoodsNo = orderGoodsNo;
    this.orderGoodsTitle = orderGoodsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderSummaryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderSummaryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attachment is a separate addView, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order_summary_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSummaryTitleBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId:
    {
      id = R.id.order_goods_no;
      TextView orderGoodsNo = ViewBindings.findChildViewById(rootView, id);
      if (orderGoodsNo == null) {
        break missingId;
      }

      id = R.id.order_goods_title;
      TextView orderGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderGoodsTitle == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast to succeed.
      return new ViewOrderSummaryTitleBinding((ConstraintLayout) rootView, orderGoodsNo,
          orderGoodsTitle);
    }
    // Example: if neither view is present, the message names order_goods_no, since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
