/*
 * Binds R.layout.item_menu_product_end_group, whose only bound view is its FrameLayout root; the
 * binding exposes nothing but getRoot().
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

public final class ItemMenuProductEndGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemMenuProductEndGroupBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuProductEndGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuProductEndGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.item_menu_product_end_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuProductEndGroupBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this check is the only guard keeping a null root from
    // producing a binding whose getRoot() returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMenuProductEndGroupBinding((FrameLayout) rootView);
  }
}
