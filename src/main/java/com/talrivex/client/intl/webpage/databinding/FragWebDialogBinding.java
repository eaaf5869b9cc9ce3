/*
 * Gives callers the root of the frag_web_dialog layout, typed as a LinearLayout, through the usual
 * inflate-then-bind path. No child views are looked up, so bind only checks the root and casts it.
 */
package com.talrivex.client.intl.webpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

public final class FragWebDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragWebDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragWebDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragWebDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_web_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because it receives the view here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragWebDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException, so the layout's top
    // element must stay a LinearLayout.
    return new FragWebDialogBinding((LinearLayout) rootView);
  }
}
