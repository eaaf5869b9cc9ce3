/*
 * Binds the env_activity_envswitch layout, whose root is a ScrollView. It holds an OK Button, a
 * FrameLayout, a RadioGroup and an ImageView, each found by id. inflate delegates to bind. bind
 * fetches each child in field order and throws on the first one missing, so an instance exists
 * only with all four present.
 */
package com.talrivex.client.platform.env.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class EnvActivityEnvswitchBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final FrameLayout cShadowBtnClose;

  @NonNull
  public final RadioGroup envRg;

  @NonNull
  public final ImageView ivClose;

  private EnvActivityEnvswitchBinding(@NonNull ScrollView rootView, @NonNull Button btnOk,
      @NonNull FrameLayout cShadowBtnClose, @NonNull RadioGroup envRg, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cShadowBtnClose = cShadowBtnClose;
    this.envRg = envRg;
    this.ivClose = ivClose;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvActivityEnvswitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvActivityEnvswitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false here lets the parent shape the layout params while this code controls
    // when the view is added.
    View root = inflater.inflate(R.layout.env_activity_envswitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvActivityEnvswitchBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing yields null, handled just below. A view of another class at
    // btn_ok throws ClassCastException at this assignment.
    Button btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
    if (btnOk == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btn_ok);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    FrameLayout cShadowBtnClose = ViewBindings.findChildViewById(rootView, R.id.c_shadow_btn_close);
    if (cShadowBtnClose == null) {
      String missingId = rootView.getResources().getResourceName(R.id.c_shadow_btn_close);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The RadioGroup is required like the others. bind does not inspect its child buttons, so
    // their number and ids are up to the layout.
    RadioGroup envRg = ViewBindings.findChildViewById(rootView, R.id.env_rg);
    if (envRg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.env_rg);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This id is written in camel case, unlike the underscore ids above, and must match the layout
    // exactly, or this check throws.
    ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
    if (ivClose == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivClose);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The ScrollView cast comes after all children resolve, so a wrong root type surfaces only
    // once the child ids are all present.
    return new EnvActivityEnvswitchBinding((ScrollView) rootView, btnOk, cShadowBtnClose, envRg,
        ivClose);
  }
}
