/*
 * Binds the popup_sugar_customized layout to typed, final fields, one per required view, so the
 * popup's code reaches its controls, product details, scroll area and nested custom views without
 * repeated tree searches. The inflate overloads create the layout and hand its root to bind, and
 * bind can also be called on an existing view. bind resolves the views in field order and throws
 * on the first one absent, naming it in the message.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.widget.ProductImageView;
import com.talrivex.client.intl.productdetail.view.NutritionalInfoView;
import com.talrivex.client.intl.productdetail.view.ProductDetailBottomLayout;
import com.talrivex.client.intl.productdetail.view.SkuAttrsLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PopupSugarCustomizedBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout, so the layout's top-level element
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView allSugar;

  /**
   * Typed as plain View, so bind stores whatever element carries bottom_view without a cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final FrameLayout doneView;

  @NonNull
  public final TextView name;

  /**
   * Custom views are held with their exact types; bind casts each lookup, so a different class
   * under the same id throws ClassCastException at bind time.
   */
  @NonNull
  public final com.talrivex.client.intl.productdetail.view.NutritionalInfoView nutritionInfo;

  @NonNull
  public final com.talrivex.client.intl.productdetail.view.ProductDetailBottomLayout productBottom;

  @NonNull
  public final com.talrivex.client.intl.common.widget.ProductImageView productIcon;

  @NonNull
  public final LinearLayout productInfo;

  @NonNull
  public final ConstraintLayout productView;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final com.talrivex.client.intl.productdetail.view.SkuAttrsLayout skuAttrs;

  @NonNull
  public final TextView title;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private PopupSugarCustomizedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView allSugar,
      @NonNull View bottomView, @NonNull ImageView close, @NonNull TextView doneButton,
      @NonNull FrameLayout doneView, @NonNull TextView name,
      @NonNull com.talrivex.client.intl.productdetail.view.NutritionalInfoView nutritionInfo,
      @NonNull com.talrivex.client.intl.productdetail.view.ProductDetailBottomLayout productBottom,
      @NonNull com.talrivex.client.intl.common.widget.ProductImageView productIcon,
      @NonNull LinearLayout productInfo, @NonNull ConstraintLayout productView,
      @NonNull ScrollView scroll,
      @NonNull com.talrivex.client.intl.productdetail.view.SkuAttrsLayout skuAttrs,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.allSugar = allSugar;
    this.bottomView = bottomView;
    this.close = close;
    this.doneButton = doneButton;
    this.doneView = doneView;
    this.name = name;
    this.nutritionInfo = nutritionInfo;
    this.productBottom = productBottom;
    this.productIcon = productIcon;
    this.productInfo = productInfo;
    this.productView = productView;
    this.scroll = scroll;
    this.skuAttrs = skuAttrs;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, so no container layout params are applied
   * to the root.
   */
  @NonNull
  public static PopupSugarCustomizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSugarCustomizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the popup root, which bind requires; with true the
    // inflater would return parent instead. parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.popup_sugar_customized, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSugarCustomizedBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that after a break it names the view that was missing;
    // if sku_attrs is absent, the error names sku_attrs, not title.
    missingId: {
      id = R.id.all_sugar;
      // The lookup walks the root's children and their subtrees, never the root itself, and yields
      // null for any id not present.
      ImageView allSugar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (allSugar == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.done_view;
      FrameLayout doneView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      // NutritionalInfoView and SkuAttrsLayout also appear in ProductFloorViewBinding under the
      // same ids nutrition_info and sku_attrs.
      NutritionalInfoView nutritionInfo = (NutritionalInfoView) ViewBindings.findChildViewById(rootView, id);
      if (nutritionInfo == null) {
        break missingId;
      }

      id = R.id.product_bottom;
      ProductDetailBottomLayout productBottom = (ProductDetailBottomLayout) ViewBindings.findChildViewById(rootView, id);
      if (productBottom == null) {
        break missingId;
      }

      id = R.id.product_icon;
      ProductImageView productIcon = (ProductImageView) ViewBindings.findChildViewById(rootView, id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.product_info;
      LinearLayout productInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      id = R.id.product_view;
      ConstraintLayout productView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sku_attrs;
      SkuAttrsLayout skuAttrs = (SkuAttrsLayout) ViewBindings.findChildViewById(rootView, id);
      if (skuAttrs == null) {
        break missingId;
      }

      // This id comes from the com.quamera.nofsdk R class, not this module's R. The lookup succeeds
      // only if the layout's title view carries that same id value.
      id = com.quamera.nofsdk.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast here requires a
      // RelativeLayout.
      return new PopupSugarCustomizedBinding((RelativeLayout) rootView, allSugar, bottomView, close,
          doneButton, doneView, name, nutritionInfo, productBottom, productIcon, productInfo,
          productView, scroll, skuAttrs, title);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
