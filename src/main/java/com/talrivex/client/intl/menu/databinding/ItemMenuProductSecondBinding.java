/*
 * Holds the two text views of the item_menu_product_second layout, whose root is a FrameLayout.
 * inflate builds the tree and passes it to bind, which resolves fold_text_btn and then
 * second_kind_name and fails on the first one that is absent.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemMenuProductSecondBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView foldTextBtn;

  @NonNull
  public final TextView secondKindName;

  private ItemMenuProductSecondBinding(@NonNull FrameLayout rootView,
      @NonNull TextView foldTextBtn, @NonNull TextView secondKindName) {
    this.rootView = rootView;
    this.foldTextBtn = foldTextBtn;
    this.secondKindName = secondKindName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuProductSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuProductSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_product_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuProductSecondBinding bind(@NonNull View rootView) {
    // id is left holding whichever lookup failed, so the message below names it. For example, when
    // fold_text_btn is found but second_kind_name is missing, id ends at R.id.second_kind_name.
    int id;
    missingId: {
      id = R.id.fold_text_btn;
      TextView foldTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (foldTextBtn == null) {
        break missingId;
      }

      id = R.id.second_kind_name;
      TextView secondKindName = ViewBindings.findChildViewById(rootView, id);
      if (secondKindName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new ItemMenuProductSecondBinding((FrameLayout) rootView, foldTextBtn, secondKindName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
