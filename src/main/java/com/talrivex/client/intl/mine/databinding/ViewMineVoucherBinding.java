/*
 * Binds the views of the voucher card layout to typed fields. The inflate overloads build the
 * layout and hand its root to bind. bind looks up five child views by id and either returns an
 * instance holding all of them or throws for the first one it cannot find. Every field is final
 * and set once in the private constructor, which only bind calls and only after its null checks.
 */
package com.talrivex.client.intl.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewMineVoucherBinding implements ViewBinding {
  /**
   * Kept as a CardView because bind casts the view it is given to that type, so a root of any
   * other type fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView dot;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unLoginTip;

  private ViewMineVoucherBinding(@NonNull CardView rootView, @NonNull ImageView bg,
      @NonNull TextView dot, @NonNull TextView num, @NonNull TextView title,
      @NonNull TextView unLoginTip) {
    this.rootView = rootView;
    this.bg = bg;
    this.dot = dot;
    this.num = num;
    this.title = title;
    this.unLoginTip = unLoginTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by addView afterwards, so
    // parent only supplies layout params here; parent must not be null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_mine_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineVoucherBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break out of the labeled block, it
    // still holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      // The title id comes from a different R class than the other four ids, so the layout's title
      // view must use that id or this lookup returns null.
      id = com.quamera.nofsdk.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.un_login_tip;
      TextView unLoginTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unLoginTip == null) {
        break missingId;
      }

      return new ViewMineVoucherBinding((CardView) rootView, bg, dot, num, title, unLoginTip);
    }
    // Only the first missing view is reported: if dot and num are both absent, the message names
    // dot, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
