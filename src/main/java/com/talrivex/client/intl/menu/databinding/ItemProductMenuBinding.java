/*
 * Binds the item_product_menu layout and exposes five looked-up children, plus the root
 * ConstraintLayout under a second name, menuLayout. inflate creates the tree and passes it to
 * bind, which searches for each id in turn and throws, naming the first one not found.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemProductMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView index;

  @NonNull
  public final FrameLayout menuIcon;

  @NonNull
  public final ImageView menuIconImage;

  @NonNull
  public final TextView menuIconText;

  /**
   * The same object that getRoot returns; it is taken from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final TextView tvMenuName;

  private ItemProductMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView index,
      @NonNull FrameLayout menuIcon, @NonNull ImageView menuIconImage,
      @NonNull TextView menuIconText, @NonNull ConstraintLayout menuLayout,
      @NonNull TextView tvMenuName) {
    this.rootView = rootView;
    this.index = index;
    this.menuIcon = menuIcon;
    this.menuIconImage = menuIconImage;
    this.menuIconText = menuIconText;
    this.menuLayout = menuLayout;
    this.tvMenuName = tvMenuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_product_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductMenuBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.index;
      ImageView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      FrameLayout menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_icon_image;
      ImageView menuIconImage = ViewBindings.findChildViewById(rootView, id);
      if (menuIconImage == null) {
        break missingId;
      }

      id = R.id.menu_icon_text;
      TextView menuIconText = ViewBindings.findChildViewById(rootView, id);
      if (menuIconText == null) {
        break missingId;
      }

      // The root view doubles as the menu layout.
      ConstraintLayout menuLayout = (ConstraintLayout) rootView;

      id = R.id.tv_menu_name;
      TextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      // rootView is cast again here, so the first and sixth constructor arguments refer to the
      // same view.
      return new ItemProductMenuBinding((ConstraintLayout) rootView, index, menuIcon, menuIconImage,
          menuIconText, menuLayout, tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
