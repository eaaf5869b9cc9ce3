/*
 * Binds the product row, whose root is a SwipeRevealLayout and whose children include image, name,
 * count, price, discount description, delete and edit views. `inflate` creates the layout and
 * hands its root to `bind`. `bind` resolves twenty child views by id in a fixed order, stops at
 * the first missing one and throws with its resource name. The root is exposed twice, through
 * getRoot and the srlRoot field, and both refer to the same object.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.widget.ProductImageView;
import com.talrivex.client.intl.preview.widget.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemProductBinding implements ViewBinding {
  private final SwipeRevealLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods from it; the lookup accepts any
   * view class carrying bottom_view.
   */
  public final View bottomView;

  public final ImageView ivComboImg;

  public final ImageView ivDelete;

  public final LinearLayout ivDeleteContainer;

  public final ImageView ivDiscountDesc;

  public final LinearLayout lLDelete;

  public final LinearLayout lLEdit;

  public final LinearLayout llAction;

  public final LinearLayout llDiscountDescContainer;

  /**
   * Not a child lookup: `bind` sets it to the root cast to SwipeRevealLayout, so srlRoot and
   * rootView are the same instance.
   */
  public final SwipeRevealLayout srlRoot;

  public final TextView tvDiscountDesc;

  public final TextView tvProductCount;

  public final TextView tvProductDelete;

  public final TextView tvProductDesc;

  public final TextView tvProductEdit;

  public final TextView tvProductName;

  public final TextView tvProductPriceOrigin;

  public final TextView tvProductPriceReal;

  public final CardView vComboImg;

  /**
   * The lookup's generic result is cast to ProductImageView on assignment, so a different view
   * class under v_product_img throws ClassCastException instead of reaching the missing-view path.
   */
  public final ProductImageView vProductImg;

  public final FrameLayout vProductImgContainer;

  private ItemProductBinding(SwipeRevealLayout rootView, View bottomView,
      ImageView ivComboImg, ImageView ivDelete,
      LinearLayout ivDeleteContainer, ImageView ivDiscountDesc,
      LinearLayout lLDelete, LinearLayout lLEdit, LinearLayout llAction,
      LinearLayout llDiscountDescContainer, SwipeRevealLayout srlRoot,
      TextView tvDiscountDesc, TextView tvProductCount,
      TextView tvProductDelete, TextView tvProductDesc,
      TextView tvProductEdit, TextView tvProductName,
      TextView tvProductPriceOrigin, TextView tvProductPriceReal,
      CardView vComboImg, ProductImageView vProductImg,
      FrameLayout vProductImgContainer) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivComboImg = ivComboImg;
    this.ivDelete = ivDelete;
    this.ivDeleteContainer = ivDeleteContainer;
    this.ivDiscountDesc = ivDiscountDesc;
    this.lLDelete = lLDelete;
    this.lLEdit = lLEdit;
    this.llAction = llAction;
    this.llDiscountDescContainer = llDiscountDescContainer;
    this.srlRoot = srlRoot;
    this.tvDiscountDesc = tvDiscountDesc;
    this.tvProductCount = tvProductCount;
    this.tvProductDelete = tvProductDelete;
    this.tvProductDesc = tvProductDesc;
    this.tvProductEdit = tvProductEdit;
    this.tvProductName = tvProductName;
    this.tvProductPriceOrigin = tvProductPriceOrigin;
    this.tvProductPriceReal = tvProductPriceReal;
    this.vComboImg = vComboImg;
    this.vProductImg = vProductImg;
    this.vProductImgContainer = vProductImgContainer;
  }

  @Override
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  public static ItemProductBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no container layout params until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static ItemProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than parent.
    // Parent still supplies layout params and is dereferenced only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemProductBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out with id left at the view just searched, so the throw below
    // names the first missing view in this order.
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.iv_combo_img;
      ImageView ivComboImg = ViewBindings.findChildViewById(rootView, id);
      if (ivComboImg == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_delete_container;
      LinearLayout ivDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteContainer == null) {
        break missingId;
      }

      id = R.id.iv_discount_desc;
      ImageView ivDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountDesc == null) {
        break missingId;
      }

      id = R.id.lL_delete;
      LinearLayout lLDelete = ViewBindings.findChildViewById(rootView, id);
      if (lLDelete == null) {
        break missingId;
      }

      id = R.id.lL_edit;
      LinearLayout lLEdit = ViewBindings.findChildViewById(rootView, id);
      if (lLEdit == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_discount_desc_container;
      LinearLayout llDiscountDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountDescContainer == null) {
        break missingId;
      }

      // This cast runs mid-sequence, before tv_discount_desc is searched. A root of another type
      // therefore fails here with ClassCastException even if later children would also have been
      // missing. No id is set because the root is not looked up.
      SwipeRevealLayout srlRoot = (SwipeRevealLayout) rootView;

      id = R.id.tv_discount_desc;
      TextView tvDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountDesc == null) {
        break missingId;
      }

      id = R.id.tv_product_count;
      TextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      id = R.id.tv_product_delete;
      TextView tvProductDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDelete == null) {
        break missingId;
      }

      id = R.id.tv_product_desc;
      TextView tvProductDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDesc == null) {
        break missingId;
      }

      id = R.id.tv_product_edit;
      TextView tvProductEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvProductEdit == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_price_origin;
      TextView tvProductPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPriceOrigin == null) {
        break missingId;
      }

      id = R.id.tv_product_price_real;
      TextView tvProductPriceReal = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPriceReal == null) {
        break missingId;
      }

      id = R.id.v_combo_img;
      // vComboImg and ivComboImg are separate lookups under different ids, and both must exist for
      // binding to succeed.
      CardView vComboImg = ViewBindings.findChildViewById(rootView, id);
      if (vComboImg == null) {
        break missingId;
      }

      id = R.id.v_product_img;
      ProductImageView vProductImg = ViewBindings.findChildViewById(rootView, id);
      if (vProductImg == null) {
        break missingId;
      }

      id = R.id.v_product_img_container;
      FrameLayout vProductImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (vProductImgContainer == null) {
        break missingId;
      }

      // The earlier srlRoot cast has already succeeded, so this cast cannot fail, and the first
      // two constructor arguments end up as the same reference.
      return new ItemProductBinding((SwipeRevealLayout) rootView, bottomView, ivComboImg, ivDelete,
          ivDeleteContainer, ivDiscountDesc, lLDelete, lLEdit, llAction, llDiscountDescContainer,
          srlRoot, tvDiscountDesc, tvProductCount, tvProductDelete, tvProductDesc, tvProductEdit,
          tvProductName, tvProductPriceOrigin, tvProductPriceReal, vComboImg, vProductImg,
          vProductImgContainer);
    }
    // Reached only through a break. If every view is present except tv_product_price_real, id
    // equals R.id.tv_product_price_real and the message ends in id/tv_product_price_real.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
