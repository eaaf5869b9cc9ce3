/*
 * Holds direct references to the thirteen child views of the fragment_cart layout and to its
 * RelativeLayout root, so callers reach them without repeated lookups. Both inflate overloads
 * build the view tree and hand it to bind. bind looks up every child by id in a fixed order and
 * calls the private constructor only once all of them are found. All fields are final and set
 * once, and a missing view ends binding with a NullPointerException that names its id.
 */
package com.talrivex.client.intl.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout res/layout/fragment_cart.xml.
 */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the passed view to RelativeLayout, so a root of any other
   * type fails with a ClassCastException before reaching this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardImgGift;

  @NonNull
  public final LinearLayout cartContent;

  @NonNull
  public final TextView cartNumDesc;

  @NonNull
  public final TextView cartPrice;

  @NonNull
  public final TextView cartPriceDiscount;

  @NonNull
  public final RelativeLayout cartView;

  @NonNull
  public final TextView deliveryDesc;

  @NonNull
  public final TextView emptyCartText;

  @NonNull
  public final LinearLayout emptyCartView;

  @NonNull
  public final RelativeLayout giftContainer;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView tvPromotionDesc;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself checks nothing.
   */
  private FragmentCartBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardImgGift,
      @NonNull LinearLayout cartContent, @NonNull TextView cartNumDesc,
      @NonNull TextView cartPrice, @NonNull TextView cartPriceDiscount,
      @NonNull RelativeLayout cartView, @NonNull TextView deliveryDesc,
      @NonNull TextView emptyCartText, @NonNull LinearLayout emptyCartView,
      @NonNull RelativeLayout giftContainer, @NonNull ImageView imgGift, @NonNull TextView rate,
      @NonNull TextView tvPromotionDesc) {
    this.rootView = rootView;
    this.cardImgGift = cardImgGift;
    this.cartContent = cartContent;
    this.cartNumDesc = cartNumDesc;
    this.cartPrice = cartPrice;
    this.cartPriceDiscount = cartPriceDiscount;
    this.cartView = cartView;
    this.deliveryDesc = deliveryDesc;
    this.emptyCartText = emptyCartText;
    this.emptyCartView = emptyCartView;
    this.giftContainer = giftContainer;
    this.imgGift = imgGift;
    this.rate = rate;
    this.tvPromotionDesc = tvPromotionDesc;
  }

  /**
   * Returns the same view that bind received, typed as RelativeLayout instead of the plain View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false, so the parent, when given, only supplies layout
   * params; attaching is a separate step, and attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      // Added after inflation so that bind receives the layout's own root; inflating with
      // attachToRoot true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched below rootView with ViewBindings.findChildViewById, in field order, and
   * the first null result jumps out of the labelled block, skipping the constructor.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // When a view is missing, the block is left with id set to that view's id.
    int id;
    // Example: if card_img_gift through cart_view are all found but delivery_desc is not, id holds
    // R.id.delivery_desc when the break runs, and the message ends with a name of the form
    // package:id/delivery_desc.
    missingId: {
      id = R.id.card_img_gift;
      CardView cardImgGift = ViewBindings.findChildViewById(rootView, id);
      if (cardImgGift == null) {
        break missingId;
      }

      id = R.id.cart_content;
      LinearLayout cartContent = ViewBindings.findChildViewById(rootView, id);
      if (cartContent == null) {
        break missingId;
      }

      id = R.id.cart_num_desc;
      TextView cartNumDesc = ViewBindings.findChildViewById(rootView, id);
      if (cartNumDesc == null) {
        break missingId;
      }

      id = R.id.cart_price;
      TextView cartPrice = ViewBindings.findChildViewById(rootView, id);
      if (cartPrice == null) {
        break missingId;
      }

      id = R.id.cart_price_discount;
      TextView cartPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (cartPriceDiscount == null) {
        break missingId;
      }

      id = R.id.cart_view;
      RelativeLayout cartView = ViewBindings.findChildViewById(rootView, id);
      if (cartView == null) {
        break missingId;
      }

      id = R.id.delivery_desc;
      TextView deliveryDesc = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDesc == null) {
        break missingId;
      }

      id = R.id.empty_cart_text;
      TextView emptyCartText = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartText == null) {
        break missingId;
      }

      id = R.id.empty_cart_view;
      LinearLayout emptyCartView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartView == null) {
        break missingId;
      }

      id = R.id.gift_container;
      RelativeLayout giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.tv_promotion_desc;
      TextView tvPromotionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionDesc == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new FragmentCartBinding((RelativeLayout) rootView, cardImgGift, cartContent,
          cartNumDesc, cartPrice, cartPriceDiscount, cartView, deliveryDesc, emptyCartText,
          emptyCartView, giftContainer, imgGift, rate, tvPromotionDesc);
    }
    // Converts the numeric id left by the failed lookup into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means a caller never receives a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
