/*
 * Binds the view_order_rider layout, whose root must be a ConstraintLayout, to three text views.
 * Both inflate overloads pass the inflated root to bind, which looks up call_phone, rider_name and
 * rider_title in that order. bind returns a binding only when all three are found and otherwise
 * throws naming the first one missing.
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

public final class ViewOrderRiderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callPhone;

  @NonNull
  public final TextView riderName;

  @NonNull
  public final TextView riderTitle;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private ViewOrderRiderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView callPhone,
      @NonNull TextView riderName, @NonNull TextView riderTitle) {
    this.rootView = rootView;
    this.callPhone = callPhone;
    this.riderName = riderName;
    this.riderTitle = riderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderRiderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderRiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching; a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_order_rider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderRiderBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId:
    {
      id = R.id.call_phone;
      TextView callPhone = ViewBindings.findChildViewById(rootView, id);
      if (callPhone == null) {
        break missingId;
      }

      id = R.id.rider_name;
      TextView riderName = ViewBindings.findChildViewById(rootView, id);
      if (riderName == null) {
        break missingId;
      }

      id = R.id.rider_title;
      TextView riderTitle = ViewBindings.findChildViewById(rootView, id);
      if (riderTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new ViewOrderRiderBinding((ConstraintLayout) rootView, callPhone, riderName,
          riderTitle);
    }
    // Example: if call_phone exists but rider_name does not, the message names rider_name even
    // when rider_title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
