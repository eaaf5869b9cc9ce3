/*
 * Binds a product row of the menu list, R.layout.item_menu_product, to twelve typed views. These
 * are the name and description text, price and discount-price text, discount labels, a divider
 * line, name and tag containers, the product image, a sell-up image and a FlowTagLayout of tags.
 * inflate builds the row, and bind resolves every child by id before constructing the binding;
 * rlCommodity is the ConstraintLayout root itself. If any id is absent, construction is skipped
 * and a NullPointerException names the first one missing.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.widget.ProductImageView;
import com.talrivex.client.intl.menu.product.view.FlowTagLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemMenuProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView discountLabels;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final LinearLayout nameTagLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProductImageView productImage;

  /**
   * This is not a separate child: bind assigns the root ConstraintLayout to this field, so it and
   * getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout rlCommodity;

  @NonNull
  public final ImageView sellUp;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final FlowTagLayout underTags;

  private ItemMenuProductBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull TextView discountLabels, @NonNull TextView discountPrice, @NonNull View line,
      @NonNull ConstraintLayout nameLayout, @NonNull LinearLayout nameTagLayout,
      @NonNull TextView price, @NonNull ProductImageView productImage,
      @NonNull ConstraintLayout rlCommodity, @NonNull ImageView sellUp,
      @NonNull TextView tvProductName, @NonNull FlowTagLayout underTags) {
    this.rootView = rootView;
    this.desc = desc;
    this.discountLabels = discountLabels;
    this.discountPrice = discountPrice;
    this.line = line;
    this.nameLayout = nameLayout;
    this.nameTagLayout = nameTagLayout;
    this.price = price;
    this.productImage = productImage;
    this.rlCommodity = rlCommodity;
    this.sellUp = sellUp;
    this.tvProductName = tvProductName;
    this.underTags = underTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters. Attaching happens through addView
    // below, so a true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_menu_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuProductBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the view just searched for, so the error path
    // reports the first missing child. Lookups run in the order desc through under_tags, so with
    // several missing the earliest in that order is named.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.discount_labels;
      TextView discountLabels = ViewBindings.findChildViewById(rootView, id);
      if (discountLabels == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.line;
      // The result is typed as plain View, so any view class carrying the line id satisfies the
      // lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name_layout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_tag_layout;
      LinearLayout nameTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameTagLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_image;
      // The found view must be a ProductImageView. A view of another class under this id fails
      // with ClassCastException instead of the missing-view message.
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      // rlCommodity is the root rather than a child; it is cast, not looked up, because
      // findChildViewById searches only beneath the root. The cast throws ClassCastException for a
      // root that is not a ConstraintLayout. This happens before sell_up is checked, so a wrong
      // root type hides any later missing ids.
      ConstraintLayout rlCommodity = (ConstraintLayout) rootView;

      id = R.id.sell_up;
      ImageView sellUp = ViewBindings.findChildViewById(rootView, id);
      if (sellUp == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.under_tags;
      FlowTagLayout underTags = ViewBindings.findChildViewById(rootView, id);
      if (underTags == null) {
        break missingId;
      }

      return new ItemMenuProductBinding((ConstraintLayout) rootView, desc, discountLabels,
          discountPrice, line, nameLayout, nameTagLayout, price, productImage, rlCommodity, sellUp,
          tvProductName, underTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
