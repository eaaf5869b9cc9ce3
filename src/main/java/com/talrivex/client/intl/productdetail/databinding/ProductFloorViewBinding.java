/*
 * Binds the product_floor_view layout: a LinearLayout root holding a title, a line view, a
 * RecyclerView and the NutritionalInfoView and SkuAttrsLayout custom views. Callers create it
 * through inflate or wrap an existing view through bind; both paths end in bind, which checks all
 * five views in field order and throws on the first absent one.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.productdetail.view.NutritionalInfoView;
import com.talrivex.client.intl.productdetail.view.SkuAttrsLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ProductFloorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as plain View; bind does no cast, so any view type under the line id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final NutritionalInfoView nutritionInfo;

  @NonNull
  public final RecyclerView rvFloor;

  @NonNull
  public final SkuAttrsLayout skuAttrs;

  @NonNull
  public final TextView tvTitle;

  private ProductFloorViewBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull NutritionalInfoView nutritionInfo, @NonNull RecyclerView rvFloor,
      @NonNull SkuAttrsLayout skuAttrs, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.line = line;
    this.nutritionInfo = nutritionInfo;
    this.rvFloor = rvFloor;
    this.skuAttrs = skuAttrs;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductFloorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductFloorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent, so bind receives the layout root; parent, if
    // any, only supplies layout params until the optional addView below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.product_floor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductFloorViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, the break leaves the id of the missing view; with
    // rv_floor absent, line and nutrition_info pass and the message names rv_floor.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      // A view found under nutrition_info that is not a NutritionalInfoView fails with
      // ClassCastException here, not with the missing-view error.
      NutritionalInfoView nutritionInfo = (NutritionalInfoView) ViewBindings.findChildViewById(rootView, id);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.rv_floor;
      RecyclerView rvFloor = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFloor == null) {
        break missingId;
      }

      id = R.id.sku_attrs;
      SkuAttrsLayout skuAttrs = (SkuAttrsLayout) ViewBindings.findChildViewById(rootView, id);
      if (skuAttrs == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ProductFloorViewBinding((LinearLayout) rootView, line, nutritionInfo, rvFloor,
          skuAttrs, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
