/*
 * Builds the tuner's main screen by getting two view models, the TuningProvider and Prefs from
 * Koin, collecting their state flows and passing snapshots plus view-model method references into
 * the stateless MainScreenImpl. MainScreen also handles the microphone permission, keeps the
 * display awake while shown, and works out whether to prompt for a rating. MainScreenImpl ties
 * tuner start and stop to the lifecycle's resume and pause and shows dialogs through
 * DialogManager. It lays out a navigation drawer holding the settings menu around a Scaffold with
 * a top bar and the tuner content. The preview renders MainScreenImpl with default state objects
 * and no-op callbacks.
 */
package com.t4a.guitartuner.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.t4a.guitartuner.BuildConfig
import com.t4a.guitartuner.MainActivityCompose
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.models.TuningProvider
import com.t4a.guitartuner.models.tunings.Instrument
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.ui.dialogs.DialogManager
import com.t4a.guitartuner.ui.dialogs.InfoDialogs
import com.t4a.guitartuner.ui.settingsMenu.SettingsMenuImpl
import com.t4a.guitartuner.ui.theme.T4ATheme
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.Prefs
import com.t4a.guitartuner.utils.findActivity
import com.t4a.guitartuner.viewmodel.ComposeMetaViewModel
import com.t4a.guitartuner.viewmodel.ComposeViewModel
import com.t4a.guitartuner.viewmodel.DialogState
import com.t4a.guitartuner.viewmodel.MetaState
import com.t4a.guitartuner.viewmodel.SettingsState
import com.t4a.guitartuner.viewmodel.ToastState
import com.t4a.guitartuner.viewmodel.TunerOutputState
import com.t4a.guitartuner.viewmodel.TunerUiState
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope
import timber.log.Timber

/**
 * Stateful entry point: every value MainScreenImpl shows comes from the view models or Prefs read
 * here, and every user action is routed back to a view-model method.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MainScreen() {

    // Scoped to the current ViewModelStoreOwner, so this view model lives as long as that owner
    // and not only as long as this composition.
    val vm: ComposeViewModel = koinViewModel()
    val koinScope = currentKoinScope()
    // This composable must be hosted where LocalContext is a MainActivityCompose; any other
    // context makes this cast throw a ClassCastException.
    val activity = LocalContext.current as MainActivityCompose
    // Scoped explicitly to the activity, so every caller that asks for it with the same activity
    // shares one instance and its metaState.
    val metaVM = koinViewModel<ComposeMetaViewModel>(viewModelStoreOwner = activity)

    // Keyed on koinScope, so the provider is looked up once per scope instead of on every
    // recomposition.
    val provider: TuningProvider = remember(koinScope) { koinScope.get() }
    val micPermissionState = rememberPermissionState(permission = Manifest.permission.RECORD_AUDIO)

    // This runs during composition, so it repeats on every recomposition of MainScreen. The
    // permission status is observable state, so granting or revoking the permission recomposes
    // here. setUpTuner must therefore tolerate being called many times.
    if (micPermissionState.status.isGranted) {
        metaVM.setMicPermissionGranted(true)
        vm.setUpTuner()
    } else {
        metaVM.setMicPermissionGranted(false)
    }

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val act = context.findActivity()

    // Forces the screen to remain on
    val currentView = LocalView.current
    // The Unit key makes this run once when MainScreen enters composition. onDispose clears the
    // flag when it leaves, so the screen-on request lasts exactly as long as this screen is shown.
    DisposableEffect(Unit) {
        currentView.keepScreenOn = true
        onDispose { currentView.keepScreenOn = false }
    }

    val configuration = LocalConfiguration.current
    // Width in dp, passed down as deviceCurrentWidth for the content layout.
    val screenWidth = configuration.screenWidthDp.toInt()

    val tunerUiState by vm.tunerUiState.collectAsState()
    val tunerOutputState by vm.tunerOutputState.collectAsState()
    val settingsState by vm.settingsState.collectAsState()
    val dialogState by vm.dialogState.collectAsState()
    val toastState by vm.toastState.collectAsState()
    val metaState by metaVM.metaState.collectAsState()
    val instruments = provider.instruments
    // first throws NoSuchElementException if no instrument's name equals selectedInstrument, so
    // the stored selection must always name one of provider.instruments.
    val instrument = instruments.first { instrument -> instrument.name == tunerUiState.selectedInstrument }
    val prefs = remember(koinScope) { koinScope.get<Prefs>() }

    // Logged on each recomposition, not once per session.
    Timber.d("DebugRateDialog : number of sessions is ${prefs.sessionNumber}")

    // Starts closed. openDrawer below opens it in a coroutine because DrawerState.open is a
    // suspend animation.
    val drawerState = rememberDrawerState(DrawerValue.Closed)

    // Get language preference
    val languages = NoteLanguages.valueOf(prefs.noteLanguage)

    // The rate dialog may be shown once the session count reaches 3
    val shouldPromptForRating = prefs.sessionNumber == 3

    // onNoteClick reorders its arguments: MainScreenImpl supplies (stringNumber, note) and the
    // view model takes (note, stringNumber). In onMicClick, shouldShowRationale true means the
    // system dialog can still be shown, so the request is launched again. Otherwise the user is
    // sent to system settings.
    MainScreenImpl(
        tunerUiState = tunerUiState,
        dialogState = dialogState,
        tunerOutputState = tunerOutputState,
        settingsState = settingsState,
        metaState = metaState,
        toastState = toastState,

        shouldPromptForRating = shouldPromptForRating,

        startTuner = vm::startTuner,
        stopTuner = vm::stopTuner,
        hideDebugScreen = vm::hideDebugScreen,
        hideProDialog = vm::hideProDialog,
        hideAboutDialog = vm::hideAboutDialog,
        hideRateDialog = vm::hideRateDialog,
        hideInfoDialog = vm::hideInfoDialog,

        drawerState = drawerState,

        noteLanguage = languages,
        deviceCurrentWidth = screenWidth,

        showProDialog = vm::showProDialog,
        onNoteClick = { stringNumber, note -> vm.onNoteClick(note, stringNumber) },
        onMicClick = {
            if (micPermissionState.status.shouldShowRationale) {
                // The user has denied the permission, but we can ask again
                micPermissionState.launchPermissionRequest()
            } else {
                // The user has denied the permission, and we can't ask again
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${BuildConfig.APPLICATION_ID}")
                )
                // Opens this app's details page in system settings, built from a package: URI with
                // the app id, where the user can grant the microphone permission by hand.
                act.startActivity(intent)
            }
        },
        onPlayClick = vm::playCurrentString,

        hideToast = vm::hideToast,
        hideWarning = vm::hideWarning,

        changeInstrumentFamily = vm::changeInstrumentFamily,
        setNumberOfStrings = vm::setNumberOfStrings,
        setTuning = vm::setTuning,
        setChromaticMode = vm::setChromaticMode,
        selectedInstrument = instrument,
        instruments = instruments,
        hideTunerDropdown = vm::hideTunerDropdown,
        toggleTunerDropdown = vm::toggleTunerDropdown,
        toggleStringDetection = vm::toggleStringDetection,
        openDrawer = { coroutineScope.launch { drawerState.open() } },

        showInfoDialogs = vm::showInfoDialog,
        showRateDialog = vm::showRateDialog,
        showDebugScreen = vm::showDebugScreen,

        setNotationLanguage = vm::setNotationLanguage,
        toggleShowAdditionalInfo = vm::toggleShowAdditionalInfo,
        toggleLeftHandedMode = vm::toggleLeftHandedMode,
        setReferenceFrequency = vm::setReferenceFrequency,
        setSensitivity = vm::setSensitivity,
        showAboutDialog = vm::showAboutDialog
    )
}


/**
 * Stateless screen: it reads only its parameters, and every callback defaults to a no-op so
 * previews can pass state objects alone. The drawer allows gestures only while it is open, so a
 * swipe can close it, but opening goes through openDrawer from the top bar.
 */
@Composable
fun MainScreenImpl(
    tunerUiState: TunerUiState,
    dialogState: DialogState,
    tunerOutputState: TunerOutputState,
    settingsState: SettingsState,
    metaState: MetaState,
    toastState: ToastState,
    shouldPromptForRating: Boolean = false,

    startTuner: () -> Unit = {},
    stopTuner: () -> Unit = {},
    hideDebugScreen: () -> Unit = {},
    hideProDialog: () -> Unit = {},
    hideAboutDialog: () -> Unit = {},
    hideRateDialog: () -> Unit = {},
    hideInfoDialog: () -> Unit = {},

    drawerState: DrawerState = DrawerState(DrawerValue.Closed) { true },
    noteLanguage: NoteLanguages = NoteLanguages.Standard,
    deviceCurrentWidth: Int = 0,

    showProDialog: () -> Unit = {},
    onNoteClick: (stringNumber : Int, note : Note) -> Unit = { _: Int, _: Note -> },
    onMicClick: () -> Unit = {},
    onPlayClick: () -> Unit = {},

    hideToast: () -> Unit = {},
    hideWarning: () -> Unit = {},

    changeInstrumentFamily: (newFamily: String) -> Unit = {},
    setNumberOfStrings: (nString: Int) -> Unit = {},
    setTuning: (family: String, nString: Int, newTuning: Tuning) -> Unit = { _, _, _ -> },
    setChromaticMode: () -> Unit = {},
    selectedInstrument: Instrument = Instrument.default,
    instruments: List<Instrument> = listOf(Instrument.default),
    hideTunerDropdown: () -> Unit = {},
    toggleTunerDropdown: () -> Unit = {},
    toggleStringDetection: () -> Unit = {},

    openDrawer: () -> Unit = {},

    showInfoDialogs: (InfoDialogs) -> Unit = {},
    showRateDialog: () -> Unit = {},
    showDebugScreen: () -> Unit = {},

    setNotationLanguage: (NoteLanguages) -> Unit = {},
    toggleShowAdditionalInfo: () -> Unit = {},
    toggleLeftHandedMode: () -> Unit = {},
    setReferenceFrequency: (Int) -> Unit = {},
    setSensitivity: (Int) -> Unit = {},
    showAboutDialog: () -> Unit = {},
) {

    LifecycleStartEffect(Unit) {
        onStopOrDispose {  }
    }

    // startTuner runs on every ON_RESUME. stopTuner runs on ON_PAUSE or when the effect leaves
    // composition, so audio capture happens only while the screen is resumed and stops when the
    // app is backgrounded.
    LifecycleResumeEffect(Unit) {
        startTuner()

        onPauseOrDispose {
            stopTuner()
        }
    }

    // Visibility comes from dialogState flags. The hide callbacks go to the view model, whose
    // updated dialogState recomposes this call and removes the dialog.
    DialogManager(
        shouldShowProDialog = dialogState.showProDialog,
        shouldShowRateDialog = dialogState.showRateDialog,
        shouldShowAboutDialog = dialogState.showAboutDialog,
        shouldShowInfoDialog = dialogState.showInfoDialog,
        shouldShowDebugScreen = false,
        hideInfoDialog = hideInfoDialog,
        hideProDialog = hideProDialog,
        hideRateDialog = hideRateDialog,
        hideDebugScreen = hideDebugScreen,
        hideAboutDialog = hideAboutDialog
    )

    // Unit key: this runs once per entry into composition, so shouldPromptForRating is read only
    // at that moment. With the caller's rule of sessionNumber == 3, a count of 3 opens the rate
    // dialog, while 2 or 4 do not.
    LaunchedEffect(Unit) {
        if (shouldPromptForRating) {
            showRateDialog()
        }
    }

    // Main Scaffold with navigation drawer
    ModalNavigationDrawer(
        drawerContent = {
            SettingsMenuImpl(
                settingsState = settingsState,
                notationLanguage = noteLanguage,
                showBuyProButton = metaState.accountStatus.showBuyProButton(),
                versionName = BuildConfig.VERSION_NAME,
                showInfoDialog = showInfoDialogs,
                showRateDialog = showRateDialog,

                showProDialog = showProDialog,
                showDebugScreen = showDebugScreen,

                setNotationLanguage = setNotationLanguage,
                toggleShowAdditionalInfo = toggleShowAdditionalInfo,
                toggleLeftHandedMode = toggleLeftHandedMode,
                setReferenceFrequency = setReferenceFrequency,
                setSensitivity = setSensitivity,
                showAboutDialog = showAboutDialog
            )
        },
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
        content = {
            Scaffold(
                topBar = {
                    MainScreenTopBar(
                        tunerUiState = tunerUiState,
                        settingsState = settingsState,
                        metaState = metaState,

                        openDrawer = openDrawer,
                        toggleStringDetection = toggleStringDetection,
                        toggleTunerDropdown = toggleTunerDropdown
                    )()
                },
                content = { paddingValues ->
                    MainScreenContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        settingsState = settingsState,
                        tunerOutputState = tunerOutputState,
                        metaState = metaState,
                        tunerUiState = tunerUiState,
                        noteLanguage = noteLanguage,
                        onNoteClick = onNoteClick,
                        deviceCurrentWidth = deviceCurrentWidth,
                        showProDialog = showProDialog,
                        onMicClick = onMicClick,
                        onPlayClick = onPlayClick,
                        toastState = toastState,
                        selectedInstrument = selectedInstrument,
                        setTuning = setTuning,
                        setChromaticMode = setChromaticMode,
                        instruments = instruments,
                        changeInstrumentFamily = changeInstrumentFamily,
                        setNumberOfStrings = setNumberOfStrings,
                        hideToast = hideToast,
                        hideWarning = hideWarning,
                        hideTunerDropdown = hideTunerDropdown
                    )
                }
            )
        }
    )
}

/**
 * Design-time preview only; nothing here reaches Koin, the microphone or Prefs.
 */
@Preview
@Composable
fun MainScreenPreview() {
    // The theme wrapper supplies the colors and typography that the composables inside read.
    T4ATheme {
        // Only the six state objects are given, each built from its default constructor. Every
        // callback stays a no-op, so the lifecycle effect's startTuner does nothing, and the
        // drawer uses its default closed DrawerState.
        MainScreenImpl(
            tunerUiState = TunerUiState(),
            dialogState = DialogState(),
            tunerOutputState = TunerOutputState(),
            settingsState = SettingsState(),
            metaState = MetaState(),
            toastState = ToastState()
        )
    }
}
