/*
 * Gives typed access to the children of the sugar addition item, eleven views in all, under a
 * ConstraintLayout root. It covers sale_ views like those of the addition-list item plus the
 * sugar_ views: a nested ConstraintLayout sugar_add_view, a LinearLayout sugar_item, an ImageView
 * and three TextViews. inflate builds the layout and passes it to bind. bind checks each child in
 * order and builds the binding only when all eleven exist. Otherwise it throws with the name of
 * the first missing id.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class ItemAdditionSugarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final ImageView saleRecommendImage;

  @NonNull
  public final TextView saleText;

  /**
   * Declared as a plain ImageView, whereas ItemAdditionListBinding types its sale_tip_image as
   * TopLeftBgImage; each binding is checked only against its own layout, so the two layouts can
   * use different classes for this id.
   */
  @NonNull
  public final ImageView saleTipImage;

  @NonNull
  public final TextView saleTipText;

  @NonNull
  public final TextView sugarAdd;

  @NonNull
  public final ImageView sugarAddBg;

  /**
   * A nested ConstraintLayout, distinct from rootView; getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout sugarAddView;

  /**
   * A LinearLayout container inside the root; since it is a container, the views under it are
   * found by the same lookup that searches under rootView.
   */
  @NonNull
  public final LinearLayout sugarItem;

  @NonNull
  public final TextView sugarNum;

  @NonNull
  public final TextView sugarUnit;

  /**
   * Private, so a binding is built only by bind, and only after all eleven null checks have
   * passed.
   */
  private ItemAdditionSugarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView salePrice,
      @NonNull ImageView saleRecommendImage, @NonNull TextView saleText,
      @NonNull ImageView saleTipImage, @NonNull TextView saleTipText, @NonNull TextView sugarAdd,
      @NonNull ImageView sugarAddBg, @NonNull ConstraintLayout sugarAddView,
      @NonNull LinearLayout sugarItem, @NonNull TextView sugarNum, @NonNull TextView sugarUnit) {
    this.rootView = rootView;
    this.salePrice = salePrice;
    this.saleRecommendImage = saleRecommendImage;
    this.saleText = saleText;
    this.saleTipImage = saleTipImage;
    this.saleTipText = saleTipText;
    this.sugarAdd = sugarAdd;
    this.sugarAddBg = sugarAddBg;
    this.sugarAddView = sugarAddView;
    this.sugarItem = sugarItem;
    this.sugarNum = sugarNum;
    this.sugarUnit = sugarUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdditionSugarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdditionSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; the parent, if any, only provides layout params, and
    // the addView below attaches the root at most once.
    View root = inflater.inflate(R.layout.item_addition_sugar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdditionSugarBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Every lookup searches under rootView, so the sugar views are found wherever they sit in
      // the layout, including inside sugar_add_view or sugar_item.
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
      // The generic lookup is checked against ImageView on assignment; a view with this id that is
      // not an ImageView throws ClassCastException here rather than breaking out.
      ImageView saleTipImage = ViewBindings.findChildViewById(rootView, id);
      if (saleTipImage == null) {
        break missingId;
      }

      id = R.id.sale_tip_text;
      TextView saleTipText = ViewBindings.findChildViewById(rootView, id);
      if (saleTipText == null) {
        break missingId;
      }

      id = R.id.sugar_add;
      TextView sugarAdd = ViewBindings.findChildViewById(rootView, id);
      if (sugarAdd == null) {
        break missingId;
      }

      id = R.id.sugar_add_bg;
      ImageView sugarAddBg = ViewBindings.findChildViewById(rootView, id);
      if (sugarAddBg == null) {
        break missingId;
      }

      // If the earlier ten lookups passed but this one returns null, id holds R.id.sugar_add_view
      // and the exception message names sugar_add_view.
      id = R.id.sugar_add_view;
      ConstraintLayout sugarAddView = ViewBindings.findChildViewById(rootView, id);
      if (sugarAddView == null) {
        break missingId;
      }

      id = R.id.sugar_item;
      LinearLayout sugarItem = ViewBindings.findChildViewById(rootView, id);
      if (sugarItem == null) {
        break missingId;
      }

      id = R.id.sugar_num;
      TextView sugarNum = ViewBindings.findChildViewById(rootView, id);
      if (sugarNum == null) {
        break missingId;
      }

      id = R.id.sugar_unit;
      TextView sugarUnit = ViewBindings.findChildViewById(rootView, id);
      if (sugarUnit == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout as the root element; any other root throws
      // ClassCastException instead of the missing-view error.
      return new ItemAdditionSugarBinding((ConstraintLayout) rootView, salePrice,
          saleRecommendImage, saleText, saleTipImage, saleTipText, sugarAdd, sugarAddBg,
          sugarAddView, sugarItem, sugarNum, sugarUnit);
    }
    // Uses the root's Resources to turn the stored id into its full name, so the message shows the
    // entry name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
