/*
 * Binds fragment_home_tab: a FrameLayout root holding a StateErrorView, a PlatformRefreshLayout, a
 * RecyclerView and an OrderStateHintView, all required. inflate creates the view tree and hands it
 * to bind. bind resolves the four children in a fixed order and returns an instance only when
 * every one exists.
 */
package com.talrivex.client.intl.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.widget.StateErrorView;
import com.talrivex.client.intl.home.OrderStateHintView;
import com.talrivex.client.platform.PlatformRefreshLayout;

public final class FragmentHomeTabBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final StateErrorView errorView;

  public final PlatformRefreshLayout ptrHome;

  public final RecyclerView rvHome;

  public final OrderStateHintView viewOrderState;

  private FragmentHomeTabBinding(FrameLayout rootView, StateErrorView errorView,
      PlatformRefreshLayout ptrHome, RecyclerView rvHome,
      OrderStateHintView viewOrderState) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.ptrHome = ptrHome;
    this.rvHome = rvHome;
    this.viewOrderState = viewOrderState;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params; the
    // caller decides whether addView runs.
    View root = inflater.inflate(R.layout.fragment_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeTabBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookup order is error_view, ptr_home, rv_home, view_order_state. When several are missing,
      // the message names the earliest: with rv_home and view_order_state both absent, it reports
      // rv_home.
      id = R.id.error_view;
      StateErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.ptr_home;
      PlatformRefreshLayout ptrHome = ViewBindings.findChildViewById(rootView, id);
      if (ptrHome == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.view_order_state;
      OrderStateHintView viewOrderState = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderState == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a missing child is reported before a wrong root type
      // would raise ClassCastException.
      return new FragmentHomeTabBinding((FrameLayout) rootView, errorView, ptrHome, rvHome,
          viewOrderState);
    }
    // getResourceName turns the integer held in id back into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
