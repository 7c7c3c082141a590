/*
 * Holds onboarding state: a fixed set of three slides built from string and drawable resources,
 * the slide currently shown, and a finish signal. The UI observes the two LiveData objects and
 * calls selectSlide as the user moves between slides. completeOnboarding sets up authentication
 * from preferences and then posts true to finishRequested.
 */
package com.calvomex.features.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.storage.StorageService
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import session.AppSessionManager

class OnboardingViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val storageService: StorageService,
    private val appSessionManager: AppSessionManager,
    private val context: Context
) : ErrorHandlingViewModel() {

    /**
     * Resources are resolved once, at construction, through the injected context. Array order is
     * display order, positions 0 to 2.
     */
    private val slides = arrayOf(
        SlideItem(
            context.getString(com.calvomex.app.R.string.onboarding_freelancer_profile_title),
            context.getString(com.calvomex.app.R.string.onboarding_freelancer_profile_description),
            com.calvomex.app.R.drawable.illus_onboarding_freelancer_profile
        ),
        SlideItem(
            context.getString(com.calvomex.app.R.string.onboarding_customers_title),
            context.getString(com.calvomex.app.R.string.onboarding_customers_description),
            com.calvomex.app.R.drawable.illus_onboarding_customers
        ),
        SlideItem(
            context.getString(com.calvomex.app.R.string.onboarding_freelancer_activity_title),
            context.getString(com.calvomex.app.R.string.onboarding_freelancer_activity_description),
            com.calvomex.app.R.drawable.illus_onboarding_freelancer_activity
        )
    )
    private val finishRequested = MutableLiveData<Boolean>()
    private val currentSlide = MutableLiveData<SlideItem>()

    init {
        // The first slide is published before any selection, so observers get a value at once.
        currentSlide.value = slides[0]
    }

    fun completeOnboarding() {
        // Authentication setup runs before the finish flag is set.
        appSessionManager.initAuthenticationFromPrefs(false)
        finishRequested.value = true
    }

    /**
     * This returns the mutable LiveData itself, so callers can write to it as well as observe it.
     */
    fun getFinishRequested(): MutableLiveData<Boolean> {
        return finishRequested
    }

    fun getStorageValue(): String? {
        return storageService.getSignupAuthToken()
    }

    fun getCurrentSlide(): MutableLiveData<SlideItem> {
        return currentSlide
    }

    fun selectSlide(position: Int) {
        // The position must be 0, 1 or 2. For example, selectSlide(3) throws
        // ArrayIndexOutOfBoundsException.
        currentSlide.value = slides[position]
    }

    fun isSessionActive(): Boolean {
        return appSessionManager.isInitialized()
    }

    /**
     * illusResourceId holds a drawable resource id.
     */
    data class SlideItem(val title: String, val description: String, val illusResourceId: Int)
}
