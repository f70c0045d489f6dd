/*
 * Gives typed access to the tuning_selector_list_header layout, which is a lone TextView. bind
 * checks the root for null, casts it, and uses it for both rootView and
 * tuningSelectorListHeaderTextview, so getRoot and that field return the same view.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.t4a.guitartuner.R;

public final class TuningSelectorListHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tuningSelectorListHeaderTextview;

  private TuningSelectorListHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tuningSelectorListHeaderTextview) {
    this.rootView = rootView;
    this.tuningSelectorListHeaderTextview = tuningSelectorListHeaderTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningSelectorListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningSelectorListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The header is inflated detached and added only when attachToParent is true, so bind always
    // receives the header itself. A null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.tuning_selector_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningSelectorListHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here. There is no missing-id path,
    // because no child is searched for.
    TextView tuningSelectorListHeaderTextview = (TextView) rootView;

    return new TuningSelectorListHeaderBinding((TextView) rootView,
        tuningSelectorListHeaderTextview);
  }
}
