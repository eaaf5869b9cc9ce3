/*
 * Binds the common_layout_loading layout, a RelativeLayout root holding a single
 * LottieAnimationView. The inflate overloads build the tree and pass it to bind, which resolves
 * v_lottie and wraps it with the root. If v_lottie is absent, it throws a NullPointerException
 * naming that id.
 */
package com.talrivex.client.intl.common.databinding;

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

/**
 * A view binding class for the layout res/layout/common_layout_loading.xml.
 */
public final class CommonLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView vLottie;

  private CommonLayoutLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView vLottie) {
    this.rootView = rootView;
    this.vLottie = vLottie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached for the caller to place.
   */
  @NonNull
  public static CommonLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so parent only supplies layout params; attachToParent true
   * requires a non-null parent for the addView call.
   */
  @NonNull
  public static CommonLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutLoadingBinding bind(@NonNull View rootView) {
    // When a view is missing, the block is left with id set to that view's id.
    int id;
    // With one lookup, any break out of this block always leaves id equal to R.id.v_lottie.
    missingId: {
      id = R.id.v_lottie;
      LottieAnimationView vLottie = ViewBindings.findChildViewById(rootView, id);
      if (vLottie == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout.
      return new CommonLayoutLoadingBinding((RelativeLayout) rootView, vLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
