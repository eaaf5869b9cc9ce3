/*
 * Binds the eleven child views of a list row layout with a LinearLayout root to public fields.
 * inflate turns the layout into views and hands the root to bind. bind looks up the children in a
 * fixed order and either returns a fully populated holder or throws a NullPointerException naming
 * the first absent id. Several fields use the app's own view classes (Button from its ui package,
 * MediumBoldTextView, QuantityModifyView), so the layout must declare those classes or subclasses
 * at the matching ids, or bind fails with ClassCastException.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.view.QuantityModifyView;
import com.talrivex.client.platform.text.MediumBoldTextView;
import com.talrivex.client.ui.Button;

/**
 * Instances come only from bind, so the root and all eleven child references are non-null and set
 * once.
 */
public final class ItemVoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This Button is the app's own class imported from its ui package, not android.widget.Button.
   */
  @NonNull
  public final Button btUse;

  @NonNull
  public final FrameLayout flActionContainer;

  @NonNull
  public final ImageView ivVoucherCup;

  @NonNull
  public final ImageView ivVoucherTip;

  @NonNull
  public final RelativeLayout rlVoucherLeftContainer;

  @NonNull
  public final MediumBoldTextView tvTag;

  @NonNull
  public final TextView tvVoucherCount;

  @NonNull
  public final TextView tvVoucherExpireTime;

  @NonNull
  public final TextView tvVoucherFaceValue;

  @NonNull
  public final TextView tvVoucherName;

  /**
   * The view at v_modifier must be a QuantityModifyView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final QuantityModifyView vModifier;

  private ItemVoucherBinding(@NonNull LinearLayout rootView, @NonNull Button btUse,
      @NonNull FrameLayout flActionContainer, @NonNull ImageView ivVoucherCup,
      @NonNull ImageView ivVoucherTip, @NonNull RelativeLayout rlVoucherLeftContainer,
      @NonNull MediumBoldTextView tvTag, @NonNull TextView tvVoucherCount, @NonNull TextView tvVoucherExpireTime,
      @NonNull TextView tvVoucherFaceValue, @NonNull TextView tvVoucherName,
      @NonNull QuantityModifyView vModifier) {
    this.rootView = rootView;
    this.btUse = btUse;
    this.flActionContainer = flActionContainer;
    this.ivVoucherCup = ivVoucherCup;
    this.ivVoucherTip = ivVoucherTip;
    this.rlVoucherLeftContainer = rlVoucherLeftContainer;
    this.tvTag = tvTag;
    this.tvVoucherCount = tvVoucherCount;
    this.tvVoucherExpireTime = tvVoucherExpireTime;
    this.tvVoucherFaceValue = tvVoucherFaceValue;
    this.tvVoucherName = tvVoucherName;
    this.vModifier = vModifier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that inflate returns this row's root rather than parent, while
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_voucher, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order decides the report: if both tv_tag and v_modifier are absent, only tv_tag
    // is named, because it is checked first.
    missingId: {
      id = R.id.bt_use;
      // The generic result is cast to the app's Button on assignment, so a view of any other class
      // at bt_use throws ClassCastException here.
      Button btUse = ViewBindings.findChildViewById(rootView, id);
      if (btUse == null) {
        break missingId;
      }

      id = R.id.fl_action_container;
      FrameLayout flActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flActionContainer == null) {
        break missingId;
      }

      id = R.id.iv_voucher_cup;
      ImageView ivVoucherCup = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucherCup == null) {
        break missingId;
      }

      id = R.id.iv_voucher_tip;
      ImageView ivVoucherTip = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucherTip == null) {
        break missingId;
      }

      id = R.id.rl_voucher_left_container;
      RelativeLayout rlVoucherLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVoucherLeftContainer == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      MediumBoldTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_voucher_count;
      TextView tvVoucherCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherCount == null) {
        break missingId;
      }

      id = R.id.tv_voucher_expire_time;
      TextView tvVoucherExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_voucher_face_value;
      TextView tvVoucherFaceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherFaceValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_name;
      TextView tvVoucherName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherName == null) {
        break missingId;
      }

      id = R.id.v_modifier;
      QuantityModifyView vModifier = ViewBindings.findChildViewById(rootView, id);
      if (vModifier == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemVoucherBinding((LinearLayout) rootView, btUse, flActionContainer, ivVoucherCup,
          ivVoucherTip, rlVoucherLeftContainer, tvTag, tvVoucherCount, tvVoucherExpireTime,
          tvVoucherFaceValue, tvVoucherName, vModifier);
    }
    // The id still holds the failed lookup, and getResourceName turns it into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
