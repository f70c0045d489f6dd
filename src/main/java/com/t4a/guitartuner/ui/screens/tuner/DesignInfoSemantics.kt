/*
 * Semantics block that publishes the Measurer as the node's designInfoProvider, exposing the
 * layout's resolved constraint information through the semantics tree.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
