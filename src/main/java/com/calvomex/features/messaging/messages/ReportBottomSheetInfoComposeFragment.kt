/*
 * Shows a small informational bottom sheet about reporting, built in Compose: a title, body text
 * and an info highlight, with a close button below. The dialog setup waits for the show event to
 * configure the platform bottom-sheet container, while onCreateView supplies the Compose content.
 * onAttach stores the host context before either runs.
 */
package com.calvomex.features.messaging.messages

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ui.bottomsheet.BottomSheetLayout
import unnamed.setThemedContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import com.calvomex.app.R
import app.shadow.ShadowBox

class ReportBottomSheetInfoComposeFragment : SmallBottomSheetDialogComposeFragment() {

    /**
     * Assigned in onAttach; because it is lateinit, reading it before the fragment attaches throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hostContext: Context

    /**
     * setupDialog is a library-restricted DialogFragment hook, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(
        dialog: Dialog,
        style: Int
    ) {
        super.setupDialog(dialog, style)
        // The bottom-sheet container view only exists once the dialog is shown, so the lookup
        // waits for the show listener. The cast assumes the base class creates a BottomSheetDialog
        // and throws ClassCastException otherwise.
        dialog.setOnShowListener { di ->
            (di as BottomSheetDialog).run {
                // If no view carries the container id, setupBottomSheet is skipped.
                findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                    setupBottomSheet(it)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        ComposeView(requireContext()).apply {
            setThemedContent {
                BottomSheetLayout {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The inner column carries the padding for the text content only, so the
                        // button area below is laid out without it.
                        Column(
                            modifier = Modifier.padding(dimensionResource(id = R.dimen.spacing_medium)),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(id = R.string.sheet_title),
                                style = TextStyles.getModeratBold20(),
                                modifier = Modifier
                                    .padding(
                                        bottom = dimensionResource(id = R.dimen.spacing_medium)
                                    )
                            )
                            Text(
                                text = stringResource(id = R.string.sheet_text),
                                style = TextStyles.getModerat14()
                            )
                            // The highlight gets its top spacing through the modifier passed
                            // inside HighlightData, which separates it from the body text.
                            HighlightView(
                                HighlightData(
                                    description = stringResource(id = R.string.sheet_highlight),
                                    highlightType = HighlightType.INFO,
                                    hasAccentBar = true,
                                    modifier = Modifier.padding(
                                        top = dimensionResource(id = R.dimen.spacing_medium)
                                    ),
                                ),
                            )
                        }
                        // The explicit background colour is drawn behind the button inside the
                        // ShadowBox.
                        ShadowBox(
                            modifier = Modifier.background(colorResource(id = R.color.background))
                        ) {
                            // Clicking only dismisses the sheet; no result is passed back to the
                            // host.
                            DialogButton(
                                text = getString(R.string.common_close),
                                style = JoyButtonStyle.primaryMediumStyle(),
                                modifier = Modifier.fillMaxWidth(),
                                contentPadding = PaddingValues(
                                    dimensionResource(id = R.dimen.spacing_medium)
                                ),
                                onClick = { dismiss() },
                            )
                        }
                    }
                }
            }
        }
}
