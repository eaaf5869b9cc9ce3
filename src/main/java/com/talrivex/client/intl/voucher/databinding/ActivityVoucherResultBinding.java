/*
 * Binds the voucher result layout: a ScrollView root with a status image and two texts, two
 * buttons of the app's own Button type, a go_wallet text and a content LinearLayout. The inflate
 * overloads create that root and pass it to bind. bind looks up seven required views in order and
 * throws naming the first missing id, so any binding it returns has every field non-null.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrivex.client.i.R;
import com.talrivex.client.ui.Button;

import androidx.viewbinding.ViewBindings;

public final class ActivityVoucherResultBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as the app's Button class, so callers get that class's API rather than
   * android.widget.Button's.
   */
  @NonNull
  public final Button enjoyNow;

  @NonNull
  public final Button gift;

  /**
   * Bound as a TextView, so any TextView subclass with this id binds.
   */
  @NonNull
  public final TextView goWallet;

  @NonNull
  public final ImageView ivResultStatus;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvResultDesc;

  @NonNull
  public final TextView tvResultStatus;

  private ActivityVoucherResultBinding(@NonNull ScrollView rootView, @NonNull Button enjoyNow,
      @NonNull Button gift, @NonNull TextView goWallet, @NonNull ImageView ivResultStatus,
      @NonNull LinearLayout llContent, @NonNull TextView tvResultDesc,
      @NonNull TextView tvResultStatus) {
    this.rootView = rootView;
    this.enjoyNow = enjoyNow;
    this.gift = gift;
    this.goWallet = goWallet;
    this.ivResultStatus = ivResultStatus;
    this.llContent = llContent;
    this.tvResultDesc = tvResultDesc;
    this.tvResultStatus = tvResultStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and callers must attach it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent only supplies layout params. The attach
    // happens below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_voucher_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherResultBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Cast to com.talrivex.client.ui.Button, not android.widget.Button; a view of any other type
      // with this id fails with ClassCastException.
      id = R.id.enjoy_now;
      Button enjoyNow = (Button) ViewBindings.findChildViewById(rootView, id);
      if (enjoyNow == null) {
        break missingId;
      }

      id = R.id.gift;
      Button gift = (Button) ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.go_wallet;
      TextView goWallet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goWallet == null) {
        break missingId;
      }

      id = R.id.iv_result_status;
      ImageView ivResultStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivResultStatus == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_result_desc;
      TextView tvResultDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultDesc == null) {
        break missingId;
      }

      id = R.id.tv_result_status;
      TextView tvResultStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultStatus == null) {
        break missingId;
      }

      // The root cast requires a ScrollView top element; another root type throws
      // ClassCastException here even though all children were found.
      return new ActivityVoucherResultBinding((ScrollView) rootView, enjoyNow, gift, goWallet,
          ivResultStatus, llContent, tvResultDesc, tvResultStatus);
    }
    // E.g. if gift is absent, enjoy_now has already been found, id holds R.id.gift, and the
    // message names gift's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
