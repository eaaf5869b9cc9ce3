/*
 * Inflates or wraps the pay_layout_state_success layout, which needs no child lookups. Both fields
 * point at the root LinearLayout. The inflate overloads delegate to bind, which only checks the
 * root for null and casts it.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

public final class PayLayoutStateSuccessBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The same object as rootView.
   */
  public final LinearLayout llBtnContainer;

  private PayLayoutStateSuccessBinding(LinearLayout rootView,
      LinearLayout llBtnContainer) {
    this.rootView = rootView;
    this.llBtnContainer = llBtnContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PayLayoutStateSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayLayoutStateSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_layout_state_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayLayoutStateSuccessBinding bind(View rootView) {
    // No lookup runs on rootView, and casting null does not throw, so without this check a null
    // root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llBtnContainer = (LinearLayout) rootView;

    return new PayLayoutStateSuccessBinding((LinearLayout) rootView, llBtnContainer);
  }
}
