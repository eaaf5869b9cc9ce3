/*
 * Inflates or wraps the activity_switch_lang layout and exposes a Button, a FrameLayout and a
 * ListView as typed final fields, with the ConstraintLayout root behind getRoot. Callers get an
 * instance only through inflate or bind, and bind throws before construction if any child cannot
 * be found.
 */
package com.talrivex.client.intl.language.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.ui.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySwitchLangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button here is the project's own class from its ui package, not android.widget.Button.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final FrameLayout flBottomBtnOk;

  @NonNull
  public final ListView lvLanguages;

  private ActivitySwitchLangBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull FrameLayout flBottomBtnOk, @NonNull ListView lvLanguages) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.flBottomBtnOk = flBottomBtnOk;
    this.lvLanguages = lvLanguages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the optional parent only provides layout params, and addView
    // below attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_switch_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchLangBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its resource name.
    int id;
    // A null lookup breaks to the throw with id holding that lookup's ID; with btn_ok absent,
    // neither fl_bottom_btn_ok nor lv_languages is searched.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.fl_bottom_btn_ok;
      FrameLayout flBottomBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBtnOk == null) {
        break missingId;
      }

      id = R.id.lv_languages;
      ListView lvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (lvLanguages == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast fails if the root is not a
      // ConstraintLayout.
      return new ActivitySwitchLangBinding((ConstraintLayout) rootView, btnOk, flBottomBtnOk,
          lvLanguages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
