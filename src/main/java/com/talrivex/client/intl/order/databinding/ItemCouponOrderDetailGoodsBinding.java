/*
 * Connects the coupon order-detail goods row layout to ten typed child views under a
 * ConstraintLayout root. inflate creates the view tree from the layout resource and calls bind.
 * bind resolves each required child by id in declaration order and throws on the first one that is
 * absent. The children are two ImageViews, a CardView and seven TextViews, covering the goods
 * icon, image, name, count, price, card description and rate. Holding them as fields lets callers
 * fill a row without repeated id searches.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemCouponOrderDetailGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardDesc;

  @NonNull
  public final ImageView goodsIcon;

  @NonNull
  public final CardView goodsIconBg;

  @NonNull
  public final TextView goodsIconPrice;

  @NonNull
  public final TextView goodsIconTitle;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsNum;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView rate;

  private ItemCouponOrderDetailGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardDesc, @NonNull ImageView goodsIcon, @NonNull CardView goodsIconBg,
      @NonNull TextView goodsIconPrice, @NonNull TextView goodsIconTitle,
      @NonNull ImageView goodsImage, @NonNull TextView goodsName, @NonNull TextView goodsNum,
      @NonNull TextView goodsPrice, @NonNull TextView rate) {
    this.rootView = rootView;
    this.cardDesc = cardDesc;
    this.goodsIcon = goodsIcon;
    this.goodsIconBg = goodsIconBg;
    this.goodsIconPrice = goodsIconPrice;
    this.goodsIconTitle = goodsIconTitle;
    this.goodsImage = goodsImage;
    this.goodsName = goodsName;
    this.goodsNum = goodsNum;
    this.goodsPrice = goodsPrice;
    this.rate = rate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponOrderDetailGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the row root gets only the layout params its
    // own layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponOrderDetailGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this row's root. A non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_coupon_order_detail_goods, parent, false);
    // Callers passing true must also pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponOrderDetailGoodsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labelled block acts as a single exit for every failed lookup, so all ten checks share
    // one error path below.
    missingId: {
      id = R.id.card_desc;
      // findChildViewById looks only among the root's descendants and returns null when no view
      // has the id.
      TextView cardDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardDesc == null) {
        break missingId;
      }

      id = R.id.goods_icon;
      ImageView goodsIcon = ViewBindings.findChildViewById(rootView, id);
      if (goodsIcon == null) {
        break missingId;
      }

      id = R.id.goods_icon_bg;
      // The value is typed as CardView, so the view carrying goods_icon_bg in the layout must be a
      // CardView, or the assignment throws ClassCastException.
      CardView goodsIconBg = ViewBindings.findChildViewById(rootView, id);
      if (goodsIconBg == null) {
        break missingId;
      }

      id = R.id.goods_icon_price;
      TextView goodsIconPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsIconPrice == null) {
        break missingId;
      }

      id = R.id.goods_icon_title;
      TextView goodsIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsIconTitle == null) {
        break missingId;
      }

      id = R.id.goods_image;
      ImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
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

      id = R.id.rate;
      // rate is the last of the ten lookups, so reaching the constructor means every child was
      // found.
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout; any other root type throws ClassCastException at
      // this cast.
      return new ItemCouponOrderDetailGoodsBinding((ConstraintLayout) rootView, cardDesc, goodsIcon,
          goodsIconBg, goodsIconPrice, goodsIconTitle, goodsImage, goodsName, goodsNum, goodsPrice,
          rate);
    }
    // id holds the failing lookup's id at this point. For example, if the first six lookups
    // succeed and goods_name fails, the message names goods_name. An id unknown to these resources
    // makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
