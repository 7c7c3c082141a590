/*
 * Shows a bottom sheet where the user picks one availability type from a checkbox list and
 * confirms it with a loader button. The Compose list reports each pick to selectType, which stores
 * it and enables the button. A button tap passes the stored type to onValidate. The caller then
 * drives startLoading, stopLoading and submit. A sheet rebuilt from saved state closes itself at
 * once.
 */
package com.calvomex.features.dashboard.availability

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment

import app.core.extensions.onClick

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.AvailabilityType
import com.calvomex.app.core.data.models.extensions.profile.getTypeLabel
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment

import ui.binding.LoaderBinding
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem

import unnamed.setThemedContent

class FrequencyAvailabilityBottomSheet(
    val frequencyItems: List<AvailabilityType>,
    val onValidate: (AvailabilityType) -> Unit,
    selectedType: AvailabilityType?
) : SmallBottomSheetDialogFragment<LoaderBinding>() {

    /**
     * For the fragment manager. The callback cannot be saved, so a sheet that it re-creates
     * (rotation, process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this(emptyList(), {}, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle only arrives on re-creation, when the sheet holds the empty list and
        // no-op callback.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Seeded from the constructor and changed only by selectType. Each button tap reads it.
     */
    var selectedType: AvailabilityType? = selectedType
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for getTypeLabel inside the composable. onAttach runs before onViewCreated, so the
        // lateinit field is set by the time it is read.
        fragmentContext = context
    }

    private lateinit var fragmentContext: Context

    /**
     * --------------------------- >>>>>> VIEW LIFECYCLE <<<<<< ---------------------------
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindActions()

        binding.composeView.setThemedContent {
            val items = frequencyItems.map {
                CheckBoxItem(
                    data = it,
                    title = it.getTypeLabel(fragmentContext),
                    description = "",
                )
            }.toMutableList()

            // frequencyItems must be non-empty, because the first item is the default check. That
            // default only sets the checkbox, not selectedType. With no preset type, the button
            // does nothing until the user taps an item.
            val selectedFabric = remember {
                mutableStateOf(items[0])
            }

            // Matches on value, not identity. For example, a preset type whose value equals the
            // third item's value makes that item checked.
            selectedType?.let { type ->
                items.firstOrNull {
                    it.data.value == type.value
                }?.let {
                    selectedFabric.value = it
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The single-element selectedItems list keeps exactly one box checked. Each change
                // updates both the UI state and selectedType.
                CheckBoxLayout(
                    items = items,
                    selectedItems = listOf(selectedFabric.value),
                    onItemChanged = { checkBoxItem, _ ->
                        selectedFabric.value = checkBoxItem
                        selectType(checkBoxItem.data)
                    },
                    true,
                    false
                )
            }
        }
    }

    /**
     * --------------------------- >>>>>> DIALOG <<<<<< ---------------------------
     */

    override fun setupDialog(dialog: Dialog, STYLE: Int) {
        super.setupDialog(dialog, STYLE)

        // The design_bottom_sheet view is looked up only once the dialog is showing. If it is not
        // found, behavior setup is skipped.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet1 = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            initBottomSheetBehavior(bottomSheet1 ?: return@setOnShowListener)
        }
    }

    /**
     * --------------------------- >>>>>> FUNCTIONS <<<<<< ---------------------------
     */

    private fun initViews() {
    }

    private fun selectType(type: AvailabilityType) {
        this.selectedType = type
        // The button becomes enabled only after an explicit pick.
        binding.loader.isEnabled = true
    }

    private fun bindActions() {
        binding.loader.onClick {
            // A tap with no selection is ignored.
            selectedType?.let {
                onValidate(it)
            }
        }
    }

    fun stopLoading() {
        binding.loader.resetLoader()
    }

    fun startLoading() {
        binding.loader.startLoading()
    }

    /**
     * --------------------------- >>>>>> OTHERS <<<<<< ---------------------------
     */

    fun submit() {
        // Resets the loader state before the sheet is closed.
        stopLoading()
        dismiss()
    }
}
