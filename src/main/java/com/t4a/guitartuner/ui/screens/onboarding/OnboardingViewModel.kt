/*
 * Drives the onboarding pager and gates the welcome page on Google UMP consent. initializePages
 * builds the page list from mic permission and premium availability. currentPage moves forward one
 * step per navigateToNextPage call, or is set directly by onPageSettled. setupUMP should run
 * before handleWelcomePage: it requests consent info, and every status or error handler ends by
 * setting consentInformationLoaded to true. A form is stored only when consent is required and the
 * form loads. handleWelcomePage shows that stored form, or navigates straight on when no form is
 * held or loading has not finished.
 */
package com.t4a.guitartuner.ui.screens.onboarding

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.ConsentStatus.NOT_REQUIRED
import com.google.android.ump.ConsentInformation.ConsentStatus.OBTAINED
import com.google.android.ump.ConsentInformation.ConsentStatus.REQUIRED
import com.google.android.ump.ConsentInformation.ConsentStatus.UNKNOWN
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.t4a.guitartuner.T4Application
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class OnboardingViewModel : ViewModel() {
    /**
     * Zero-based index into pages, starting on Welcome.
     */
    private val _currentPage = MutableStateFlow(0)
    val currentPage: StateFlow<Int> = _currentPage.asStateFlow()

    /**
     * Holds only Welcome until initializePages replaces it.
     */
    private val _pages = MutableStateFlow<List<OnboardingPages>>(listOf(OnboardingPages.Welcome))
    val pages: StateFlow<List<OnboardingPages>> = _pages.asStateFlow()

    // consent states flow
    private val _consentForm = MutableStateFlow<ConsentForm?>(null)
    /**
     * Becomes true on every success and failure path below and is never reset to false in this
     * class.
     */
    private val _consentInformationLoaded = MutableStateFlow(false)
    val consentInformationLoaded: StateFlow<Boolean> = _consentInformationLoaded.asStateFlow()

    fun initializePages(micPermissionGranted: Boolean, premiumAvailable: Boolean) {
        // Permissions appears only when the mic is not granted, and Premium only when
        // premiumAvailable is true. Example: mic granted and no premium gives Welcome, Final;
        // neither gives Welcome, Permissions, Final.
        _pages.value = when {
        micPermissionGranted && premiumAvailable ->
            listOf(OnboardingPages.Welcome, OnboardingPages.Premium, OnboardingPages.Final)
        micPermissionGranted -> listOf(OnboardingPages.Welcome, OnboardingPages.Final)
           else -> when {
               premiumAvailable ->
                   listOf(OnboardingPages.Welcome, OnboardingPages.Permissions, OnboardingPages.Premium, OnboardingPages.Final)
               else ->
                listOf(OnboardingPages.Welcome, OnboardingPages.Permissions, OnboardingPages.Final)
               }
           }
    }

    fun setupUMP(context: Context, activity: Activity){
        viewModelScope.launch{
            // Debug geography treats the device as in the EEA, and setForceTesting applies these
            // debug settings only when isBetaVersion is true.
            val debugSettings = ConsentDebugSettings.Builder(context)
                .setDebugGeography(DEBUG_GEOGRAPHY_EEA)
                .setForceTesting(T4Application.isBetaVersion)
                .build()
            val params = ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .setTagForUnderAgeOfConsent(false).build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(context)

            // Status is read inside the success callback, after the update has completed; only
            // REQUIRED goes on to load a form.
            val consentListener = OnConsentInfoUpdateSuccessListener {
                when (consentInformation.consentStatus) {
                    UNKNOWN -> handleUnknownConsent()
                    REQUIRED -> handleRequiredConsent(context, consentInformation)
                    OBTAINED -> handleObtainedConsent()
                    NOT_REQUIRED -> handleNotRequiredConsent()
                }
            }
            val onErrorUpdateFailure = OnConsentInfoUpdateFailureListener { error ->
                handleConsentError(error)
            }
            // The update is asynchronous, so its results arrive through the two listeners rather
            // than through the coroutine.
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,// consentParams
                consentListener,
                onErrorUpdateFailure
            )
        }
    }
    fun handleWelcomePage(activity: Activity) {
        viewModelScope.launch{
            //check form and consent state
            if(_consentInformationLoaded.value && _consentForm.value != null){
                // After dismissal the status is read again, and the pager advances only for
                // REQUIRED or OBTAINED; any other status leaves the current page unchanged.
                _consentForm.value?.show(activity) { error ->
                    if (error != null) {
                        Timber.v("UMP : consent form dismissed with error : " + error.message)
                    }
                    val statusAfterForm = UserMessagingPlatform.getConsentInformation(activity).consentStatus
                    if (statusAfterForm == REQUIRED || statusAfterForm == OBTAINED) {
                        Timber.v("UMP : Consent is ${UserMessagingPlatform.getConsentInformation(activity).consentStatus}")
                        navigateToNextPage()
                    }
                }
            }else{
                navigateToNextPage()
            }
        }
    }
    private fun handleRequiredConsent(context: Context, consentInformation: ConsentInformation){
        Timber.v("UMP : Consent is REQUIRED")
        // When no form is available, the flag is set without storing a form, so handleWelcomePage
        // navigates straight on.
        if(consentInformation.isConsentFormAvailable){
            Timber.v("UMP : Consent form is available")
            UserMessagingPlatform.loadConsentForm(
                context,
                { form ->
                    Timber.v("UMP : Consent form is loaded")
                    // save the reference of the form
                    _consentForm.value = form
                    // The form is assigned before the flag, so a reader that sees the flag as true
                    // also sees the form.
                    _consentInformationLoaded.value = true
                }, { formError: FormError ->
                    Timber.v("UMP : displaying form error : ${formError.errorCode} - ${formError.message}")
                    //allow navigating
                    _consentInformationLoaded.value = true
                }
            )
        }else{
            Timber.v("UMP : consent form is not available")
            _consentInformationLoaded.value = true
        }
    }
    private fun handleObtainedConsent(){
        Timber.v("UMP : Consent is OBTAINED")
        _consentInformationLoaded.value = true
    }
    private fun handleNotRequiredConsent(){
        Timber.v("UMP : Consent is NOT_REQUIRED")
        _consentInformationLoaded.value = true
    }
    private fun handleUnknownConsent(){
        Timber.v("UMP : Consent is UNKNOWN")
        _consentInformationLoaded.value = true

    }
    /**
     * A failed consent info update also marks loading as done, and _consentForm stays null.
     */
    private fun handleConsentError(formError: FormError){
        Timber.v("UMP : loading form error : ${formError.message}")
        _consentInformationLoaded.value = true
    }

    fun navigateToNextPage() {
        // Moves forward by exactly one; for example, index 0 becomes 1.
        _currentPage.value += 1
    }

    /**
     * Syncs the index with the page the pager settled on, so swipes and button navigation share
     * one value.
     */
    fun onPageSettled(page: Int) {
        _currentPage.value = page
    }

    /**
     * Advances whatever the permission result was.
     */
    fun onMicPermissionResult() {
        navigateToNextPage()
    }
}
