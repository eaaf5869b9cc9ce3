/*
 * Binds the common_layout_ptr_header layout: a FrameLayout root with two LottieAnimationView
 * children, lottie_loading and lottie_progress. The inflate overloads produce the tree, and bind
 * resolves both children in that order before building the instance. Each field is final and set
 * once, and a missing child throws a NullPointerException naming its id.
 */
package com.talrivex.client.intl.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout res/layout/common_layout_ptr_header.xml.
 */
public final class CommonLayoutPtrHeaderBinding implements ViewBinding {
  /**
   * Holds the same view passed to bind, after the FrameLayout cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final LottieAnimationView lottieProgress;

  private CommonLayoutPtrHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieLoading, @NonNull LottieAnimationView lottieProgress) {
    this.rootView = rootView;
    this.lottieLoading = lottieLoading;
    this.lottieProgress = lottieProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root must be added to a container by the
   * caller.
   */
  @NonNull
  public static CommonLayoutPtrHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only contributes layout params because attachToRoot is fixed at false;
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static CommonLayoutPtrHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_layout_ptr_header, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the header's FrameLayout rather than the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutPtrHeaderBinding bind(@NonNull View rootView) {
    // When a view is missing, the block is left with id set to that view's id.
    int id;
    // Example: if lottie_loading is found but lottie_progress is not, id holds
    // R.id.lottie_progress when the block is left, so the message names lottie_progress.
    missingId: {
      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.lottie_progress;
      LottieAnimationView lottieProgress = ViewBindings.findChildViewById(rootView, id);
      if (lottieProgress == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null views.
      return new CommonLayoutPtrHeaderBinding((FrameLayout) rootView, lottieLoading,
          lottieProgress);
    }
    // getResourceName converts the numeric id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
