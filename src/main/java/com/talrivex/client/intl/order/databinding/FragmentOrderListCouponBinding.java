/*
 * Connects the coupon order-list fragment layout to typed fields. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind requires three children, found in
 * order: a StateErrorView, a RecyclerView and a SmartRefreshLayout. The returned object keeps them
 * with the root FrameLayout, and any absent child stops construction with an exception naming it.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.widget.StateErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentOrderListCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StateErrorView errorView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refresh;

  private FragmentOrderListCouponBinding(@NonNull FrameLayout rootView,
      @NonNull StateErrorView errorView, @NonNull RecyclerView recycleView,
      @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.recycleView = recycleView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root keeps only the layout params its own
    // layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the inflater returns the fragment root. Attaching is a
    // separate step so bind receives the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_order_list_coupon, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListCouponBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.error_view;
      // The lookup skips rootView itself and returns null, not an exception, when no descendant
      // has the id.
      StateErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class fails this cast with
      // ClassCastException.
      return new FragmentOrderListCouponBinding((FrameLayout) rootView, errorView, recycleView,
          refresh);
    }
    // id still holds the last id tried, which is the missing one. If error_view and recycle_view
    // resolve but refresh does not, the message names refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
