/*
 * Connects the order-detail goods row layout to nine typed child views under a ConstraintLayout
 * root. The public inflate overloads produce the view tree from the layout resource and feed its
 * root to bind. bind looks up each child by id, stopping at the first one missing and reporting it
 * by name. The fields cover a ProductImageView and a plain ImageView for goods icons, a nested
 * ConstraintLayout, promotion icon and text, and TextViews for name, count, price and standards.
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

public final class ItemOrderDetailGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProductImageView goodsIcon;

  @NonNull
  public final ImageView goodsIcon2;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsNum;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView goodsStandards;

  @NonNull
  public final ConstraintLayout iconImage;

  @NonNull
  public final ImageView promotionIcon;

  @NonNull
  public final TextView promotionText;

  private ItemOrderDetailGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProductImageView goodsIcon, @NonNull ImageView goodsIcon2,
      @NonNull TextView goodsName, @NonNull TextView goodsNum, @NonNull TextView goodsPrice,
      @NonNull TextView goodsStandards, @NonNull ConstraintLayout iconImage,
      @NonNull ImageView promotionIcon, @NonNull TextView promotionText) {
    this.rootView = rootView;
    this.goodsIcon = goodsIcon;
    this.goodsIcon2 = goodsIcon2;
    this.goodsName = goodsName;
    this.goodsNum = goodsNum;
    this.goodsPrice = goodsPrice;
    this.goodsStandards = goodsStandards;
    this.iconImage = iconImage;
    this.promotionIcon = promotionIcon;
    this.promotionText = promotionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the row root keeps only the layout params its
    // own layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the inflater therefore returns this row's root, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.item_order_detail_goods, parent, false);
    // Precondition: a true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailGoodsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block, so the nine checks all share the error path after
    // it.
    missingId: {
      id = R.id.goods_icon;
      // The lookup searches descendants of rootView only, and the found view must be a
      // ProductImageView for this assignment to succeed.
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

      id = R.id.goods_price;
      TextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.goods_standards;
      TextView goodsStandards = ViewBindings.findChildViewById(rootView, id);
      if (goodsStandards == null) {
        break missingId;
      }

      id = R.id.icon_image;
      // iconImage is a ConstraintLayout inside the root, distinct from the root returned by
      // getRoot().
      ConstraintLayout iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.promotion_icon;
      ImageView promotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (promotionIcon == null) {
        break missingId;
      }

      id = R.id.promotion_text;
      TextView promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemOrderDetailGoodsBinding((ConstraintLayout) rootView, goodsIcon, goodsIcon2,
          goodsName, goodsNum, goodsPrice, goodsStandards, iconImage, promotionIcon, promotionText);
    }
    // id is the id of the lookup that broke out. If goods_icon and goods_icon_2 resolve but
    // goods_name does not, the message names goods_name. getResourceName throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
