/*
 * Wraps one inflated item_menu_product_package layout, whose root is a ConstraintLayout, and
 * exposes its eight child views as final fields. The inflate overloads build the view tree and
 * hand it to bind, which looks up every child by id and builds the holder only when all of them
 * are found. Otherwise bind throws, naming the first id that was not found.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemMenuProductPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountLabels;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View line;

  @NonNull
  public final TextView packageDesc;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final TextView packagePrice;

  @NonNull
  public final ImageView sellUp;

  @NonNull
  public final TextView tvSecondKindPackage;

  /**
   * Private, so every instance comes from bind, which has already found each argument under the
   * given root.
   */
  private ItemMenuProductPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountLabels, @NonNull ImageView iconImage, @NonNull View line,
      @NonNull TextView packageDesc, @NonNull TextView packageName, @NonNull TextView packagePrice,
      @NonNull ImageView sellUp, @NonNull TextView tvSecondKindPackage) {
    this.rootView = rootView;
    this.discountLabels = discountLabels;
    this.iconImage = iconImage;
    this.line = line;
    this.packageDesc = packageDesc;
    this.packageName = packageName;
    this.packagePrice = packagePrice;
    this.sellUp = sellUp;
    this.tvSecondKindPackage = tvSecondKindPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuProductPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuProductPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // is left false here and done by addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_menu_product_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuProductPackageBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when the block is left by a break it names the
    // view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if discount_labels and icon_image
      // are both absent, the exception names only discount_labels.
      id = R.id.discount_labels;
      TextView discountLabels = ViewBindings.findChildViewById(rootView, id);
      if (discountLabels == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.package_desc;
      TextView packageDesc = ViewBindings.findChildViewById(rootView, id);
      if (packageDesc == null) {
        break missingId;
      }

      id = R.id.package_name;
      TextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.package_price;
      TextView packagePrice = ViewBindings.findChildViewById(rootView, id);
      if (packagePrice == null) {
        break missingId;
      }

      id = R.id.sell_up;
      ImageView sellUp = ViewBindings.findChildViewById(rootView, id);
      if (sellUp == null) {
        break missingId;
      }

      id = R.id.tv_second_kind_package;
      TextView tvSecondKindPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondKindPackage == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed, and the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemMenuProductPackageBinding((ConstraintLayout) rootView, discountLabels,
          iconImage, line, packageDesc, packageName, packagePrice, sellUp, tvSecondKindPackage);
    }
    // Reached only through a break; the resource name of the failed id is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
