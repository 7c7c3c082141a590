/*
 * A signup step that lets the user pick a seniority level from checkboxes drawn with Compose
 * inside a view binding, and reports to its host through constructor callbacks. initViews asks the
 * view model to load the options with the preselected level. The seniorities observer draws them,
 * and a tap goes through setSeniority to the view model. The view model's LiveData are relayed to
 * onSelectedSeniority and onValidationChanged. onContinue passes true to onBtnContinueChanged and
 * saves. Both a save success and a failure pass false back, and only a success reports the step
 * type through onSuccess.
 */
package com.calvomex.features.profile.signup.steps.maturity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import ui.checkbox.CheckBoxLayout
import com.calvomex.api.models.SeniorityLevel
import com.calvomex.common.ui.base.ObserverFragment
import ui.components.ErrorBanner
import databinding.ComposeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.SignupStep
import unnamed.setThemedContent

class SignupStepMaturityFragment(
    val onSelectedSeniority: (SeniorityLevel) -> Unit,
    private val level: SeniorityLevel?,
    val onValidationChanged: (Boolean) -> Unit,
    val onBtnContinueChanged: (Boolean) -> Unit,
    val onSuccess: (SignupStep.StepType) -> Unit,
) : SignupStep, ObserverFragment<ComposeBinding>() {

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

    private val viewModel: SignupStepMaturityViewModel by viewModel()

    override fun getStepType(): SignupStep.StepType = SignupStep.StepType.MATURITY

    override fun observeData() {
        viewModel.failure.observe(this) {
            onBtnContinueChanged(false)
            // fragmentContext is set in onAttach, so it is available whenever this observer fires.
            ErrorBanner(fragmentContext,requireActivity().window,it).showWithDefaultColor()
        }
    }

    override fun setupAdapter() {
    }

    override fun setupListeners() {
        viewModel.continueEnabled.observe(this) {
            onValidationChanged(it)
        }
        viewModel.seniorities.observe(this) {
            binding.layoutSeniorities.setThemedContent {
               // This runs inside the composable content, so the preselection is sent to the view
               // model once per preselected value, not on every recomposition.
               LaunchedEffect(it.preselectedSeniority) {
                   it.preselectedSeniority?.let { seniority ->
                       setSeniority(seniority)
                   }
               }
                val list = it.senioritiesItems.toList()
                // remember keeps the tapped item across recompositions. It starts as the item
                // whose data equals the preselected level, or null when none matches, which leaves
                // nothing checked.
                val selectedItem = remember { mutableStateOf(list.find { it2 -> it2.data == it.preselectedSeniority}) }

                // The checked list holds at most one item, making this a single choice. The
                // callback's second argument is ignored.
                CheckBoxLayout(list, selectedItem.value?.let { item -> listOf(item)}, { v, _ ->
                    selectedItem.value = v
                    // The host hears of the choice only through the selectedSeniority observer,
                    // not directly from here.
                    setSeniority(v.data)
                })
            }
        }
        viewModel.selectedSeniority.observe(this) {
           onSelectedSeniority(it)
        }
        viewModel.saveSuccess.observe(this) {
            // Undoes the true passed in onContinue before the host moves on.
            onBtnContinueChanged(false)
            onSuccess(getStepType())
        }
    }

    override fun initViews(
        view: View,
        savedInstanceState: Bundle?
    ) {
        viewModel.loadSeniorities(level)
    }

    override fun onContinue() {
        onBtnContinueChanged(true)
        viewModel.save()
    }

    fun setSeniority(level: SeniorityLevel) {
        viewModel.selectSeniority(level)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeBinding.inflate(inflater, container, false).also {
        // Must be set here because the seniorities observer writes into binding.layoutSeniorities.
        binding = it
    }.root

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the ErrorBanner shown on failure.
        fragmentContext = context
    }
}
