/*
 * Declares Koin dependency bindings: Prefs, TuningProvider and NoteFormatter as shared singletons
 * built from an injected Context, and both view models as factories, collected into appModules for
 * startup.
 */
package com.t4a.guitartuner.di

import android.content.Context
import com.t4a.guitartuner.models.TuningProvider
import com.t4a.guitartuner.utils.NoteFormatter
import com.t4a.guitartuner.utils.Prefs
import com.t4a.guitartuner.viewmodel.ComposeMetaViewModel
import com.t4a.guitartuner.viewmodel.ComposeViewModel
import org.koin.dsl.module

val singletonModule = module {
    single { Prefs(get<Context>()) }
    single { TuningProvider(get<Context>()) }
    single { NoteFormatter(get<Prefs>()) }
}

val viewModelModule = module{
    // factory builds a new view model on every request instead of sharing one instance.
    factory{ ComposeViewModel(get<TuningProvider>(), get<Prefs>(), get<Context>()) }
    factory{ComposeMetaViewModel(get<Prefs>())}
}

val appModules = listOf(singletonModule, viewModelModule)
