/*
 * Shows a titled list of filters in a bottom sheet and keeps the current choice in a Compose state
 * list seeded from initSelectedFilters. FilterItemsView reports each toggle through
 * setFilterSelected, which adds or removes entries in that list. The confirm button is enabled
 * only while at least one filter is chosen; pressing it passes the list to onApplyFilters and then
 * closes the sheet. Once the dialog is shown, onSheetShow finds the Material bottom sheet view and
 * hands it to setupBottomSheet.
 */
package com.calvomex.common.ui.components.filters

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import app.ui.filteritem.FilterItemsView
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.util.pair.TitledValue
import com.calvomex.app.R
import app.shadow.ShadowBox
import ui.bottomsheet.BottomSheetLayout
import unnamed.setThemedContent
import com.google.android.material.R as MaterialR

class FilterBottomSheetComposeFragment<T>(
    val title: String,
    val filters: List<TitledValue<T>>,
    initSelectedFilters: List<TitledValue<T>>,
    val onApplyFilters: (List<TitledValue<T>>) -> Unit,
) : SmallBottomSheetDialogComposeFragment() {
    private lateinit var fragmentContext: Context
    /**
     * A snapshot state list, so Compose redraws whenever it changes, both the item checks and the
     * confirm button's enabled state; FilterItemsView and the button read this same list.
     */
    val selectedFilters = initSelectedFilters.toMutableStateList()

    /**
     * For the fragment manager. The filters and the callback cannot go in a Bundle, so a sheet that
     * it re-creates (rotation, process restore) comes without them and closes itself in onCreate.
     */
    constructor() : this("", emptyList(), emptyList(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    private fun setFilterSelected(item: TitledValue<T>, isSelected: Boolean) {
        // Items are matched by value, not by title or identity. Selecting an item whose value is
        // already present leaves the list unchanged, so no value appears twice. Deselecting
        // removes the stored entry, which may be a different object from the argument.
        val current = selectedFilters.firstOrNull { it.value == item.value }
        if (isSelected) {
            if (current == null) {
                selectedFilters.add(item)
            }
        } else {
            if (current != null) {
                selectedFilters.remove(current)
            }
        }
    }

    // region Dialog

    private fun onSheetShow(dialogInterface: DialogInterface) {
        // The cast assumes the superclass builds a BottomSheetDialog; any other Dialog type would
        // throw a ClassCastException here.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // This view can be looked up only once the dialog is shown, which is why the lookup runs
        // from the show listener; when it is absent, setupBottomSheet is skipped.
        val bottomSheet = bottomSheetDialog.findViewById<View>(MaterialR.id.design_bottom_sheet)
        if (bottomSheet != null) {
            setupBottomSheet(bottomSheet)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The listener is registered while the dialog is being set up, so it is in place before
        // the first show.
        dialog.setOnShowListener(::onSheetShow)
    }

    // endregion

    // region Lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    @SuppressLint("UnrememberedMutableState")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setThemedContent {
                BottomSheetLayout {
                    // Passing setFilterSelected as the toggle callback makes every tap in the list
                    // edit selectedFilters directly.
                    FilterItemsView(title, filters, selectedFilters, ::setFilterSelected)
                    ShadowBox(
                        modifier = Modifier.background(colorResource(R.color.bottom_sheet_footer_background))
                    ) {
                        // The enabled flag reads the state list during composition, so the button
                        // turns on and off as items are toggled. onApplyFilters receives the
                        // selectedFilters object itself, and dismiss runs only after the callback
                        // returns.
                        DialogButton(
                            text = getString(R.string.common_confirm),
                            modifier = Modifier.fillMaxWidth(),
                            style = JoyButtonStyle.mainMediumStyle(),
                            enabled = selectedFilters.isNotEmpty(),
                            contentPadding = PaddingValues(dimensionResource(R.dimen.button_content_padding)),
                            onClick = {
                                onApplyFilters(selectedFilters)
                                dismiss()
                            },
                        )
                    }
                }
            }
        }
    }

    // endregion
}
