/*
 * Drives the tuner screen: it turns microphone pitch estimates into view-model updates, draws the
 * chosen instrument with one tappable button per string, plays reference string samples, and
 * builds the tuning selector and the settings drawer. Audio runs on a TarsosDSP dispatcher thread.
 * That thread is started from onViewCreated and onResume and stopped from onStop and onDetach.
 * Screen state lives in an activity-scoped TunerViewModel, whose LiveData observers, registered in
 * onCreateView, push each value into the views. Every caller here runs setInstrument before
 * setTuning, because setTuning reads the sample folder and button coordinates that setInstrument
 * stores; resizeButtons then places the new buttons. Tuning list rows carry a
 * "family,instrument,tuning" index tag, which the click listeners parse back into model objects
 * and which is stored as a favorite.
 */
package com.t4a.guitartuner.fragments

import android.Manifest
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import be.tarsos.dsp.AudioDispatcher
import be.tarsos.dsp.io.android.AudioDispatcherFactory
import be.tarsos.dsp.pitch.PitchDetectionHandler
import be.tarsos.dsp.pitch.PitchProcessor
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.RewardedVideoCallbacks
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.t4a.guitartuner.BuildConfig
import com.t4a.guitartuner.MainActivity
import com.t4a.guitartuner.R
import com.t4a.guitartuner.adapter.LanguageSpinnerAdapter
import com.t4a.guitartuner.adapter.LanguageSpinnerItem
import com.t4a.guitartuner.adapter.NoteLanguageSpinnerAdapter
import com.t4a.guitartuner.databinding.FragmentTunerBinding
import com.t4a.guitartuner.databinding.SnackbarGdprBinding
import com.t4a.guitartuner.eventHandlers.TunerViewEventHandler
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.models.TuningProvider
import com.t4a.guitartuner.models.tunings.Family
import com.t4a.guitartuner.models.tunings.Instrument
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.ui.TunerKeyButton
import com.t4a.guitartuner.utils.AnalyticsManager
import com.t4a.guitartuner.utils.Constants
import com.t4a.guitartuner.utils.CustomTypefaceSpan
import com.t4a.guitartuner.utils.LanguageUtils
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.NoteTranslator
import com.t4a.guitartuner.utils.Preferences
import com.t4a.guitartuner.utils.WarningManager
import com.t4a.guitartuner.utils.calculateInSampleSize
import com.t4a.guitartuner.utils.color
import com.t4a.guitartuner.utils.font
import com.t4a.guitartuner.utils.getInstrumentName
import com.t4a.guitartuner.utils.getScreenHeight
import com.t4a.guitartuner.utils.getScreenWidth
import com.t4a.guitartuner.utils.hide
import com.t4a.guitartuner.utils.show
import com.t4a.guitartuner.utils.setKeepScreenOn
import com.t4a.guitartuner.utils.toPx
import com.t4a.guitartuner.utils.EARLY_ADOPTER_DATE
import com.t4a.guitartuner.utils.changeLocale
import com.t4a.guitartuner.utils.showHelpDialog
import com.t4a.guitartuner.viewmodel.TunerViewModel
import com.xw.repo.BubbleSeekBar
import es.dmoral.toasty.Toasty
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.Hashtable
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Implements TunerViewEventHandler so that every TunerKeyButton click is routed through
 * onTuningHeadClicked to the view model.
 */
class TunerFragment : Fragment() , TunerViewEventHandler {
    /**
     * Holds the view binding from onCreateView onward. The binding getter below unwraps it with
     * !!, so reading binding while this is null throws a NullPointerException.
     */
    private var _binding: FragmentTunerBinding? = null

    /**
     * Scoped to the activity, so the same TunerViewModel instance outlives this fragment's view
     * and is shared with any other fragment of the activity that asks for it.
     */
    private val model: TunerViewModel by activityViewModels()

    private val binding get() = _binding!!
    /**
     * Content of the consent bottom sheet. It is inflated in onCreateView and handed to
     * bottomSheetDialog there. The dialog itself is created lazily, on that first access, because
     * it needs requireContext.
     */
    private var _bottomSheetBinding : SnackbarGdprBinding? = null
    private val bottomSheetBinding get() = _bottomSheetBinding!!
    private val bottomSheetDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }
    /**
     * The dispatcher and its thread are created together by startAnalysing and cleared by
     * stopAnalysing. While no analysis is running, both are null.
     */
    private var audioDispatcher: AudioDispatcher? = null
    private var audioThread: Thread? = null
    /**
     * The singletons below are lazy because they need a Context, which is only available once the
     * fragment is attached.
     */
    private val preferences: Preferences by lazy {
        Preferences.getInstance(requireContext())
    }
    private val tuningProvider: TuningProvider by lazy {
        TuningProvider.getInstance(requireContext())
    }
    /**
     * Local copy of the last string index applied by the selectedString observer. It is used to
     * uncheck the previous button and as the default argument of playString.
     */
    private var selectedString = 0
    private val warningManager by lazy {
        WarningManager.getInstance(requireContext())
    }
    private val analytics by lazy {
        AnalyticsManager.getInstance(requireContext())
    }

    internal val frequenciesBuffer = Hashtable<Long, Array<Double>>()
    internal val frequencyBufferWindow = 550
    internal val octaveRange = 0.2f
    internal var averageFrequency = 0.0
    internal var averageProbability = 0.0
    internal var averageVolume = 0.0
    internal var currentTime = 0L
    internal var frequenciesSum = 0.0
    internal var iteratorTime = 0L
    internal var numberOfFrequencies = 0
    private var chromaticMode = false

    /**
     * Allows up to 256 simultaneous streams on the music stream. It lives as long as the fragment
     * and is released in onDestroy.
     */
    private val soundPool = SoundPool(256, AudioManager.STREAM_MUSIC, 0)

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * playString uses it to clear the play button's checked state after a delay.
     */
    private var playButtonHandler: Handler = Handler()
    /**
     * SoundPool sample ids, one per note of the current tuning in string order. A -1 entry marks a
     * string whose sample file was missing, which keeps index i aligned with tunerKeyButtons[i].
     */
    private var stringSamples = ArrayList<Int>()
    /**
     * Stream id returned by the last SoundPool.play call, or -1 once the delayed reset in
     * playString has run. playString stops this stream before starting another.
     */
    internal var stringSamplePlaying = -1
    /**
     * Rate factor applied to every played sample. It is set to the reference frequency divided by
     * 440, so it is 1f at 440 Hz.
     */
    private var stringPlaybackRate = 1f
    /**
     * Asset subfolder under samples/ for the current instrument. setInstrument writes it and
     * setTuning reads it when loading samples.
     */
    private var instrumentFolderName: String = ""
    private var warningShowed = HashMap<String, Boolean>() // Warnings already shown in the current session
    /**
     * Buttons created by setTuning, in string order. A button's list index equals its stringNumber
     * and the index used by the selectedString observer.
     */
    private val tunerKeyButtons = arrayListOf<TunerKeyButton>()
    /**
     * Per-button layout data, looked up by instrument name in setInstrument. Element [0] is the
     * horizontal position, where exactly 0 or 1 pins the button onto an instrument edge. Element
     * [1] is the vertical bias. Element [2] is a width factor that is multiplied by the button
     * size.
     */
    private var buttonsCoordinates: Array<FloatArray> = arrayOf()

    private val fontTypefaceSans: Typeface by lazy {
        font(requireContext(), "DejaVuSans.ttf")
    }
    /**
     * Shared decode options. onViewCreated fills in inSampleSize for the screen size, and every
     * later instrument bitmap decode in setInstrument reuses these options.
     */
    private val bitmapOptions: BitmapFactory.Options = BitmapFactory.Options()
    private var displayedFamilyIndex = 1

    /**
     * Inflates the binding and registers every LiveData observer against viewLifecycleOwner, so
     * the observers are dropped with the view and registered again for each new view. It also
     * installs the Appodeal ad callbacks and puts the consent sheet's content into its dialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.v("Lifecycle: TunerFragment.onCreateView")

        // Inflate the layout for this fragment
        _binding = FragmentTunerBinding.inflate(inflater, container, false)
        val root: DrawerLayout = binding.root

        // The banner view id is set before showing. The banner actually appears only when the
        // app-wide MainActivity.showAds switch also allows it. A false value both hides and
        // destroys the banner.
        model.showAds.observe(viewLifecycleOwner, { showAds ->
            if(showAds) {
                Timber.d("BillingClient observer : show ads")
                Appodeal.setBannerViewId(R.id.appodealBannerView)
                if (MainActivity.showAds) {
                    Appodeal.show(requireActivity(), Appodeal.BANNER_VIEW)
                }
            } else {
                Timber.d("BillingClient observer : don't show ads")
                Appodeal.hide(requireActivity(), Appodeal.BANNER_VIEW)
                Appodeal.destroy(Appodeal.BANNER_VIEW)
            }
        })

        // These observers only log their values; the values themselves are read directly from the
        // model elsewhere in the class.
        model.unlockFeatures.observe(viewLifecycleOwner, { unlocked ->
            Timber.d("NewViewModel: unlockFeatures.observe : $unlocked")
        })

        // The remove-ads button in the drawer follows canPurchase. showRemoveAdsButton may also
        // change the button's label.
        model.canPurchase.observe(viewLifecycleOwner, { canPurchase ->
            Timber.d("BillingClient observer : there are stuff to purchase : $canPurchase")
            if(canPurchase) {
                showRemoveAdsButton()
            } else {
                hideRemoveAdsButton()
            }
        })

        model.adsShown.observe(viewLifecycleOwner, { adsShown ->
            Timber.d("NewViewModel: adsShown.observe : $adsShown")
        })

        // Once the counter goes above 6, it is reset before the ad checks run. The reset therefore
        // happens even when no interstitial is shown. Showing needs a loaded interstitial, a run
        // that is not a pre-launch test, the MainActivity.showAds switch and a showAds value of
        // exactly true. For example, the values 5, 6 and 7 trigger a reset only at 7.
        model.interstitialCounter.observe(viewLifecycleOwner, { counter ->
            Timber.d("NewViewModel: interstitialCounter.observe : $counter")
            if(counter > 6) {
                model.resetInterstitialCounter()
                Timber.d("Appodeal: is there an interstitial ready? Answer: " + Appodeal.isLoaded(Appodeal.INTERSTITIAL))
                if(Appodeal.isLoaded(Appodeal.INTERSTITIAL) && !MainActivity.isPreLaunch && MainActivity.showAds && model.showAds.value == true) {
                    Appodeal.show(requireActivity(), Appodeal.INTERSTITIAL)
                }
            }
        })

        model.frequency.observe(viewLifecycleOwner, { valFrequency ->
            Timber.d("NewViewModel: frequency.observe : $valFrequency")
            binding.main.masterFrequencyView.setFrequency(valFrequency)
            // The accessibility description repeats the displayed frequency after the fixed label.
            binding.main.masterFrequencyView.contentDescription = resources.getString(R.string.cd_master_frequency_view) + " : " + valFrequency
        })

        // Both the modern and the chromatic displays receive the cents value, so either one is up
        // to date when visibility switches.
        model.cents.observe(viewLifecycleOwner, { cents ->
            Timber.d("NewViewModel: cents.observe : $cents")
            binding.main.modernForegroundView.setCents(cents)
            binding.main.chromaticView.setCents(cents)
            // The green range is strictly between -10 and 10 cents. For example, 9.5 turns it on,
            // while exactly 10 or -10 turns it off.
            if(cents > -10 && cents < 10) {
                binding.main.masterFrequencyView.setGreenRange(true)
            }else{
                binding.main.masterFrequencyView.setGreenRange(false)
            }
        })

        model.targetNote.observe(viewLifecycleOwner, { targetNote ->
            Timber.d("NewViewModel: targetNote.observe : ${targetNote.noteName}")
            binding.main.modernForegroundView.updateTargets(targetNote)
            binding.main.chromaticView.setNote(targetNote)
        })

        // The detected note is not drawn directly; it goes back to the model through
        // updateTargets.
        model.currentNote.observe(viewLifecycleOwner, { currentNote ->
            Timber.d("NewViewModel: currentNote.observe : ${currentNote.noteName}")
            updateTargets(currentNote)
        })

        // The outer guard ignores indexes that have no button, for example an index from a tuning
        // with more strings than the current one. The inner guard protects the un-highlighting of
        // the previous button in the same way before selectedString is replaced.
        model.selectedString.observe(viewLifecycleOwner, { stringIndex ->
            if(stringIndex < tunerKeyButtons.count()) {
                if(selectedString < tunerKeyButtons.count()) {
                    tunerKeyButtons[selectedString].isChecked = false
                    tunerKeyButtons[selectedString].stopAnimation()
                    tunerKeyButtons[selectedString].setTextColor(color(R.color.tuner_btn_text))
                }
                selectedString = stringIndex
                tunerKeyButtons[selectedString].isChecked = true
                tunerKeyButtons[selectedString].setTextColor(color(R.color.tuner_dark_blue))
                // In left-handed mode the play button position is mirrored. For example, a stored
                // string coordinate of 0.3 becomes a bias of 0.7. The !! calls throw if the
                // instrument has no entry in STRING_COORDINATES.
                if(model.leftHandedModeEnabled.value!!) {
                    setPlayButtonBias(1 - Constants.STRING_COORDINATES[model.selectedInstrument.value!!.name]!![stringIndex])
                }else {
                    setPlayButtonBias(Constants.STRING_COORDINATES[model.selectedInstrument.value!!.name]!![stringIndex])
                }
            }
        })

        // Each sensitivity change from the model is persisted, including the one made from the
        // stored value during onViewCreated.
        model.sensitivity.observe(viewLifecycleOwner, { value ->
            preferences.sensitivity = value
        })

        model.probabilityThreshold.observe(viewLifecycleOwner, { threshold ->
            Timber.d("NewViewModel: probabilityThreshold.observe : $threshold")
        })

        // Rebuilding the instrument and tuning re-decodes mirrored bitmaps and re-creates the
        // buttons on the mirrored side. Chromatic mode is skipped because it shows no instrument.
        // LiveData also delivers an already held value when the view starts, which runs this
        // rebuild once more after onViewCreated.
        model.leftHandedModeEnabled.observe(viewLifecycleOwner, { enabled ->
            preferences.isLeftHandedMode = enabled
            if(model.chromaticModeEnabled.value != true) {
                setInstrument(model.selectedInstrument.value!!)
                setTuning(model.selectedTuning.value!!)
            }
        })

        model.showAdditionalInfo.observe(viewLifecycleOwner, { enabled ->
            Timber.d("NewViewModel: showAdditionalInfo.observe : $enabled")
            preferences.isAdditionalInfo = enabled
            binding.main.modernBackgroundView.setAdditionalInfo(enabled)
            binding.main.modernForegroundView.setAdditionalInfo(enabled)
        })

        // A null value shows nothing. true and false each show their own success toast.
        model.showStringDetectionPopup.observe(viewLifecycleOwner, { enabled ->
            if(enabled != null) {
                if(enabled) {
                    Toasty.success(requireContext(), requireContext().getString(R.string.toast_enable_string_detection), Toast.LENGTH_SHORT, false).show()
                }else {
                    Toasty.success(requireContext(), requireContext().getString(R.string.toast_disable_string_detection), Toast.LENGTH_SHORT, false).show()
                }
            }
        })

        model.stringDetectionEnabled.observe(viewLifecycleOwner, { enabled ->
            Timber.d("NewViewModel: stringDetectionEnabled.observe : $enabled")
            binding.main.stringDetectionButton.isSelected = enabled
        })

        // The tutorial entry stays visible only for build flavors listed in FLAVOR_WITH_TUTORIAL.
        if (!Constants.FLAVOR_WITH_TUTORIAL.contains(BuildConfig.FLAVOR)) {
            binding.prefs.openTutorialButton.visibility = View.GONE
        }

        // These interstitial callbacks only log. The decision to show an interstitial is made in
        // the interstitialCounter observer.
        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
            override fun onInterstitialLoaded(isPrecache: Boolean) {
                Timber.d("Appodeal.onInterstitialLoaded")
            }

            override fun onInterstitialFailedToLoad() {
                Timber.d("Appodeal.onInterstitialFailedToLoad")
            }

            override fun onInterstitialShown() {
                Timber.d("Appodeal.onInterstitialShown")
            }

            override fun onInterstitialShowFailed() {
                Timber.d("Appodeal.onInterstitialShowFailed")
            }

            override fun onInterstitialClicked() {
                Timber.d("Appodeal.onInterstitialClicked")
            }

            override fun onInterstitialClosed() {
                Timber.d("Appodeal.onInterstitialClosed")
            }

            override fun onInterstitialExpired() {
                Timber.d("Appodeal.onInterstitialExpired")
            }
        })
        Appodeal.setBannerCallbacks(object : BannerCallbacks {
            override fun onBannerShown() {
                Timber.d("Appodeal.onBannerShown")
                // A shown banner counts toward adsShown only while the remove-ads call to action
                // is enabled and the flavor is "ultimate".
                if (MainActivity.shouldShowRemoveAdsCTA && BuildConfig.FLAVOR == "ultimate") {
                    model.incrementAdsShown()
                }
            }

            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                Timber.d("Appodeal.onBannerLoaded")
            }

            override fun onBannerExpired() {
                Timber.d("Appodeal.onBannerExpired")
            }

            override fun onBannerClicked() {
                Timber.d("Appodeal.onBannerClicked")
            }

            override fun onBannerShowFailed() {
                Timber.d("Appodeal.onBannerShowFailed")
            }

            override fun onBannerFailedToLoad() {
                Timber.d("Appodeal.onBannerFailedToLoad")
            }
        })
        // The rewarded video callbacks only log; no reward is granted here.
        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
            override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                Timber.d("Appodeal.onRewardedVideoLoaded")
            }

            override fun onRewardedVideoFailedToLoad() {
                Timber.d("Appodeal.onRewardedVideoFailedToLoad")
            }

            override fun onRewardedVideoShown() {
                Timber.d("Appodeal.onRewardedVideoShown")
            }

            override fun onRewardedVideoShowFailed() {
                Timber.d("Appodeal.onRewardedVideoShowFailed")
            }

            override fun onRewardedVideoFinished(amount: Double, name: String?) {
                Timber.d("Appodeal.onRewardedVideoFinished")
            }

            override fun onRewardedVideoClosed(finished: Boolean) {
                Timber.d("Appodeal.onRewardedVideoClosed")
            }

            override fun onRewardedVideoExpired() {
                Timber.d("Appodeal.onRewardedVideoExpired")
            }

            override fun onRewardedVideoClicked() {
                Timber.d("Appodeal.onRewardedVideoClicked")
            }
        })
        // The drawer is passed only to provide layout parameters and the view is not attached to
        // it. setContentView then makes the dialog its parent. This is also the first access that
        // creates the lazy bottomSheetDialog.
        _bottomSheetBinding = SnackbarGdprBinding.inflate(inflater, binding.drawerLayout, false)
        bottomSheetDialog.setContentView(bottomSheetBinding.root)

        return root
    }

    /**
     * Wires the click listeners, restores saved settings into the drawer controls, builds the
     * family tabs, loads either the instrument or the chromatic view, shows the consent sheet when
     * needed and starts analysis. The order matters: bitmapOptions are prepared just before
     * setInstrument decodes with them, and the checkbox listeners are registered before the stored
     * states are applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

//===============================
// SETUP BUTTONS CLICK LISTENERS
//===============================
        // Tap on settings button - open drawer
        binding.main.settingsBtn.setOnClickListener { openDrawer() }
        // Close with close button
        binding.prefs.settingsMenuCloseButton.setOnClickListener { closeDrawer() }
        // Toggle auto tuning
        binding.main.stringDetectionButton.setOnClickListener { model.toggleStringDetection() }
        // Buy ad free
        binding.prefs.removeAdsButton.setOnClickListener { buyAdFreeVersion() }
        // The in-screen remove-ads banner takes the same purchase path as the drawer button.
        binding.main.removeAdsBannerView.setOnClickListener { buyAdFreeVersion() }
        // Tap on tuning selector button to show available tunings
        binding.main.tuningSelectorButton.setOnClickListener { toggleTuningSelector() }
        // Privacy settings
        binding.prefs.settingsPrivacyButton.setOnClickListener { openPrivacySettings() }
        // Open tutorial
        binding.prefs.openTutorialButton.setOnClickListener { openTutorial() }
        // Ask for the microphone permission
        binding.main.masterFrequencyView.setOnClickListener { requestMicPermission() }
        // Play button
        binding.main.playStringButton.setOnClickListener { playString() }

        // The label only toggles its checkbox, so the checkbox's change listener is the single
        // place that applies the setting.
        binding.prefs.settingsAdditionalInfoLabel.setOnClickListener { binding.prefs.settingsAdditionalInfoCheckbox.toggle() }
        binding.prefs.settingsAdditionalInfoCheckbox.setOnCheckedChangeListener { _, isChecked -> model.setAdditionalInfo(isChecked)}

        binding.prefs.stringDetectionLabel.setOnClickListener { binding.prefs.stringDetectionCheckbox.toggle() }
        // This listener is registered before the stored auto-tuning state is applied further down.
        // Restoring a checked box therefore also writes the preference and updates the model.
        binding.prefs.stringDetectionCheckbox.setOnCheckedChangeListener { _, isChecked ->
            run {
                preferences.isAutoTuning = isChecked
                model.setStringDetection(isChecked)
            }
        }

        binding.prefs.settingsLeftHandedLabel.setOnClickListener { binding.prefs.settingsLeftHandedCheckbox.toggle() }
        // CompoundButton notifies only on a real state change. The later restore of the saved
        // left-handed state reaches the model only when it actually flips the box.
        binding.prefs.settingsLeftHandedCheckbox.setOnCheckedChangeListener { _, isChecked -> model.setLeftHandedMode(isChecked)}

        binding.prefs.settingsPitchStandardSeekbar.setOnProgressChangedListener(object :
            BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                // Programmatic setProgress calls arrive with fromUser false and are ignored here.
                // That is why the stored reference and sensitivity are applied explicitly after
                // the seekbars are restored.
                if (fromUser) {
                    setReferenceFrequency(progress)
                }
            }

            override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
                // Nothing to do here
            }

            override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                // Nothing to do here
            }
        })
        binding.prefs.settingsSensitivitySeekbar.setOnProgressChangedListener(object :
            BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    model.setSensitivity(progress)
                }
            }

            override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
                // Nothing to do here
            }

            override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                // Nothing to do here
            }
        })
        // Each help button opens the shared help dialog under its own topic key.
        binding.prefs.settingsReferenceFrequencyHelpButton.setOnClickListener { showHelpDialog(requireActivity(), "reference_frequency") }
        binding.prefs.settingsSensitivityHelpButton.setOnClickListener { showHelpDialog(requireActivity(), "sensitivity") }

        binding.prefs.settingsPitchStandardSeekbar.setProgress(preferences.referenceTuning.toFloat())
        binding.prefs.settingsSensitivitySeekbar.setProgress(preferences.sensitivity.toFloat())

        // Applies the stored values to playback rate, targets and model, because restoring the
        // seekbars above does not run their listeners.
        setReferenceFrequency(preferences.referenceTuning)
        model.setSensitivity(preferences.sensitivity)
//=======================================
// END OF BUTTONS CLICK LISTENERS SETUP
//=======================================

        binding.main.tuningSelector.tuningSelectorFamilyButtons.removeAllViews()
        // Ultimate tuning selector
        if (BuildConfig.FLAVOR == "ultimate") {
            // One tab is added per family, in tuningCollection order. buildUltimateTuningSelector
            // compares tab child positions with tuningProvider.getSelectedFamilyIndex, and
            // familyTabOnClickListener uses a tab's child position as displayedFamilyIndex, so the
            // tab order must follow the collection order.
            for (family in tuningProvider.tuningCollection.tuningCollection) {
                var layout: LinearLayout
                if (family == model.selectedFamily.value!!) {
                    layout = LayoutInflater.from(requireContext())
                        .inflate(
                            R.layout.tuning_selector_tab_selected,
                            binding.main.tuningSelector.tuningSelectorFamilyButtons,
                            false
                        ) as LinearLayout
                } else {
                    layout = LayoutInflater.from(requireContext()).inflate(
                        R.layout.tuning_selector_tab,
                        binding.main.tuningSelector.tuningSelectorFamilyButtons,
                        false
                    ) as LinearLayout
                }
                // familyTabOnClickListener reads this family name back to decide which list to
                // build.
                layout.setTag(R.id.tag_family_name, family.name)
                // Family names without a dedicated icon fall back to ic_empty.
                layout.findViewById<ImageView>(R.id.icon).setImageResource(
                        when(family.name) {
                            "favorites" -> R.drawable.ic_favorite
                            "chromatic" -> R.drawable.ic_chromatic
                            "others" -> R.drawable.ic_other_family
                            "bass" -> R.drawable.ic_bass_family
                            "guitars" -> R.drawable.ic_guitar_family
                            "hawaiian" -> R.drawable.ic_hawaiian_family
                            else -> R.drawable.ic_empty
                        }
                )
                // The label is resolved by resource name. For example, the family "bass" uses the
                // string resource family_bass.
                layout.findViewById<TextView>(R.id.name).setText(layout.resources.getIdentifier("family_${family.name}", "string", requireActivity().packageName))
                layout.setOnClickListener(familyTabOnClickListener)
                binding.main.tuningSelector.tuningSelectorFamilyButtons.addView(layout)
            }
        }

        // Restores the string detection state into both the main screen toggle and the drawer
        // checkbox.
        if(preferences.isAutoTuning) {
            binding.main.stringDetectionButton.isSelected = true
            binding.prefs.stringDetectionCheckbox.isChecked = true
        }else {
            binding.main.stringDetectionButton.isSelected = false
            binding.prefs.stringDetectionCheckbox.isChecked = false
        }

        binding.prefs.settingsAdditionalInfoCheckbox.isChecked = preferences.isAdditionalInfo
        // The model is set explicitly, because setting the checkbox only fires its listener when
        // the state actually changes.
        model.setAdditionalInfo(preferences.isAdditionalInfo)
        binding.prefs.settingsLeftHandedCheckbox.isChecked = preferences.isLeftHandedMode


        // region setup language selector
        val languageSpinnerData = LanguageUtils.LanguageDataSource
        val adapter = LanguageSpinnerAdapter(requireContext(), R.layout.language_spinner_item_layout, languageSpinnerData)
        binding.prefs.settingsLanguageSpinner.adapter = adapter
        // The spinner is moved to the entry whose code equals the stored language. If no code
        // matches, the spinner keeps its default position.
        languageSpinnerData.forEachIndexed {i, item ->
            if (preferences.language == item.code) {
                binding.prefs.settingsLanguageSpinner.setSelection(i)
            }
        }
        // A selection stores whatever code changeLocale returns as the new preferred language.
        binding.prefs.settingsLanguageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(adapterView: AdapterView<*>, selectedView: View?, position: Int, id: Long) {
                    setLanguage(languageSpinnerData[position])
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {}
            }
        // endregion

        // region setup note language selector
        binding.prefs.settingsNoteLanguageSpinner.adapter = NoteLanguageSpinnerAdapter(
            requireContext(),
            R.layout.spinner_note_language_item_layout,
            NoteLanguages.values()
        )
        // NoteLanguages.valueOf throws IllegalArgumentException if the stored note language is not
        // the exact name of an enum constant.
        binding.prefs.settingsNoteLanguageSpinner.setSelection(
            NoteLanguages.values()
                .indexOf(NoteLanguages.valueOf(preferences.noteLanguage))
        )
        binding.prefs.settingsNoteLanguageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(adapterView: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                    // The position maps into NoteLanguages.values(), which is the same array given
                    // to the adapter, so row order and enum order match.
                    setNoteLanguage(NoteLanguages.values()[position])
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        // endregion

        binding.main.instrumentView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if((left != oldLeft) || (top != oldTop) || (right != oldRight) || (bottom != oldBottom)) {
                Timber.d("ButtonResize : instrumentView.addOnLayoutChangeListener")
                resizeButtons()
            }
        }

        //region drawables update hack
        val tuningDropdownImg : Drawable?
        val tuningDropStringImg: Drawable?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tuningDropdownImg = VectorDrawableCompat.create(resources, R.drawable.ic_arrow_drop_down_black_24dp, requireContext().theme)
            tuningDropStringImg = VectorDrawableCompat.create(resources, R.drawable.ic_empty, requireContext().theme)
            tuningDropdownImg?.colorFilter = PorterDuffColorFilter(color(R.color.white), PorterDuff.Mode.SRC_IN)
            binding.main.tuningSelectorButton.setCompoundDrawablesWithIntrinsicBounds(tuningDropStringImg, null, tuningDropdownImg, null)
        } else {
            tuningDropdownImg = ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_arrow_drop_down_black_24dp, requireContext().theme)
            tuningDropStringImg = ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_empty, requireContext().theme)
            tuningDropdownImg?.colorFilter = PorterDuffColorFilter(color(R.color.white), PorterDuff.Mode.SRC_IN)
            binding.main.tuningSelectorButton.setCompoundDrawablesWithIntrinsicBounds(tuningDropStringImg, null, tuningDropdownImg, null)
        }
        //endregion

        if(preferences.isChromaticMode) {
            setChromaticMode()
        } else {
            // With inJustDecodeBounds set, the decode only fills in the bitmap's outWidth and
            // outHeight and allocates no pixels.
            bitmapOptions.inJustDecodeBounds = true
            BitmapFactory.decodeResource(resources, resources.getIdentifier(model.selectedInstrument.value!!.name, "drawable", requireContext().packageName), bitmapOptions)
            // For example, with a screen height of 2000, toPx(50) giving 150 and a screen width of
            // 1080, the width term is 1080 / 18 * 10 = 600. That gives targetHeight = 2000 - 150 -
            // 600 = 1250 and desiredWidth = 1250 / 12.7 * 10 ≈ 984.25, rounded to 984.
            val targetHeight = getScreenHeight(view.context) - toPx(50) - getScreenWidth(view.context) / 18 * 10
            val desiredWidth = (targetHeight / 12.7 * 10).roundToInt()
            bitmapOptions.inSampleSize = calculateInSampleSize(bitmapOptions, desiredWidth, targetHeight)
            // Turned back off so that the decodes in setInstrument produce real bitmaps, scaled
            // down by the inSampleSize computed above.
            bitmapOptions.inJustDecodeBounds = false
            setInstrument(model.selectedInstrument.value!!)
            setTuning(model.selectedTuning.value!!)
        }

        updateTuningSelectorButtonName()

        // GDPR : new user
        if (preferences.gdprCompletedVersion() != 4) {

            // Agreeing turns on all three consents and records completion, so the sheet does not
            // come back on the next view creation.
            bottomSheetBinding.snackbarGdprAgree.setOnClickListener(View.OnClickListener {
                preferences.apply {
                    isGdprCrashReports = true
                    isGdprAnalytics = true
                    isGdprPersonalizedAds = true
                    setGdprCompleted(4)
                }
                bottomSheetDialog.dismiss()
            })
            // This handler only dismisses the sheet and opens the privacy screen; it does not
            // record completion itself.
            bottomSheetBinding.snackbarGdprOptions.setOnClickListener(View.OnClickListener {
                bottomSheetDialog.dismiss()
                openPrivacySettings()
            })

            // A non-cancelable sheet cannot be dismissed with back or by tapping outside, only
            // through its buttons.
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.show()
        }

        // onResume calls startAnalysing again right after this. Because startAnalysing stops any
        // running dispatcher first, only one dispatcher remains.
        startAnalysing()
    }

    override fun onResume() {
        Timber.v("Lifecycle: TunerFragment.onResume")
        super.onResume()
        startAnalysing()
    }

    override fun onAttach(context: Context) {
        Timber.v("Lifecycle: TunerFragment.onAttach")
        super.onAttach(context)
    }

    /**
     * Analysis is stopped both here and in onStop, so the microphone is released when the screen
     * leaves the foreground.
     */
    override fun onDetach() {
        Timber.v("Lifecycle: TunerFragment.onDetach")
        super.onDetach()
        stopAnalysing()
    }

    override fun onStop() {
        Timber.v("Lifecycle: TunerFragment.onStop")
        super.onStop()
        stopAnalysing()
    }

    /**
     * Releasing the pool invalidates every sample and stream id held in stringSamples and
     * stringSamplePlaying.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundPool.release()
    }

    private fun requestMicPermission() {
        if(!MainActivity.isMicEnabled) {
            // Asks only when the microphone is not yet enabled. The result is delivered to the
            // activity's permission callback under request code 714.
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.RECORD_AUDIO), 714)
        }
    }

    /**
     * Places every tunerKeyButton over the instrument image from buttonsCoordinates. Each button
     * gets its own one-pixel-high helper view for vertical placement, and each button is attached
     * either to an instrument edge or to one side of the 50% guideline for horizontal placement.
     */
    private fun resizeButtons() {
        // The base button size is 16% of the instrument view's height. For example, a height of
        // 1000 px gives 160 px, and a width factor of 1.2 then gives a 192 px wide button.
        var buttonSize = binding.main.instrumentView.height * 0.16f
        Timber.d("ButtonResized - buttonSize $buttonSize, ready to add ${tunerKeyButtons.size} buttons")
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.main.mainContainer)

        tunerKeyButtons.forEachIndexed { index, button ->
            // Invisible full-width line placed at the button's vertical position
            val guideline = View(requireContext())
            guideline.id = ViewCompat.generateViewId()
            guideline.layoutParams = ConstraintLayout.LayoutParams(15000, 1)
            binding.main.mainContainer.addView(guideline)
            // The set is cloned again after addView so that it includes the new helper view before
            // constraints are added to it.
            constraintSet.clone(binding.main.mainContainer)
            constraintSet.connect(guideline.id, ConstraintSet.TOP, binding.main.instrumentView.id, ConstraintSet.TOP)
            constraintSet.connect(guideline.id, ConstraintSet.BOTTOM, binding.main.instrumentView.id, ConstraintSet.BOTTOM)
            constraintSet.connect(guideline.id, ConstraintSet.START, binding.main.instrumentView.id, ConstraintSet.START)
            constraintSet.connect(guideline.id, ConstraintSet.END, binding.main.instrumentView.id, ConstraintSet.END)
            // For example, a bias of 0.25 puts the helper line a quarter of the way down the
            // instrument view, and the button is then centered on that line.
            constraintSet.setVerticalBias(guideline.id, buttonsCoordinates[index][1])
            constraintSet.constrainWidth(button.id, (buttonsCoordinates[index][2] * buttonSize).toInt())
            constraintSet.connect(button.id, ConstraintSet.TOP, guideline.id, ConstraintSet.TOP)
            constraintSet.connect(button.id, ConstraintSet.BOTTOM, guideline.id, ConstraintSet.BOTTOM)
            // Left-handed mode mirrors the horizontal placement: the edges swap and the bias
            // becomes 1 - x. For example, x = 0.3 sits between the 50% guideline and the end with
            // bias 0.7, instead of between the start and the guideline with bias 0.3.
            if(model.leftHandedModeEnabled.value!!) {
                when {
                    // Connecting both sides of the button to the same edge centers the button on
                    // that edge. A value of exactly 0 therefore straddles one side of the
                    // instrument, and exactly 1 straddles the other.
                    buttonsCoordinates[index][0] == 0f -> {
                        constraintSet.connect(button.id, ConstraintSet.END, binding.main.instrumentView.id, ConstraintSet.END)
                        constraintSet.connect(button.id, ConstraintSet.START, binding.main.instrumentView.id, ConstraintSet.END)
                    }
                    buttonsCoordinates[index][0] == 1f -> {
                        constraintSet.connect(button.id, ConstraintSet.END, binding.main.instrumentView.id, ConstraintSet.START)
                        constraintSet.connect(button.id, ConstraintSet.START, binding.main.instrumentView.id, ConstraintSet.START)
                    }
                    // Because exactly 0 is matched first, this branch effectively covers values
                    // above 0 up to 0.5, and every other value goes to the else branch.
                    buttonsCoordinates[index][0] in 0f..0.5f -> {
                        constraintSet.connect(button.id, ConstraintSet.START, binding.main.instrumentGuidelineV50.id, ConstraintSet.END)
                        constraintSet.connect(button.id, ConstraintSet.END, binding.main.instrumentView.id, ConstraintSet.END)
                        constraintSet.setHorizontalBias(button.id, 1-buttonsCoordinates[index][0])
                    }
                    else -> {
                        constraintSet.connect(button.id, ConstraintSet.START, binding.main.instrumentView.id, ConstraintSet.START)
                        constraintSet.connect(button.id, ConstraintSet.END, binding.main.instrumentGuidelineV50.id, ConstraintSet.START)
                        constraintSet.setHorizontalBias(button.id, 1-buttonsCoordinates[index][0])
                    }
                }
            }else {
                when {
                    buttonsCoordinates[index][0] == 0f -> {
                        constraintSet.connect(button.id, ConstraintSet.END, binding.main.instrumentView.id, ConstraintSet.START)
                        constraintSet.connect(button.id, ConstraintSet.START, binding.main.instrumentView.id, ConstraintSet.START)
                    }
                    buttonsCoordinates[index][0] == 1f -> {
                        constraintSet.connect(button.id, ConstraintSet.END, binding.main.instrumentView.id, ConstraintSet.END)
                        constraintSet.connect(button.id, ConstraintSet.START, binding.main.instrumentView.id, ConstraintSet.END)
                    }
                    buttonsCoordinates[index][0] in 0f..0.5f -> {
                        constraintSet.connect(button.id, ConstraintSet.END, binding.main.instrumentGuidelineV50.id, ConstraintSet.START)
                        constraintSet.connect(button.id, ConstraintSet.START, binding.main.instrumentView.id, ConstraintSet.START)
                        constraintSet.setHorizontalBias(button.id, buttonsCoordinates[index][0])
                    }
                    else -> {
                        constraintSet.connect(button.id, ConstraintSet.END, binding.main.instrumentView.id, ConstraintSet.END)
                        constraintSet.connect(button.id, ConstraintSet.START, binding.main.instrumentGuidelineV50.id, ConstraintSet.END)
                        constraintSet.setHorizontalBias(button.id, buttonsCoordinates[index][0])
                    }
                }
            }
            // The set is applied after each button, so the next iteration's clone starts from a
            // container that already holds this button's constraints and helper view.
            constraintSet.applyTo(binding.main.mainContainer)
            binding.main.mainContainer.invalidate()
        }
    }

    /**
     * Sets both the model flag and the local chromaticMode flag, then hides the instrument, the
     * play button and the string buttons. Persisting the mode is left to the caller.
     */
    private fun setChromaticMode() {
        Timber.d("setChromaticMode")
        model.setChromaticModeEnabled(true)
        chromaticMode = true
        binding.main.chromaticView.visibility = View.VISIBLE
        binding.main.playStringButton.visibility = View.GONE
        binding.main.instrumentView.visibility = View.GONE
        binding.main.instrumentNeckView.visibility = View.GONE
        binding.main.masterFrequencyView.setChromaticMode(true)
        tunerKeyButtons.forEach { it.visibility = View.GONE }
    }

    /**
     * Stops any previous dispatcher first, so repeated calls from onViewCreated and onResume leave
     * only one audio thread. Nothing starts without the microphone permission, and in that case
     * the screen is not kept on.
     */
    private fun startAnalysing() {
        stopAnalysing()
        // Only start the microphone if the permission has been granted.
        if(MainActivity.isMicEnabled) {
            // Initialise the dispatcher with the mic input
            audioDispatcher = AudioDispatcherFactory.fromDefaultMicrophone(
                preferences.sampleRate,
                preferences.audioBufferSize,
                (preferences.audioBufferSize / 2)
            )

            // The pitch processor must use the same sample rate and buffer size as the dispatcher.
            // Its estimates go to pitchDetectionHandlerFFTYin.
            audioDispatcher?.addAudioProcessor(
                PitchProcessor(
                    PitchProcessor.PitchEstimationAlgorithm.FFT_YIN,
                    preferences.sampleRate.toFloat(),
                    preferences.audioBufferSize,
                    pitchDetectionHandlerFFTYin
                )
            )

            // Start the audio thread
            audioThread = Thread(audioDispatcher, "Audio Dispatcher")
            // The thread runs the dispatcher's read-and-process loop until stopAnalysing stops the
            // dispatcher.
            audioThread?.start()
            requireActivity().setKeepScreenOn()
            binding.main.masterFrequencyView.invalidate()
        }
    }

    /**
     * Interrupts a live audio thread, stops the dispatcher if it is still running, and always
     * clears keep-screen-on.
     */
    private fun stopAnalysing() {
        // Stop talking to the microphone
        if(audioThread != null) {
            if(audioThread?.isAlive == true) {
                audioThread?.interrupt()
                audioThread = null
            }
        }
        audioDispatcher?.run {
            if(!isStopped) {
                stop()
                audioDispatcher = null
            }
        }
        requireActivity().setKeepScreenOn(false)
    }

    /**
     * Asks the model to recompute targets, optionally for a detected note. setReferenceFrequency
     * calls it with no note after the pitch standard changes.
     */
    private fun updateTargets(currentNote: Note? = null) {
        model.updateTargets(currentNote)
    }

    /**
     * Moves dummyView horizontally inside its constraints, using a 0 to 1 bias, without touching
     * any other constraint of the container.
     */
    private fun setPlayButtonBias(bias: Float) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.main.mainContainer)
        constraintSet.setHorizontalBias(R.id.dummyView, bias)
        constraintSet.applyTo(binding.main.mainContainer)
    }

    /**
     * Builds a two-line label: the tuning name, then its notes in the chosen note language. The
     * sans typeface covers all the text. The name is set to 16 dp. Everything after the name is
     * shrunk to 0.8 and colored. For example, for "Standard" the 16 dp span covers characters 0 to
     * 8, and the rest starts with the " \n" separator.
     */
    private fun updateTuningSelectorButtonName() {
        if(chromaticMode){
            binding.main.tuningSelectorButton.setText(R.string.misc_chromatic_mode)
        }else{
            val tuningName = model.selectedTuning.value!!.name + " \n" + model.selectedTuning.value!!.getNotesFormatted(
                NoteLanguages.valueOf(preferences.noteLanguage)
            )
            val sbTemp = SpannableString(tuningName)
            sbTemp.setSpan(CustomTypefaceSpan("", fontTypefaceSans), 0, sbTemp.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            sbTemp.setSpan(AbsoluteSizeSpan(16, true), 0, model.selectedTuning.value!!.name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            sbTemp.setSpan(RelativeSizeSpan(0.8f), model.selectedTuning.value!!.name.length, sbTemp.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            sbTemp.setSpan(ForegroundColorSpan(color(R.color.tuner_btn_text)), model.selectedTuning.value!!.name.length, sbTemp.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            binding.main.tuningSelectorButton.text = sbTemp
        }
    }

    /**
     * Invalid estimates are dropped, so the last frequency and cents stay on screen. Only valid
     * results reach the model.
     */
    internal fun update(isValid: Boolean, instantFrequency: Double, instantRelativeCents: Double, magnitudes: FloatArray, volume: Double) {
        if(isValid) {
            Timber.d("Pitch DEBUG2 - Frequency to be displayed: $instantFrequency")
            model.setFrequency(instantFrequency)
            model.setCents(instantRelativeCents)
        }
    }

    /**
     * Shows the instrument views and loads the body and "_neck" drawables by instrument name. In
     * left-handed mode both bitmaps are mirrored horizontally. The method also stores the button
     * coordinates and sample folder that setTuning and resizeButtons need next.
     */
    private fun setInstrument(selectedInstrument: Instrument) {
        instrumentFolderName = selectedInstrument.instrumentFolderName
        chromaticMode = false
        model.setChromaticModeEnabled(false)
        binding.main.chromaticView.visibility = View.GONE
        binding.main.playStringButton.visibility = View.VISIBLE
        binding.main.instrumentView.visibility = View.VISIBLE
        binding.main.instrumentNeckView.visibility = View.VISIBLE

        val matrix = Matrix()
        // A scale of -1 on x mirrors the image left to right. A scale of 1 leaves it unchanged, so
        // both branches produce the same kind of matrix.
        if(model.leftHandedModeEnabled.value!!) {
            matrix.preScale(-1f, 1f)
        }else {
            matrix.preScale(1f, 1f)
        }

        var bitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(selectedInstrument.name, "drawable", requireContext().packageName), bitmapOptions)
        // createBitmap applies the matrix with filtering, producing a new bitmap from the decoded
        // one.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        binding.main.instrumentView.setImageBitmap(bitmap)
        bitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(selectedInstrument.name + "_neck", "drawable", requireContext().packageName), bitmapOptions)
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        binding.main.instrumentNeckView.setImageBitmap(bitmap)

        // Makes the existing buttons visible again after chromatic mode. In every caller here,
        // setTuning replaces these buttons immediately afterwards.
        tunerKeyButtons.forEach { it.visibility = View.VISIBLE }
        // Throws a NullPointerException if BUTTON_COORDINATES has no entry for the instrument
        // name.
        buttonsCoordinates = Constants.BUTTON_COORDINATES[selectedInstrument.name]!!
        binding.main.masterFrequencyView.setChromaticMode(false)
    }

    /**
     * Rebuilds the string buttons and the sample list for a tuning. For each note it loads the
     * note's sample from the assets and creates a button, then lays the buttons out, keeps the
     * selector above them and selects string 0.
     */
    private fun setTuning(selectedTuning: Tuning) {
        stringSamples.clear()
        tunerKeyButtons.forEach { binding.main.mainContainer.removeView(it) }
        tunerKeyButtons.clear()
        selectedTuning.getNotesArray().forEachIndexed { index, note ->

            // Load the samples by file name (= sampleName)
            val sampleName = note.sampleName
            try {
                val assetManager = requireActivity().assets
                // The asset path combines the folder set by setInstrument with the note's sample
                // name, for example samples/<folder>/<sampleName>.
                val fileDescriptor = assetManager.openFd("samples/$instrumentFolderName/$sampleName")
                stringSamples.add(soundPool.load(fileDescriptor, 0))
                fileDescriptor.close()
            } catch (e: FileNotFoundException) {
                // If the file does not exist, we use the null value so we keep the same order as in the string array
                stringSamples.add(-1)
            }

            val button = TunerKeyButton(requireContext())
            button.id = ViewCompat.generateViewId()
            button.stringNumber = index
            button.note = note
            button.setOnClickListener { view -> onTuningHeadClicked(view as TunerKeyButton) }
            // Elevation is set only above Lollipop; the check is strictly greater, so Lollipop
            // itself is excluded.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                button.elevation = 6f
            }
            tunerKeyButtons.add(button)
            binding.main.mainContainer.addView(button)
        }
        Timber.d("ButtonResized: TunerController.setTuning")
        resizeButtons()
        // New buttons are added after the selector, so the selector is brought to the front again
        // to stay on top when it is open.
        binding.main.tuningSelector.tuningSelector.bringToFront()
        // Resets the selection to string 0 and its note, because an index from the previous tuning
        // may not exist in this one.
        model.setSelectedString(0)
        model.setTargetNote(selectedTuning.getNote(0))
    }

    override fun onTuningHeadClicked(button: TunerKeyButton) {
        Timber.d("clicked on ${button.note} ${button.stringNumber}")
        model.onTuningHeadClicked(button)
    }

    private fun setLanguage(l: LanguageSpinnerItem) {
        Timber.d("Selected language ${l.code}")
        // Stores the code returned by changeLocale rather than the code that was passed in.
        preferences.language = changeLocale(l.code, requireContext())
    }

    /**
     * Switches the shared NoteTranslator and refreshes every place that shows note names. The
     * buttons get their notes again by index from the selected tuning, which assumes the buttons
     * still match that tuning.
     */
    private fun setNoteLanguage(n: NoteLanguages) {
        Timber.d("NewNoteLanguage selected : ${n.name}")
        preferences.noteLanguage = n.name
        NoteTranslator.getInstance().setLanguage(n)
        updateTuningSelectorButtonName()
        binding.main.chromaticView.updateLanguage()
        tunerKeyButtons.forEachIndexed { index, button ->
            button.note = model.selectedTuning.value!!.getNotesArray()[index]
        }
    }

    /**
     * Created once when the fragment is constructed, with this fragment passed in. startAnalysing
     * attaches it to each new PitchProcessor.
     */
    private val pitchDetectionHandlerFFTYin: PitchDetectionHandler = PitchHandler(this)

    /**
     * Highlights the tab of the selected family and lists all instruments of that family with
     * their tunings. This relies on the tab order matching the family order in the collection.
     */
    private fun buildUltimateTuningSelector() {
        displayedFamilyIndex = tuningProvider.getSelectedFamilyIndex(model.selectedFamily.value!!)
        // Does nothing when the fragment has no view, because every step below goes through the
        // binding.
        if (view != null) {
            for (i in 0 until binding.main.tuningSelector.tuningSelectorFamilyButtons.childCount) {
                val layout =
                    binding.main.tuningSelector.tuningSelectorFamilyButtons.getChildAt(i) as LinearLayout
                if (i == displayedFamilyIndex) {
                    layout.setBackgroundColor(color(R.color.tuner_active_color))
                    val icon = layout.getChildAt(0) as ImageView
                    ImageViewCompat.setImageTintList(
                        icon,
                        ColorStateList.valueOf(color(R.color.tuner_dark_blue))
                    )
                } else {
                    layout.background = null
                    val icon = layout.getChildAt(0) as ImageView
                    ImageViewCompat.setImageTintList(
                        icon,
                        ColorStateList.valueOf(color(R.color.tuner_light_blue_grey))
                    )
                }
            }
            binding.main.tuningSelector.tuningSelector.show()

            binding.main.tuningSelector.tuningSelectorList.removeAllViews()
            model.selectedFamily.value!!.instruments.forEach { instrument ->
                addTuningList(binding.main.tuningSelector.tuningSelectorList, instrument)
            }
        }
    }

    /**
     * Basic selector: a chromatic entry first, then the tunings of the selected family's
     * instruments whose names match the mandolin pattern. Headers appear only when more than one
     * instrument matches.
     */
    private fun buildBasicTuningSelector() {
        if (view != null) {
            binding.main.tuningSelector.tuningSelector.show()
            // Swallow clicks on the selector background
            binding.main.tuningSelector.tuningSelector.setOnClickListener { }

            binding.main.tuningSelector.tuningSelectorList.removeAllViews()
            addChromaticList(binding.main.tuningSelector.tuningSelectorList)
            // The pattern matches "mandolin" optionally followed by one digit. For example,
            // "mandolin" and "mandolin2" match, but "mandolin10" does not. Two matches make
            // displayHeader true.
            val numberOfTunings = model.selectedFamily.value!!.instruments.count { "mandolin[\\d]?".toRegex().matches(it.name) }
            val displayHeader = numberOfTunings > 1
            model.selectedFamily.value!!.instruments.filter {
                "mandolin[\\d]?".toRegex().matches(it.name)
            }.forEach { instrument ->
                if (displayHeader) {
                    val header =
                        LayoutInflater.from(activity).inflate(
                            R.layout.tuning_selector_list_header,
                            binding.main.tuningSelector.tuningSelectorList,
                            false
                        ) as TextView
                    header.text = getInstrumentName(requireContext(), instrument.name, preferences.language)
                    binding.main.tuningSelector.tuningSelectorList.addView(header)
                }
                instrument.tunings.forEach { tuning ->
                    binding.main.tuningSelector.tuningSelectorList.addView(
                        createTuningListView(
                            tuning,
                            getCurrentTuningTag(model.selectedFamily.value!!, instrument, tuning)
                        )
                    )
                }
            }
        }
    }

    /**
     * Adds the chromatic row, highlighted when chromatic mode is stored. When features are not
     * unlocked, the row shows a lock, strikes through its name and leads to the purchase flow
     * instead of switching modes.
     */
    private fun addChromaticList(tuningSelectorList: LinearLayout) {
        val view: ConstraintLayout = if (preferences.isChromaticMode) {
            LayoutInflater.from(activity).inflate(
                R.layout.tuning_selector_list_item_selected,
                tuningSelectorList,
                false
            ) as ConstraintLayout
        } else {
            LayoutInflater.from(activity).inflate(
                R.layout.tuning_selector_list_item,
                tuningSelectorList,
                false
            ) as ConstraintLayout
        }
        // The children are read by position, so the item layouts must keep the icon, name and
        // description as their first three children.
        val icon = view.getChildAt(0) as ImageView
        val name = view.getChildAt(1) as TextView
        val description = view.getChildAt(2) as TextView
        name.text = getString(R.string.family_chromatic)
        // The tag lets familyTabOnClickListener handle this row like the chromatic family tab.
        view.setTag(R.id.tag_family_name, "chromatic")
        if (model.unlockFeatures.value == true) {
            icon.visibility = View.GONE
            description.visibility = View.GONE
            view.setOnClickListener(familyTabOnClickListener)
        } else {
            icon.setImageResource(R.drawable.ic_baseline_lock_24)
            icon.setColorFilter(view.color(R.color.tuner_medium_grey))
            name.paintFlags = name.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            description.text = getString(R.string.pro_version_only)
            view.setOnClickListener(tuningProOnClickListener)
        }
        tuningSelectorList.addView(view)
    }

    /**
     * Adds one header with the instrument's localized name, followed by a row for each of its
     * tunings.
     */
    private fun addTuningList(tuningSelectorList: LinearLayout, instrument: Instrument) {
        val header =
            LayoutInflater.from(activity).inflate(R.layout.tuning_selector_list_header, null) as TextView
        header.text = getInstrumentName(requireContext(), instrument.name, preferences.language)
        tuningSelectorList.addView(header)

        instrument.tunings.forEach { tuning ->
            val tuningTag = getCurrentTuningTag(model.selectedFamily.value!!, instrument, tuning)
            tuningSelectorList.addView(createTuningListView(tuning, tuningTag))
        }
    }

    /**
     * Builds one tuning row. It is highlighted when the row's tuning is the model's selected
     * tuning object. Pro tunings are locked when features are not unlocked. In the ultimate flavor
     * the row's icon becomes a favorite star.
     */
    private fun createTuningListView(tuning: Tuning, tag: String): ConstraintLayout {
        // The comparison is by identity, so only the exact Tuning instance held by the model is
        // highlighted, not an equal copy.
        val selected = tuning === model.selectedTuning.value!!
        Timber.d("DebugTuningList : $tuning - $selected")
        val view: ConstraintLayout = if (selected) {
            LayoutInflater.from(activity).inflate(
                R.layout.tuning_selector_list_item_selected,
                binding.main.tuningSelector.tuningSelectorList,
                false
            ) as ConstraintLayout
        } else {
            LayoutInflater.from(activity).inflate(
                R.layout.tuning_selector_list_item,
                binding.main.tuningSelector.tuningSelectorList,
                false
            ) as ConstraintLayout
        }
        val icon = view.findViewById<ImageView>(R.id.icon)
        val name = view.findViewById<TextView>(R.id.tuningName)
        val description = view.findViewById<TextView>(R.id.tuningDescription)

        // The same index tag goes on the row for tuningOnClickListener and on the icon for
        // favoriteOnClickListener, so each click parses the tuning back from its own view.
        view.tag = tag
        icon.tag = tag
        icon.contentDescription = "Add to favorite"

        description.setTypeface(fontTypefaceSans, Typeface.ITALIC)
        name.text = tuning.name
        Timber.d("DebugPro : ${model.unlockFeatures.value}")
        if (tuning.pro && model.unlockFeatures.value != true) {
            icon.setImageResource(R.drawable.ic_baseline_lock_24)
            icon.setColorFilter(view.color(R.color.tuner_medium_grey))
            name.paintFlags = name.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            name.setTextColor(color(R.color.tuner_medium_grey))
            description.text = getString(R.string.pro_version_only)
            view.setOnClickListener(tuningProOnClickListener)
        } else {
            // The star reflects whether this exact tag string is stored in favorites, and tapping
            // it toggles the favorite.
            if (BuildConfig.FLAVOR == "ultimate") {
                icon.setOnClickListener(favoriteOnClickListener)
                if (preferences.favorites.contains(tag)) {
                    icon.setImageResource(R.drawable.ic_star_black_24dp)
                } else {
                    icon.setImageResource(R.drawable.ic_star_border_black_24dp)
                }
            }
            description.text =
                tuning.getNotesFormatted(NoteLanguages.valueOf(preferences.noteLanguage))
            view.setOnClickListener(tuningOnClickListener)
        }
        return view
    }

    /**
     * Encodes a tuning as "familyIndex,instrumentIndex,tuningIndex". For example, the fourth
     * tuning of the first instrument in family 2 gives "2,0,3". The click listeners split this
     * string back into indexes.
     */
    private fun getCurrentTuningTag(
        family: Family,
        instrument: Instrument,
        tuning: Tuning
    ): String {
        return "${tuningProvider.getSelectedFamilyIndex(family)}," +
                "${family.instruments.indexOf(instrument)}," +
                "${instrument.tunings.indexOf(tuning)}"
    }

    /**
     * Picks the selector variant by build flavor: "ultimate" gets the family tabs, and any other
     * flavor gets the basic list.
     */
    private fun showTuningSelector() {
        if (BuildConfig.FLAVOR == "ultimate") {
            buildUltimateTuningSelector()
        } else {
            buildBasicTuningSelector()
        }
    }

    /**
     * Sets the sample playback rate relative to 440 Hz and stores the new pitch standard before
     * the targets are recomputed. For example, 432 gives a rate of about 0.982, and 444 gives
     * about 1.009.
     */
    private fun setReferenceFrequency(referenceFrequency: Int, fineTuning: Int = 0) {
        stringPlaybackRate = referenceFrequency / 440.0f
        preferences.setPitchStandard(referenceFrequency)
        updateTargets()
    }

    /**
     * Plays the sample of the given string, by default the selected one. Strings without a sample
     * are skipped. Any previous stream is stopped first, and the play button stays checked until a
     * delayed reset.
     */
    private fun playString(string: Int = selectedString) {
        val currentSampleId = stringSamples[string]
        if (currentSampleId != -1) {
            binding.main.playStringButton.isChecked = true
            soundPool.stop(stringSamplePlaying)
            stringSamplePlaying =
                stringSamples[string]?.let {
                    // Plays at full left and right volume, priority 1, with no loop, at the rate
                    // derived from the reference frequency.
                    soundPool.play(
                        it,
                        1f,
                        1f,
                        1,
                        0,
                        stringPlaybackRate
                    )
                }!!
            // Pending resets are cancelled first, so rapid taps leave a single timer, counted from
            // the last tap, that unchecks the button after 2823 ms.
            playButtonHandler.removeCallbacksAndMessages(null)
            playButtonHandler.postDelayed({
                binding.main.playStringButton.isChecked = false
                stringSamplePlaying = -1
            }, 2823)
        }
    }

    /**
     * The drawer is closed before navigating away to the tutorial screen.
     */
    private fun openTutorial() {
        closeDrawer()
        findNavController().navigate(R.id.tutorialFragment)
    }

    private fun openPrivacySettings() {
        closeDrawer()
        findNavController().navigate(R.id.gdprFragment)
    }

    /**
     * Opening the selector hides any shown warnings and rebuilds the list. Closing it refreshes
     * the selector button's label.
     */
    private fun toggleTuningSelector() {
        if (binding.main.tuningSelector.tuningSelector.visibility != View.VISIBLE) {
            warningManager.hideWarnings()
            showTuningSelector()
        } else {
            updateTuningSelectorButtonName()
            binding.main.tuningSelector.tuningSelector.hide()
        }
    }

    /**
     * Rows of locked features open the purchase dialog instead of selecting anything.
     */
    private val tuningProOnClickListener = View.OnClickListener {
        buyAdFreeVersion()
    }

    /**
     * Selects the tuning named by the clicked row's tag. It updates the model in family,
     * instrument, tuning order, persists the three indexes, leaves chromatic mode, and rebuilds
     * the instrument and then the buttons.
     */
    private val tuningOnClickListener = View.OnClickListener { view ->
        binding.main.tuningSelector.tuningSelector.hide()
        Timber.d("DebugModel : view tag is " + view.tag)
        // dropLastWhile removes empty trailing pieces, for example from a tag ending with a comma,
        // before the three indexes are read.
        val indexes = (view.tag as String).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val family = tuningProvider.tuningCollection.tuningCollection[indexes[0].toInt()]
        val instrument = family.instruments[indexes[1].toInt()]
        val tuning = instrument.tunings[indexes[2].toInt()]
        model.setSelectedFamily(family)
        model.setSelectedInstrument(instrument)
        model.setSelectedTuning(tuning)
        preferences.lastFamilySelected = tuningProvider.getSelectedFamilyIndex(family)
        // These indexes are read back from the model after the setters. A -1 is stored if the item
        // is not found.
        preferences.lastInstrumentSelected = model.selectedFamily.value?.instruments?.indexOf(instrument) ?: -1
        preferences.lastTuningSelected = model.selectedInstrument.value?.tunings?.indexOf(tuning) ?: -1
        preferences.isChromaticMode = false
        setInstrument(model.selectedInstrument.value!!)
        setTuning(model.selectedTuning.value!!)
        // Each distinct warning text is shown at most once per fragment instance, and only while
        // the microphone is enabled.
        if (model.selectedTuning.value?.warning != "" && MainActivity.isMicEnabled) {
            model.selectedTuning.value?.let {
                if (!warningShowed.containsKey(it.warning)) {
                    warningManager.showWarning(it.warning)
                    warningShowed[it.warning] = true
                }
            }
        }
        updateTuningSelectorButtonName()
        analytics.logTuning()
    }

    /**
     * Handles family tabs and the basic selector's chromatic row. It highlights the tab at the
     * clicked child position, then switches to chromatic mode, lists the favorites or lists the
     * tunings of the named family. In the basic flavor the tab bar is empty, so the highlight loop
     * does nothing.
     */
    private val familyTabOnClickListener = View.OnClickListener {  view ->
        val index = (view.parent as ViewGroup).indexOfChild(view)
        for (i in 0 until binding.main.tuningSelector.tuningSelectorFamilyButtons.childCount) {
            val layout = binding.main.tuningSelector.tuningSelectorFamilyButtons.getChildAt(i) as LinearLayout
            if (i == index) {
                layout.setBackgroundColor(color(R.color.tuner_active_color))
                val icon = layout.getChildAt(0) as ImageView
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color(R.color.tuner_dark_blue)))
            } else {
                layout.background = null
                val icon = layout.getChildAt(0) as ImageView
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(color(R.color.tuner_light_blue_grey)))
            }
        }

        val familyName = view.getTag(R.id.tag_family_name) as String

        // We handle special cases for chromatic and favorites
        displayedFamilyIndex = index
        binding.main.tuningSelector.tuningSelectorList.removeAllViews()

        // Choosing chromatic persists the mode, updates the button label, closes the selector and
        // logs the choice, instead of building a list.
        when (familyName) {
            "chromatic" -> {
                setChromaticMode()
                preferences.isChromaticMode = true
                updateTuningSelectorButtonName()
                binding.main.tuningSelector.tuningSelector.hide()
                analytics.logTuning(true)
                return@OnClickListener
            }
            "favorites" -> {
                // Display a warning text if list empty.
                if(preferences.favorites.isNotEmpty()) {
                    var currentFamily = -1
                    var currentInstrument = -1
                    // Favorites are listed in stored order. A header is added whenever the
                    // instrument differs from the previous entry, and a family change forces a new
                    // header. For example, "1,0,2", "1,0,5", "1,1,0" gives a header, two rows, a
                    // header and one row.
                    for (favorite in preferences.favorites) {
                        val indexes = favorite.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (indexes[0].toInt() != currentFamily) {
                            currentFamily = indexes[0].toInt()
                            currentInstrument = -1
                        }
                        if (indexes[1].toInt() != currentInstrument) {
                            currentInstrument = indexes[1].toInt()
                            val header = LayoutInflater.from(
                                requireContext()
                            ).inflate(
                                R.layout.tuning_selector_list_header,
                                binding.main.tuningSelector.tuningSelectorList,
                                false
                            ) as TextView
                            header.text = getInstrumentName(requireContext(), tuningProvider.tuningCollection.tuningCollection[currentFamily].instruments[currentInstrument].name, preferences.language)
                            binding.main.tuningSelector.tuningSelectorList.addView(header)
                        }
                        // The tag is rebuilt from the parsed numbers so that the row's click and
                        // star listeners read the same index format.
                        val tuningTag =
                            "$currentFamily,$currentInstrument,${indexes[2].toInt()}"
                        val tuning =
                            tuningProvider.tuningCollection.tuningCollection[currentFamily].instruments[currentInstrument].tunings[indexes[2].toInt()]
                        binding.main.tuningSelector.tuningSelectorList.addView(
                            createTuningListView(
                                tuning,
                                tuningTag
                            )
                        )
                    }
                }else {
                    val empty = LayoutInflater.from(
                        activity
                    ).inflate(
                        R.layout.tuning_selector_empty_favorites,
                        binding.main.tuningSelector.tuningSelectorList,
                        false
                    ) as TextView
                    binding.main.tuningSelector.tuningSelectorList.addView(empty)
                }
                return@OnClickListener
            }
        }

        // Any other name lists every instrument of the family with that name, each under its own
        // header.
        for (family in tuningProvider.tuningCollection.tuningCollection) {
            if (family.name == familyName) {
                for (instrument in family.instruments) {
                    val header =
                        LayoutInflater.from(activity).inflate(
                            R.layout.tuning_selector_list_header,
                            binding.main.tuningSelector.tuningSelectorList,
                            false
                        ) as TextView
                    header.text = getInstrumentName(requireContext(), instrument.name, preferences.language)
                    binding.main.tuningSelector.tuningSelectorList.addView(header)
                    instrument.tunings.forEach { tuning ->
                        val tuningTag = getCurrentTuningTag(family, instrument, tuning)
                        binding.main.tuningSelector.tuningSelectorList.addView(createTuningListView(tuning, tuningTag))
                    }
                }
            }
        }
    }

    /**
     * Toggles the favorite for the tapped star's tag. A true result from addFavorite is treated as
     * "added" and fills the star. Otherwise the star is emptied and a removal toast is shown. The
     * toasts use the English instrument name.
     */
    private val favoriteOnClickListener = View.OnClickListener { view ->
        val tag = view.tag as String
        val indexes = tag.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val instrument = tuningProvider.tuningCollection.tuningCollection[indexes[0].toInt()].instruments[indexes[1].toInt()]
        val tuning = instrument.tunings[indexes[2].toInt()]
        if (preferences.addFavorite(tag)) {
            (view as ImageView).setImageResource(R.drawable.ic_star_black_24dp)
            analytics.logFavorite(instrument.name, tuning.name)
            Toasty.success(requireContext(), requireContext().getString(R.string.favorites_added, getInstrumentName(requireContext(), instrument.name, "en"), tuning.name), Toast.LENGTH_SHORT, false).show()
        } else {
            (view as ImageView).setImageResource(R.drawable.ic_star_border_black_24dp)
            Toasty.warning(requireContext(), requireContext().getString(R.string.favorites_removed, getInstrumentName(requireContext(), instrument.name, "en"), tuning.name), Toast.LENGTH_SHORT, false).show()
        }
    }

    private fun hideRemoveAdsButton() {
        binding.prefs.removeAdsButton.hide()
    }

    private fun showRemoveAdsButton() {
        // Skipped while the fragment is not attached, because it reads resources and strings.
        if (isAdded) {
            binding.prefs.removeAdsButton.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_shopping_cart_black_24dp, null), null, null, null
            )
            binding.prefs.removeAdsButton.visibility = View.VISIBLE
            // The label changes to the pro wording only when features are not unlocked and the
            // current time is past the flavor's EARLY_ADOPTER_DATE. Otherwise the button keeps its
            // layout text.
            if (!model.unlockFeatures.value!! && System.currentTimeMillis() > EARLY_ADOPTER_DATE[BuildConfig.FLAVOR]!!) {
                binding.prefs.removeAdsButton.text = getString(R.string.buy_pro)
            }
        }
    }

    /**
     * Opens the purchase dialog and clears the drawer and the tuning selector, so neither is left
     * open behind it.
     */
    private fun buyAdFreeVersion() {
        findNavController().navigate(R.id.proDialogFragment)
        closeDrawer()
        binding.main.tuningSelector.tuningSelector.hide()
    }

    private fun openDrawer() {
        binding.drawerLayout.openDrawer(binding.prefs.leftDrawer)
    }

    private fun closeDrawer() {
        binding.drawerLayout.closeDrawers()
    }
}
