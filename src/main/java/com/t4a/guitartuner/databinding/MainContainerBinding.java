/*
 * Binds the main tuner content layout. It is a ConstraintLayout holding the tuner's custom views,
 * guidelines, a toolbar, instrument images, buttons, a banner view and an included tuning
 * selector. inflate creates the tree from R.layout.main_container and passes it to bind. bind
 * walks the required ids in a fixed order, casting each found view to its field type, and fails on
 * the first absent one. The tuningSelector child is wrapped in its own
 * TuningSelectorLayoutBinding, whose bind checks that sub-layout's children. FragmentTunerBinding
 * calls this bind on its included main view, so a failure here also surfaces through that binding.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appodeal.ads.BannerView;
import com.google.android.material.button.MaterialButton;
import com.t4a.guitartuner.R;
import com.t4a.guitartuner.ui.tuner.ChromaticView;
import com.t4a.guitartuner.ui.tuner.FrequencyView;
import com.t4a.guitartuner.ui.tuner.ModernBackgroundView;
import com.t4a.guitartuner.ui.tuner.ModernForegroundView;

public final class MainContainerBinding implements ViewBinding {
  /**
   * Private copy of the root for getRoot, and mainContainer holds the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be this banner class, or bind throws ClassCastException during the
   * lookup.
   */
  @NonNull
  public final BannerView appodealBannerView;

  /**
   * ChromaticView, FrequencyView, ModernBackgroundView and ModernForegroundView come from the
   * app's tuner UI package. bind only looks them up and does not configure them.
   */
  @NonNull
  public final ChromaticView chromaticView;

  /**
   * Plain View, so bind accepts any view class under this id. The same holds for
   * instrumentGuidelineV50, modernBackgroundViewConstraints, topViewGuide and tunerBackground.
   */
  @NonNull
  public final View dummyView;

  /**
   * Guideline is ConstraintLayout's invisible positioning helper. Keeping a reference lets code
   * read or move the anchor that other views are constrained to.
   */
  @NonNull
  public final Guideline guidelineH60;

  @NonNull
  public final Guideline guidelineV10;

  @NonNull
  public final Guideline guidelineV90;

  @NonNull
  public final Toolbar header;

  @NonNull
  public final View instrumentGuidelineV50;

  @NonNull
  public final AppCompatImageView instrumentNeckView;

  @NonNull
  public final AppCompatImageView instrumentView;

  /**
   * The root itself, cast from the view passed to bind, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FrequencyView masterFrequencyView;

  @NonNull
  public final ModernBackgroundView modernBackgroundView;

  @NonNull
  public final View modernBackgroundViewConstraints;

  @NonNull
  public final ModernForegroundView modernForegroundView;

  @NonNull
  public final ToggleButton playStringButton;

  @NonNull
  public final AppCompatImageView removeAdsBannerView;

  @NonNull
  public final MaterialButton removeAdsBottomButton;

  @NonNull
  public final MaterialButton removeAdsButtonTop;

  @NonNull
  public final AppCompatImageView removeAdsButtonTop2;

  @NonNull
  public final AppCompatImageButton settingsBtn;

  @NonNull
  public final AppCompatImageButton stringDetectionButton;

  @NonNull
  public final View topViewGuide;

  @NonNull
  public final View tunerBackground;

  /**
   * A nested binding rather than a view. Its root is the child found under the tuningSelector id,
   * and its own fields were checked when it was built.
   */
  @NonNull
  public final TuningSelectorLayoutBinding tuningSelector;

  @NonNull
  public final AppCompatButton tuningSelectorButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MainContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull ChromaticView chromaticView,
      @NonNull View dummyView, @NonNull Guideline guidelineH60, @NonNull Guideline guidelineV10,
      @NonNull Guideline guidelineV90, @NonNull Toolbar header,
      @NonNull View instrumentGuidelineV50, @NonNull AppCompatImageView instrumentNeckView,
      @NonNull AppCompatImageView instrumentView, @NonNull ConstraintLayout mainContainer,
      @NonNull FrequencyView masterFrequencyView,
      @NonNull ModernBackgroundView modernBackgroundView,
      @NonNull View modernBackgroundViewConstraints,
      @NonNull ModernForegroundView modernForegroundView, @NonNull ToggleButton playStringButton,
      @NonNull AppCompatImageView removeAdsBannerView,
      @NonNull MaterialButton removeAdsBottomButton,
      @NonNull MaterialButton removeAdsButtonTop,
      @NonNull AppCompatImageView removeAdsButtonTop2, @NonNull AppCompatImageButton settingsBtn,
      @NonNull AppCompatImageButton stringDetectionButton, @NonNull View topViewGuide,
      @NonNull View tunerBackground, @NonNull TuningSelectorLayoutBinding tuningSelector,
      @NonNull AppCompatButton tuningSelectorButton) {
    this.rootView = rootView;
    this.appodealBannerView = appodealBannerView;
    this.chromaticView = chromaticView;
    this.dummyView = dummyView;
    this.guidelineH60 = guidelineH60;
    this.guidelineV10 = guidelineV10;
    this.guidelineV90 = guidelineV90;
    this.header = header;
    this.instrumentGuidelineV50 = instrumentGuidelineV50;
    this.instrumentNeckView = instrumentNeckView;
    this.instrumentView = instrumentView;
    this.mainContainer = mainContainer;
    this.masterFrequencyView = masterFrequencyView;
    this.modernBackgroundView = modernBackgroundView;
    this.modernBackgroundViewConstraints = modernBackgroundViewConstraints;
    this.modernForegroundView = modernForegroundView;
    this.playStringButton = playStringButton;
    this.removeAdsBannerView = removeAdsBannerView;
    this.removeAdsBottomButton = removeAdsBottomButton;
    this.removeAdsButtonTop = removeAdsButtonTop;
    this.removeAdsButtonTop2 = removeAdsButtonTop2;
    this.settingsBtn = settingsBtn;
    this.stringDetectionButton = stringDetectionButton;
    this.topViewGuide = topViewGuide;
    this.tunerBackground = tunerBackground;
    this.tuningSelector = tuningSelector;
    this.tuningSelectorButton = tuningSelectorButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the new root rather than the parent.
    // bind therefore always receives the layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.main_container, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContainerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      id = R.id.appodealBannerView;
      // Each lookup in this block casts its result to the declared type. A view of another class
      // under the id throws ClassCastException before the null check is reached.
      BannerView appodealBannerView = ViewBindings.findChildViewById(rootView, id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.chromaticView;
      ChromaticView chromaticView = ViewBindings.findChildViewById(rootView, id);
      if (chromaticView == null) {
        break missingId;
      }

      id = R.id.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.guidelineH60;
      // If two guideline ids were swapped in the layout, bind would still succeed, since all three
      // share the Guideline type.
      Guideline guidelineH60 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineH60 == null) {
        break missingId;
      }

      id = R.id.guidelineV10;
      Guideline guidelineV10 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineV10 == null) {
        break missingId;
      }

      id = R.id.guidelineV90;
      Guideline guidelineV90 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineV90 == null) {
        break missingId;
      }

      id = R.id.header;
      Toolbar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.instrumentGuidelineV50;
      View instrumentGuidelineV50 = ViewBindings.findChildViewById(rootView, id);
      if (instrumentGuidelineV50 == null) {
        break missingId;
      }

      id = R.id.instrumentNeckView;
      AppCompatImageView instrumentNeckView = ViewBindings.findChildViewById(rootView, id);
      if (instrumentNeckView == null) {
        break missingId;
      }

      id = R.id.instrumentView;
      AppCompatImageView instrumentView = ViewBindings.findChildViewById(rootView, id);
      if (instrumentView == null) {
        break missingId;
      }

      // Cast after instrumentView is found, so a root of the wrong type is reported only when all
      // earlier children exist.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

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

      id = R.id.modernBackgroundViewConstraints;
      View modernBackgroundViewConstraints = ViewBindings.findChildViewById(rootView, id);
      if (modernBackgroundViewConstraints == null) {
        break missingId;
      }

      id = R.id.modernForegroundView;
      ModernForegroundView modernForegroundView = ViewBindings.findChildViewById(rootView, id);
      if (modernForegroundView == null) {
        break missingId;
      }

      id = R.id.playStringButton;
      // ToggleButton is a framework widget, unlike the AppCompat and Material types around it. The
      // view here must be a ToggleButton or a subclass of it.
      ToggleButton playStringButton = ViewBindings.findChildViewById(rootView, id);
      if (playStringButton == null) {
        break missingId;
      }

      id = R.id.removeAdsBannerView;
      AppCompatImageView removeAdsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsBannerView == null) {
        break missingId;
      }

      id = R.id.removeAdsBottomButton;
      // MaterialButton fields need Material Components views in the layout. An AppCompatButton
      // under this id would fail the cast.
      MaterialButton removeAdsBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsBottomButton == null) {
        break missingId;
      }

      id = R.id.removeAdsButtonTop;
      MaterialButton removeAdsButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsButtonTop == null) {
        break missingId;
      }

      id = R.id.removeAdsButtonTop2;
      AppCompatImageView removeAdsButtonTop2 = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsButtonTop2 == null) {
        break missingId;
      }

      id = R.id.settingsBtn;
      AppCompatImageButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.stringDetectionButton;
      AppCompatImageButton stringDetectionButton = ViewBindings.findChildViewById(rootView, id);
      if (stringDetectionButton == null) {
        break missingId;
      }

      id = R.id.topViewGuide;
      View topViewGuide = ViewBindings.findChildViewById(rootView, id);
      if (topViewGuide == null) {
        break missingId;
      }

      id = R.id.tunerBackground;
      View tunerBackground = ViewBindings.findChildViewById(rootView, id);
      if (tunerBackground == null) {
        break missingId;
      }

      id = R.id.tuningSelector;
      // Looked up as a plain View because only its nested binding is stored. The raw view is used
      // just to build that binding.
      View tuningSelector = ViewBindings.findChildViewById(rootView, id);
      if (tuningSelector == null) {
        break missingId;
      }
      // Binding the selector here, before tuningSelectorButton is checked, means a missing child
      // inside the selector layout throws from TuningSelectorLayoutBinding.bind even if
      // tuningSelectorButton is also missing.
      TuningSelectorLayoutBinding binding_tuningSelector = TuningSelectorLayoutBinding.bind(tuningSelector);

      id = R.id.tuningSelectorButton;
      AppCompatButton tuningSelectorButton = ViewBindings.findChildViewById(rootView, id);
      if (tuningSelectorButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The first argument and mainContainer
      // are the same root, and binding_tuningSelector takes the place of the raw tuningSelector
      // view.
      return new MainContainerBinding((ConstraintLayout) rootView, appodealBannerView,
          chromaticView, dummyView, guidelineH60, guidelineV10, guidelineV90, header,
          instrumentGuidelineV50, instrumentNeckView, instrumentView, mainContainer,
          masterFrequencyView, modernBackgroundView, modernBackgroundViewConstraints,
          modernForegroundView, playStringButton, removeAdsBannerView, removeAdsBottomButton,
          removeAdsButtonTop, removeAdsButtonTop2, settingsBtn, stringDetectionButton,
          topViewGuide, tunerBackground, binding_tuningSelector, tuningSelectorButton);
    }
    // For example, if removeAdsButtonTop2 is absent, id equals R.id.removeAdsButtonTop2 here and
    // the message ends with com.t4a.guitartuner:id/removeAdsButtonTop2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
