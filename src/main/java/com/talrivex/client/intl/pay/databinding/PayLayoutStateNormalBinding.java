/*
 * Inflates or wraps the pay_layout_state_normal layout and keeps its root LinearLayout and one
 * TextView. llBtnContainer is the root itself, not a looked-up child. The inflate overloads
 * delegate to bind, which throws if tv_tips_commit is absent.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PayLayoutStateNormalBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  public final LinearLayout llBtnContainer;

  public final TextView tvTipsCommit;

  private PayLayoutStateNormalBinding(LinearLayout rootView,
      LinearLayout llBtnContainer, TextView tvTipsCommit) {
    this.rootView = rootView;
    this.llBtnContainer = llBtnContainer;
    this.tvTipsCommit = tvTipsCommit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PayLayoutStateNormalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  public static PayLayoutStateNormalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_layout_state_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayLayoutStateNormalBinding bind(View rootView) {
    // The cast runs first, so a root of another type throws ClassCastException before the child
    // lookup.
    LinearLayout llBtnContainer = (LinearLayout) rootView;

    // On a missing view, id holds the id of that view when the block is left.
    int id;
    // Holds a single lookup, but the same label-and-id pattern still routes a missing child to the
    // named error below.
    missingId: {
      id = R.id.tv_tips_commit;
      TextView tvTipsCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsCommit == null) {
        break missingId;
      }

      return new PayLayoutStateNormalBinding((LinearLayout) rootView, llBtnContainer, tvTipsCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
