/*
 * Binds the voucher purchase layout by holding only its FrameLayout root, since no child views are
 * exposed; inflate produces the root and bind wraps it.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;

public final class ActivityVoucherPurchaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityVoucherPurchaseBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root through parent, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_voucher_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherPurchaseBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and yield a binding holding null;
    // here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVoucherPurchaseBinding((FrameLayout) rootView);
  }
}
