/*
 * Observer of nullable floats that discards every value it receives.
 */
package com.t4a.guitartuner.fragments

import androidx.lifecycle.Observer

@Suppress("EmptyFunctionBlock")
internal object NoOpFloatObserver : Observer<Float?> {
    override fun onChanged(value: Float?) = Unit
}
