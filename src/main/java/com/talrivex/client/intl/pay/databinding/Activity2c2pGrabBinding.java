/*
 * A binding for a layout with no bound children, which stores just the LinearLayout root. Callers
 * may inflate through either overload or call bind on a view they already inflated. That view must
 * be a non-null LinearLayout.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

public final class Activity2c2pGrabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private Activity2c2pGrabBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity2c2pGrabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root detached and without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity2c2pGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_2c2p_grab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity2c2pGrabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup runs first, so this cast is the only type check. It throws ClassCastException
    // when the root is not a LinearLayout.
    return new Activity2c2pGrabBinding((LinearLayout) rootView);
  }
}
