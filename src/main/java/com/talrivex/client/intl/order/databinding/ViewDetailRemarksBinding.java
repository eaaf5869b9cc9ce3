/*
 * Wraps view_detail_remarks, a LinearLayout holding the two TextViews orderRemakesText and
 * orderRemakesTitle. inflate builds the tree and passes it to bind, which finds order_remakes_text
 * and then order_remakes_title. If either is missing, bind throws a NullPointerException naming
 * the first one absent; otherwise the private constructor stores both views alongside the root.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * 订单 备注view
 */

public final class ViewDetailRemarksBinding implements ViewBinding {
  /**
   * bind casts rootView to LinearLayout, so the layout must have one at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderRemakesText;

  @NonNull
  public final TextView orderRemakesTitle;

  private ViewDetailRemarksBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orderRemakesText, @NonNull TextView orderRemakesTitle) {
    this.rootView = rootView;
    this.orderRemakesText = orderRemakesText;
    this.orderRemakesTitle = orderRemakesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailRemarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.view_detail_remarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailRemarksBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of the checks decides the error: if both children are absent, order_remakes_text
      // is named.
      id = R.id.order_remakes_text;
      TextView orderRemakesText = ViewBindings.findChildViewById(rootView, id);
      if (orderRemakesText == null) {
        break missingId;
      }

      id = R.id.order_remakes_title;
      TextView orderRemakesTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderRemakesTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new ViewDetailRemarksBinding((LinearLayout) rootView, orderRemakesText,
          orderRemakesTitle);
    }
    // Turns the missing id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
