/*
 * View binding for the update dialog layout: inflate builds the tree with an optional parent, and
 * bind finds contentLy, the dismissBtn and titltBg images, two text views and the update button by
 * id, casting each and storing them with the root. The first absent child ends the lookup with
 * NullPointerException naming its id.
 */
package com.talrivex.client.intl.update.databinding;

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
import com.talrivex.client.ui.Button;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class UpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLy;

  @NonNull
  public final ImageView dismissBtn;

  @NonNull
  public final ImageView titltBg;

  @NonNull
  public final TextView tvUpdateButtonTips;

  @NonNull
  public final TextView tvUpgradeInfo;

  @NonNull
  public final Button updateBtn;

  private UpdateDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLy, @NonNull ImageView dismissBtn, @NonNull ImageView titltBg,
      @NonNull TextView tvUpdateButtonTips, @NonNull TextView tvUpgradeInfo,
      @NonNull Button updateBtn) {
    this.rootView = rootView;
    this.contentLy = contentLy;
    this.dismissBtn = dismissBtn;
    this.titltBg = titltBg;
    this.tvUpdateButtonTips = tvUpdateButtonTips;
    this.tvUpgradeInfo = tvUpgradeInfo;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand keeps root as the layout's own top view.
    View root = inflater.inflate(R.layout.update_dialog_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id at the failed lookup and falls through to the throw; children are
    // checked in declaration order, content_ly first and update_btn last.
    missingId: {
      id = R.id.content_ly;
      LinearLayout contentLy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.dismiss_btn;
      ImageView dismissBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      id = R.id.titlt_bg;
      ImageView titltBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titltBg == null) {
        break missingId;
      }

      id = R.id.tv_update_button_tips;
      TextView tvUpdateButtonTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateButtonTips == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_info;
      TextView tvUpgradeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeInfo == null) {
        break missingId;
      }

      id = R.id.update_btn;
      // Button is com.talrivex.client.ui.Button, not android.widget.Button, so the layout must
      // declare that class or a subclass or the cast throws ClassCastException.
      Button updateBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new UpdateDialogLayoutBinding((RelativeLayout) rootView, contentLy, dismissBtn, titltBg,
          tvUpdateButtonTips, tvUpgradeInfo, updateBtn);
    }
    // getResourceName returns package:type/entry, such as package:id/update_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
