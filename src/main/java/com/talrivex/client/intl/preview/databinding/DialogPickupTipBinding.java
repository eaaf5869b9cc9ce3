/*
 * Binds the pickup-tip dialog layout, whose top view is a LinearLayout. inflate creates it from
 * R.layout.dialog_pickup_tip, and bind finds six required children by id before wrapping them in a
 * binding. If any one is missing, binding stops at that id and throws with its resource name.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;
import com.talrivex.client.ui.Button;

public final class DialogPickupTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangeShop;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as CheckBox, so a layout view of another class fails the cast in bind.
   */
  @NonNull
  public final CheckBox rbNoMoreReminder;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final MediumBoldTextView tvTipInfo;

  private DialogPickupTipBinding(@NonNull LinearLayout rootView, @NonNull Button btnChangeShop,
      @NonNull Button btnConfirm, @NonNull ImageView ivClose, @NonNull CheckBox rbNoMoreReminder,
      @NonNull TextView tvAddress, @NonNull MediumBoldTextView tvTipInfo) {
    this.rootView = rootView;
    this.btnChangeShop = btnChangeShop;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.rbNoMoreReminder = rbNoMoreReminder;
    this.tvAddress = tvAddress;
    this.tvTipInfo = tvTipInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickupTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent; the caller places getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickupTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own LinearLayout and bind can cast it;
    // attaching is done by addView only when requested, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_pickup_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickupTipBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the throw with id left at that lookup's value, so the six
    // checks run in this order and stop at the first gap.
    missingId: {
      id = R.id.btn_change_shop;
      Button btnChangeShop = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeShop == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rb_no_more_reminder;
      CheckBox rbNoMoreReminder = ViewBindings.findChildViewById(rootView, id);
      if (rbNoMoreReminder == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_tip_info;
      MediumBoldTextView tvTipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipInfo == null) {
        break missingId;
      }

      // The cast succeeds only when the top view is a LinearLayout; getRoot returns this same
      // reference.
      return new DialogPickupTipBinding((LinearLayout) rootView, btnChangeShop, btnConfirm,
          ivClose, rbNoMoreReminder, tvAddress, tvTipInfo);
    }
    // Resource name of the missing id, used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
