/*
 * Wraps the item_menu_product_start_group layout, which exposes no child views, so the binding
 * only holds its root and returns it as a plain View.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ItemMenuProductStartGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemMenuProductStartGroupBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuProductStartGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuProductStartGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_product_start_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuProductStartGroupBinding bind(@NonNull View rootView) {
    // Nothing else checks rootView, so a null root fails here with a NullPointerException whose
    // message is rootView. There is no id lookup that could fail.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemMenuProductStartGroupBinding(rootView);
  }
}
