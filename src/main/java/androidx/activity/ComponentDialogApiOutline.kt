package androidx.activity

import android.app.NotificationChannel
import android.content.res.Configuration
import android.graphics.RenderNode
import android.view.inputmethod.EditorBoundsInfo
import android.window.OnBackInvokedDispatcher

/**
 * Each function wraps a single platform call. Callers must check the device API level first,
 * because each class or member used here is missing on older Android releases.
 */
object ComponentDialogApiOutline {
    @JvmStatic
    fun newNotificationChannel(id: String, name: CharSequence?, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun newRenderNode(name: String): RenderNode {
        return RenderNode(name)
    }

    @JvmStatic
    fun newEditorBoundsInfoBuilder(): EditorBoundsInfo.Builder {
        return EditorBoundsInfo.Builder()
    }

    @JvmStatic
    fun onBackInvokedDispatcher(componentDialog: ComponentDialog): OnBackInvokedDispatcher? {
        return componentDialog.onBackInvokedDispatcher
    }

    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        configuration.colorMode = colorMode
    }
}
