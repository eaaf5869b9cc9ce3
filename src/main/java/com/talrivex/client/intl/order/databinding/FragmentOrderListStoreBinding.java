/*
 * Connects the store order-list fragment layout to typed fields. The layout is inflated from its
 * resource, optionally added to a parent, then passed to bind. bind fetches three required
 * children in a fixed order: a StateErrorView, a RecyclerView and a SmartRefreshLayout. It returns
 * them together with the FrameLayout root, or throws as soon as one child is absent.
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

public final class FragmentOrderListStoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StateErrorView errorView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refresh;

  private FragmentOrderListStoreBinding(@NonNull FrameLayout rootView,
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
  public static FragmentOrderListStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. Any attaching
    // happens just below.
    View root = inflater.inflate(R.layout.fragment_order_list_store, parent, false);
    // This path assumes parent is non-null; a true flag with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.error_view;
      // Only descendants of rootView are searched; a missing id yields null rather than an
      // exception.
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

      // Casting here requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new FragmentOrderListStoreBinding((FrameLayout) rootView, errorView, recycleView,
          refresh);
    }
    // Only a break reaches this point, so id names the first lookup that returned null. For
    // example, a missing recycle_view is reported even if refresh is also absent, because the
    // search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
