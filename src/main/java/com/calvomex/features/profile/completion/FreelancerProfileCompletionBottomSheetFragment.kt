package com.calvomex.features.profile.completion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.calvomex.api.models.ProfileCompletionCheckListResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.setThemedContent

/**
 * The profile-completion checklist sheet: one row per completion item; a tap on an incomplete item
 * goes to onItemActionListener.
 */
class FreelancerProfileCompletionBottomSheetFragment(
    private val peekHeight: Int,
    private val hideable: Boolean,
) : BottomSheetDialogFragment() {

    private val viewModel by viewModel<CompletionCheckListViewModel>()
    @set:JvmName("onItemActionListener")
    var onItemActionListener: (CompletionCheckListViewModel.CompletionItem) -> Unit = {}
    @set:JvmName("onContinueListener")
    var onContinueListener: () -> Unit = {}

    fun setOnItemActionListener(listener: (CompletionCheckListViewModel.CompletionItem) -> Unit) {
        onItemActionListener = listener
    }

    fun setOnContinueListener(listener: () -> Unit) {
        onContinueListener = listener
    }

    fun updateCheckList(checkList: ProfileCompletionCheckListResource) {
        viewModel.applyCompletionCheckList(checkList)
    }

    fun refreshProfile() {
        viewModel.refreshProfile(true)
    }

    fun expandSheet() {
        (dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))?.let {
            BottomSheetBehavior.from(it).apply {
                peekHeight = this@FreelancerProfileCompletionBottomSheetFragment.peekHeight
                isHideable = hideable
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setThemedContent {
                Column {
                    viewModel.completionItems.forEach { item ->
                        BasicText(item.title, Modifier.clickable(enabled = !item.isCompleted) { onItemActionListener(item) })
                    }
                }
            }
        }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onContinueListener()
    }
}
