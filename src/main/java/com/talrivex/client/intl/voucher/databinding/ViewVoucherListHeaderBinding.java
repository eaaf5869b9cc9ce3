/*
 * Binds the view_voucher_list_header layout, a LinearLayout root with buttons, a cover image,
 * voucher count texts and an embedded banner. Inflating runs through bind, which looks up nine
 * views in a fixed order and stops at the first absent one, throwing with its resource name. The
 * banner is found as a plain view and handed to ViewVoucherHeaderBannerBinding.bind, so rlBanner
 * carries its own nested fields rather than a raw view.
 */
package com.talrivex.client.intl.voucher.databinding;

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
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewVoucherListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGift;

  @NonNull
  public final TextView btnTopUp;

  @NonNull
  public final ImageView ivVoucherCover;

  /**
   * A nested binding whose getRoot is the RelativeLayout found under rl_banner; its inner views
   * are reached as rlBanner.vBanner and so on.
   */
  @NonNull
  public final ViewVoucherHeaderBannerBinding rlBanner;

  @NonNull
  public final RelativeLayout rlVoucherInfo;

  @NonNull
  public final TextView tipNew;

  @NonNull
  public final TextView tvMyVoucherTitle;

  @NonNull
  public final MediumBoldTextView tvStrVoucherLeft;

  @NonNull
  public final TextView tvVoucherNum;

  private ViewVoucherListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGift,
      @NonNull TextView btnTopUp, @NonNull ImageView ivVoucherCover,
      @NonNull ViewVoucherHeaderBannerBinding rlBanner, @NonNull RelativeLayout rlVoucherInfo,
      @NonNull TextView tipNew, @NonNull TextView tvMyVoucherTitle,
      @NonNull MediumBoldTextView tvStrVoucherLeft, @NonNull TextView tvVoucherNum) {
    this.rootView = rootView;
    this.btnGift = btnGift;
    this.btnTopUp = btnTopUp;
    this.ivVoucherCover = ivVoucherCover;
    this.rlBanner = rlBanner;
    this.rlVoucherInfo = rlVoucherInfo;
    this.tipNew = tipNew;
    this.tvMyVoucherTitle = tvMyVoucherTitle;
    this.tvStrVoucherLeft = tvStrVoucherLeft;
    this.tvVoucherNum = tvVoucherNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoucherListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoucherListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to the parent separately; with attachToParent true a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_voucher_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoucherListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported when several views are absent; for example, if
    // both btn_gift and tip_new are absent, btn_gift is named.
    missingId: {
      id = R.id.btn_gift;
      TextView btnGift = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_top_up;
      TextView btnTopUp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.iv_voucher_cover;
      ImageView ivVoucherCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoucherCover == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      // Looked up untyped because the nested bind below performs the RelativeLayout cast itself.
      View rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }
      // The nested bind runs before rl_voucher_info is checked and throws its own
      // NullPointerException naming an inner id, such as v_banner; id here keeps rl_banner, but
      // that value is never reported, because the exception leaves this method directly.
      ViewVoucherHeaderBannerBinding binding_rlBanner = ViewVoucherHeaderBannerBinding.bind(rlBanner);

      id = R.id.rl_voucher_info;
      RelativeLayout rlVoucherInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlVoucherInfo == null) {
        break missingId;
      }

      id = R.id.tip_new;
      TextView tipNew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipNew == null) {
        break missingId;
      }

      id = R.id.tv_my_voucher_title;
      TextView tvMyVoucherTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyVoucherTitle == null) {
        break missingId;
      }

      id = R.id.tv_str_voucher_left;
      MediumBoldTextView tvStrVoucherLeft = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrVoucherLeft == null) {
        break missingId;
      }

      id = R.id.tv_voucher_num;
      TextView tvVoucherNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherNum == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires a LinearLayout root and
      // throws ClassCastException otherwise.
      return new ViewVoucherListHeaderBinding((LinearLayout) rootView, btnGift, btnTopUp,
          ivVoucherCover, binding_rlBanner, rlVoucherInfo, tipNew, tvMyVoucherTitle,
          tvStrVoucherLeft, tvVoucherNum);
    }
    // id holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
