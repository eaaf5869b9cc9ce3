/*
 * Gives typed access to the views of the view_voucher_header_banner layout, whose root must be a
 * RelativeLayout. Both inflate overloads end in bind, which looks up the shadow image, the two
 * bold text views and the ImageBanner in that order. It builds the binding only when all four are
 * found, so every public field is non-null once an instance exists; otherwise it throws for the
 * first absent id.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;
import com.talrivex.client.ui.ImageBanner;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewVoucherHeaderBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottomShadow;

  @NonNull
  public final MediumBoldTextView tvBannerDesc;

  @NonNull
  public final MediumBoldTextView tvBannerTitle;

  @NonNull
  public final ImageBanner vBanner;

  private ViewVoucherHeaderBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBottomShadow, @NonNull MediumBoldTextView tvBannerDesc,
      @NonNull MediumBoldTextView tvBannerTitle, @NonNull ImageBanner vBanner) {
    this.rootView = rootView;
    this.ivBottomShadow = ivBottomShadow;
    this.tvBannerDesc = tvBannerDesc;
    this.tvBannerTitle = tvBannerTitle;
    this.vBanner = vBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoucherHeaderBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no container to turn into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoucherHeaderBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies LayoutParams, and attaching happens
    // below, so attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_voucher_header_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoucherHeaderBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw below with id still holding that lookup's value, so only
    // the first absent view is reported.
    missingId: {
      id = R.id.iv_bottom_shadow;
      ImageView ivBottomShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottomShadow == null) {
        break missingId;
      }

      id = R.id.tv_banner_desc;
      MediumBoldTextView tvBannerDesc = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerDesc == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      MediumBoldTextView tvBannerTitle = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.v_banner;
      ImageBanner vBanner = (ImageBanner) ViewBindings.findChildViewById(rootView, id);
      if (vBanner == null) {
        break missingId;
      }

      // Casting assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new ViewVoucherHeaderBannerBinding((RelativeLayout) rootView, ivBottomShadow,
          tvBannerDesc, tvBannerTitle, vBanner);
    }
    // getResourceName gives the package:type/name form, so an absent v_banner is reported by its
    // name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
