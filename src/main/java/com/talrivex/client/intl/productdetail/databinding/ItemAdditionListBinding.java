/*
 * Gives typed access to the children of one addition-list item: a nested ConstraintLayout
 * sale_item_bg, three TextViews, an ImageView and a TopLeftBgImage, all under a ConstraintLayout
 * root. inflate builds the item from its layout and hands the root to bind. bind resolves the six
 * children in order and constructs the binding only when all of them were found. Otherwise it
 * throws, naming the first id it could not find. Every field is final and set once in the private
 * constructor.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.view.TopLeftBgImage;

public final class ItemAdditionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root; it is a separate view from rootView and is returned
   * by this field, not by getRoot.
   */
  @NonNull
  public final ConstraintLayout saleItemBg;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final ImageView saleRecommendImage;

  @NonNull
  public final TextView saleText;

  /**
   * Typed as the custom TopLeftBgImage, so the layout's view with this id has to be that class or
   * a subclass of it.
   */
  @NonNull
  public final TopLeftBgImage saleTipImage;

  @NonNull
  public final TextView saleTipText;

  private ItemAdditionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout saleItemBg, @NonNull TextView salePrice,
      @NonNull ImageView saleRecommendImage, @NonNull TextView saleText,
      @NonNull TopLeftBgImage saleTipImage, @NonNull TextView saleTipText) {
    this.rootView = rootView;
    this.saleItemBg = saleItemBg;
    this.salePrice = salePrice;
    this.saleRecommendImage = saleRecommendImage;
    this.saleText = saleText;
    this.saleTipImage = saleTipImage;
    this.saleTipText = saleTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdditionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdditionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when attachToParent is true; attaching is left to the
    // explicit addView so the parent is added to at most once.
    View root = inflater.inflate(R.layout.item_addition_list, parent, false);
    // Calls addView on parent directly, so a null parent with attachToParent set to true throws
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdditionListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The lookups stop at the first missing child; if sale_item_bg is found but sale_price is
      // not, id ends as R.id.sale_price and nothing after it is checked.
      id = R.id.sale_item_bg;
      ConstraintLayout saleItemBg = ViewBindings.findChildViewById(rootView, id);
      if (saleItemBg == null) {
        break missingId;
      }

      id = R.id.sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.sale_recommend_image;
      ImageView saleRecommendImage = ViewBindings.findChildViewById(rootView, id);
      if (saleRecommendImage == null) {
        break missingId;
      }

      id = R.id.sale_text;
      TextView saleText = ViewBindings.findChildViewById(rootView, id);
      if (saleText == null) {
        break missingId;
      }

      id = R.id.sale_tip_image;
      // findChildViewById is generic, and the assignment checks the result against TopLeftBgImage;
      // a plain ImageView with this id throws ClassCastException here instead of breaking out.
      TopLeftBgImage saleTipImage = ViewBindings.findChildViewById(rootView, id);
      if (saleTipImage == null) {
        break missingId;
      }

      id = R.id.sale_tip_text;
      TextView saleTipText = ViewBindings.findChildViewById(rootView, id);
      if (saleTipText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root element throws ClassCastException on
      // this cast.
      return new ItemAdditionListBinding((ConstraintLayout) rootView, saleItemBg, salePrice,
          saleRecommendImage, saleText, saleTipImage, saleTipText);
    }
    // The full name, in the form package:id/entry, is read from the root's Resources; it names the
    // first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
