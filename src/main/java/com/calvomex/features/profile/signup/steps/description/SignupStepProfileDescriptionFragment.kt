package com.calvomex.features.profile.signup.steps.description

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.calvomex.common.ui.base.ObserverFragment
import ui.components.ErrorBanner
import app.ui.binding3.InputFieldsBinding
import app.core.extensions.addAfterTextChangedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.signup.SignupDescriptionViewModel
import com.calvomex.app.R
import signup.SignupStep
import signup.SignupStep.StepType

class SignupStepProfileDescriptionFragment(
    val onValueChanged: (String) -> Unit,
    private val initialValue: String?,
    val onValidationChanged: (Boolean) -> Unit,
    val onBtnContinueChanged: (Boolean) -> Unit,
    val onSuccess: (StepType) -> Unit
) : ObserverFragment<InputFieldsBinding>(), SignupStep {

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

    private val viewModel by viewModel<SignupDescriptionViewModel>()

    override fun getStepType(): StepType =
        StepType.PROFILE_DESCRIPTION

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InputFieldsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {


        // The length filter is set before setText, so the initial value also passes through it and
        // is cut to maxLength.
        binding.input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(viewModel.maxLength))

        initialValue?.let {
            binding.input.setText(it)
            // The view model receives the field's filtered initial text here directly rather than only
            // through the text-change listener.
            viewModel.setDescription(binding.input.text.toString())
        }

        // The counter is computed from the field's text, so it shows the length left after the
        // filter, not the raw initial value.
        binding.hint.setText(viewModel.formatLength(binding.input.text.toString().length))
        binding.label.setText(getString(R.string.ask_about_personal_description, viewModel.minLength.toString()))
    }

    override fun observeData() {
        binding.input.addAfterTextChangedListener { text ->
            viewModel.setDescription(text)
            onValueChanged(text)
            // The counter is recomputed after every edit so it tracks the current length.
            binding.hint.setText(viewModel.formatLength(binding.input.text.toString().length))
        }
    }

    override fun setupAdapter() {
        viewModel.apply {
            failure.observe(this@SignupStepProfileDescriptionFragment, Observer {
                onBtnContinueChanged(false)
                // The banner shows the failure payload. The flag is cleared first so the step can
                // be retried.
                ErrorBanner(fragmentContext, requireActivity().window, it).showWithColor()
            })
        }
    }

    override fun setupListeners() {
        viewModel.apply {
            isValid.observe(this@SignupStepProfileDescriptionFragment, Observer { isValid ->
                onValidationChanged(isValid)
            })

            isSaveSuccess.observe(this@SignupStepProfileDescriptionFragment, Observer {
                onBtnContinueChanged(false)
                onSuccess(getStepType())
            })
        }
    }

    override fun onContinue() {
        // This flag goes to true before saving. The isSaveSuccess and failure observers set it back
        // to false, so each save ends with exactly one reset.
        onBtnContinueChanged(true)
        viewModel.save()
    }
}
