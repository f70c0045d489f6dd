/*
 * Binds the tuner_view layout, giving typed access to the chromatic, frequency, background and
 * foreground views, two guidelines, the instrument image and its container, and a guide view.
 * inflate creates the tree from the layout, and bind resolves nine descendants by id in a fixed
 * order. bind throws a NullPointerException naming the first id it cannot find. Callers reach the
 * views through the public final fields, while getRoot and tunerViewRoot both return the same
 * ConstraintLayout.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.t4a.guitartuner.R;
import com.t4a.guitartuner.ui.tuner.ChromaticView;
import com.t4a.guitartuner.ui.tuner.FrequencyView;
import com.t4a.guitartuner.ui.tuner.ModernBackgroundView;
import com.t4a.guitartuner.ui.tuner.ModernForegroundView;

/**
 * The constructor is private, so instances come only from bind, which the inflate overloads call.
 * Every field is set once and never changes.
 */
public final class TunerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChromaticView chromaticView;

  @NonNull
  public final Guideline guideline45;

  @NonNull
  public final Guideline guidelineH90;

  @NonNull
  public final RelativeLayout instrumentButtonContainer;

  @NonNull
  public final AppCompatImageView instrumentView;

  @NonNull
  public final FrequencyView masterFrequencyView;

  @NonNull
  public final ModernBackgroundView modernBackgroundView;

  @NonNull
  public final ModernForegroundView modernForegroundView;

  /**
   * This field has the plain View type, so any view carrying the topViewGuide id satisfies bind.
   */
  @NonNull
  public final View topViewGuide;

  /**
   * Same view as rootView, taken by casting the root instead of by an id lookup.
   */
  @NonNull
  public final ConstraintLayout tunerViewRoot;

  private TunerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChromaticView chromaticView, @NonNull Guideline guideline45,
      @NonNull Guideline guidelineH90, @NonNull RelativeLayout instrumentButtonContainer,
      @NonNull AppCompatImageView instrumentView, @NonNull FrequencyView masterFrequencyView,
      @NonNull ModernBackgroundView modernBackgroundView,
      @NonNull ModernForegroundView modernForegroundView, @NonNull View topViewGuide,
      @NonNull ConstraintLayout tunerViewRoot) {
    this.rootView = rootView;
    this.chromaticView = chromaticView;
    this.guideline45 = guideline45;
    this.guidelineH90 = guidelineH90;
    this.instrumentButtonContainer = instrumentButtonContainer;
    this.instrumentView = instrumentView;
    this.masterFrequencyView = masterFrequencyView;
    this.modernBackgroundView = modernBackgroundView;
    this.modernForegroundView = modernForegroundView;
    this.topViewGuide = topViewGuide;
    this.tunerViewRoot = tunerViewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TunerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TunerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the root afterwards keeps the returned view the
    // layout root, which bind needs. A non-null parent still supplies the root's LayoutParams, and
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.tuner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TunerViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip to the shared error path below. Because id is
    // reassigned before each search, after a break it holds exactly the id that was not found. For
    // example, if chromaticView is present but guideline45 is absent, the break leaves id equal to
    // R.id.guideline45.
    missingId: {
      id = R.id.chromaticView;
      // findChildViewById searches the descendants of rootView, not rootView itself. A view with
      // this id but of another class fails with ClassCastException at the assignment rather than
      // with the missing-view error.
      ChromaticView chromaticView = ViewBindings.findChildViewById(rootView, id);
      if (chromaticView == null) {
        break missingId;
      }

      id = R.id.guideline45;
      Guideline guideline45 = ViewBindings.findChildViewById(rootView, id);
      if (guideline45 == null) {
        break missingId;
      }

      id = R.id.guidelineH90;
      Guideline guidelineH90 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineH90 == null) {
        break missingId;
      }

      id = R.id.instrumentButtonContainer;
      RelativeLayout instrumentButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (instrumentButtonContainer == null) {
        break missingId;
      }

      id = R.id.instrumentView;
      AppCompatImageView instrumentView = ViewBindings.findChildViewById(rootView, id);
      if (instrumentView == null) {
        break missingId;
      }

      id = R.id.masterFrequencyView;
      FrequencyView masterFrequencyView = ViewBindings.findChildViewById(rootView, id);
      if (masterFrequencyView == null) {
        break missingId;
      }

      id = R.id.modernBackgroundView;
      ModernBackgroundView modernBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (modernBackgroundView == null) {
        break missingId;
      }

      id = R.id.modernForegroundView;
      ModernForegroundView modernForegroundView = ViewBindings.findChildViewById(rootView, id);
      if (modernForegroundView == null) {
        break missingId;
      }

      id = R.id.topViewGuide;
      View topViewGuide = ViewBindings.findChildViewById(rootView, id);
      if (topViewGuide == null) {
        break missingId;
      }

      // All nine children have been found before the root is cast. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout tunerViewRoot = (ConstraintLayout) rootView;

      return new TunerViewBinding((ConstraintLayout) rootView, chromaticView, guideline45,
          guidelineH90, instrumentButtonContainer, instrumentView, masterFrequencyView,
          modernBackgroundView, modernForegroundView, topViewGuide, tunerViewRoot);
    }
    // Reached only through a break. getResourceName gives the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
