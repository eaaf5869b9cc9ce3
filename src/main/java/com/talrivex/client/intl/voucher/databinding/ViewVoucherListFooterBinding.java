/*
 * Binds the view_voucher_list_footer layout, a RelativeLayout root holding one required TextView,
 * tvActionGoInvalid. Both inflate overloads inflate the layout and pass the root to bind, which
 * returns a binding or throws if that view cannot be found below the root.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewVoucherListFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvActionGoInvalid;

  private ViewVoucherListFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvActionGoInvalid) {
    this.rootView = rootView;
    this.tvActionGoInvalid = tvActionGoInvalid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoucherListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoucherListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams; attachToParent true requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.view_voucher_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoucherListFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, the only id that can ever be reported is tv_action_go_invalid.
    missingId: {
      id = R.id.tv_action_go_invalid;
      TextView tvActionGoInvalid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionGoInvalid == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a RelativeLayout.
      return new ViewVoucherListFooterBinding((RelativeLayout) rootView, tvActionGoInvalid);
    }
    // Resolving the name needs the view's Resources, so the reported text reads like
    // package:id/tv_action_go_invalid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
