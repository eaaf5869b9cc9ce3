/*
 * Wraps the item_menu_product_tow_kind_tab layout, whose root is itself a CheckedTextView. getRoot
 * returns that view typed as CheckedTextView, and no child lookups occur.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ItemMenuProductTowKindTabBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  private ItemMenuProductTowKindTabBinding(@NonNull CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuProductTowKindTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuProductTowKindTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_product_tow_kind_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuProductTowKindTabBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what rejects a null root. A non-null root of
    // another type fails instead with ClassCastException at the cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemMenuProductTowKindTabBinding((CheckedTextView) rootView);
  }
}
