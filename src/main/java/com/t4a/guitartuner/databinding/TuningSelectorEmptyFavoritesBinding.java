/*
 * Wraps the tuning_selector_empty_favorites layout, whose whole tree is a single TextView, so no
 * child lookups are needed. bind casts the root and stores it as both rootView and
 * tuningSelectorEmptyTextview.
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

public final class TuningSelectorEmptyFavoritesBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tuningSelectorEmptyTextview;

  private TuningSelectorEmptyFavoritesBinding(@NonNull TextView rootView,
      @NonNull TextView tuningSelectorEmptyTextview) {
    this.rootView = rootView;
    this.tuningSelectorEmptyTextview = tuningSelectorEmptyTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningSelectorEmptyFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningSelectorEmptyFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams here. It is added to separately, and must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.tuning_selector_empty_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningSelectorEmptyFavoritesBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in both fields, so this explicit check throws
    // NullPointerException with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tuningSelectorEmptyTextview = (TextView) rootView;

    return new TuningSelectorEmptyFavoritesBinding((TextView) rootView,
        tuningSelectorEmptyTextview);
  }
}
