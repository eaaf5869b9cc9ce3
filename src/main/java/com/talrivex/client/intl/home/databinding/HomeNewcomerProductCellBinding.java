/*
 * Binds home_newcomer_product_cell: a ConstraintLayout root with eight required children, namely
 * five TextViews, two ImageViews and a SugarLevelView. inflate produces the root and calls bind,
 * which resolves the children in declaration order. The binding is constructed only after every
 * lookup succeeds, so callers never receive a partly filled instance.
 */
package com.talrivex.client.intl.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.sugar.SugarLevelView;

/**
 * Every public field is final and assigned once in the private constructor, which only bind
 * reaches, so each holds a non-null view for the binding's lifetime.
 */
public final class HomeNewcomerProductCellBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView discountLabels;

  public final ImageView ivHomeNewcomerProduct;

  public final ImageView ivProductBottomBg;

  public final SugarLevelView sugarLevel;

  public final TextView tvNewcomerDiscounts;

  public final TextView tvNewcomerProductName;

  public final TextView tvNewcomerProductOriginPrice;

  public final TextView tvNewcomerProductPrice;

  private HomeNewcomerProductCellBinding(ConstraintLayout rootView,
      TextView discountLabels, ImageView ivHomeNewcomerProduct,
      ImageView ivProductBottomBg, SugarLevelView sugarLevel,
      TextView tvNewcomerDiscounts, TextView tvNewcomerProductName,
      TextView tvNewcomerProductOriginPrice, TextView tvNewcomerProductPrice) {
    this.rootView = rootView;
    this.discountLabels = discountLabels;
    this.ivHomeNewcomerProduct = ivHomeNewcomerProduct;
    this.ivProductBottomBg = ivProductBottomBg;
    this.sugarLevel = sugarLevel;
    this.tvNewcomerDiscounts = tvNewcomerDiscounts;
    this.tvNewcomerProductName = tvNewcomerProductName;
    this.tvNewcomerProductOriginPrice = tvNewcomerProductOriginPrice;
    this.tvNewcomerProductPrice = tvNewcomerProductPrice;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomeNewcomerProductCellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeNewcomerProductCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With the one-argument overload the parent is null, so the inflated root gets no layout
    // params from a parent. With a parent, addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.home_newcomer_product_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeNewcomerProductCellBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id is overwritten before each lookup, so at the break it names the child that failed. For
      // example, if sugar_level is absent after discount_labels and both images were found, the
      // message names sugar_level.
      id = R.id.discount_labels;
      TextView discountLabels = ViewBindings.findChildViewById(rootView, id);
      if (discountLabels == null) {
        break missingId;
      }

      id = R.id.iv_home_newcomer_product;
      ImageView ivHomeNewcomerProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeNewcomerProduct == null) {
        break missingId;
      }

      id = R.id.iv_product_bottom_bg;
      ImageView ivProductBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivProductBottomBg == null) {
        break missingId;
      }

      id = R.id.sugar_level;
      // findChildViewById's return type is inferred from the variable, so a view with this id of
      // another class throws ClassCastException here instead of reaching the null check.
      SugarLevelView sugarLevel = ViewBindings.findChildViewById(rootView, id);
      if (sugarLevel == null) {
        break missingId;
      }

      id = R.id.tv_newcomer_discounts;
      TextView tvNewcomerDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (tvNewcomerDiscounts == null) {
        break missingId;
      }

      id = R.id.tv_newcomer_product_name;
      TextView tvNewcomerProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewcomerProductName == null) {
        break missingId;
      }

      id = R.id.tv_newcomer_product_origin_price;
      TextView tvNewcomerProductOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewcomerProductOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_newcomer_product_price;
      TextView tvNewcomerProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewcomerProductPrice == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only after all eight lookups succeed.
      return new HomeNewcomerProductCellBinding((ConstraintLayout) rootView, discountLabels,
          ivHomeNewcomerProduct, ivProductBottomBg, sugarLevel, tvNewcomerDiscounts,
          tvNewcomerProductName, tvNewcomerProductOriginPrice, tvNewcomerProductPrice);
    }
    // Resources.getResourceName converts the failing integer id into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
