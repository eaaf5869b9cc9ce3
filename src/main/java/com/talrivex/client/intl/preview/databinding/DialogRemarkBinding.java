/*
 * Binds the remark dialog layout, rooted in a ConstraintLayout. inflate loads
 * R.layout.dialog_remark and passes the new root to bind, which locates eight required children by
 * id and stores them with the root in final fields. The first child that cannot be found ends
 * binding with a NullPointerException naming its resource id.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;
import com.talrivex.client.ui.Button;

public final class DialogRemarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The app's own com.talrivex.client.ui.Button class, not android.widget.Button.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llRemarkConfig;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvRemarkCountTip;

  @NonNull
  public final TextView tvRemarkInfo;

  @NonNull
  public final MediumBoldTextView tvTitle;

  private DialogRemarkBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText etContent, @NonNull ImageView ivClose,
      @NonNull LinearLayout llRemarkConfig, @NonNull ScrollView svContent,
      @NonNull TextView tvRemarkCountTip, @NonNull TextView tvRemarkInfo,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etContent = etContent;
    this.ivClose = ivClose;
    this.llRemarkConfig = llRemarkConfig;
    this.svContent = svContent;
    this.tvRemarkCountTip = tvRemarkCountTip;
    this.tvRemarkInfo = tvRemarkInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed in by bind, the same view inflate created.
    return rootView;
  }

  @NonNull
  public static DialogRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent, so root is the ConstraintLayout itself; with
    // attachToParent true the view is added afterwards, and a null parent then makes addView
    // throw.
    View root = inflater.inflate(R.layout.dialog_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order and each one sets id first, so a break lands at the throw with
    // the id of the first missing view.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // Several dialog bindings use the R.id.iv_close name; the lookup searches only within this
      // rootView's tree, so identical ids in other layouts do not clash.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_remark_config;
      LinearLayout llRemarkConfig = ViewBindings.findChildViewById(rootView, id);
      if (llRemarkConfig == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_remark_count_tip;
      TextView tvRemarkCountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkCountTip == null) {
        break missingId;
      }

      id = R.id.tv_remark_info;
      TextView tvRemarkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight children were found; the cast to ConstraintLayout fails with ClassCastException
      // if the layout's top view is another type.
      return new DialogRemarkBinding((ConstraintLayout) rootView, btnConfirm, etContent, ivClose,
          llRemarkConfig, svContent, tvRemarkCountTip, tvRemarkInfo, tvTitle);
    }
    // Readable resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
