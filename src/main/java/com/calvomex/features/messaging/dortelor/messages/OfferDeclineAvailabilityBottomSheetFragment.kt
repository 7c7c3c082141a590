package com.calvomex.features.messaging.dortelor.messages

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.app.R
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.bottomsheet.BottomSheetLayout
import unnamed.setThemedContent

/**
 * Shown after an offer was declined for lack of availability: offers to update the availability
 * (onUpdateAvailabilityClicked) or to leave it as it is.
 */
class OfferDeclineAvailabilityBottomSheetFragment(
    private val onUpdateAvailabilityClicked: () -> Unit
) : SmallBottomSheetDialogComposeFragment() {

    /**
     * For the fragment manager. The callback cannot be saved, so a sheet that it re-creates
     * (rotation, process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setOnShowListener {
            (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                setupBottomSheet(sheet)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setThemedContent {
            BottomSheetLayout(true) {
                Column(modifier = Modifier.padding(dimensionResource(R.dimen.spacing))) {
                    Text(text = stringResource(R.string.offer_decline_availability_title), style = TextStyles.headline())
                    Text(
                        text = stringResource(R.string.offer_decline_availability_description),
                        modifier = Modifier.padding(vertical = 8.dp),
                        style = TextStyles.regularStyle
                    )
                    DialogButton(
                        text = stringResource(R.string.offer_decline_availability_update),
                        style = JoyButtonStyle.primaryMediumStyle(),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            dismiss()
                            onUpdateAvailabilityClicked()
                        },
                        contentPadding = PaddingValues(dimensionResource(R.dimen.spacing))
                    )
                    DialogButton(
                        text = stringResource(R.string.offer_decline_availability_later),
                        style = JoyButtonStyle.ghostMediumStyle(),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { dismiss() },
                        contentPadding = PaddingValues(dimensionResource(R.dimen.spacing))
                    )
                }
            }
        }
    }
}
