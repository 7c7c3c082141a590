/*
 * Shows a bottom sheet where the freelancer picks one experience level from a radio list and saves
 * it. The injected view model is seeded with the preselected level at construction and receives
 * each tap through updateSelectedLevel. It performs the save when the button is pressed. Two
 * observers registered in init carry the outcome back: a saved flag runs onSuccess and closes the
 * sheet, and a failure shows an error banner over the activity window and also closes it.
 */
package com.calvomex.features.profile.freelancerprofile

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.JoyButtonStyle.Factory.ButtonStyle
import app.ui.DialogButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import ui.components.ErrorBanner
import footer.BottomContainer
import org.koin.android.ext.android.inject
import ui.checkbox.CheckBoxLayout as RadioButtonList
import unnamed.AppTheme
import unnamed.setThemedContent

/**
 * Frag charger d'afficher la bottom sheet composant la liste des niveaux d'xp du freelance
 */
class ProfileTabBottomSheetExperienceLevelComposeFragment(
    val preselectedExperience: ExperienceLevel,
    val onSuccess: () -> Unit
) : SmallBottomSheetDialogComposeFragment() {

    /**
     * For the fragment manager. onSuccess cannot be saved, so a sheet that it re-creates (rotation,
     * process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this(ExperienceLevel.ENTRY, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Resolved lazily through Koin, and the init block below is its first access. It must stay
     * declared above init, because property initializers and init blocks run in source order and
     * the delegate would not yet exist.
     */
    val viewModel: ExperienceLevelViewModel by inject()
    /**
     * Set in onAttach and read only by the failure observer to build the error banner.
     */
    private lateinit var fragmentContext: Context

    /**
     * Runs for every construction, including the no-argument one, so a re-created sheet seeds
     * ENTRY before onCreate dismisses it.
     */
    init {
        viewModel.setInitialValue(preselectedExperience)
        observeViewModel()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The Material sheet container is looked up by its design_bottom_sheet id once the dialog
        // is shown and handed to setupBottomSheet. If it is not found, nothing is configured.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                setupBottomSheet(bottomSheet)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    private fun observeViewModel() {
        // A false value is ignored; only true runs the callback and then dismisses.
        viewModel.hasBeenSaved().observe(this) {
            if (it) {
                onSuccess()
                dismiss()
            }
        }
        // Every failure closes the sheet right after showing the banner, so retrying means
        // reopening it.
        viewModel.failure().observe(this) { failure ->
            ErrorBanner(fragmentContext, requireActivity().window, failure).showWithDefaultColor()
            dismiss()
        }
    }

    private fun updateSelectedLevel(level: ExperienceLevel) {
        viewModel.updateLevelSelection(level)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setThemedContent {
            AppTheme {
                // Composant qui affiche la liste des niveaux d'xp et le bouton de sauvegarde
                Column {
                    Column(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(com.calvomex.app.R.dimen.content_padding),
                            vertical = 8.dp
                        )
                    ) {
                        // Levels are copied from the view model's current ui state into a list for
                        // the radio list.
                        val items = viewModel.uiState().value.levels.toList()
                        // The initial selection is the item whose data equals
                        // preselectedExperience, so ENTRY selects the ENTRY item. With no match it
                        // stays null, and the list then receives null rather than a one-item list.
                        var selectedItem by remember {
                            mutableStateOf(items.firstOrNull { it.data == preselectedExperience })
                        }
                        RadioButtonList(
                            items,
                            if (selectedItem != null) listOf(selectedItem!!) else null,
                            { item, _ ->
                                selectedItem = item
                                // The local state moves the checked row, while the view model
                                // receives the same level.
                                updateSelectedLevel(item.data)
                            },
                            true,
                            true
                        )
                    }

                    BottomContainer(
                        Modifier.background(colorResource(com.calvomex.app.R.color.footer_background))
                    ) {
                        // The enabled flag is read from the view model during composition. A click
                        // only asks the view model to save, and the result returns through the
                        // observers set up in observeViewModel.
                        DialogButton(
                            text = getString(com.calvomex.app.R.string.common_save),
                            style = ButtonStyle.primary(),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { viewModel.onSaveClicked() },
                            enabled = viewModel.isSaveButtonEnabled().value,
                            contentPadding = PaddingValues(dimensionResource(com.calvomex.app.R.dimen.content_padding))
                        )
                    }
                }
            }
        }
    }
}
