/*
 * Binds the product_image_layout layout: a ConstraintLayout root with four ImageViews and one
 * SugarLevelView. The inflate overloads build the tree and hand it to bind. bind resolves
 * circle_bg, icon_image, icon_shade, image_placeholder and sugar_level in that order and creates
 * the instance only if none is missing. Each field is final and set once, and the first absent id
 * is reported in a NullPointerException.
 */
package com.talrivex.client.intl.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.sugar.SugarLevelView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout res/layout/product_image_layout.xml.
 */
public final class ProductImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleBg;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView iconShade;

  @NonNull
  public final ImageView imagePlaceholder;

  @NonNull
  public final SugarLevelView sugarLevel;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private ProductImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleBg, @NonNull ImageView iconImage, @NonNull ImageView iconShade,
      @NonNull ImageView imagePlaceholder, @NonNull SugarLevelView sugarLevel) {
    this.rootView = rootView;
    this.circleBg = circleBg;
    this.iconImage = iconImage;
    this.iconShade = iconShade;
    this.imagePlaceholder = imagePlaceholder;
    this.sugarLevel = sugarLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller must add the returned
   * ConstraintLayout to a container.
   */
  @NonNull
  public static ProductImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so parent only provides layout params during inflation;
   * attachToParent true requires a non-null parent for the addView call.
   */
  @NonNull
  public static ProductImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_image_layout, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps root as the layout's own ConstraintLayout, which bind casts.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductImageLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, the block is left with id set to that view's id.
    int id;
    // Example: if the three image views circle_bg, icon_image and icon_shade are found but
    // image_placeholder is absent, id stays R.id.image_placeholder and sugar_level is never
    // searched.
    missingId: {
      id = R.id.circle_bg;
      ImageView circleBg = ViewBindings.findChildViewById(rootView, id);
      if (circleBg == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_shade;
      ImageView iconShade = ViewBindings.findChildViewById(rootView, id);
      if (iconShade == null) {
        break missingId;
      }

      id = R.id.image_placeholder;
      ImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.sugar_level;
      // The result is assigned to SugarLevelView, so any other view type under this id raises a
      // ClassCastException.
      SugarLevelView sugarLevel = ViewBindings.findChildViewById(rootView, id);
      if (sugarLevel == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast requires a ConstraintLayout
      // root.
      return new ProductImageLayoutBinding((ConstraintLayout) rootView, circleBg, iconImage,
          iconShade, imagePlaceholder, sugarLevel);
    }
    // Turns the numeric id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
