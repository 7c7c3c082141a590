package com.calvomex.features.profile.signup.steps.categories

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.calvomex.api.models.ProfileFamily
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.bottomsheet.BottomSheetLayout
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem
import unnamed.setThemedContent
import com.calvomex.app.R.id as ViewIds

/**
 * Lets the user pick the job family of the categories step; the family with [preSelectionItemId] shows
 * as checked. A pick goes to [handleSelectedItem] and closes the sheet.
 * Written from its caller, SignupStepCategoriesFragment.
 */
class JobFamilySelectionBottomSheetFragment(
    private val items: List<ProfileFamily>,
    private val preSelectionItemId: String,
    private val handleSelectedItem: (ProfileFamily) -> Unit,
) : SmallBottomSheetDialogComposeFragment() {

    /**
     * For the fragment manager. The families and handleSelectedItem cannot be saved, so a sheet that
     * it re-creates (rotation, process restore) comes without them and closes itself in onCreate.
     */
    constructor() : this(emptyList(), "", {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        dialog.setOnShowListener { d ->
            val bottomSheet = (d as BottomSheetDialog).findViewById<View>(ViewIds.design_bottom_sheet)
            if (bottomSheet != null) {
                setupBottomSheet(bottomSheet)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        composeView.setThemedContent {
            BottomSheetLayout {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    val families = items.map { CheckBoxItem(it, it.label, "") }
                    CheckBoxLayout(
                        items = families,
                        selectedItems = families.filter { it.data.familyId == preSelectionItemId },
                        onItemChanged = { item, _ ->
                            handleSelectedItem(item.data)
                            dismiss()
                        }
                    )
                }
            }
        }
        return composeView
    }
}
