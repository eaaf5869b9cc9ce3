/*
 * Wraps the privacy_fragment_guide_page layout: a RelativeLayout root holding a Lottie animation
 * view and a plain View, guide_lottie and v_bottom_click_area. inflate passes the new tree to
 * bind, which looks both children up in that order and stops at the first that is absent.
 */
package com.talrivex.client.intl.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PrivacyFragmentGuidePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView guideLottie;

  @NonNull
  public final View vBottomClickArea;

  private PrivacyFragmentGuidePageBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView guideLottie, @NonNull View vBottomClickArea) {
    this.rootView = rootView;
    this.guideLottie = guideLottie;
    this.vBottomClickArea = vBottomClickArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyFragmentGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyFragmentGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_fragment_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyFragmentGuidePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_lottie;
      LottieAnimationView guideLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (guideLottie == null) {
        break missingId;
      }

      // Reached only when guide_lottie was found; reassigning id here is what lets the error path
      // report the right view.
      id = R.id.v_bottom_click_area;
      // No cast here, so any view class under this id is accepted.
      View vBottomClickArea = ViewBindings.findChildViewById(rootView, id);
      if (vBottomClickArea == null) {
        break missingId;
      }

      return new PrivacyFragmentGuidePageBinding((RelativeLayout) rootView, guideLottie,
          vBottomClickArea);
    }
    // Example: guide_lottie present but v_bottom_click_area missing leaves id at
    // R.id.v_bottom_click_area, so the message ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
