/*
 * A signup step for choosing skills. It shows a Compose skill picker and reports the selection and
 * its validity to the host through the constructor callbacks. It also adds a progress bar to a
 * layout the host owns. The view model holds the selected and suggested tags. Picker add and
 * remove actions and the autocomplete activity's result all change the selection through the view
 * model. The view model's LiveData then drives the host callbacks and the error banners.
 */
package com.calvomex.features.profile.signup.steps.skills

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.Tag
import com.calvomex.common.ui.base.ObserverComposeFragment
import com.calvomex.features.profile.common.skills.SkillsAutocompleteActivity
import dailyrate.SkillsComponentView
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.components.ErrorBanner
import unnamed.setThemedContent
import app.ui.TextStyles
import signup.SignupStep

/**
 * The constructor values are the only way the host hands over state. When layoutBottomFirstElement
 * is null, no progress bar is drawn, but the picker still works.
 */
class SignupStepSkillsComposeFragment(
    private val layoutBottomFirstElement: LinearLayout?,
    private val skills: Array<String>,
    private val initialSkill: String?,
    val onTagsSelected: (Array<String>) -> Unit,
    val onValidationChanged: (Boolean) -> Unit,
) : ObserverComposeFragment(), SignupStep {
    /**
     * For the fragment manager. The callbacks and the activity's bottom layout cannot be saved, so
     * a page that it re-creates (rotation, process restore) comes without them (the layout null)
     * and removes itself in onCreate; the activity's step observer shows the current step again,
     * built afresh.
     */
    constructor() : this(null, emptyArray(), null, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * Resolved lazily through Koin, so the view model is created on first access, not at
     * construction.
     */
    private val viewModel: SignupStepSkillsViewModel by viewModel()

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it starts, as registerForActivityResult requires. A cancelled result,
     * missing data or an absent extra leaves the selection unchanged.
     */
    private val skillPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { intent ->
                    val key = SkillsAutocompleteActivity.EXTRA_SKILL
                    // API 33 and above use the typed overload. Older versions fall back to the
                    // untyped call plus a cast. Both give null when the extra is absent.
                    val tag =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(key, Tag::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra(key) as Tag?
                        }
                    tag?.let {
                        // Only the tag's label is kept, so the selection holds plain strings, like
                        // the skills array.
                        viewModel.addTag(it.label)
                    }
                }
            }
        }

    /**
     * Each failure emission shows a banner on the activity window. It uses fragmentContext, which
     * onAttach has already set.
     */
    override fun observeData() {
        viewModel.failure.observe(this) {
            ErrorBanner(
                fragmentContext,
                requireActivity().window,
                it,
            ).showWithDefaultColor()
        }
    }

    /**
     * The observers are tied to the fragment's lifecycle. Each selection change reaches the host
     * as a new array built from the view model's list.
     */
    override fun setupListeners() {
        viewModel.selectedTagsLiveData.observe(this) {
            onTagsSelected(it.toTypedArray())
        }
        viewModel.canProceed.observe(this) {
            onValidationChanged(it)
        }
        // Every limitReached emission shows the same fixed maximum-skills message, whatever value
        // it carries.
        viewModel.limitReached.observe(this) {
            ErrorBanner(
                fragmentContext,
                requireActivity().window,
                getString(AppStrings.signupSkillsMaximumError),
            ).showWithDefaultColor()
        }
    }

    override fun initViews(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The category is set before loadSuggestions is called, so suggestions load for the
        // initial skill. Without an initial skill, no suggestions are requested here.
        initialSkill?.let {
            viewModel.updateCategory(it)
            viewModel.loadSuggestions()
        }
        // Runs on every initViews, so each time the view is built the selection is reset to the
        // array the host passed in.
        viewModel.replaceSelectedTags(skills)
        // Progress bar shown in the step's bottom layout
        layoutBottomFirstElement?.addView(
            ComposeView(requireContext()).apply {
                setThemedContent {
                    val progressState = viewModel.progressState.value
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                    ) {
                        // progression is read as a percentage and scaled to the 0–1 range the
                        // indicator expects. For example, 40 becomes 0.4f.
                        LinearProgressIndicator(
                            progress = progressState.progression.toFloat() / 100f,
                            modifier = Modifier.height(20.dp),
                            color = colorResource(progressState.progressColor),
                            trackColor = colorResource(progressState.backgroundColor),
                            strokeCap = StrokeCap.Round,
                        )
                        Text(
                            text = progressState.label,
                            modifier = Modifier.padding(start = 8.dp),
                            style =
                                TextStyles.label().copy(
                                    color = colorResource(AppAttributes.progressLabelColor),
                                ),
                        )
                    }
                }
            },
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Called after super.onAttach so the host context is set before any view setup uses
        // fragmentContext.
        fragmentContext = context
    }

    /**
     * The whole step is one ComposeView. Selected and suggested tags are read from the view
     * model's state on each composition.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setThemedContent {
                // The search click opens the autocomplete activity with the current selection as
                // an array. Its result comes back through skillPickerLauncher.
                SkillsComponentView(
                    descriptionText = stringResource(AppStrings.signupSkillsTitle),
                    selectedTags = viewModel.selectedTagsState.value,
                    suggestionTags = viewModel.suggestedTagsState.value,
                    onAddSkill = ::onAddSkill,
                    onRemoveSkill = ::onRemoveSkill,
                    onSearchSkillInputClick = {
                        skillPickerLauncher.launch(
                            SkillsAutocompleteActivity.createIntent(
                                fragmentContext,
                                viewModel.selectedTagsState.value.toTypedArray(),
                            ),
                        )
                    },
                    modifier = Modifier.padding(top = 24.dp),
                )
            }
        }

    /**
     * Forwards to the view model. The host learns of the change only through the
     * selectedTagsLiveData observer.
     */
    private fun onAddSkill(skill: String) {
        viewModel.addTag(skill)
    }

    /**
     * Forwards to the view model. The host learns of the change only through the
     * selectedTagsLiveData observer.
     */
    private fun onRemoveSkill(skill: String) {
        viewModel.removeTag(skill)
    }
}
