/*
 * Holds the tuner screen's state in five StateFlows (tuner UI, tuner output, settings, dialogs,
 * toast), seeded from Prefs or defaults and changed only by copy inside update. Many setters also
 * write the new value back to Prefs so a new ViewModel starts from it. setUpTuner builds a Tuner
 * from the detected microphone and sends each raw pitch result to updateTunerRawData. That method
 * filters recent results, picks the note to measure against, publishes frequency and cents to the
 * output flow and can move the selected string. A SoundPool plays a reference sample for the
 * selected string, loaded per tuning by prepareSoundPool.
 */
package com.t4a.guitartuner.viewmodel

import android.content.Context
import android.media.SoundPool
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.t4a.guitartuner.R
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.models.TuningProvider
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.tunerengine.FrequencyFilter
import com.t4a.guitartuner.tunerengine.MicConfiguration
import com.t4a.guitartuner.tunerengine.PitchAnalyser
import com.t4a.guitartuner.tunerengine.Tuner
import com.t4a.guitartuner.tunerengine.TunerNote
import com.t4a.guitartuner.ui.dialogs.InfoDialogs
import com.t4a.guitartuner.utils.Constants
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.Prefs
import com.t4a.guitartuner.utils.findNearestNote
import kotlin.math.abs
import kotlin.math.log
import kotlin.math.pow
import kotlin.math.round
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ComposeViewModel(
    val tuningProvider: TuningProvider,
    val prefs: Prefs,
    val context: Context
) : ViewModel() {
    /**
     * Set only by setUpTuner. The methods that use it check isInitialized first, so before setup,
     * or when no microphone configuration was found, start, stop and sensitivity changes do
     * nothing to it.
     */
    lateinit var tuner: Tuner
    val initialTuning: Tuning

    /**
     * Builds the tuner at most once: a later call finds it initialized and returns. If
     * detectMicConfiguration returns null, nothing is created and a later call tries again.
     * Sensitivity and the listener are set before startTuner runs.
     */
    fun setUpTuner(){
        if(!::tuner.isInitialized) {
            val micConfig = MicConfiguration.detectMicConfiguration()
            micConfig?.let {
                val sampleRate = it.sampleRate
                val bufferSize = it.minAudioBufferSize
                tuner = Tuner(sampleRate, bufferSize)
                tuner.setSensitivity(settingsState.value.sensitivity)
                tuner.onNewRawFrequencyListener = this::updateTunerRawData
                startTuner()
            }
        }
    }


    // TUNING INFORMATION
    //
    // Current Instrument / Tuning
    init {
        // This block comes before _tunerUiState because that flow's initializer reads
        // initialTuning, and Kotlin runs initializers and init blocks in source order. A stored
        // tuning is JSON read back with Gson; otherwise a four-note Standard tuning is used.
        initialTuning = if(prefs.tuning != ""){
            Gson().fromJson(prefs.tuning, Tuning::class.java)
        } else {
            Tuning("Standard", "G3,D4,A4,E5", warning = "", pro = false)
        }
    }
    /**
     * The stored instrument name carries the string count as its last character: guitar6 gives
     * instrument guitar and 6 strings, while a name with no trailing digit gives 0 strings.
     * Left-handed mode is read from Prefs because _settingsState is declared further down and is
     * not yet initialized here.
     */
    private val _tunerUiState = MutableStateFlow(TunerUiState(
        chromaticMode = prefs.chromaticMode,
        selectedInstrument = if(prefs.instrumentName.last().isDigit()) prefs.instrumentName.dropLast(1) else prefs.instrumentName,
        numberOfStrings = if(prefs.instrumentName.last().isDigit()) prefs.instrumentName.last().digitToInt() else 0,
        instrumentName = prefs.instrumentName,
        playButtonBias = getPlayButtonBias(0, prefs.instrumentName, prefs.leftHandedDisplay),
        tuning = initialTuning,
    ))
    val tunerUiState: StateFlow<TunerUiState> = _tunerUiState.asStateFlow()

    private val _tunerOutputState = MutableStateFlow(TunerOutputState())
    val tunerOutputState: StateFlow<TunerOutputState> = _tunerOutputState.asStateFlow()

    /**
     * valueOf throws IllegalArgumentException if the stored language name matches no NoteLanguages
     * constant.
     */
    private val _settingsState = MutableStateFlow(SettingsState(
        notationLanguage = NoteLanguages.valueOf(prefs.noteLanguage),
        referenceFrequency = prefs.referenceTuning,
        sensitivity = prefs.sensitivity,
        showAdditionalInformation = prefs.showAdditionalInfo,
        leftHandedMode = prefs.leftHandedDisplay,
        stringDetection = prefs.stringDetection
    ))
    val settingsState: StateFlow<SettingsState> = _settingsState.asStateFlow()


    private val _dialogState = MutableStateFlow(DialogState())
    val dialogState: StateFlow<DialogState> = _dialogState.asStateFlow()

    private val _toastState = MutableStateFlow(ToastState())
    val toastState: StateFlow<ToastState> = _toastState.asStateFlow()




    /**
     * Both this and stopTuner do nothing until setUpTuner has built a tuner.
     */
    fun startTuner(){
        if(::tuner.isInitialized) tuner.start()
    }

    fun stopTuner(){
        if(::tuner.isInitialized) tuner.stop()
    }

    fun setShowAds(value: Boolean){
        _tunerUiState.update { it.copy(showAds = value) }
    }

    fun hideTunerDropdown(){
        _tunerUiState.update {it.copy(tunerDropdownOpened = false)}
    }

    fun toggleTunerDropdown(){
        _tunerUiState.update { it.copy(tunerDropdownOpened = !it.tunerDropdownOpened) }
    }

    /**
     * The Prefs write sits inside update's lambda, which update may run again if another writer
     * changes the flow meanwhile; the write then repeats with the same value.
     */
    fun setNotationLanguage(noteLanguages: NoteLanguages){
        _settingsState.update {it.copy(notationLanguage = noteLanguages).also {
            prefs.noteLanguage = noteLanguages.name
        }}
    }
    /**
     * Reads the current flag from the public flow, persists the inverse, then raises a toast
     * naming the new state before the settings flow changes.
     */
    fun toggleStringDetection(){
        Timber.d("ToastDebug : toggleStringDetection")
        val newValue = !settingsState.value.stringDetection
        prefs.stringDetection = newValue
        val text = if (newValue) {
            R.string.toast_enable_string_detection
        } else {
            R.string.toast_disable_string_detection
        }
        _toastState.update { it.copy(toastText = text, showToast = true) }
        _settingsState.update { it.copy(stringDetection = newValue) }
    }
    /**
     * The inverse is taken from the value seen inside update, so the persisted flag matches the
     * flag stored in the flow.
     */
    fun toggleShowAdditionalInfo(){
        _settingsState.update {val newValue = !it.showAdditionalInformation
             prefs.showAdditionalInfo = newValue
             it.copy(showAdditionalInformation = newValue) }
    }

    fun toggleLeftHandedMode(){
        _settingsState.update {val newVal = !it.leftHandedMode
            prefs.leftHandedDisplay = newVal
            it.copy(leftHandedMode = newVal) }
    }

    fun setTargetNote(n: Note) {
        _tunerOutputState.update { it.copy(targetNote = n) }
    }
    fun setFrequency(frequency: Double) {
        _tunerOutputState.update { it.copy(frequency = frequency) }
    }
    fun setCents(cents: Double) {
        _tunerOutputState.update { it.copy(cents = cents) }
    }

    /**
     * updateTunerRawData reads the reference from Prefs, while playCurrentString reads it from
     * this flow, so both are written here.
     */
    fun setReferenceFrequency(referenceFrequency: Int) {
        _settingsState.update {it.copy(referenceFrequency = referenceFrequency).also {
            prefs.referenceTuning = referenceFrequency
        }}
    }
    /**
     * The tuner is updated only when it exists; otherwise setUpTuner applies the stored value when
     * it builds one.
     */
    fun setSensitivity(sensitivity: Int) {
        _settingsState.update {it.copy(sensitivity = sensitivity).also {
            prefs.sensitivity = sensitivity
        }}
        if(::tuner.isInitialized) tuner.setSensitivity(sensitivity)
    }

    /**
     * The lowest probability a pitch needs to count, from the sensitivity as the older generation
     * had it: 0.99 at 0, 0.85 at the default 70, 0.79 at 100.
     */
    val probabilityThreshold: Float
        get() = 0.99f - settingsState.value.sensitivity / 500f

    /**
     * variant is the string count: it becomes numberOfStrings and, when the instrument has more
     * than one variant, is appended to the stored name, so guitar with 6 gives guitar6. first
     * throws NoSuchElementException if no instrument has that name. Chromatic mode is cleared in
     * Prefs and in state, the selection returns to string 0, and the warning shows when the
     * tuning's warning text is not empty.
     */
    fun setTuning(
        instrument: String,
        variant: Int,
        tuning: Tuning
    ) {
        val instrumentData = tuningProvider.instruments.first { it.name == instrument }
        val instrumentName = if (instrumentData.variants.count() > 1) instrument + variant else instrument
        prefs.instrumentName = instrumentName
        prefs.tuning = Gson().toJson(tuning)
        prefs.chromaticMode = false
        _tunerUiState.update {
                previous -> previous.copy(
            showWarning = tuning.warning != "",
            tunerDropdownOpened = false,
            chromaticMode = false,
            selectedInstrument = instrument,
            numberOfStrings = variant,
            instrumentName = instrumentName,
            selectedString = 0,
            playButtonBias = getPlayButtonBias(0, instrumentName, _settingsState.value.leftHandedMode),
            tuning = tuning
        )
        }
        // Runs after the state update because prepareSoundPool reads the instrument and notes from
        // tunerUiState.
        prepareSoundPool()
    }

    /**
     * Switches to the family's first variant and that variant's first tuning. It names the result
     * the same way setTuning does, using the variant's string count, and persists the name and
     * tuning.
     */
    fun changeInstrumentFamily(selectedInstrumentType: String){
        val baseInstrument = tuningProvider
            .instruments.first{
                    instr -> instr.name == selectedInstrumentType
            }

        val baseInstrumentVariant = baseInstrument
            .variants.first()

        val baseTuning = baseInstrumentVariant
            .tunings.first()

        val baseStringNumber = baseInstrumentVariant.strings

        val instrumentName = if (baseInstrument.variants.count() > 1) selectedInstrumentType + baseStringNumber else selectedInstrumentType
        prefs.instrumentName = instrumentName
        prefs.tuning = Gson().toJson(baseTuning)
        prefs.chromaticMode = false
        _tunerUiState.update {
                previous -> previous.copy(
            chromaticMode = false,
            selectedInstrument = selectedInstrumentType,
            numberOfStrings = baseStringNumber,
            instrumentName = instrumentName,
            selectedString = 0,
            playButtonBias = getPlayButtonBias(0, instrumentName, _settingsState.value.leftHandedMode),
            tuning = baseTuning
        )
        }
    }

    /**
     * Finds the variant with exactly that string count in the current instrument and takes its
     * first tuning; first throws if none matches. The count is appended to the name in every case,
     * and only in-memory state changes here, with no Prefs write.
     */
    fun setNumberOfStrings(numberOfStrings: Int) {
        val curInstrument = _tunerUiState.value.selectedInstrument
        val curInstrumentData = tuningProvider.instruments.first { it.name == curInstrument }
        val selectedInstrumentName = curInstrument + numberOfStrings
        val selectedInstrumentVariant = curInstrumentData.variants.first { it.strings == numberOfStrings }
        val selectedInstrumentTuning = selectedInstrumentVariant.tunings.first()
        _tunerUiState.update {
                previous -> previous.copy(
            numberOfStrings = numberOfStrings,
            instrumentName = selectedInstrumentName,
            selectedString = 0,
            playButtonBias = getPlayButtonBias(0, selectedInstrumentName, _settingsState.value.leftHandedMode),
            tuning = selectedInstrumentTuning
        )
        }
    }

    /**
     * Takes the instrument name from the previous state, so the bias fits the layout being shown.
     */
    fun setSelectedString(selectedString: Int) {
        _tunerUiState.update {
                previous -> previous.copy(
            selectedString = selectedString,
            playButtonBias = getPlayButtonBias(selectedString, previous.instrumentName, _settingsState.value.leftHandedMode)
        )
        }
    }

    /**
     * Picking a note by hand switches to manual targeting. String detection is turned off, the
     * note becomes the target that updateTunerRawData measures cents against, and the selected
     * string and play button move to it.
     */
    fun onNoteClick(note: Note, selectedString: Int) {
        // Prefs and the toast change only when detection was on. The settings flow is set to false
        // in both cases after the branch.
        if (settingsState.value.stringDetection) {
            prefs.stringDetection = false
            _tunerUiState.update{ previous-> previous.copy(
                selectedString = selectedString,
                playButtonBias = getPlayButtonBias(
                    selectedString,
                    previous.instrumentName,
                    _settingsState.value.leftHandedMode
                )
            )}
            _toastState.update { it.copy(toastText = R.string.toast_disable_string_detection, showToast = true) }
        } else {
            _tunerUiState.update {
                    previous -> previous.copy(
                selectedString = selectedString,
                playButtonBias = getPlayButtonBias(selectedString, previous.instrumentName, _settingsState.value.leftHandedMode)
            )
            }
        }
        _settingsState.update { it.copy(stringDetection = false) }
        _tunerOutputState.update { it.copy(targetNote = note) }
    }

    fun showInfoDialog(dialog: InfoDialogs){
        _dialogState.update { it.copy(showInfoDialog = dialog) }
    }

    fun hideInfoDialog(){
        _dialogState.update { it.copy(showInfoDialog = null) }
    }

    fun showProDialog(){
        _dialogState.update { it.copy(showProDialog = true) }
    }

    fun hideProDialog(){
        _dialogState.update { it.copy(showProDialog = false) }
    }

    fun showRateDialog(){
        _dialogState.update { it.copy(showRateDialog = true) }
    }

    fun showAboutDialog(){
        _dialogState.update { it.copy(showAboutDialog = true) }
    }
    fun hideAboutDialog(){
        _dialogState.update { it.copy(showAboutDialog = false) }
    }

    fun hideRateDialog(){
        _dialogState.update { it.copy(showRateDialog = false) }
    }

    /**
     * Changes only the text; showToast keeps its current value.
     */
    fun setToastText(text: Int){
        _toastState.update { it.copy(toastText = text) }
    }

    fun hideToast(){
        _toastState.update { it.copy(showToast = false) }
    }


    fun hideWarning(){
        _tunerUiState.update {
                previous -> previous.copy(
            showWarning = false
        )
        }
    }

    fun hideDebugScreen(){
        _dialogState.update {
                previous -> previous.copy(
            showDebugDialog = false
        )
        }
    }
    fun showDebugScreen(){
    }


    /**
     * In chromatic mode, updateTunerRawData measures against the note nearest the detected
     * frequency, whatever the tuning or detection setting.
     */
    fun setChromaticMode() {
        prefs.chromaticMode = true
        _tunerUiState.update {
                previous -> previous.copy(
                tunerDropdownOpened = false,
                chromaticMode = true
            )
        }
    }

    /**
     * Up to ten sample streams can play at once.
     */
    val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(10).build()
    /**
     * Sample IDs from soundPool.load, in the order of the tuning's notes, so an index here matches
     * selectedString.
     */
    var sounds: Array<Int> = arrayOf()

    /**
     * Placed after soundPool so the pool exists when the first samples load, and after
     * _tunerUiState so the starting tuning is known.
     */
    init {
        prepareSoundPool()
    }

    /**
     * Loads each note's sample from assets at samples/<selectedInstrument>/<sampleName> and
     * replaces sounds with the new IDs. openFd throws IOException if a file is missing. SoundPool
     * loads asynchronously, so a play right after may find a sample not ready.
     */
    fun prepareSoundPool() {
        sounds = buildList {
            val tuningName = tunerUiState.value.selectedInstrument
            tunerUiState.value.tuning.notesArray.forEach { note ->
                val afd = context.assets.openFd("samples/$tuningName/${note.sampleName}")
                add(soundPool.load(afd, 0))
            }
        }.toTypedArray()
    }

    /**
     * Indices outside sounds are ignored, including the -1 that updateTunerRawData stores when a
     * detected note is not in the tuning. The rate scales with the reference: 442 over 440 gives
     * about 1.0045, raising the sample slightly; both volumes are 1 and it plays once.
     */
    fun playCurrentString() {
        val stringId = tunerUiState.value.selectedString
        if(stringId >= 0 && stringId < sounds.size) {
            soundPool.play(
                sounds[stringId], 1f, 1f, 1, 0, settingsState.value.referenceFrequency / 440.0f
            )
        }
    }

    /**
     * Recent pitch results, replaced by updateTunerRawData on each call through postValue.
     */
    val frequencyBuffer = MutableLiveData<List<PitchAnalyser.PitchResult>>(mutableListOf())

    /**
     * Set when a new sample joins the cluster, to the most probable pitch among the buffered
     * results and its probability. The FAKE output reuses this frequency.
     */
    var lastKnownFrequency = 0.0
    var lastKnownProbability = 0.0

    /**
     * Called by the tuner for each raw result. It weighs the buffered results into one frequency,
     * decides whether the new result joins the buffer, then computes cents against a target chosen
     * by mode. Output is published only when the new result was accepted (VALID) or replaced by
     * the last known pitch (FAKE); in every other case the output flow is left unchanged.
     */
    fun updateTunerRawData(pitchResult: PitchAnalyser.PitchResult) {
        val inputData = frequencyBuffer.value ?: return

        // Keeps only results of the last 500 ms, on the analyser's uptime clock. Older results drop
        // out of the buffer on every call.
        val filteredData = inputData.filter { it.timestamp > SystemClock.uptimeMillis() - 500 }.toMutableList()
        // A copy, so scaling its pitch by an octave factor below does not alter the object the
        // tuner passed in.
        val newData = pitchResult.copy()

        // filter
        var frequency = 0.0
        var matchingSemitone = TunerNote("A4")
        var curStatus = FrequencyFilter.Status.SILENCE

        var median = 0.0
        var modal = 0.0

        var maxScore = 0.0
        var maxProbability = 0.0
        var maxProbabilityFrequency = 0.0

        // Each result weighs by its probability above 0.80, and zero at or below that. Results at
        // 110 and 112 Hz with probabilities 0.90 and 0.85 weigh 0.10 and 0.05, giving (11 + 5.6) /
        // 0.15 ≈ 110.7 Hz. If every weight is zero, the division is 0/0 and yields NaN.
        if(filteredData.isNotEmpty()){
            val validPitchResults = inputData.toMutableList()

            var avgNum = 0.0
            var avgDen = 0.0

            for (t in validPitchResults) {

                val normalizedProbability = t.probability - 0.80
                val currentAvgNormalization = if (normalizedProbability < 0.0) 0.0 else normalizedProbability


                avgNum += t.pitch * currentAvgNormalization
                avgDen += currentAvgNormalization
                maxScore += t.probability * t.volumeRMS
                if(t.probability > maxProbability){
                    maxProbability = t.probability.toDouble()
                    maxProbabilityFrequency = t.pitch.toDouble()
                }
            }

            median = validPitchResults.size / 2.0
            modal = validPitchResults.size.toDouble()


            // probability-weighted average pitch
            frequency = avgNum / avgDen

        }

        // NaN becomes the smallest positive Double. The FAKE branch's frequency > 0 test still
        // passes, and a new sample compared against it gives a huge ratio that fails the cluster
        // test.
        if (frequency.isNaN()) {
            frequency = Double.MIN_VALUE
        }

        // An empty buffer takes a first sample only under a stricter gate: valid, strictly between
        // 20 and 2400 Hz, and probability above the threshold.
        if (filteredData.isEmpty()) {
            // Room to add new data
            if (newData.valid && newData.pitch > 20f && newData.pitch < 2400f && newData.probability > probabilityThreshold) {
                filteredData.add(newData)
                curStatus = FrequencyFilter.Status.VALID
            }
        } else {
            // The new pitch is judged by how far its ratio to the weighted frequency lies from the
            // nearest power of two, so octave jumps still count. For 221 against 110, the ratio is
            // 2.009, the power is 2 and the gap is 0.009, so it is accepted and stored as 110.5.
            // For 165 against 110, the ratio is 1.5, the power is 2 and the gap is -0.5, so it is
            // rejected. The ±0.05 bound applies to the ratio itself, so it is narrower in relative
            // terms at higher powers.
            if (newData.valid && newData.probability > probabilityThreshold) {
                // Valid data, make siure it's close to the cluster.
                // Not close → not added
                val sampleRatio = newData.pitch / frequency
                val pwr = 2.0.pow(round(log(sampleRatio, 2.0)))
                val checkSamplePower = sampleRatio - pwr
                if (checkSamplePower in -0.05..0.05) {
                    newData.pitch = (newData.pitch / pwr).toFloat()
                    filteredData.add(newData)

                    lastKnownFrequency = maxProbabilityFrequency
                    lastKnownProbability = maxProbability
                    curStatus = FrequencyFilter.Status.VALID
                }
            } else {
                // Data is not valid.
                if(frequency > 0){
                    curStatus = FrequencyFilter.Status.FAKE


                    frequency = lastKnownFrequency * Random.nextDouble(0.9995, 1.0005)
                }
            }
        }

        frequencyBuffer.postValue(filteredData)
        // Measures against the manual target when string detection and chromatic mode are both
        // off; otherwise against the nearest chromatic note or the closest string of the tuning.
        val centsOffset = if(!settingsState.value.stringDetection && !tunerUiState.value.chromaticMode){
            val targetNote = tunerOutputState.value.targetNote
            matchingSemitone = TunerNote(targetNote.baseName)

            var normalizedCents = targetNote.findCents(frequency, prefs.referenceTuning.toDouble())
            // Removes the nearest multiple of 1200, leaving -600 to 600. So 1250 becomes 50 and
            // 700 becomes -500, and a target an octave away still reads near zero.
            normalizedCents -= (round(normalizedCents / 1200) * 1200)
            normalizedCents
        } else {
            var cents = 0.0
            if(tunerUiState.value.chromaticMode){
                matchingSemitone = frequency.findNearestNote(prefs.referenceTuning.toDouble())
                cents = matchingSemitone.findCents(frequency)
            } else {
                val curTuning = tunerUiState.value.tuning
                // The closest string's note becomes the reported semitone, which lets detection
                // move the selected string below.
                val closestString = curTuning.findClosestNoteIndex(frequency, prefs.referenceTuning.toDouble())
                val nearestNote = curTuning.notesArray[closestString]

                matchingSemitone = TunerNote(nearestNote.baseName)
                cents = nearestNote.findCents(frequency, prefs.referenceTuning.toDouble())
            }
            // normalize cent offset to within one octave
            // Unlike the manual-target branch, % keeps the sign and leaves a range of (-1200,
            // 1200). For example, -1250 becomes -50 and 700 stays 700.
            cents % 1200
        }

        // Published only for VALID or FAKE results whose cents and frequency are both numbers.
        if (curStatus == FrequencyFilter.Status.VALID || curStatus == FrequencyFilter.Status.FAKE) {
            if(!centsOffset.isNaN() && !frequency.isNaN()) {
                _tunerOutputState.update { previous ->
                    val newTarget = Note(matchingSemitone.name)

                    // When the reported note's name differs from the current target, the selected
                    // string moves to the first tuning note with that name. indexOfFirst gives -1
                    // when none matches; getPlayButtonBias maps that to 0 and playCurrentString
                    // ignores it.
                    if (previous.targetNote.baseName != newTarget.baseName) {
                        val found = tunerUiState.value.tuning.notesArray.indexOfFirst {
                            it.baseName == newTarget.baseName
                        }
                        // This update of the UI flow runs inside the output flow's update lambda,
                        // so it repeats if that lambda is retried.
                        _tunerUiState.update { uiState ->
                            uiState.copy(
                                selectedString = found,
                                playButtonBias = getPlayButtonBias(found, uiState.instrumentName, _settingsState.value.leftHandedMode)
                            )
                        }

                        previous.copy(
                            frequency = frequency,
                            targetNote = newTarget,
                            cents = centsOffset
                        )
                    } else {
                        previous.copy(
                            frequency = frequency,
                            cents = centsOffset
                        )
                    }
                }

            }
        }
    }
}

/**
 * Returns the play button's horizontal bias around the center 0.5, mirrored for left-handed
 * display.
 */
fun getPlayButtonBias(
    selectedString: Int = 0,
    instrumentName: String = "guitar6",
    leftHandedMode: Boolean = false
): Float {
    /*
    This function calculates the position of the play button when it appears.
    There are 3 configurations of the play button's horizontal location:
        - straight behind the string when no offset from center
        - on the left of the play button when string is on the right side
        - similar but on the right when string is on the left side
    A negative string index means no string is selected, and the bias is 0.
     */
    if (selectedString < 0) return 0f
    // instrumentName must be a key of STRING_COORDINATES and selectedString a valid index into its
    // entry; otherwise !! throws NullPointerException or the lookup throws an out-of-bounds
    // exception.
    val stringCenterBias = Constants.STRING_COORDINATES[instrumentName]!![selectedString]-0.5f // -0.5f to 0.5f range
    val isStringOnRight = 0<stringCenterBias // is the string displayed on the right of the center?

    /*
    if the string is a centered it es easy  calculate the bias.
    Otherwise, if the string is on the right then we add the offset to center,
    And if the string is on the left then we subtract the offset to center.
    0.85 is purely explained by the fact that we want the circle to take up about 70%
    of the width.
     */
    val playOffset = abs(stringCenterBias)*0.85f // when 0.3 offset to center, this is about 0.25 d'écart
    // A string at 0.8 gives a center bias of 0.3 and an offset of 0.255, so the button sits at
    // 0.755 for right-handed and 0.245 for left-handed display. A string at exactly 0.5 counts as
    // left of center and yields 0.5 either way.
    return if ( isStringOnRight xor leftHandedMode ) {
        0.5f + playOffset
    } else {
        0.5f - playOffset
    }
    // the weird combination handles both right and left handed persons
    // aka if the string is displayed on the right and it's a left handed person then move to the right again
}
