/*
 * Binds the common_dialog_permission_desc layout: a LinearLayout root holding two of the project's
 * Button views, a LinearLayout, a CheckedTextView and a TextView. Inflation passes the tree to
 * bind, which resolves all five children by id in order. It builds the instance only if every one
 * exists, and otherwise throws with the name of the first missing id.
 */
package com.talrivex.client.intl.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.ui.Button;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout res/layout/common_dialog_permission_desc.xml.
 */
public final class CommonDialogPermissionDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPermissionAgree;

  @NonNull
  public final Button btnPermissionRefuse;

  @NonNull
  public final LinearLayout llPermissionChecked;

  @NonNull
  public final CheckedTextView tvPermissionChecked;

  @NonNull
  public final TextView tvPermissionDesc;

  /**
   * Reachable only through bind, which has already checked every reference for null.
   */
  private CommonDialogPermissionDescBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPermissionAgree, @NonNull Button btnPermissionRefuse,
      @NonNull LinearLayout llPermissionChecked, @NonNull CheckedTextView tvPermissionChecked,
      @NonNull TextView tvPermissionDesc) {
    this.rootView = rootView;
    this.btnPermissionAgree = btnPermissionAgree;
    this.btnPermissionRefuse = btnPermissionRefuse;
    this.llPermissionChecked = llPermissionChecked;
    this.tvPermissionChecked = tvPermissionChecked;
    this.tvPermissionDesc = tvPermissionDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places the returned root, for
   * example as a dialog's content.
   */
  @NonNull
  public static CommonDialogPermissionDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation, because attachToRoot is fixed at
   * false; attachToParent true requires a non-null parent for the addView call.
   */
  @NonNull
  public static CommonDialogPermissionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_permission_desc, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout's own LinearLayout, which bind
      // needs for its cast.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogPermissionDescBinding bind(@NonNull View rootView) {
    // When a view is missing, the block is left with id set to that view's id.
    int id;
    // Example: if both buttons are found but ll_permission_checked is absent, id stays
    // R.id.ll_permission_checked, the lookups after it are skipped, and its resource name appears
    // in the exception.
    missingId: {
      id = R.id.btn_permission_agree;
      Button btnPermissionAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionAgree == null) {
        break missingId;
      }

      id = R.id.btn_permission_refuse;
      Button btnPermissionRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionRefuse == null) {
        break missingId;
      }

      id = R.id.ll_permission_checked;
      LinearLayout llPermissionChecked = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionChecked == null) {
        break missingId;
      }

      id = R.id.tv_permission_checked;
      // The looked-up view is assigned to a CheckedTextView, so a view of another type under this
      // id fails with a ClassCastException instead of returning null.
      CheckedTextView tvPermissionChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionChecked == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new CommonDialogPermissionDescBinding((LinearLayout) rootView, btnPermissionAgree,
          btnPermissionRefuse, llPermissionChecked, tvPermissionChecked, tvPermissionDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The same NullPointerException path serves every missing child; only id tells which one
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
