/*
 * Connects the goods entry shown inside a coupon order-list row to five typed child views under a
 * ConstraintLayout root. inflate builds the view from the layout resource and hands its root to
 * bind. bind resolves two ImageViews, a CardView and two TextViews by id in order, and throws on
 * the first one it cannot find.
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

public final class ItemOrderListCouponGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goodsIcon;

  @NonNull
  public final CardView goodsIconBg;

  @NonNull
  public final TextView goodsIconTitle;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final TextView goodsName;

  private ItemOrderListCouponGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView goodsIcon, @NonNull CardView goodsIconBg,
      @NonNull TextView goodsIconTitle, @NonNull ImageView goodsImage,
      @NonNull TextView goodsName) {
    this.rootView = rootView;
    this.goodsIcon = goodsIcon;
    this.goodsIconBg = goodsIconBg;
    this.goodsIconTitle = goodsIconTitle;
    this.goodsImage = goodsImage;
    this.goodsName = goodsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListCouponGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root keeps only the layout params its own layout
    // declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListCouponGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this entry's root, which bind needs.
    View root = inflater.inflate(R.layout.item_order_list_coupon_goods, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListCouponGoodsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the one shared error path.
    missingId: {
      id = R.id.goods_icon;
      // The search covers descendants of rootView only; a missing id gives null rather than an
      // exception.
      ImageView goodsIcon = ViewBindings.findChildViewById(rootView, id);
      if (goodsIcon == null) {
        break missingId;
      }

      id = R.id.goods_icon_bg;
      // The view with goods_icon_bg must be a CardView for this typed assignment to succeed.
      CardView goodsIconBg = ViewBindings.findChildViewById(rootView, id);
      if (goodsIconBg == null) {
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

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new ItemOrderListCouponGoodsBinding((ConstraintLayout) rootView, goodsIcon, goodsIconBg,
          goodsIconTitle, goodsImage, goodsName);
    }
    // id is the failing lookup's id. For example, if goods_icon and goods_icon_bg resolve but
    // goods_icon_title does not, the message names goods_icon_title. Unknown ids make
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
