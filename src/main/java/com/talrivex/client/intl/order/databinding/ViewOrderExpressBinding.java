/*
 * Binds the view_order_express layout, whose root must be a ConstraintLayout, to five text views.
 * The inflate overloads both finish in bind, which a caller can also use on an existing view. bind
 * looks up address_tag, expand_icon, express_address, user_name and user_phone_no in that order.
 * It builds the binding only when all are found and otherwise throws for the first absent id, so a
 * built instance has no null field.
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

public final class ViewOrderExpressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTag;

  /**
   * Typed as a TextView, so the layout must use a TextView or subclass under expand_icon, or the
   * lookup's assignment in bind fails.
   */
  @NonNull
  public final TextView expandIcon;

  @NonNull
  public final TextView expressAddress;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhoneNo;

  /**
   * Called only from bind, after all five lookups have succeeded.
   */
  private ViewOrderExpressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressTag,
      @NonNull TextView expandIcon, @NonNull TextView expressAddress, @NonNull TextView userName,
      @NonNull TextView userPhoneNo) {
    this.rootView = rootView;
    this.addressTag = addressTag;
    this.expandIcon = expandIcon;
    this.expressAddress = expressAddress;
    this.userName = userName;
    this.userPhoneNo = userPhoneNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderExpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the root take layout params from it; attaching
    // is a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderExpressBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId:
    {
      id = R.id.address_tag;
      TextView addressTag = ViewBindings.findChildViewById(rootView, id);
      if (addressTag == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      TextView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.express_address;
      TextView expressAddress = ViewBindings.findChildViewById(rootView, id);
      if (expressAddress == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone_no;
      TextView userPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneNo == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new ViewOrderExpressBinding((ConstraintLayout) rootView, addressTag, expandIcon,
          expressAddress, userName, userPhoneNo);
    }
    // Example: if address_tag, expand_icon and express_address are found but user_name is not, id
    // holds R.id.user_name and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
