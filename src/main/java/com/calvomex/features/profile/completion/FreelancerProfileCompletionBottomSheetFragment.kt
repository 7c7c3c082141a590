/*
 * Hosts the profile-completion checklist in a Compose-based bottom sheet. The sheet's peek height
 * and hideable flag travel in the fragment arguments, and onStart applies them to the dialog's
 * behavior. A checklist that arrives before the view exists is parked in pendingCheckList, and
 * onViewCreated hands it to the view model. Rows and the continue button call back into the host
 * through the two listeners, which default to no-ops.
 */
package com.calvomex.features.profile.completion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.ui.DialogButton
import app.ui.JoyButtonStyle.Factory.ButtonStyle
import app.ui.TextStyles
import com.calvomex.api.models.ProfileCompletionCheckListResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.bottomsheet.BottomSheetLayout
import unnamed.setThemedContent

/**
 * Profile completion checklist sheet: the progression, one row per completion item and a continue
 * button. Item actions go to the host through the item action listener, except the email
 * validation, which the view model resends itself.
 */
class FreelancerProfileCompletionBottomSheetFragment() : BottomSheetDialogFragment() {

    /** The sheet's peek height and whether it can be hidden go in its arguments, so a recreated sheet keeps them. */
    constructor(peekHeight: Int, hideable: Boolean) : this() {
        // These arguments are required: peekHeight and hideable read them with requireArguments,
        // which throws if no arguments were set.
        arguments = Bundle().apply {
            putInt(PEEK_HEIGHT, peekHeight)
            putBoolean(HIDEABLE, hideable)
        }
    }

    private val peekHeight get() = requireArguments().getInt(PEEK_HEIGHT)
    private val hideable get() = requireArguments().getBoolean(HIDEABLE)

    private val viewModel by viewModel<CompletionCheckListViewModel>()

    /**
     * The JVM name keeps this property's setter from clashing with the explicit
     * setOnItemActionListener function below, which has the same JVM signature.
     */
    @set:JvmName("onItemActionListener")
    var onItemActionListener: (CompletionCheckListViewModel.CompletionItem) -> Unit = {}
    @set:JvmName("onContinueListener")
    var onContinueListener: () -> Unit = {}
    /**
     * Holds the checklist only between updateCheckList and onViewCreated, and is cleared once
     * applied.
     */
    private var pendingCheckList: ProfileCompletionCheckListResource? = null

    fun setOnItemActionListener(listener: (CompletionCheckListViewModel.CompletionItem) -> Unit) {
        onItemActionListener = listener
    }

    fun setOnContinueListener(listener: () -> Unit) {
        onContinueListener = listener
    }

    /**
     * The check list can be given before the sheet is attached; it is applied once the view exists.
     */
    fun updateCheckList(completionCheckList: ProfileCompletionCheckListResource) {
        // view is null until onCreateView has returned, so an early checklist is stored instead of
        // applied.
        if (view == null) pendingCheckList = completionCheckList
        else viewModel.applyCompletionCheckList(completionCheckList)
    }

    fun refreshProfile() {
        viewModel.refreshProfile(true)
    }

    /**
     * Does nothing when the dialog has not been created yet or is not a BottomSheetDialog.
     */
    fun expandSheet() {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Configured in onStart because by then the dialog and its behavior exist.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            peekHeight = this@FreelancerProfileCompletionBottomSheetFragment.peekHeight
            isHideable = hideable
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        view.setThemedContent {
            val progression = viewModel.progressionStateFlow().value
            BottomSheetLayout(withTopPadding = true) {
                Column(
                    Modifier
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // The title and description are left out when their labels are empty. The
                    // remaining-actions title always shows.
                    if (progression.titleLabel.isNotEmpty()) {
                        Text(text = progression.titleLabel, style = TextStyles.headline())
                    }
                    Text(text = progression.actionsRemainingTitle, style = TextStyles.title())
                    if (progression.descriptionLabel.isNotEmpty()) {
                        Text(text = progression.descriptionLabel, style = TextStyles.body())
                    }
                    LinearProgressIndicator(
                        progress = { viewModel.progressFraction() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                    )
                    viewModel.completionItems.forEach { item ->
                        CompleteProfileItemView(item) {
                            // An email-validation row triggers a resend in the view model and does
                            // not reach the host listener.
                            if (it.type == CompletionCheckListViewModel.CompletionItemType.EMAIL_VALIDATION) {
                                viewModel.resendEmailValidation()
                            } else {
                                onItemActionListener(it)
                            }
                        }
                    }
                    // The host's continue listener runs first, and then the sheet dismisses
                    // itself.
                    DialogButton(
                        text = viewModel.buttonLabel(),
                        style = ButtonStyle.primary(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                        onClick = {
                            onContinueListener()
                            dismiss()
                        }
                    )
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies a checklist that arrived before the view was created, then drops it so it is not
        // applied again.
        pendingCheckList?.let { viewModel.applyCompletionCheckList(it) }
        pendingCheckList = null
    }

    private companion object {
        const val PEEK_HEIGHT = "peekHeight"
        const val HIDEABLE = "hideable"
    }
}
