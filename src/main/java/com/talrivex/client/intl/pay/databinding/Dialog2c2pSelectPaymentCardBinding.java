/*
 * Binds the card selection dialog layout: a close icon inside its container, a RecyclerView, a
 * right-hand text button in its own container, a title, and a TorrovanButton. inflate loads
 * dialog_2c2p_select_payment_card and passes the root to bind, which finds all seven child views
 * by id before the private constructor stores them, so a constructed binding holds no null field.
 * getRoot returns the root as a LinearLayout, and any missing id makes bind throw.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.dialog.TorrovanButton;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class Dialog2c2pSelectPaymentCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TorrovanButton llBtnContainer;

  @NonNull
  public final LinearLayout llCloseContainer;

  @NonNull
  public final LinearLayout llRightBtnContainer;

  /**
   * Only the widget is bound; this class sets no adapter or layout manager, so the caller must
   * supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final MediumBoldTextView tvTipTitle;

  /**
   * Private, leaving bind as the sole way to create a binding with every view already present.
   */
  private Dialog2c2pSelectPaymentCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TorrovanButton llBtnContainer,
      @NonNull LinearLayout llCloseContainer, @NonNull LinearLayout llRightBtnContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvRightBtn,
      @NonNull MediumBoldTextView tvTipTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBtnContainer = llBtnContainer;
    this.llCloseContainer = llCloseContainer;
    this.llRightBtnContainer = llRightBtnContainer;
    this.recyclerView = recyclerView;
    this.tvRightBtn = tvRightBtn;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog2c2pSelectPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog2c2pSelectPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off so LayoutInflater returns the dialog's root; a given parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.dialog_2c2p_select_payment_card, parent, false);
    // Added by hand when requested, which needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog2c2pSelectPaymentCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the failing id,
    // skipping the return and reaching the exception; the first missing id in this order is the
    // one reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      // findChildViewById searches the root's children and the assignment casts the result, so a
      // view of another class under ll_btn_container throws ClassCastException instead of the
      // missing-view message.
      TorrovanButton llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.ll_close_container;
      LinearLayout llCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCloseContainer == null) {
        break missingId;
      }

      id = R.id.ll_right_btn_container;
      LinearLayout llRightBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRightBtnContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      MediumBoldTextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, or it throws
      // ClassCastException here.
      return new Dialog2c2pSelectPaymentCardBinding((LinearLayout) rootView, ivClose, llBtnContainer,
          llCloseContainer, llRightBtnContainer, recyclerView, tvRightBtn, tvTipTitle);
    }
    // getResourceName maps the failing numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
