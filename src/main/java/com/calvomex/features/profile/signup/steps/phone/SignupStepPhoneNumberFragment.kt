/*
 * Shows the phone number input for one signup step and passes its state to the hosting flow
 * through the constructor callbacks. Typing feeds the raw number and the prefixed formatted number
 * into SignupPhoneNumberViewModel. Its canSave, phoneNumber, saved and failure LiveData are
 * observed here and turned into onValidationChanged, onValueChanged, onSuccess and continue-button
 * callbacks. onContinue starts the save, and the host learns the result when either saved or
 * failure emits. The country list comes from the view model, while the starting country follows
 * the device locale.
 */
package com.calvomex.features.profile.signup.steps.phone

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.extensions.getCurrentLocale
import app.ui.binding3.PhoneInputBinding
import com.calvomex.app.core.data.models.extensions.referential.toCountryPhone
import com.calvomex.common.ui.base.ObserverFragment
import ui.components.ErrorBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.SignupStep
import signup.SignupStep.StepType
import signup.SignupPhoneNumberViewModel

class SignupStepPhoneNumberFragment(
    val onValueChanged: (String) -> Unit,
    private val initialPhoneNumber: String?,
    val onValidationChanged: (Boolean) -> Unit,
    val onBtnContinueChanged: (Boolean) -> Unit,
    val onSuccess: (SignupStep.StepType) -> Unit
) : ObserverFragment<PhoneInputBinding>(), SignupStep {

    /**
     * For the fragment manager. The callbacks cannot be saved, so a page that it re-creates
     * (rotation, process restore) comes without them and removes itself in onCreate; the
     * activity's step observer shows the current step again, built afresh.
     */
    constructor() : this({}, null, {}, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    // VIEW MODEL

    val viewModel: SignupPhoneNumberViewModel by viewModel()

    // OVERRIDDEN

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the error banner and the country conversion, which run in observers after
        // attach.
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhoneInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observeData() {
        binding.phoneInput.onPhoneNumberChange = ::onPhoneNumberChange
    }
    
    override fun setupAdapter() {
        // A failed save sends false to onBtnContinueChanged, undoing the true sent by onContinue,
        // then shows the error in a banner over the activity window.
        viewModel.failure.observe(this) {
            onBtnContinueChanged(false)
            ErrorBanner(fragmentContext, requireActivity().window, it).showWithDefaultColor()
        }
    }

    override fun setupListeners() {
        viewModel.canSave.observe(this) {
            onValidationChanged(it)
        }
        viewModel.saved.observe(this) {
            onBtnContinueChanged(false)
            onSuccess(getStepType())
        }
        viewModel.countries.observe(this) {
            binding.phoneInput.setCountries(it.toCountryPhone(fragmentContext))
        }
        viewModel.phoneNumber.observe(this) {
            // The emitted value is not used. The host gets the input's prefixed formatted number,
            // or its bare number when there is no formatted form.
            onValueChanged.invoke(binding.phoneInput.let { it.numFormattedWithPrefix ?: it.number })
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        binding.phoneInput.setCountryCode(fragmentContext.getCurrentLocale().country)

        initialPhoneNumber?.let {
            binding.phoneInput.setPhoneNumber(it)
            // setPhoneNumber runs first so that numFormattedWithPrefix, read here, reflects the
            // initial number.
            viewModel.setPhone(it, binding.phoneInput.numFormattedWithPrefix)
        }
    }

    // SIGNUP STEP

    override fun getStepType() = StepType.PHONE_NUMBER

    override fun onContinue() {
        // True is sent before the save starts. Either saved or failure later sends false.
        onBtnContinueChanged(true)
        viewModel.save()
    }

    // PRIVATE

    private fun onPhoneNumberChange() {
        viewModel.setPhone(binding.phoneInput.number, binding.phoneInput.numFormattedWithPrefix)
    }
}
