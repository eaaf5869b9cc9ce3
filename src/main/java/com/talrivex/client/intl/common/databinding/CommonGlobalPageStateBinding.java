/*
 * Binds the common_global_page_state layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. The parent therefore becomes the
 * binding's root, and bind searches it for the retry Button, two ImageViews, a LottieAnimationView
 * and a TextView. It returns a binding only if all five are found.
 */
package com.talrivex.client.intl.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.talrivex.client.i.R;
import com.talrivex.client.ui.Button;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout res/layout/common_global_page_state.xml.
 */
public final class CommonGlobalPageStateBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container bind received, usually the parent given
   * to inflate; no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivBtnLoadingBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LottieAnimationView ivLottie;

  @NonNull
  public final TextView tvText;

  private CommonGlobalPageStateBinding(@NonNull View rootView, @NonNull Button btnRetry,
      @NonNull ImageView ivBtnLoadingBack, @NonNull ImageView ivIcon,
      @NonNull LottieAnimationView ivLottie, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivBtnLoadingBack = ivBtnLoadingBack;
    this.ivIcon = ivIcon;
    this.ivLottie = ivLottie;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent and no attach flag: the layout can only be inflated into
   * an existing container.
   */
  @NonNull
  public static CommonGlobalPageStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent; its return value is ignored
    // because bind works on parent directly.
    inflater.inflate(R.layout.common_global_page_state, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonGlobalPageStateBinding bind(@NonNull View rootView) {
    // When a view is missing, the block is left with id set to that view's id.
    int id;
    // Example: if btnRetry and ivBtnLoadingBack are found but ivIcon is not, id remains
    // R.id.ivIcon and the exception names that id's resource.
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivBtnLoadingBack;
      ImageView ivBtnLoadingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnLoadingBack == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivLottie;
      LottieAnimationView ivLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivLottie == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView is stored as passed, so the binding's root is the container itself.
      return new CommonGlobalPageStateBinding(rootView, btnRetry, ivBtnLoadingBack, ivIcon,
          ivLottie, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
