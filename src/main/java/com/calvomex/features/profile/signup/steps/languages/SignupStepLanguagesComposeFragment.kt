/*
 * Runs one signup step where the user builds a list of languages, with LanguagesViewModel holding
 * the list and its validity. initViews seeds the view model with the constructor list. The Compose
 * content shows that list, and it shows a warning while isValidState is false. The add button
 * opens LanguagesAutocompleteActivity, and a returned language is added through the result
 * callback. LiveData observers pass every selection change and validity change back to the host
 * through the two constructor callbacks. onAttach stores fragmentContext, which the error banner
 * and the launch intent both use.
 */
package com.calvomex.features.profile.signup.steps.languages

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import com.calvomex.api.models.LanguageResource
import com.calvomex.common.ui.base.ObserverComposeFragment
import com.calvomex.features.profile.common.languages.LanguagesAutocompleteActivity
import languages.LanguageItemView
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.dimen as ShapeTokens
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.SignupStep
import ui.components.ErrorBanner
import unnamed.setThemedContent
import viewmodels.LanguagesViewModel

/**
 * The host gets the current list through onValueChanged and the step's validity through
 * onValidationChanged, so it never reads the view model directly.
 */
class SignupStepLanguagesComposeFragment(
    val onValueChanged: (List<LanguageResource>) -> Unit,
    val onValidationChanged: (Boolean) -> Unit,
    private val languages: List<LanguageResource>
) : ObserverComposeFragment(), SignupStep {

    /**
     * For the fragment manager. The callbacks cannot be saved, so a page that it re-creates
     * (rotation, process restore) comes without them and removes itself in onCreate; the
     * activity's step observer shows the current step again, built afresh.
     */
    constructor() : this({}, {}, emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on a first creation, so only a page the fragment manager
        // re-creates takes this branch.
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private val viewModel: LanguagesViewModel by viewModel()

    /**
     * The launcher is registered during property initialisation, which is earlier than the
     * fragment's STARTED state that registerForActivityResult requires.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled result, a result with no Intent, or an Intent without the key all
                // leave data null, so nothing is added.
                val data = result.data?.let {
                    // From API 33 the typed overload returns the extra already as
                    // LanguageResource. Older APIs use the untyped call with a cast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra(LanguagesAutocompleteActivity.getKey(), LanguageResource::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra(LanguagesAutocompleteActivity.getKey()) as LanguageResource?
                    }
                }

                data?.let { viewModel.addLanguage(it) }
            }
        }

    /**
     * Each failure the view model emits shows its own banner over the activity's window.
     */
    override fun observeData() = viewModel.failure.observe(this) {
        ErrorBanner(fragmentContext, requireActivity().window, it).showWithDefaultColor()
    }

    override fun setupListeners() {
        // Every new selection, including the one seeded in initViews, is forwarded to the host.
        viewModel.selectedLanguages.observe(this) {
            onValueChanged(it)
        }

        viewModel.isValid.observe(this) { onValidationChanged(it) }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // On a re-created instance this list is empty, but that page has already removed itself in
        // onCreate.
        viewModel.setLanguages(languages)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // fragmentContext is set here, before any view or click handler can use it.
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setThemedContent {
                Column(modifier = Modifier.padding(dimensionResource(ShapeTokens.contentPadding))) {
                    // The warning is placed above the add button, and only while the view model
                    // reports the selection as invalid.
                    if (!viewModel.isValidState.value) {
                        HighlightView(
                            HighlightData(
                                description = stringResource(AppStrings.languagesWarning),
                                highlightType = HighlightType.WARNING,
                                hasAccentBar = true,
                                modifier = Modifier.padding(top = dimensionResource(ShapeTokens.contentPadding)),
                                displayIcon = true
                            )
                        )
                    }

                    DialogButton(
                        text = stringResource(AppStrings.addLanguage),
                        style = JoyButtonStyle.secondary(),
                        onClick = {
                            activityLauncher.launch(
                                LanguagesAutocompleteActivity.createIntent(context = fragmentContext)
                            )
                        }
                    )

                    // Rows follow the order of languagesState. Each row's remove action captures
                    // its own entry, so a tap removes exactly that language.
                    viewModel.languagesState.value.forEach { languageResource ->
                        Row(modifier = Modifier.padding(vertical = 8.dp)) {
                            LanguageItemView(languageResource) {
                                viewModel.removeLanguage(languageResource)
                            }
                        }
                    }
                }
            }
        }
    }
}
