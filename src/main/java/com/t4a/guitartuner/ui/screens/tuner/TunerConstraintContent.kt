/*
 * Composes the tuner screen's constraint layout content: it rebuilds the layout's references and
 * guidelines, then places a faint wave image, faint flat and sharp signs, and a full-size canvas
 * whose draw block is built from the frequency labels and the showAdditionalInfo flag. Each
 * constraint block and the draw block is kept in a remembered slot and recreated only when its
 * inputs changed. Writing contentTracker on each pass makes the measure policy, which reads that
 * state, remeasure after the content recomposes. A change in the scope's helper hash fires
 * onHelpersChanged as a side effect after composition.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.elements.StableImage
import com.t4a.guitartuner.ui.theme.dejaVuSansFamily

/**
 * The instance itself serves as the composable content lambda; dirty holds the change bits that
 * are checked before the canvas draw block is rebuilt.
 */
internal class TunerConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dirty: Int,
    private val showAdditionalInfo: Boolean,
    private val lowFrequency: String,
    private val highFrequency: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // When the low two bits of changed equal 2 and the composer allows skipping, the whole
        // body is skipped, so the previous children and refs stay as they are.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
        }
        contentTracker.value = Unit
        // The helper hash is read before reset so that the check at the end can tell whether this
        // pass changed the guideline set.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (noteRef, flatRef, sharpRef) = scope.createRefs()
        // Guidelines are fractions of the layout size: on a 400 px wide layout, waveStart sits at
        // 20 px, waveEnd at 380 px, flatEnd at 120 px and sharpStart at 280 px, while signsBottom
        // sits 60% of the way down from the top.
        val waveStart = scope.createGuidelineFromStart(0.05f)
        val waveEnd = scope.createGuidelineFromEnd(0.05f)
        val flatEnd = scope.createGuidelineFromStart(0.3f)
        val sharpStart = scope.createGuidelineFromEnd(0.3f)
        val signsBottom = scope.createGuidelineFromTop(0.6f)

        // Each constraint block is cached in its own keyed group and rebuilt only when a guideline
        // it reads has changed or the slot is still empty, so constrainAs receives the same
        // instance across recompositions.
        composer.startReplaceGroup(-881788566)
        val imageInputsChanged = composer.changed(waveStart) or composer.changed(waveEnd) or composer.changed(signsBottom)
        var imageConstraints = composer.rememberedValue()
        if (imageInputsChanged || imageConstraints === Composer.Empty) {
            imageConstraints = WaveImageConstraints(waveStart, waveEnd, signsBottom)
            composer.updateRememberedValue(imageConstraints)
        }
        composer.endReplaceGroup()
        StableImage(
            modifier = with(scope) {
                // The cast restores the lambda type, since rememberedValue returns Any?.
                Modifier.alpha(0.08f).constrainAs(noteRef, imageConstraints as ConstrainScope.() -> Unit)
            },
            resourceId = R.drawable.ic_wave,
            composer = composer,
            changed = 384
        )

        composer.startReplaceGroup(-881788103)
        val flatInputsChanged = composer.changed(signsBottom) or composer.changed(flatEnd)
        var flatConstraints = composer.rememberedValue()
        if (flatInputsChanged || flatConstraints === Composer.Empty) {
            flatConstraints = FlatSignConstraints(signsBottom, flatEnd)
            composer.updateRememberedValue(flatConstraints)
        }
        composer.endReplaceGroup()
        Text(
            text = "♭",
            modifier = with(scope) {
                Modifier.constrainAs(flatRef, flatConstraints as ConstrainScope.() -> Unit)
            }.alpha(0.1f),
            color = Color.White,
            fontSize = 72.sp,
            fontFamily = dejaVuSansFamily,
            composer = composer,
            changed = 3462
        )

        composer.startReplaceGroup(-881787707)
        val sharpInputsChanged = composer.changed(signsBottom) or composer.changed(sharpStart)
        var sharpConstraints = composer.rememberedValue()
        if (sharpInputsChanged || sharpConstraints === Composer.Empty) {
            sharpConstraints = SharpSignConstraints(signsBottom, sharpStart)
            composer.updateRememberedValue(sharpConstraints)
        }
        composer.endReplaceGroup()
        Text(
            text = "♯",
            modifier = with(scope) {
                Modifier.constrainAs(sharpRef, sharpConstraints as ConstrainScope.() -> Unit)
            }.alpha(0.1f),
            color = Color.White,
            fontSize = 72.sp,
            fontFamily = dejaVuSansFamily,
            composer = composer,
            changed = 3462
        )

        composer.startReplaceGroup(-881787450)
        // Recreate the draw block when any of its captured inputs changed
        val canvasInputsChanged = (dirty and 0x70) == 32 || (dirty and 0x380) == 256 || (dirty and 0x1c00) == 2048
        var canvasDraw = composer.rememberedValue()
        if (canvasInputsChanged || canvasDraw === Composer.Empty) {
            canvasDraw = TunerCanvasDraw(
                showAdditionalInfo = showAdditionalInfo,
                lowFrequency = lowFrequency,
                highFrequency = highFrequency
            )
            composer.updateRememberedValue(canvasDraw)
        }
        composer.endReplaceGroup()
        // The canvas has no constrained reference, so fillMaxSize sizes it to the whole layout and
        // it draws across the full area.
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = canvasDraw as DrawScope.() -> Unit,
            composer = composer,
            changed = 6
        )
        // onHelpersChanged is registered only when the helper hash differs from the one read
        // before reset, and SideEffect defers the call until this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged, composer, 6)
        }
        // This closes the trace section that was opened at the start when tracing is active.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
