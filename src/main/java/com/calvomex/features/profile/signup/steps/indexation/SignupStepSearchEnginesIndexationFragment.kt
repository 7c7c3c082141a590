/*
 * A signup step where the user chooses whether search engines may index their profile, with every
 * result passed to the host through the constructor callbacks. Each checkbox change goes both to
 * the view model and to the host. When the host calls onContinue, the step passes true to
 * onBtnContinueChanged and asks the view model to save. The view model's streams then drive the
 * host's validation state, an error banner on failure, or onSuccess with this step's type.
 */
package com.calvomex.features.profile.signup.steps.indexation

import unnamed.setThemedContent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.components.ErrorBanner
import com.calvomex.common.ui.base.ObserverFragment
import app.ui.binding3.HeaderContainerBinding
import app.core.extensions.onCheckedChange
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.string as AppStrings
import signup.SignupStep
import features.profile.indexation.FreelancerProfileSearchEnginesIndexationViewModel

class SignupStepSearchEnginesIndexationFragment(
    val onCheckedChanged: (Boolean) -> Unit,
    private val checkedInitially: Boolean,
    val onValidationChanged: (Boolean) -> Unit,
    val onBtnContinueChanged: (Boolean) -> Unit,
    val onSuccess: (SignupStep.StepType) -> Unit) :
    ObserverFragment<HeaderContainerBinding>(), SignupStep {

    /**
     * For the fragment manager. The callbacks cannot be saved, so a page that it re-creates
     * (rotation, process restore) comes without them and removes itself in onCreate; the
     * activity's step observer shows the current step again, built afresh.
     */
    constructor() : this({}, false, {}, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private val viewModel: FreelancerProfileSearchEnginesIndexationViewModel by viewModel()

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The checkbox starts from the host's value; the view model learns the state only from
        // later changes through the listener in observeData.
        binding.headerBinding.checkboxIndexation.isChecked = checkedInitially
        // The highlight is built only while a context is available, since getString needs one.
        context?.let {
            binding.headerBinding.infoLayout.setThemedContent {
                HighlightView(
                    HighlightData(
                        getString(AppStrings.search_engines_indexation_short_info),
                        HighlightType.INFO,
                        descriptionLong = getString(AppStrings.search_engines_indexation_info)
                    )
                )
            }
        }
    }

    override fun setupAdapter() {
        // A failure passes false to onBtnContinueChanged, undoing the true sent by onContinue, and
        // shows the error over the activity window using the context stored in onAttach.
        viewModel.failure.observe(this) { failure ->
            onBtnContinueChanged(false)
            ErrorBanner(fragmentContext, requireActivity().window, failure).showWithDefaultColor()
        }
    }

    override fun observeData() {
        binding.headerBinding.checkboxIndexation.onCheckedChange { _, isChecked ->
            viewModel.setIndexable(isChecked)
            onCheckedChanged(isChecked)
        }
    }

    override fun setupListeners() {
        viewModel.validation.observe(this) { isValid ->
            onValidationChanged(isValid)
        }
        // A finished save likewise passes false, then reports SEARCH_ENGINES_INDEXATION to the
        // host.
        viewModel.indexationDone.observe(this) {
            onBtnContinueChanged(false)
            onSuccess(getStepType())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stores the context here so fragmentContext is available to the error banner later.
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is inflated with attachToParent false because the fragment manager adds it to
        // the container itself.
        binding = HeaderContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onContinue() {
        // This true stays in place until the failure or indexationDone observer sends false.
        onBtnContinueChanged(true)
        viewModel.save()
    }

    override fun getStepType() = SignupStep.StepType.SEARCH_ENGINES_INDEXATION
}
