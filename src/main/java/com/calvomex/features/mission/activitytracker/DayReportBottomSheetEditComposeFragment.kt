/*
 * Shows a bottom sheet that edits one day's report and hands the edited day back through a
 * callback. The constructor supplies the day and the callback, and onCreateView loads the day into
 * a Koin-provided view model before rendering a Compose view from its state. Toggling a choice or
 * editing the value sets the amount. The description icon opens a separate activity, and the text
 * it returns is written into the view model. Submitting builds a day from the view model, passes
 * it to the callback and dismisses the sheet.
 */
package com.calvomex.features.mission.activitytracker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import unnamed.setThemedContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.missions.TrackerDayItemChoice
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import ui.components.CheckBoxItem
import dailyreport.compose.DayItem
import kotlin.Unit
import org.koin.androidx.viewmodel.ext.android.viewModel

class DayReportBottomSheetEditComposeFragment() : SmallBottomSheetDialogComposeFragment() {

    /**
     * The day and the callback cannot be saved, so a sheet that the fragment manager re-creates
     * (rotation, process restore) comes without them and closes itself in onCreate.
     */
    constructor(
        dayItem: DayItem,
        onDayReportConfirm: (DayItem) -> Unit
    ) : this() {
        this.dayItem = dayItem
        this.onDayReportConfirm = onDayReportConfirm
    }

    private lateinit var dayItem: DayItem
    private lateinit var onDayReportConfirm: (DayItem) -> Unit

    private val viewModel: DayItemEditorViewModel by viewModel()

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment reaches STARTED. If the result is not RESULT_OK, has no intent or has a
     * null "description" extra, the view model is left unchanged.
     */
    private val descriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { actvityResult ->
            if (actvityResult.resultCode == (Activity.RESULT_OK)) {
                actvityResult.data?.let { intent ->
                    val description = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(
                            "description",
                            String::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("description") as String?
                    }
                    description?.let {
                        viewModel.setDescription(it)
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Finding the material design_bottom_sheet container waits until the dialog is shown. If
        // the view is not found, setupBottomSheet is skipped.
        dialog.setOnShowListener { onBottomSheetShown(it) }
    }

    private lateinit var fragmentContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so that the description intent can be built from the context the fragment is
        // attached to.
        this.fragmentContext = context
    }

    private fun onBottomSheetShown(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog)
            .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                setupBottomSheet(it)
            }
    }

    private fun launchDescriptionActivity() {
        descriptionLauncher.launch(
            DayReportDescriptionComposeActivity.createIntent(
                context = fragmentContext,
                description = viewModel.state.value.description
            )
        )
    }

    private fun onSubmitDayReportConfirm() {
        // The callback gets the day rebuilt from the current view model state, not the original
        // dayItem, so it includes the edits made in the sheet.
        onDayReportConfirm(viewModel.buildDayItem())
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the ComposeView is built, so the view model holds the passed day before the
        // content first reads state.value.
        viewModel.loadDayItem(dayItem)
        return ComposeView(requireContext()).apply {
            setThemedContent {
                with(viewModel) {
                    // Both inputs end in setAmount. A toggled choice passes its data.value, and
                    // the lambda's second parameter is ignored.
                    DayReportEditView(
                        dayItemViewState = state.value,
                        onDescriptionIconClicked = ::launchDescriptionActivity,
                        onSubmit = ::onSubmitDayReportConfirm,
                        choices = choices,
                        onChoiceToggled = { choice: CheckBoxItem<TrackerDayItemChoice>, _ ->
                            setAmount(choice.data.value)
                        },
                        onValueChanged = { amount ->
                            setAmount(amount)
                        },
                    )
                }
            }
        }
    }

}
