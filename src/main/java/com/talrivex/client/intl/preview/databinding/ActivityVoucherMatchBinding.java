/*
 * Gives typed access to the voucher-match activity layout. inflate creates the view tree from
 * R.layout.activity_voucher_match, and bind resolves its seven required children by id, in a fixed
 * order, before building the binding around the RelativeLayout root. A missing child stops binding
 * at the first absent id and throws with that id's resource name.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.ui.Button;

public final class ActivityVoucherMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The app's own com.talrivex.client.ui.Button, not android.widget.Button; the view in the layout
   * must be assignable to it, or the assignment from findChildViewById in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final Button btnActionClear;

  @NonNull
  public final Button btnActionConfirm;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvActionRestore;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final LinearLayout vFooter;

  @NonNull
  public final LinearLayout vHeader;

  private ActivityVoucherMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnActionClear, @NonNull Button btnActionConfirm,
      @NonNull RecyclerView rvProduct, @NonNull TextView tvActionRestore, @NonNull TextView tvDesc,
      @NonNull LinearLayout vFooter, @NonNull LinearLayout vHeader) {
    this.rootView = rootView;
    this.btnActionClear = btnActionClear;
    this.btnActionConfirm = btnActionConfirm;
    this.rvProduct = rvProduct;
    this.tvActionRestore = tvActionRestore;
    this.tvDesc = tvDesc;
    this.vFooter = vFooter;
    this.vHeader = vHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to parent by hand below,
    // so root is always the layout's top view rather than parent.
    View root = inflater.inflate(R.layout.activity_voucher_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherMatchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id at the first view found
    // missing; the lookup order therefore decides which name the error reports.
    missingId: {
      id = R.id.btn_action_clear;
      Button btnActionClear = ViewBindings.findChildViewById(rootView, id);
      if (btnActionClear == null) {
        break missingId;
      }

      id = R.id.btn_action_confirm;
      Button btnActionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnActionConfirm == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tv_action_restore;
      TextView tvActionRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvActionRestore == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.v_footer;
      LinearLayout vFooter = ViewBindings.findChildViewById(rootView, id);
      if (vFooter == null) {
        break missingId;
      }

      id = R.id.v_header;
      LinearLayout vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null; the root cast requires the
      // layout's top view to be a RelativeLayout.
      return new ActivityVoucherMatchBinding((RelativeLayout) rootView, btnActionClear,
          btnActionConfirm, rvProduct, tvActionRestore, tvDesc, vFooter, vHeader);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
