/*
 * Binds a row layout whose RelativeLayout root holds a LinearLayout and three text views. bind
 * looks up the four children in order and either returns the holder or throws a
 * NullPointerException naming the first missing id. inflate creates the row and delegates to bind.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

/**
 * Only bind constructs instances, so every field is non-null after construction.
 */
public final class ItemVoucherExtraCostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llRight;

  /**
   * The same object as the root, so this field and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout rlGstCost;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescLeft;

  @NonNull
  public final TextView tvTitle;

  private ItemVoucherExtraCostBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llRight, @NonNull RelativeLayout rlGstCost, @NonNull TextView tvDesc,
      @NonNull TextView tvDescLeft, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llRight = llRight;
    this.rlGstCost = rlGstCost;
    this.tvDesc = tvDesc;
    this.tvDescLeft = tvDescLeft;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherExtraCostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherExtraCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that the returned view is the row's root, which bind then casts.
    View root = inflater.inflate(R.layout.item_voucher_extra_cost, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherExtraCostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only four of the five fields need a lookup; each one that fails ends the block with its id
    // still in id.
    missingId: {
      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // Needs no lookup because the field is the root itself, so id is not updated here; a root
      // that is not a RelativeLayout throws ClassCastException at this cast.
      RelativeLayout rlGstCost = (RelativeLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_left;
      TextView tvDescLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLeft == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemVoucherExtraCostBinding((RelativeLayout) rootView, llRight, rlGstCost, tvDesc,
          tvDescLeft, tvTitle);
    }
    // The message names whichever of ll_right, tv_desc, tv_desc_left or tv_title failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
