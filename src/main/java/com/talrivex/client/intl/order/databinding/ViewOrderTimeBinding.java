/*
 * Wraps the view_order_time layout in typed references to its LinearLayoutCompat root and five
 * child views. Both inflate overloads end in bind, which looks up every child by id and only then
 * calls the private constructor. An instance therefore always has all five fields set, each
 * exactly once. A layout missing any of the children fails in bind before a binding exists.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderTimeBinding implements ViewBinding {
  /**
   * bind casts the given root to this type, so a layout whose root is another class throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout finishTime;

  @NonNull
  public final TextView orderFinishText;

  @NonNull
  public final TextView orderFinishTime;

  @NonNull
  public final TextView orderPlacedText;

  @NonNull
  public final TextView orderPlacedTime;

  private ViewOrderTimeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout finishTime, @NonNull TextView orderFinishText,
      @NonNull TextView orderFinishTime, @NonNull TextView orderPlacedText,
      @NonNull TextView orderPlacedTime) {
    this.rootView = rootView;
    this.finishTime = finishTime;
    this.orderFinishText = orderFinishText;
    this.orderFinishTime = orderFinishTime;
    this.orderPlacedText = orderPlacedText;
    this.orderPlacedTime = orderPlacedTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and does not attach the view. Attaching
    // is done below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_order_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderTimeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.finish_time;
      // The lookups run in a fixed order, so when several ids are absent, the first one
      // (finish_time) is the one reported.
      LinearLayout finishTime = ViewBindings.findChildViewById(rootView, id);
      if (finishTime == null) {
        break missingId;
      }

      id = R.id.order_finish_text;
      TextView orderFinishText = ViewBindings.findChildViewById(rootView, id);
      if (orderFinishText == null) {
        break missingId;
      }

      id = R.id.order_finish_time;
      TextView orderFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (orderFinishTime == null) {
        break missingId;
      }

      id = R.id.order_placed_text;
      TextView orderPlacedText = ViewBindings.findChildViewById(rootView, id);
      if (orderPlacedText == null) {
        break missingId;
      }

      id = R.id.order_placed_time;
      TextView orderPlacedTime = ViewBindings.findChildViewById(rootView, id);
      if (orderPlacedTime == null) {
        break missingId;
      }

      return new ViewOrderTimeBinding((LinearLayoutCompat) rootView, finishTime, orderFinishText,
          orderFinishTime, orderPlacedText, orderPlacedTime);
    }
    // id still holds the id whose lookup failed, because the break skips every later assignment.
    // Its resource name, in package:type/entry form, ends the message: for example, a name ending
    // in id/order_placed_time when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
