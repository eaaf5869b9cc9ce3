/*
 * Binds the view_order_detail_rate layout, whose root must be a LinearLayout, to its two text
 * views. Both inflate overloads route through bind, which looks up detail_rate_text and then
 * detail_rate_title. It returns a binding only when both are present and otherwise throws naming
 * the first one missing.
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

public final class ViewOrderDetailRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailRateText;

  @NonNull
  public final TextView detailRateTitle;

  private ViewOrderDetailRateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailRateText, @NonNull TextView detailRateTitle) {
    this.rootView = rootView;
    this.detailRateText = detailRateText;
    this.detailRateTitle = detailRateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderDetailRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderDetailRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is done below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order_detail_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderDetailRateBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId:
    {
      id = R.id.detail_rate_text;
      TextView detailRateText = ViewBindings.findChildViewById(rootView, id);
      if (detailRateText == null) {
        break missingId;
      }

      id = R.id.detail_rate_title;
      TextView detailRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailRateTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new ViewOrderDetailRateBinding((LinearLayout) rootView, detailRateText,
          detailRateTitle);
    }
    // Example: if both views are missing, the message names detail_rate_text, since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
