/*
 * Connects the order-detail rate label layout, a FrameLayout holding one TextView, to a typed
 * field. inflate builds the view from its layout resource and passes it to bind, which finds the
 * text view by id or throws naming that id.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemOrderDetailRateLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rateLabelText;

  private ItemOrderDetailRateLabelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView rateLabelText) {
    this.rootView = rootView;
    this.rateLabelText = rateLabelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailRateLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root has only the layout params its own
    // layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailRateLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the label's root rather than the parent.
    View root = inflater.inflate(R.layout.item_order_detail_rate_label, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailRateLabelBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block; the null check sits inline.
    int id = R.id.rate_label_text;
    // Only descendants of rootView are searched, so the root itself cannot match.
    TextView rateLabelText = ViewBindings.findChildViewById(rootView, id);
    if (rateLabelText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a FrameLayout; any other type throws ClassCastException.
    return new ItemOrderDetailRateLabelBinding((FrameLayout) rootView, rateLabelText);
  }
}
