/*
 * Binds the spinner_note_language_item_layout views. inflate builds the tree from that layout and
 * passes its root to bind, which resolves four children by id and throws on the first missing one.
 * The root LinearLayout is kept twice: as the private rootView returned by getRoot, and as the
 * public spinnerNoteItemRoot field.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.t4a.guitartuner.R;

public final class SpinnerNoteLanguageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final View spinnerNoteItemDummyView;

  @NonNull
  public final LinearLayout spinnerNoteItemLayout;

  /**
   * Refers to the same view as rootView. It is never searched for by id.
   */
  @NonNull
  public final LinearLayout spinnerNoteItemRoot;

  private SpinnerNoteLanguageItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView name,
      @NonNull View spinnerNoteItemDummyView, @NonNull LinearLayout spinnerNoteItemLayout,
      @NonNull LinearLayout spinnerNoteItemRoot) {
    this.rootView = rootView;
    this.description = description;
    this.name = name;
    this.spinnerNoteItemDummyView = spinnerNoteItemDummyView;
    this.spinnerNoteItemLayout = spinnerNoteItemLayout;
    this.spinnerNoteItemRoot = spinnerNoteItemRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerNoteLanguageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from its XML layout attributes until
    // it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerNoteLanguageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root by hand keeps the returned view the layout root. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_note_language_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerNoteLanguageItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order description, name, spinnerNoteItemDummyView,
    // spinnerNoteItemLayout. A null result breaks out with id still holding the id that failed.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.spinnerNoteItemDummyView;
      View spinnerNoteItemDummyView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNoteItemDummyView == null) {
        break missingId;
      }

      id = R.id.spinnerNoteItemLayout;
      LinearLayout spinnerNoteItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNoteItemLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up. A view that is not a LinearLayout therefore throws
      // ClassCastException here, but only after all four child lookups have succeeded.
      LinearLayout spinnerNoteItemRoot = (LinearLayout) rootView;

      return new SpinnerNoteLanguageItemLayoutBinding((LinearLayout) rootView, description, name,
          spinnerNoteItemDummyView, spinnerNoteItemLayout, spinnerNoteItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
