/*
 * Shows a single-choice list of experience levels in a Compose view hosted inside a view-binding
 * layout, with ExperienceStepViewModel holding the state. initViews asks the view model to build
 * the list, passing initialLevel. Each viewState emission redraws the list. A tap in the list, or
 * a preselected level in the state, is sent to the view model through selectLevel. The validation
 * and selected-level LiveData are then forwarded to the two callbacks given in the constructor.
 */
package com.calvomex.features.profile.signup.steps.experience

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Observer
import ui.checkbox.CheckBoxLayout
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.common.ui.base.ObserverFragment
import app.ui.binding3.ComposeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.SignupStep
import unnamed.setThemedContent

class SignupStepExperienceFragment(
    val onSelectedExperience: (ExperienceLevel) -> Unit,
    val onValidationChanged: (Boolean) -> Unit,
    private val initialLevel: ExperienceLevel?
) : ObserverFragment<ComposeBinding>(), SignupStep {

    /**
     * For the fragment manager. The callbacks cannot be saved, so a page that it re-creates
     * (rotation, process restore) comes without them and removes itself in onCreate; the
     * activity's step observer shows the current step again, built afresh.
     */
    constructor() : this({}, {}, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private val viewModel by viewModel<ExperienceStepViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComposeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        viewModel.showExperiences(initialLevel)
    }

    override fun setupListeners() {
        // Each emission replaces the whole Compose content, and any preselected level in it is
        // sent to the view model again.
        viewModel.viewState.observe(this, Observer { state ->
            state.preSelectedExperience?.let { selectLevel(it) }
            binding.composeView.setThemedContent {
                val expericesList = state.experiencesItems.toList()
                // remember keeps the choice across recompositions of this content; it starts as
                // the item whose data equals preSelectedExperience, or null when there is none or
                // nothing matches.
                var selectedItem by remember {
                    mutableStateOf(expericesList.find {
                        state.preSelectedExperience?.let { experience -> it.data ==  experience } ?: false
                    })
                }

                CheckBoxLayout(
                    items = expericesList,
                    selectedItems = selectedItem?.let {
                        listOf(it)
                    },
                    onItemChanged = { item, _ ->
                        selectedItem = item
                        selectLevel(item.data)
                    },
                    true,
                    true
                )
            }
        })

        viewModel.validation.observe(this, Observer { isValid ->
            onValidationChanged(isValid)
        })

        // Hands each selected level to the onSelectedExperience callback.
        viewModel.selectedExperienceLiveData.observe(this, Observer { level ->
            onSelectedExperience(level)
        })
    }

    override fun observeData() {}

    private fun selectLevel(level: ExperienceLevel) {
        viewModel.selectExperience(level)
    }

    override fun setupAdapter() {}
}
