/*
 * Binds the order-detain dialog layout. inflate builds the view tree from
 * R.layout.dialog_order_detain, and bind resolves nineteen required children by id, one after
 * another, into final fields around a RelativeLayout root. Eighteen of them are kept as views; the
 * v_coupon child is instead handed to ViewOrderDetainCouponBinding.bind, so vCoupon exposes a
 * nested binding for that sub-layout. A lookup that comes back null ends binding and throws with
 * the resource name of the missing id.
 */
package com.talrivex.client.intl.preview.databinding;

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
import com.talrivex.client.platform.text.MediumBoldTextView;

public final class DialogOrderDetainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivActionClose;

  @NonNull
  public final ImageView ivContentBg;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTimeInfo;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * Typed as MediumBoldTextView; the view declared in the layout must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvActionApply;

  @NonNull
  public final MediumBoldTextView tvActionClose;

  /**
   * The day, hour, minute and second fields are four separate MediumBoldTextView children, each
   * looked up on its own, while the prefix beside them is a plain TextView.
   */
  @NonNull
  public final MediumBoldTextView tvTimeDay;

  @NonNull
  public final MediumBoldTextView tvTimeHour;

  @NonNull
  public final MediumBoldTextView tvTimeMinute;

  @NonNull
  public final TextView tvTimePrefix;

  @NonNull
  public final MediumBoldTextView tvTimeSecond;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * Holds a binding, not a view: its root is the v_coupon view, and its own fields are resolved by
   * ViewOrderDetainCouponBinding.bind when this dialog is bound.
   */
  @NonNull
  public final ViewOrderDetainCouponBinding vCoupon;

  private DialogOrderDetainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivActionClose,
      @NonNull ImageView ivContentBg, @NonNull ImageView ivTop, @NonNull LinearLayout llButton,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTimeInfo, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull MediumBoldTextView tvActionApply,
      @NonNull MediumBoldTextView tvActionClose, @NonNull MediumBoldTextView tvTimeDay,
      @NonNull MediumBoldTextView tvTimeHour, @NonNull MediumBoldTextView tvTimeMinute,
      @NonNull TextView tvTimePrefix, @NonNull MediumBoldTextView tvTimeSecond,
      @NonNull MediumBoldTextView tvTitle, @NonNull ViewOrderDetainCouponBinding vCoupon) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivActionClose = ivActionClose;
    this.ivContentBg = ivContentBg;
    this.ivTop = ivTop;
    this.llButton = llButton;
    this.llContent = llContent;
    this.llTimeInfo = llTimeInfo;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvActionApply = tvActionApply;
    this.tvActionClose = tvActionClose;
    this.tvTimeDay = tvTimeDay;
    this.tvTimeHour = tvTimeHour;
    this.tvTimeMinute = tvTimeMinute;
    this.tvTimePrefix = tvTimePrefix;
    this.tvTimeSecond = tvTimeSecond;
    this.tvTitle = tvTitle;
    this.vCoupon = vCoupon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderDetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot() to a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderDetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachment is wanted, so the returned view is the
    // dialog's own root and not parent; parent.addView then does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_detain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderDetainBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw below, with id still holding the
    // value it was just given; the first absent view in this order is the one reported.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_action_close;
      ImageView ivActionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivActionClose == null) {
        break missingId;
      }

      id = R.id.iv_content_bg;
      ImageView ivContentBg = ViewBindings.findChildViewById(rootView, id);
      if (ivContentBg == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_time_info;
      LinearLayout llTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTimeInfo == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_action_apply;
      MediumBoldTextView tvActionApply = ViewBindings.findChildViewById(rootView, id);
      if (tvActionApply == null) {
        break missingId;
      }

      id = R.id.tv_action_close;
      MediumBoldTextView tvActionClose = ViewBindings.findChildViewById(rootView, id);
      if (tvActionClose == null) {
        break missingId;
      }

      id = R.id.tv_time_day;
      MediumBoldTextView tvTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDay == null) {
        break missingId;
      }

      id = R.id.tv_time_hour;
      MediumBoldTextView tvTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_time_minute;
      MediumBoldTextView tvTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_time_prefix;
      TextView tvTimePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePrefix == null) {
        break missingId;
      }

      id = R.id.tv_time_second;
      MediumBoldTextView tvTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_coupon;
      // Looked up as a plain View because its typed wrapper is the nested binding created from it
      // next.
      View vCoupon = ViewBindings.findChildViewById(rootView, id);
      if (vCoupon == null) {
        break missingId;
      }
      // The nested bind runs only after the outer lookup succeeded, and any exception it throws
      // propagates out of this bind unchanged rather than being reported with the outer id.
      ViewOrderDetainCouponBinding binding_vCoupon = ViewOrderDetainCouponBinding.bind(vCoupon);

      // The cast requires the inflated top view to be a RelativeLayout; otherwise
      // ClassCastException follows even when every child was found.
      return new DialogOrderDetainBinding((RelativeLayout) rootView, flContent, ivActionClose,
          ivContentBg, ivTop, llButton, llContent, llTimeInfo, tv1, tv2, tv3, tvActionApply,
          tvActionClose, tvTimeDay, tvTimeHour, tvTimeMinute, tvTimePrefix, tvTimeSecond, tvTitle,
          binding_vCoupon);
    }
    // Resolves the numeric id to a package:type/entry name for the message; the error surfaces as
    // a NullPointerException rather than an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
