/*
 * Shows the daily-rate fee explanation as a Compose bottom sheet. The fee text is stored in the
 * fragment arguments and read back at composition. Once the dialog is shown, its
 * design_bottom_sheet view is passed to the inherited setupBottomSheet. The only action is a "got
 * it" button that dismisses the sheet.
 */
package com.calvomex.features.profile.signup.steps.dailyrate

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.shadow.ShadowBox
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.app.R
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.bottomsheet.BottomSheetLayout
import unnamed.setThemedContent
import com.calvomex.app.R.id as ViewIds

/**
 * Explains the platform fees of the daily-rate step: the fee-rate text, and a button that closes the
 * sheet, like the sheet of the profile's daily-rate editor.
 * Written from its caller, SignupStepDailyRateComposeFragment.
 */
class SignupDailyRateBottomSheetInfoComposeFragment() : SmallBottomSheetDialogComposeFragment() {

    /** The fee text goes in the arguments, so a recreated sheet shows it again. */
    constructor(feeRangeText: String) : this() {
        // The text must come through this constructor. A sheet created with the no-argument
        // constructor and no arguments fails when the text is read.
        arguments = Bundle().apply { putString(FEE_RANGE_TEXT, feeRangeText) }
    }

    /**
     * The !! throws if the fee text is missing from the arguments.
     */
    private val feeRangeText get() = requireArguments().getString(FEE_RANGE_TEXT)!!

    /**
     * The suppression is needed because setupDialog is marked as restricted API.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The bottom-sheet view can only be found after the dialog is shown, so the lookup happens
        // in the show listener.
        dialog.setOnShowListener { d ->
            val bottomSheet = (d as BottomSheetDialog).findViewById<View>(ViewIds.design_bottom_sheet)
            // If no view carries that id, the sheet keeps its default behavior.
            if (bottomSheet != null) {
                setupBottomSheet(bottomSheet)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        composeView.setThemedContent {
            BottomSheetLayout {
                Column {
                    Text(
                        text = feeRangeText,
                        style = TextStyles.body(),
                        modifier = Modifier.padding(dimensionResource(R.dimen.padding_default))
                    )
                    // A gray band behind the button separates it from the fee text.
                    ShadowBox(Modifier.background(colorResource(id = R.color.gray_shade_10))) {
                        // The label is resolved through the fragment's getString. Tapping the
                        // button only dismisses the sheet.
                        DialogButton(
                            getString(R.string.common_got_it),
                            JoyButtonStyle.primaryMediumStyle(),
                            Modifier.fillMaxWidth(),
                            onClick = { dismiss() }, contentPadding = PaddingValues(dimensionResource(R.dimen.padding_default))
                        )
                    }
                }
            }
        }
        return composeView
    }

    private companion object {
        /**
         * The argument key under which the fee text is stored and read.
         */
        const val FEE_RANGE_TEXT = "feeRangeText"
    }
}
