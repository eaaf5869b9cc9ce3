/*
 * Inflates or wraps the home_top_banner layout and exposes its single ImageBanner child, with the
 * FrameLayout root returned by getRoot. bind either returns a binding with that child set or
 * throws, so a binding never holds a null banner.
 */
package com.talrivex.client.intl.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.ui.ImageBanner;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class HomeTopBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageBanner homeTopBanner;

  private HomeTopBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageBanner homeTopBanner) {
    this.rootView = rootView;
    this.homeTopBanner = homeTopBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent requires a non-null parent, because attaching happens through addView rather
    // than through the inflater.
    View root = inflater.inflate(R.layout.home_top_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopBannerBinding bind(@NonNull View rootView) {
    int id;
    // If the banner lookup fails, the break skips the return and the resource name for
    // home_top_banner goes into the thrown message; a root that is not a FrameLayout fails the
    // cast instead.
    missingId: {
      id = R.id.home_top_banner;
      ImageBanner homeTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeTopBanner == null) {
        break missingId;
      }

      return new HomeTopBannerBinding((FrameLayout) rootView, homeTopBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
