/*
 * Binds the dialog_loading layout: a FrameLayout root with one LottieAnimationView found under
 * R.id.ivLottie. The inflate overloads build the tree and pass it to bind, which creates the
 * instance only when that view exists. If it is missing, bind throws a NullPointerException naming
 * the id.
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
 * A view binding class for the layout res/layout/dialog_loading.xml.
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView ivLottie;

  private DialogLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView ivLottie) {
    this.rootView = rootView;
    this.ivLottie = ivLottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller supplies the root to its dialog or
   * container.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params, since attachToRoot is always false; attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // When a view is missing, the block is left with id set to that view's id.
    int id;
    // R.id.ivLottie is the same id that CommonGlobalPageStateBinding looks up, so both layouts
    // resolve their animation view under one id resource.
    missingId: {
      id = R.id.ivLottie;
      LottieAnimationView ivLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivLottie == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout.
      return new DialogLoadingBinding((FrameLayout) rootView, ivLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With a single lookup, the message can only name ivLottie.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
