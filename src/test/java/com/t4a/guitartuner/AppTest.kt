package com.t4a.guitartuner

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/**
 * Robolectric makes a new T4Application, which starts Koin, for every test, while Koin's global
 * context lives on in the JVM: it is stopped after each test.
 */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @After
    fun stopKoinAfterTest() {
        stopKoin()
    }
}
