/*
 * Binds one card row layout: a card image and number, a delete icon in its own container, and an
 * add-new-card container with its text. inflate loads item_2c2p_card and passes the root to bind,
 * which finds seven child views by id and reuses the root itself as rlRootContainer before the
 * private constructor stores them, so a constructed binding has no null field. getRoot returns the
 * root as a RelativeLayout, and any missing child id makes bind throw.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class Item2c2pCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ImageView imgDeleteCard;

  @NonNull
  public final LinearLayout llAddCardContainer;

  @NonNull
  public final LinearLayout llCardNumberContainer;

  @NonNull
  public final RelativeLayout rlDeleteCardContainer;

  /**
   * Not a separate child: bind fills it with the root view itself, so it and getRoot() return the
   * same object.
   */
  @NonNull
  public final RelativeLayout rlRootContainer;

  @NonNull
  public final TextView tvAddNewCard;

  @NonNull
  public final TextView tvCardNumber;

  /**
   * Private, so bind is the only path to an instance and every stored view has already been found.
   */
  private Item2c2pCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCard,
      @NonNull ImageView imgDeleteCard, @NonNull LinearLayout llAddCardContainer,
      @NonNull LinearLayout llCardNumberContainer,
      @NonNull RelativeLayout rlDeleteCardContainer, @NonNull RelativeLayout rlRootContainer,
      @NonNull TextView tvAddNewCard, @NonNull TextView tvCardNumber) {
    this.rootView = rootView;
    this.imgCard = imgCard;
    this.imgDeleteCard = imgDeleteCard;
    this.llAddCardContainer = llAddCardContainer;
    this.llCardNumberContainer = llCardNumberContainer;
    this.rlDeleteCardContainer = rlDeleteCardContainer;
    this.rlRootContainer = rlRootContainer;
    this.tvAddNewCard = tvAddNewCard;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item2c2pCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item2c2pCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so LayoutInflater returns the row's own root; a supplied parent, such as
    // the list holding the row, only builds its layout params.
    View root = inflater.inflate(R.layout.item_2c2p_card, parent, false);
    // Attaching here needs a non-null parent, since addView is called on it; a list adapter
    // normally leaves attaching to the list.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item2c2pCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id left at the failing id, reaching
    // the exception below; the first missing view in this order is reported.
    missingId: {
      id = R.id.img_card;
      // findChildViewById searches only among the root's children and the assignment casts the
      // result, so a view of another class under this id throws ClassCastException instead.
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.img_delete_card;
      ImageView imgDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteCard == null) {
        break missingId;
      }

      id = R.id.ll_add_card_container;
      LinearLayout llAddCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAddCardContainer == null) {
        break missingId;
      }

      id = R.id.ll_card_number_container;
      LinearLayout llCardNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCardNumberContainer == null) {
        break missingId;
      }

      id = R.id.rl_delete_card_container;
      RelativeLayout rlDeleteCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteCardContainer == null) {
        break missingId;
      }

      // Taken from the root directly rather than looked up, because findChildViewById does not
      // match the root itself; no id check is made for it.
      RelativeLayout rlRootContainer = (RelativeLayout) rootView;

      id = R.id.tv_add_new_card;
      TextView tvAddNewCard = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNewCard == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      // The root is cast again for rootView; a top element that is not a RelativeLayout fails at
      // the earlier cast already.
      return new Item2c2pCardBinding((RelativeLayout) rootView, imgCard, imgDeleteCard,
          llAddCardContainer, llCardNumberContainer, rlDeleteCardContainer, rlRootContainer,
          tvAddNewCard, tvCardNumber);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
