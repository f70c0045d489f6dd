/*
 * Binds the tuning_selector_layout: four guidelines, a FlexboxLayout, a LinearLayout and a
 * ScrollView under a ConstraintLayout root. The inflate overloads create that tree and pass its
 * root to bind. bind looks up seven descendants by id and throws on the first one missing. The
 * root itself is exposed both by getRoot and by the tuningSelector field.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.t4a.guitartuner.R;

public final class TuningSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Same object as rootView. bind takes it from a cast of the root, not from an id search.
   */
  @NonNull
  public final ConstraintLayout tuningSelector;

  /**
   * Container from the Flexbox library. Like every other child, it must be present in the layout
   * or bind throws.
   */
  @NonNull
  public final FlexboxLayout tuningSelectorFamilyButtons;

  @NonNull
  public final LinearLayout tuningSelectorList;

  @NonNull
  public final ScrollView tuningSelectorScrollView;

  private TuningSelectorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ConstraintLayout tuningSelector,
      @NonNull FlexboxLayout tuningSelectorFamilyButtons,
      @NonNull LinearLayout tuningSelectorList, @NonNull ScrollView tuningSelectorScrollView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.tuningSelector = tuningSelector;
    this.tuningSelectorFamilyButtons = tuningSelectorFamilyButtons;
    this.tuningSelectorList = tuningSelectorList;
    this.tuningSelectorScrollView = tuningSelectorScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_* attributes on the root produce no LayoutParams until
    // the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view the layout root rather
    // than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tuning_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningSelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run guideline, guideline2, guidelineLeft, guidelineRight, then the three selector
    // views. Whichever is first absent is reported, because id is updated just before each search.
    // If all four guidelines exist but tuningSelectorList does not, id ends as
    // R.id.tuningSelectorList.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after the four guidelines have been found.
      ConstraintLayout tuningSelector = (ConstraintLayout) rootView;

      id = R.id.tuningSelectorFamilyButtons;
      FlexboxLayout tuningSelectorFamilyButtons = ViewBindings.findChildViewById(rootView, id);
      if (tuningSelectorFamilyButtons == null) {
        break missingId;
      }

      id = R.id.tuningSelectorList;
      LinearLayout tuningSelectorList = ViewBindings.findChildViewById(rootView, id);
      if (tuningSelectorList == null) {
        break missingId;
      }

      id = R.id.tuningSelectorScrollView;
      ScrollView tuningSelectorScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tuningSelectorScrollView == null) {
        break missingId;
      }

      return new TuningSelectorLayoutBinding((ConstraintLayout) rootView, guideline, guideline2,
          guidelineLeft, guidelineRight, tuningSelector, tuningSelectorFamilyButtons,
          tuningSelectorList, tuningSelectorScrollView);
    }
    // Runs only after a break, with id naming the missing view. The message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
