/*
 * Wraps the inflated invalid-voucher layout so callers reach ll_empty, rv_voucher_list and
 * tv_empty_tip as typed fields instead of repeated lookups. Both inflate overloads hand the new
 * root to bind. bind looks up each required view under that root in a fixed order, then either
 * builds the binding or throws naming the first id it could not find.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityInvalidVoucherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvVoucherList;

  @NonNull
  public final TextView tvEmptyTip;

  private ActivityInvalidVoucherBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvVoucherList,
      @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.rvVoucherList = rvVoucherList;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvalidVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvalidVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params from it without
    // attaching the view; the add happens only below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_invalid_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvalidVoucherBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_voucher_list;
      RecyclerView rvVoucherList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvVoucherList == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityInvalidVoucherBinding((FrameLayout) rootView, llEmpty, rvVoucherList,
          tvEmptyTip);
    }
    // For example, if ll_empty is absent, id still holds R.id.ll_empty and the message ends with
    // its full resource name in package:id/ll_empty form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
