package androidx.activity

import android.app.NotificationChannel
import android.content.res.Configuration
import android.graphics.RenderNode
import android.view.inputmethod.EditorBoundsInfo
import android.window.OnBackInvokedDispatcher

/**
 * Every m overload wraps a single platform call. Callers must check the device API level first,
 * because each class or member used here is missing on older Android releases.
 */
object ComponentDialogExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(id: String, name: CharSequence?, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun m(name: String): RenderNode {
        return RenderNode(name)
    }

    @JvmStatic
    fun m(): EditorBoundsInfo.Builder {
        return EditorBoundsInfo.Builder()
    }

    @JvmStatic
    fun m(componentDialog: ComponentDialog): OnBackInvokedDispatcher? {
        return componentDialog.onBackInvokedDispatcher
    }

    @JvmStatic
    fun m(configuration: Configuration, colorMode: Int) {
        configuration.colorMode = colorMode
    }
}
