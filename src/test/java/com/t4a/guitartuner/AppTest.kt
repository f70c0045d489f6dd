package com.t4a.guitartuner

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.t4a.guitartuner.utils.AccountStatus
import com.t4a.guitartuner.utils.Prefs
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/**
 * Robolectric makes a new T4Application, which starts Koin, for every test, while Koin's global
 * context lives on in the JVM: it is stopped after each test. The microphone hears a sine at
 * toneHz (silence at 0).
 */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @Volatile
    var toneHz = 0.0

    val app: T4Application get() = ApplicationProvider.getApplicationContext()

    init {
        ShadowAudioRecord.setSourceProvider { record ->
            var phase = 0.0
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                    for (i in 0 until sizeInShorts) {
                        audioData[offsetInShorts + i] = (sin(phase) * 10000).roundToInt().toShort()
                        phase += 2 * PI * toneHz / record.sampleRate
                    }
                    return sizeInShorts
                }
            }
        }
    }

    /** A device that used the app before: onboarding done a week ago, the microphone allowed. */
    fun returningUser(micAllowed: Boolean = true, account: AccountStatus = AccountStatus.FREE) = Prefs(app).apply {
        onboardingComplete = true
        firstLaunchTimestamp = System.currentTimeMillis() / 1000 - 7 * 24 * 60 * 60
        accountType = account
        if (micAllowed) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stopKoinAfterTest() {
        ShadowAudioRecord.clearSource()
        stopKoin()
    }
}
