/*
 * Wraps its layout in typed references to a RelativeLayout root and three children: two TextViews
 * and a LinearLayout. inflate creates the view, attaches it only on request and hands it to bind.
 * bind requires all three children before the private constructor runs, so no field is left null.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityPaylahBindTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a TextView, so bind accepts any TextView at btn_action_confirm. A Button also
   * qualifies, since it is a TextView subclass.
   */
  @NonNull
  public final TextView btnActionConfirm;

  @NonNull
  public final LinearLayout llTipContainer;

  @NonNull
  public final TextView tvTipTime;

  private ActivityPaylahBindTipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnActionConfirm, @NonNull LinearLayout llTipContainer,
      @NonNull TextView tvTipTime) {
    this.rootView = rootView;
    this.btnActionConfirm = btnActionConfirm;
    this.llTipContainer = llTipContainer;
    this.tvTipTime = tvTipTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaylahBindTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaylahBindTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_paylah_bind_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaylahBindTipBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_action_confirm;
      // The lookup order is btn_action_confirm, ll_tip_container, tv_tip_time, and the first one
      // absent is reported.
      TextView btnActionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnActionConfirm == null) {
        break missingId;
      }

      id = R.id.ll_tip_container;
      LinearLayout llTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTipContainer == null) {
        break missingId;
      }

      id = R.id.tv_tip_time;
      TextView tvTipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityPaylahBindTipBinding((RelativeLayout) rootView, btnActionConfirm,
          llTipContainer, tvTipTime);
    }
    // getResourceName maps the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
