/*
 * Wraps the view_store_info layout in typed references to its ConstraintLayout root and four
 * TextViews. Both inflate overloads route through bind, which requires all four children and only
 * then builds the binding. Its public final fields are therefore never null and never reassigned.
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

public final class ViewStoreInfoBinding implements ViewBinding {
  /**
   * This is the root that bind received, cast to ConstraintLayout. A root of a different type
   * throws ClassCastException during bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressIcon;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final TextView storeDetail;

  @NonNull
  public final TextView storeName;

  private ViewStoreInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressIcon,
      @NonNull TextView storeAddress, @NonNull TextView storeDetail, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.addressIcon = addressIcon;
    this.storeAddress = storeAddress;
    this.storeDetail = storeDetail;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false gives a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here and applied below through addView. That call needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoreInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.address_icon;
      // The lookups go address_icon, store_address, store_detail, store_name. The first absent one
      // stops the block and is named in the error.
      TextView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.store_address;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.store_detail;
      TextView storeDetail = ViewBindings.findChildViewById(rootView, id);
      if (storeDetail == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      return new ViewStoreInfoBinding((ConstraintLayout) rootView, addressIcon, storeAddress,
          storeDetail, storeName);
    }
    // The exception is a NullPointerException carrying the id's package:type/entry name, not a
    // null value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
