/*
 * Holds typed references to seven text views of the view_order_detail_button layout, whose root
 * must be a ConstraintLayout. Both inflate overloads inflate the layout and pass the result to
 * bind, which a caller may also call directly on an existing view. bind checks the ids in the
 * order again, cancel, invoice, live, pay, qr_code, rate. It builds the binding only when all
 * seven are present and otherwise throws for the first one missing, so no field of a built
 * instance is null.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderDetailButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView again;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView invoice;

  @NonNull
  public final TextView live;

  @NonNull
  public final TextView pay;

  @NonNull
  public final TextView qrCode;

  @NonNull
  public final TextView rate;

  /**
   * Only bind calls this, once all seven lookups have succeeded.
   */
  private ViewOrderDetailButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView again,
      @NonNull TextView cancel, @NonNull TextView invoice, @NonNull TextView live,
      @NonNull TextView pay, @NonNull TextView qrCode, @NonNull TextView rate) {
    this.rootView = rootView;
    this.again = again;
    this.cancel = cancel;
    this.invoice = invoice;
    this.live = live;
    this.pay = pay;
    this.qrCode = qrCode;
    this.rate = rate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderDetailButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderDetailButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false for attaching lets the parent supply layout params while the
    // caller decides about attachment. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_order_detail_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderDetailButtonBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId:
    {
      id = R.id.again;
      TextView again = ViewBindings.findChildViewById(rootView, id);
      if (again == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.invoice;
      TextView invoice = ViewBindings.findChildViewById(rootView, id);
      if (invoice == null) {
        break missingId;
      }

      id = R.id.live;
      TextView live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.qr_code;
      TextView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewOrderDetailButtonBinding((ConstraintLayout) rootView, again, cancel, invoice,
          live, pay, qrCode, rate);
    }
    // Example: if again, cancel and invoice exist but live does not, the message names live, even
    // if pay, qr_code or rate are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
