/*
 * Binds the item_select_store layout, a ConstraintLayout root with four text views. inflate
 * produces the view tree and defers to bind. bind requires all four ids and stops at the first
 * absent one by breaking out of the labelled block to throw.
 */
package com.talrivex.client.intl.menu.databinding;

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

public final class ItemSelectStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView switchStore;

  @NonNull
  public final TextView takeDesc;

  @NonNull
  public final TextView takeMode;

  /**
   * Private, and bind is its only caller, so no field is null once the holder is built.
   */
  private ItemSelectStoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView storeName,
      @NonNull TextView switchStore, @NonNull TextView takeDesc, @NonNull TextView takeMode) {
    this.rootView = rootView;
    this.storeName = storeName;
    this.switchStore = switchStore;
    this.takeDesc = takeDesc;
    this.takeMode = takeMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params and attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order store_name, switch_store, take_desc, take_mode. With take_desc and
      // take_mode both missing, the error reports take_desc.
      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.switch_store;
      TextView switchStore = ViewBindings.findChildViewById(rootView, id);
      if (switchStore == null) {
        break missingId;
      }

      id = R.id.take_desc;
      TextView takeDesc = ViewBindings.findChildViewById(rootView, id);
      if (takeDesc == null) {
        break missingId;
      }

      id = R.id.take_mode;
      TextView takeMode = ViewBindings.findChildViewById(rootView, id);
      if (takeMode == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemSelectStoreBinding((ConstraintLayout) rootView, storeName, switchStore,
          takeDesc, takeMode);
    }
    // id still holds the failed lookup, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
