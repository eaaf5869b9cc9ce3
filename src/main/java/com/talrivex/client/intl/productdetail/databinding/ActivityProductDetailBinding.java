/*
 * Holds typed references to the views of the activity_product_detail layout. The single-argument
 * inflate defers to the three-argument one, which inflates without attaching, adds the root to the
 * parent only when asked, and hands it to bind. bind resolves twenty children by id, one after
 * another, leaving a labelled block at the first absent view and throwing an exception carrying
 * that id's resource name; on success it passes all of them, plus the root cast to RelativeLayout,
 * to the private constructor. The fields are final, so a binding keeps the same views for its
 * whole life.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.sugar.SugarLevelView;
import com.talrivex.client.intl.productdetail.view.CelebrityCommentLayout;
import com.talrivex.client.intl.productdetail.view.DetailScrollView;
import com.talrivex.client.intl.productdetail.view.DetailsView;
import com.talrivex.client.intl.productdetail.view.NutritionalInfoView;
import com.talrivex.client.intl.productdetail.view.ProductDescView;
import com.talrivex.client.intl.productdetail.view.ProductDetailBottomLayout;
import com.talrivex.client.intl.productdetail.view.ProductTipsView;
import com.talrivex.client.intl.productdetail.view.ProductTitleLayout;
import com.talrivex.client.intl.productdetail.view.RecommendedComboLayout;
import com.talrivex.client.intl.productdetail.view.SkuAttrsLayout;
import com.talrivex.client.ui.ImageBanner;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityProductDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final CelebrityCommentLayout celebrity;

  /**
   * commodityDetails and priceDetail share the DetailsView class but come from different ids.
   */
  @NonNull
  public final DetailsView commodityDetails;

  @NonNull
  public final DetailScrollView contentScroll;

  @NonNull
  public final CheckedTextView ctvProductDetailCollect;

  @NonNull
  public final ProductDescView descView;

  @NonNull
  public final NutritionalInfoView nutritionInfo;

  /**
   * Not a child: bind sets this to the root view itself.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final DetailsView priceDetail;

  @NonNull
  public final ImageBanner productBanner;

  /**
   * Typed as ProductDetailBottomLayout, unlike the package detail screen, which binds
   * product_bottom as PackageDetailBottomLayout.
   */
  @NonNull
  public final ProductDetailBottomLayout productBottom;

  @NonNull
  public final LinearLayout productDetailLayout;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ProductTitleLayout ptvProductTitle;

  @NonNull
  public final RecommendedComboLayout recommendedCombo;

  @NonNull
  public final SkuAttrsLayout skuAttrs;

  @NonNull
  public final ImageView soeImage;

  @NonNull
  public final RelativeLayout substantialLayout;

  /**
   * sugarLevel and sugarLevelAll are separate views, a SugarLevelView and a plain ImageView, each
   * with its own id.
   */
  @NonNull
  public final SugarLevelView sugarLevel;

  @NonNull
  public final ImageView sugarLevelAll;

  @NonNull
  public final ProductTipsView tipsView;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ActivityProductDetailBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
      @NonNull CelebrityCommentLayout celebrity, @NonNull DetailsView commodityDetails,
      @NonNull DetailScrollView contentScroll, @NonNull CheckedTextView ctvProductDetailCollect,
      @NonNull ProductDescView descView, @NonNull NutritionalInfoView nutritionInfo,
      @NonNull RelativeLayout parentLayout, @NonNull DetailsView priceDetail,
      @NonNull ImageBanner productBanner, @NonNull ProductDetailBottomLayout productBottom,
      @NonNull LinearLayout productDetailLayout, @NonNull TextView productName,
      @NonNull ProductTitleLayout ptvProductTitle, @NonNull RecommendedComboLayout recommendedCombo,
      @NonNull SkuAttrsLayout skuAttrs, @NonNull ImageView soeImage,
      @NonNull RelativeLayout substantialLayout, @NonNull SugarLevelView sugarLevel,
      @NonNull ImageView sugarLevelAll, @NonNull ProductTipsView tipsView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.celebrity = celebrity;
    this.commodityDetails = commodityDetails;
    this.contentScroll = contentScroll;
    this.ctvProductDetailCollect = ctvProductDetailCollect;
    this.descView = descView;
    this.nutritionInfo = nutritionInfo;
    this.parentLayout = parentLayout;
    this.priceDetail = priceDetail;
    this.productBanner = productBanner;
    this.productBottom = productBottom;
    this.productDetailLayout = productDetailLayout;
    this.productName = productName;
    this.ptvProductTitle = ptvProductTitle;
    this.recommendedCombo = recommendedCombo;
    this.skuAttrs = skuAttrs;
    this.soeImage = soeImage;
    this.substantialLayout = substantialLayout;
    this.sugarLevel = sugarLevel;
    this.sugarLevelAll = sugarLevelAll;
    this.tipsView = tipsView;
  }

  /**
   * Returns the RelativeLayout the layout was inflated into, which is also parentLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root, which is
    // what bind expects; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters; each sets id before
      // searching so a failed one is the one reported.
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.celebrity;
      // A view under this id of another class makes the cast throw ClassCastException before the
      // null check is reached.
      CelebrityCommentLayout celebrity = (CelebrityCommentLayout) ViewBindings.findChildViewById(rootView, id);
      if (celebrity == null) {
        break missingId;
      }

      id = R.id.commodity_details;
      DetailsView commodityDetails = (DetailsView) ViewBindings.findChildViewById(rootView, id);
      if (commodityDetails == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      // Same id and class as in the package detail binding, so both screens expect a
      // DetailScrollView named content_scroll.
      DetailScrollView contentScroll = (DetailScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.ctv_product_detail_collect;
      CheckedTextView ctvProductDetailCollect = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (ctvProductDetailCollect == null) {
        break missingId;
      }

      id = R.id.desc_view;
      ProductDescView descView = (ProductDescView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.nutrition_info;
      NutritionalInfoView nutritionInfo = (NutritionalInfoView) ViewBindings.findChildViewById(rootView, id);
      if (nutritionInfo == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused, and this cast fails for any root that is
      // not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.price_detail;
      DetailsView priceDetail = (DetailsView) ViewBindings.findChildViewById(rootView, id);
      if (priceDetail == null) {
        break missingId;
      }

      id = R.id.product_banner;
      ImageBanner productBanner = (ImageBanner) ViewBindings.findChildViewById(rootView, id);
      if (productBanner == null) {
        break missingId;
      }

      id = R.id.product_bottom;
      ProductDetailBottomLayout productBottom = (ProductDetailBottomLayout) ViewBindings.findChildViewById(rootView, id);
      if (productBottom == null) {
        break missingId;
      }

      id = R.id.product_detail_layout;
      LinearLayout productDetailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productDetailLayout == null) {
        break missingId;
      }

      id = R.id.product_name;
      // Cast to TextView, so any TextView subclass under this id also passes.
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.ptv_product_title;
      ProductTitleLayout ptvProductTitle = (ProductTitleLayout) ViewBindings.findChildViewById(rootView, id);
      if (ptvProductTitle == null) {
        break missingId;
      }

      id = R.id.recommended_combo;
      // From here on the order matters only for which missing id is reported first; a later id is
      // never searched once an earlier one fails.
      RecommendedComboLayout recommendedCombo = (RecommendedComboLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendedCombo == null) {
        break missingId;
      }

      id = R.id.sku_attrs;
      SkuAttrsLayout skuAttrs = (SkuAttrsLayout) ViewBindings.findChildViewById(rootView, id);
      if (skuAttrs == null) {
        break missingId;
      }

      id = R.id.soe_image;
      ImageView soeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (soeImage == null) {
        break missingId;
      }

      id = R.id.substantial_layout;
      RelativeLayout substantialLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (substantialLayout == null) {
        break missingId;
      }

      id = R.id.sugar_level;
      SugarLevelView sugarLevel = (SugarLevelView) ViewBindings.findChildViewById(rootView, id);
      if (sugarLevel == null) {
        break missingId;
      }

      id = R.id.sugar_level_all;
      // Although it follows sugar_level, this lookup is independent of it; both must exist for
      // bind to succeed.
      ImageView sugarLevelAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sugarLevelAll == null) {
        break missingId;
      }

      id = R.id.tips_view;
      // tipsView is the last lookup, so it is reached only after all nineteen earlier views were
      // found.
      ProductTipsView tipsView = (ProductTipsView) ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root cast repeats the one made for
      // parentLayout, so both fields hold the same view.
      return new ActivityProductDetailBinding((RelativeLayout) rootView, bottomView, celebrity,
          commodityDetails, contentScroll, ctvProductDetailCollect, descView, nutritionInfo,
          parentLayout, priceDetail, productBanner, productBottom, productDetailLayout, productName,
          ptvProductTitle, recommendedCombo, skuAttrs, soeImage, substantialLayout, sugarLevel,
          sugarLevelAll, tipsView);
    }
    // Example: with tips_view absent, every earlier lookup succeeds, id is left at R.id.tips_view,
    // and the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
