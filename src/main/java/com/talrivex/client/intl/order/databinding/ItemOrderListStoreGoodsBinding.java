/*
 * Wraps item_order_list_store_goods, which has a ConstraintLayout root and six child views with
 * ids, among them a ProductImageView and a nested ConstraintLayout. Instances come from inflate,
 * which builds the tree and passes it to bind, or from bind on a tree that already exists. bind
 * checks each child in turn and throws a NullPointerException naming the first absent id, so every
 * field of a binding it returns is non-null.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.widget.ProductImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * 商品展示的小模块
 */

public final class ItemOrderListStoreGoodsBinding implements ViewBinding {
  /**
   * bind casts rootView to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The goods_icon element must be a ProductImageView or a subclass, because a different view type
   * under that id fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final ProductImageView goodsIcon;

  @NonNull
  public final ImageView goodsIcon2;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsNum;

  @NonNull
  public final TextView goodsStandards;

  @NonNull
  public final ConstraintLayout iconImage;

  private ItemOrderListStoreGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProductImageView goodsIcon, @NonNull ImageView goodsIcon2,
      @NonNull TextView goodsName, @NonNull TextView goodsNum, @NonNull TextView goodsStandards,
      @NonNull ConstraintLayout iconImage) {
    this.rootView = rootView;
    this.goodsIcon = goodsIcon;
    this.goodsIcon2 = goodsIcon2;
    this.goodsName = goodsName;
    this.goodsNum = goodsNum;
    this.goodsStandards = goodsStandards;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListStoreGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListStoreGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_list_store_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListStoreGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is named when several are missing: goods_icon
      // is checked first and icon_image last.
      id = R.id.goods_icon;
      ProductImageView goodsIcon = ViewBindings.findChildViewById(rootView, id);
      if (goodsIcon == null) {
        break missingId;
      }

      id = R.id.goods_icon_2;
      ImageView goodsIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (goodsIcon2 == null) {
        break missingId;
      }

      id = R.id.goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.goods_num;
      TextView goodsNum = ViewBindings.findChildViewById(rootView, id);
      if (goodsNum == null) {
        break missingId;
      }

      id = R.id.goods_standards;
      TextView goodsStandards = ViewBindings.findChildViewById(rootView, id);
      if (goodsStandards == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ConstraintLayout iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new ItemOrderListStoreGoodsBinding((ConstraintLayout) rootView, goodsIcon, goodsIcon2,
          goodsName, goodsNum, goodsStandards, iconImage);
    }
    // Reached only after a break, with id holding the missing child's id, which getResourceName
    // renders in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
