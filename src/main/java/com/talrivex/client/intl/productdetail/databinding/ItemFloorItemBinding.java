/*
 * Wraps an inflated item_floor_item layout in an object holding typed, final references to its
 * views, so callers read fields instead of searching the tree each time. Both inflate methods end
 * in bind, and bind can also be called directly on a view the caller already has. bind resolves
 * every required view once, in a fixed order, and throws on the first one it cannot find.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.widget.ProductImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemFloorItemBinding implements ViewBinding {
  /**
   * The same view that bind received and that getRoot returns; parentLayout refers to this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final TextView fixedNumber;

  @NonNull
  public final ImageView ivNumAdd;

  @NonNull
  public final ImageView ivNumMinus;

  /**
   * Not looked up by id: bind casts the root itself to ConstraintLayout, so this field and
   * getRoot() return one object.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView productCustomize;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final RelativeLayout productView;

  @NonNull
  public final ImageView sellUp;

  @NonNull
  public final ImageView sugarAllImage;

  @NonNull
  public final TextView topIcon;

  @NonNull
  public final TextView tvCommodityNumber;

  /**
   * Only bind calls this, after each lookup has returned a non-null view, which is what makes the
   * NonNull annotations on the fields hold.
   */
  private ItemFloorItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout countLayout,
      @NonNull TextView fixedNumber, @NonNull ImageView ivNumAdd, @NonNull ImageView ivNumMinus,
      @NonNull ConstraintLayout parentLayout, @NonNull TextView productCustomize,
      @NonNull ProductImageView productImage, @NonNull TextView productName,
      @NonNull TextView productPrice, @NonNull RelativeLayout productView,
      @NonNull ImageView sellUp, @NonNull ImageView sugarAllImage, @NonNull TextView topIcon,
      @NonNull TextView tvCommodityNumber) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.fixedNumber = fixedNumber;
    this.ivNumAdd = ivNumAdd;
    this.ivNumMinus = ivNumMinus;
    this.parentLayout = parentLayout;
    this.productCustomize = productCustomize;
    this.productImage = productImage;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productView = productView;
    this.sellUp = sellUp;
    this.sugarAllImage = sugarAllImage;
    this.topIcon = topIcon;
    this.tvCommodityNumber = tvCommodityNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so no container supplies layout params to the root.
   */
  @NonNull
  public static ItemFloorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than parent,
    // while parent, when given, still supplies layout params; attaching is done by hand below so
    // bind receives the item root.
    View root = inflater.inflate(R.layout.item_floor_item, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloorItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // holding the first view not found; if fixed_number is absent, count_layout has already passed
    // and the message names fixed_number.
    missingId: {
      id = R.id.count_layout;
      // findChildViewById searches only the children of rootView and their subtrees, and returns
      // null when rootView is not a ViewGroup, so such a root fails here on count_layout.
      LinearLayout countLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.fixed_number;
      TextView fixedNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fixedNumber == null) {
        break missingId;
      }

      id = R.id.iv_num_add;
      ImageView ivNumAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNumAdd == null) {
        break missingId;
      }

      id = R.id.iv_num_minus;
      ImageView ivNumMinus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNumMinus == null) {
        break missingId;
      }

      // The root is cast rather than searched because the child search never matches rootView
      // itself; a root of another type throws ClassCastException here instead of the missing-view
      // error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.product_customize;
      TextView productCustomize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCustomize == null) {
        break missingId;
      }

      id = R.id.product_image;
      ProductImageView productImage = (ProductImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_view;
      RelativeLayout productView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      id = R.id.sell_up;
      ImageView sellUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sellUp == null) {
        break missingId;
      }

      id = R.id.sugar_all_image;
      ImageView sugarAllImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sugarAllImage == null) {
        break missingId;
      }

      id = R.id.top_icon;
      TextView topIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.tv_commodity_number;
      TextView tvCommodityNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommodityNumber == null) {
        break missingId;
      }

      return new ItemFloorItemBinding((ConstraintLayout) rootView, countLayout, fixedNumber,
          ivNumAdd, ivNumMinus, parentLayout, productCustomize, productImage, productName,
          productPrice, productView, sellUp, sugarAllImage, topIcon, tvCommodityNumber);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
