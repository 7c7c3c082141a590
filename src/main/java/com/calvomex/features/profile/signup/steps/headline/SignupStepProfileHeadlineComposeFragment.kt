/*
 * Shows the profile-headline signup step in Compose and passes its state to the host through the
 * constructor callbacks. initViews seeds HeadlineViewModel with the given headline, and each edit
 * goes back to it through updateHeadline. The view model's text and validation LiveData are
 * forwarded to onTextChange and onValidationChanged. Every validation change first sends
 * onFamilyChanged(null). The text field takes the current value of headlineLiveData, showing empty
 * text while it is null.
 */
package com.calvomex.features.profile.signup.steps.headline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.ProfileFamily
import com.calvomex.common.ui.base.ObserverComposeFragment
import dailyrate.renderHeadline
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import signup.SignupStep
import unnamed.setThemedContent
import viewmodel.HeadlineViewModel

class SignupStepProfileHeadlineComposeFragment(
    val onTextChange: (headline: String) -> Unit,
    val onValidationChanged: (validated: Boolean) -> Unit,
    private val profileHeadline: String,
    val onFamilyChanged: (family: ProfileFamily?) -> Unit,
) : ObserverComposeFragment(),
    KoinComponent, SignupStep {

    /**
     * For the fragment manager. The callbacks cannot be saved, so a page that it re-creates
     * (rotation, process restore) comes without them and removes itself in onCreate; the
     * activity's step observer shows the current step again, built afresh.
     */
    constructor() : this({}, {}, "", {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an instance re-created by the fragment manager receives a non-null bundle, so a
        // freshly built step is never removed here.
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * Resolved lazily through Koin on first access and scoped to this fragment.
     */
    private val viewModel by viewModel<HeadlineViewModel>()

    override fun observeData() = Unit

    override fun setupListeners() {
        viewModel.validationLiveData().observe(this) {
            // The family is reset to null before validation is reported, on every emission.
            onFamilyChanged(null)
            onValidationChanged(it)
        }
        viewModel.textLiveData().observe(this) {
            onTextChange(it)
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Seeds the view model with the headline given at construction. That headline is empty for
        // an instance built through the no-argument constructor.
        viewModel.updateHeadline(profileHeadline)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the attached context in the base class's fragmentContext.
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setThemedContent {
            Column(modifier = Modifier.padding(top = 8.dp)) {
                // Each keystroke is sent to updateHeadline rather than held locally, so the view
                // model remains the only holder of the headline text.
                renderHeadline(
                    headline = viewModel.headlineLiveData().value.orEmpty(),
                    hintRes = viewModel.maxLength(),
                    remainingCharsString = viewModel.headline(),
                    onValueChange = {
                        viewModel.updateHeadline(it)
                    }
                )
            }
        }

        return composeView
    }
}
