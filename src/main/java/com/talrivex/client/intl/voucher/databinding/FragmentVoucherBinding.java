/*
 * Binds the voucher fragment layout, whose root is itself the RecyclerView, so rvVoucherList and
 * getRoot return the same object. inflate builds that root, and bind wraps it without any id
 * lookup.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;

public final class FragmentVoucherBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvVoucherList;

  private FragmentVoucherBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvVoucherList) {
    this.rootView = rootView;
    this.rvVoucherList = rvVoucherList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherBinding bind(@NonNull View rootView) {
    // The explicit check stops a null root from getting through the casts below, which would
    // accept null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findChildViewById here because the list is the root, so a root that is not a
    // RecyclerView fails with ClassCastException instead of a missing-view error.
    RecyclerView rvVoucherList = (RecyclerView) rootView;

    return new FragmentVoucherBinding((RecyclerView) rootView, rvVoucherList);
  }
}
