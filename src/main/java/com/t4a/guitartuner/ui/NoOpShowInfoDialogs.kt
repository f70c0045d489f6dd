/*
 * Info dialog handler that ignores whichever dialog it is passed.
 */
package com.t4a.guitartuner.ui

import com.t4a.guitartuner.ui.dialogs.InfoDialogs

internal object NoOpShowInfoDialogs : Function1<InfoDialogs, Unit> {
    override fun invoke(dialog: InfoDialogs) {
    }
}
